/*
 * Renders one answer option of a question card and switches it between a default, correct, wrong,
 * combo and added-score look by toggling a flag icon, a combo badge, a score label and the
 * background. setData starts each question from the default look; the card then calls setOk,
 * setFail, setDoubleOk or setAddScore as picks and results arrive. okState, set only by setOk,
 * stops a later setFail from replacing the correct look.
 */
package com.cyvenor.ui.answer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.answer.controller.MqttProtocolController;

public class AnswerTopicItemView extends LinearLayout{

    private static final String TAG = AnswerTopicItemView.class.getName();
    /**
     * 答案内容
     */
    private TextView  titleView;
    /**
     * 答案是否正确的标签
     */
    private ImageView flagImageView;
    /**
     * 答案是否连对标签
     */
    private ImageView comboIconView;
    /**
     * 连对的次数
     */
    private TextView doubleNumView;
    /**
     * 答对加的分数
     */
    private TextView addScoreView;
    /**
     * 连对显示
     */
    private RelativeLayout comboView;

    /**
     * Cleared by setData, so an option in a new question can be marked wrong again.
     */
    private boolean okState;

    public AnswerTopicItemView(Context context) {
        super(context);
        init(context);
    }

    public AnswerTopicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerTopicItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerTopicItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.mgtv_answer_topic_item_view, this);

        titleView = view.findViewById(R.id.answer_content_title);
        flagImageView = view.findViewById(R.id.answer_flag_pic);
        comboIconView = view.findViewById(R.id.answer_combo_icon);
        doubleNumView = view.findViewById(R.id.answer_content_double_num);
        addScoreView = view.findViewById(R.id.answer_content_score);
        comboView = view.findViewById(R.id.answer_combo_view);

        // Applies the default look at creation, before any data is bound.
        resetState();
    }

    /**
     * 设置标题
     */
    public void setData(MqttProtocolController.QuestionMsg questionMsg) {
        LogUtil.i(getClass(), " setData msg:" + questionMsg.v);
        // Clears badges and background left from the previous question; the title colour is reset
        // separately below because resetState leaves it.
        resetState();
        okState = false;
        titleView.setText(questionMsg.v);
        titleView.setTextColor(getContext().getResources().getColor(R.color.answer_question_default_text_color));
    }

    /**
     * 连对显示
     */
    public void setDoubleOk(int doubleNum) {
        LogUtil.i(TAG,"1 updateResult   setDoubleOk.size:" + doubleNum);
        flagImageView.setVisibility(GONE);
        // The combo badge replaces the flag icon; okState stays false, so setFail can still
        // override this look.
        comboView.setVisibility(VISIBLE);

        // The count is shown as plain text, for example 3 becomes "3".
        doubleNumView.setText(""+doubleNum);

        setBackgroundResource(R.drawable.pairing_answer_option_double_bg);
    }

    /**
     * 设置加分
     */
    public void setAddScore(final int addScore) {
        flagImageView.setVisibility(GONE);
        comboView.setVisibility(GONE);

        // The score label gets a leading plus sign, so 20 becomes "+20".
        addScoreView.setVisibility(VISIBLE);
        addScoreView.setText("+" + addScore);

        addScoreView.setTextColor(getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
        setBackgroundResource(R.drawable.pairing_answer_option_double_bg);
    }

    /**
     * 设置错误答案
     */
    public void setFail() {
        // Skipped once setOk has run for this question, so a revealed right answer is not undone
        // by a later wrong mark.
        if(!okState){
            comboView.setVisibility(GONE);
            flagImageView.setVisibility(VISIBLE);

            titleView.setTextColor(getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            flagImageView.setImageResource(R.drawable.answer_incorrectly_icon);
            setBackgroundResource(R.drawable.pairing_answer_option_red_bg);
        }
    }

    /**
     * 正确答案展示
     */
    public void setOk() {
        // Set before styling so any later setFail on this option is ignored.
        okState = true;
        comboView.setVisibility(GONE);
        flagImageView.setVisibility(VISIBLE);
        titleView.setTextColor(getContext().getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
        flagImageView.setImageResource(R.drawable.answer_right_key_icon);
        setBackgroundResource(R.drawable.pairing_answer_option_ok_bg);
    }

    /**
     * 状态重置
     */
    private void resetState() {
        // INVISIBLE rather than GONE keeps the flag icon's space reserved in the layout.
        flagImageView.setVisibility(INVISIBLE);
        comboView.setVisibility(GONE);
        addScoreView.setVisibility(GONE);
        setBackgroundResource(R.drawable.pairing_answer_option_default_bg);
    }
}
