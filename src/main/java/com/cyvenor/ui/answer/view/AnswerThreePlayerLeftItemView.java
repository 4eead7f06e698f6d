/*
 * Left-hand slot of the multi-player PK layout, which AnswerThreePlayerPkView fills with the first
 * player: setData loads the avatar and shows the nickname and total answer score.
 */
package com.cyvenor.ui.answer.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.answer.entity.AnswerMainPageEntity;
import com.cyvenor.widget.CircleImageView;

/**
 * 选手在左侧的view
 */
public class AnswerThreePlayerLeftItemView extends RelativeLayout {
    public AnswerThreePlayerLeftItemView(Context context) {
        super(context);
        init(context);
    }

    public AnswerThreePlayerLeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerThreePlayerLeftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnswerThreePlayerLeftItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private ImageView crownIcon;
    private CircleImageView ownerAvatar;
    private TextView ownerName;
    private TextView ownerScore;

    /**
     * Inflates the item layout into this view and binds its children; nothing is filled until
     * setData.
     */
    private void init(Context context){
        View rootView = View.inflate(context, R.layout.mgtv_answer_three_player_left_item_view, this);
        crownIcon = (ImageView) rootView.findViewById(R.id.answer_huangguan);
        ownerAvatar = (CircleImageView) rootView.findViewById(R.id.answer_onwer_pic);
        ownerName = (TextView) rootView.findViewById(R.id.answer_owner_name);
        ownerScore = (TextView) rootView.findViewById(R.id.answer_owner_score);
    }

    /**
     * Null returns at once, so the slot keeps whatever user it showed last.
     */
    public void setData(AnswerMainPageEntity.UserInfo userInfo){
        if(userInfo == null) {
            return;
        }
        // The default portrait drawable is passed to ImageLoader along with the avatar URL.
        ImageLoader.loadImage(ownerAvatar, userInfo.avatar,
                R.drawable.answer_head_portrait_icon);
        ownerName.setText(userInfo.nickname);
        // The score is shown as a plain decimal number with no label, e.g. 120 shows as "120".
        ownerScore.setText(String.valueOf(userInfo.answer_sum_score));
    }

}
