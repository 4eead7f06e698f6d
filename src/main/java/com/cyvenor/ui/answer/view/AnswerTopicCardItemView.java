/*
 * Drives one quiz question card: it shows the question, its page position and up to three options,
 * runs an eleven-second countdown and judges the player's single pick. setData stores the question
 * and posts the view reset, then enables the options and restarts the countdown 500 ms later.
 * onClick accepts only the first pick while enabled, styles it against the answer key and reports
 * its index to the listener. When the countdown ends, options are disabled and, if nothing was
 * picked, the correct option is revealed; updateResult later applies a result entity to the picked
 * option. A combo count shared through AnswerDataManager grows on right picks and drops to zero on
 * wrong or missed ones.
 */
package com.cyvenor.ui.answer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;
import com.cyvenor.ui.answer.controller.MqttProtocolController;
import com.cyvenor.ui.answer.data.AnswerDataManager;
import com.cyvenor.ui.answer.entity.AnswerQuestionEntity;

import java.util.ArrayList;
import java.util.List;

public class AnswerTopicCardItemView extends RelativeLayout implements View.OnClickListener{

    private static final String TAG = AnswerTopicCardItemView.class.getName();
    /**
     * 倒计时原型按钮UI
     */
    private AnswerTopicCountDownView countDownView;
    /**
     * 显示时间到的文案
     */
    private TextView timeOkView;
    /**
     * 显示时间为0提示
     */
    private TextView timeZeroView;
    /**
     * 答题第几题
     */
    private TextView optionPageView;
    /**
     * 答题标题
     */
    private TextView optionTitleView;
    /**
     * 答题题一
     */
    private AnswerTopicItemView optionOneView;
    /**
     * 答题题二
     */
    private AnswerTopicItemView optionTwoView;
    /**
     * 答题题三
     */
    private AnswerTopicItemView optionThreeView;
    /**
     * 答题数据
     */
    private MqttProtocolController.TopicMsg topicMsg;

    /**
     * Receives the picked option index (0 to 2) and the current question after each accepted
     * click; may stay null.
     */
    private AnswerCallbacks.OnAnswerListener answerCallback;
    /**
     * Set on the first accepted pick and cleared when the next question's reset runs, so later
     * clicks on this question are ignored and the timeout does not reveal the answer over a pick.
     */
    private boolean answered;
    /**
     * Option views in on-screen order, so an index into the question's option list also indexes
     * its view.
     */
    private List<AnswerTopicItemView> questionViews = new ArrayList<AnswerTopicItemView>();

    /**
     * 倒计时结束时间
     */
    private static final long COUNTDOWN_MILLIS = 11000;
    /**
     * Clicks count only while this is true: from 500 ms after setData until the countdown
     * completes.
     */
    private boolean optionsEnabled = false;

    public AnswerTopicCardItemView(Context context) {
        super(context);
        init(context);
    }

    public AnswerTopicCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerTopicCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public AnswerTopicCardItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.mgtv_answer_topic_card_view, this);

        countDownView = view.findViewById(R.id.answer_count_down);
        timeOkView = view.findViewById(R.id.answer_time_ok);
        timeZeroView = view.findViewById(R.id.answer_time_zero);
        optionPageView = view.findViewById(R.id.answer_option_page);
        optionTitleView = view.findViewById(R.id.answer_option_title);
        optionOneView = view.findViewById(R.id.answer_option_one);
        optionTwoView = view.findViewById(R.id.answer_option_two);
        optionThreeView = view.findViewById(R.id.answer_option_three);

        // 11000 ms spread over 100 countdown steps gives one step every 110 ms.
        countDownView.setTimeMillis(COUNTDOWN_MILLIS);

        questionViews.clear();
        questionViews.add(optionOneView);
        questionViews.add(optionTwoView);
        questionViews.add(optionThreeView);

        optionOneView.setOnClickListener(this);
        optionTwoView.setOnClickListener(this);
        optionThreeView.setOnClickListener(this);

        // The countdown calls this once, when its run ends.
        countDownView.setOnProgressComplete(new AnswerTopicCountDownView.ProgressCompleteListener() {
            @Override
            public void onComplete() {
                // Closing the options first means a click arriving after the timeout is ignored.
                optionsEnabled = false;
                showDefaultQuestion();

                timeOkView.setText(R.string.answer_topic_time_end_txt);
                timeZeroView.setText(String.valueOf(0));

                timeOkView.setVisibility(View.VISIBLE);
                timeZeroView.setVisibility(View.VISIBLE);
            }
        });

        setBackgroundResource(R.drawable.answer_card_bg);
    }

    /**
     * 倒计时结束后显示答案
     */
    private void showDefaultQuestion() {
        LogUtil.i(TAG, "showDefaultQuestion isAlreadyClick:" + answered);
        // Only when no pick was made: the missed question breaks the combo and the option whose
        // key equals the answer message is marked correct; the bound check keeps an option list
        // longer than three from indexing past the views.
        if(!answered){  //没作点击
            AnswerDataManager.getInstance().setComboDouble(0);//点错一个就清零
            for (int i=0; i<topicMsg.o.size(); i++){
                if(TextUtils.equals(topicMsg.o.get(i).k, topicMsg.answer.msg)){
                    if(i < questionViews.size()){
                        questionViews.get(i).setOk();
                    }
                }
            }
        }

    }

    private void setOptionPage(int page, int countAll){
        // Builds HTML so only the current page number is coloured, for example page 3 of 10 gives
        // a coloured "3" followed by "/10".
        String text = "<font color=\"#2D6EFF\">" + page + "</font>/" + countAll;
        optionPageView.setText(Html.fromHtml(text));
    }

    public void setData(MqttProtocolController.TopicMsg data){
        // Disabled at once, even for null data, so clicks on the old options stop before the
        // posted reset runs.
        optionsEnabled = false;
        if(data != null){
            topicMsg = data;

            // The reset runs from the view's message queue, ahead of the delayed runnable below
            // that re-enables clicks.
            post(new Runnable() {
                @Override
                public void run() {
                    answered = false;
                    LogUtil.i(TAG," setData  AnswertopicCardItem ");
                    timeOkView.setText(null);
                    timeZeroView.setText(null);

                    timeOkView.setVisibility(GONE);
                    timeZeroView.setVisibility(GONE);

                    // All three options are hidden and then shown again only for entries present,
                    // so a question with two options leaves the third hidden.
                    optionOneView.setVisibility(GONE);
                    optionTwoView.setVisibility(GONE);
                    optionThreeView.setVisibility(GONE);

                    optionTitleView.setText(topicMsg.q);
                    setOptionPage(topicMsg.i, topicMsg.all);

                    if(topicMsg.o != null && !topicMsg.o.isEmpty()){
                        if(topicMsg.o.size() > 0){
                            optionOneView.setVisibility(VISIBLE);
                            optionOneView.setData(topicMsg.o.get(0));
                        }
                        if(topicMsg.o.size() > 1){
                            optionTwoView.setVisibility(VISIBLE);
                            optionTwoView.setData(topicMsg.o.get(1)) ;
                        }
                        if(topicMsg.o.size() > 2){
                            optionThreeView.setVisibility(VISIBLE);
                            optionThreeView.setData(topicMsg.o.get(2));
                        }
                    }
                }
            });

            // After 500 ms the options open and the countdown restarts; restart resets progress to
            // 100 and removes any pending tick before posting, so a run left over from the last
            // question does not carry over.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    optionsEnabled = true;
                    timeOkView.setVisibility(GONE);
                    timeZeroView.setVisibility(GONE);
                    countDownView.restart();
                }
            }, 500);

        }
    }

    @Override
    public void onClick(View v) {
        // Each branch below is the same for options one to three, using list index 0, 1 or 2.
        int viewId = v.getId();
        // A click is ignored without a question, an answer key or an option list, or while options
        // are closed.
        if(topicMsg != null && topicMsg.answer != null && topicMsg.o != null && optionsEnabled){
            LogUtil.i(TAG, " onClick   " + answered);
            if(viewId == R.id.answer_option_one && !answered){
                // Marked before judging so a second tap on any option is ignored.
                answered = true;
                if(TextUtils.equals(topicMsg.answer.msg, topicMsg.o.get(0).k)){
                    // A right pick raises the combo: with a stored count of 2 this yields 3 and
                    // the option shows the combo badge with 3, while a first right pick yields 1
                    // and shows the plain correct look.
                    int doubleNmber = getDoubleState();
                    if(doubleNmber > 1){
                        optionOneView.setDoubleOk(doubleNmber);
                    }else{
                        optionOneView.setOk();//正确
                    }
                }else{
                    AnswerDataManager.getInstance().setComboDouble(0);//点错一个就清零
                    optionOneView.setFail();//错误
                }

                // The listener gets the index of the picked option whether it was right or wrong.
                if(answerCallback != null){
                    answerCallback.onClick(0, topicMsg);
                }

            }else if(viewId == R.id.answer_option_two && !answered){
                answered = true;
                if(TextUtils.equals(topicMsg.answer.msg, topicMsg.o.get(1).k)){
                    int doubleNmber = getDoubleState();
                    if(doubleNmber > 1){
                        optionTwoView.setDoubleOk(doubleNmber);
                    }else{
                        optionTwoView.setOk();//正确
                    }
                }else{
                    AnswerDataManager.getInstance().setComboDouble(0);//点错一个就清零
                    optionTwoView.setFail();//错误
                }

                if(answerCallback != null){
                    answerCallback.onClick(1, topicMsg);
                }

            }else if(viewId == R.id.answer_option_three && !answered){
                answered = true;
                if(TextUtils.equals(topicMsg.answer.msg, topicMsg.o.get(2).k)){
                    int doubleNmber = getDoubleState();
                    if(doubleNmber > 1){
                        optionThreeView.setDoubleOk(doubleNmber);
                    }else{
                        optionThreeView.setOk();//正确
                    }
                }else{
                    AnswerDataManager.getInstance().setComboDouble(0);//点错一个就清零
                    optionThreeView.setFail();//错误
                }

                if(answerCallback != null){
                    answerCallback.onClick(2, topicMsg);
                }
            }
        }
    }

    private int getDoubleState() {
        // Reads the shared combo count, adds one, stores it back and returns the new value, so
        // every call advances the combo.
        int doubleNumber = AnswerDataManager.getInstance().getComboDouble() + 1;
        AnswerDataManager.getInstance().setComboDouble(doubleNumber);
        LogUtil.i(TAG," getDoubleState  doubleNumber:" + doubleNumber);
        return doubleNumber;
    }

    /**
     * 显示答案结果，绿色正确，红色错误
     */
    public void updateResult(final int position, final AnswerQuestionEntity data){
        LogUtil.i(TAG, "updateResult   postion:" + position + "  entity:" + data);
        // position must be the index of the picked option; it indexes both the option list and the
        // view list.
        post(new Runnable() {
            @Override
            public void run() {
                // With a result body, the picked option is compared to the entity's right_answer
                // rather than the local answer key.
                if(data!= null && data.data != null){
                    MqttProtocolController.QuestionMsg curQuestion = topicMsg.o.get(position);
                    LogUtil.i(TAG, "updateResult   mQuestionList.size:" + questionViews.size() + "  curQuestion:" + curQuestion);
                    if(TextUtils.equals(curQuestion.k, data.data.right_answer)){//正确答案
                        // A zero or negative score leaves the look set at click time unchanged.
                        if(data.data.add_score > 0){
                            questionViews.get(position).setAddScore(data.data.add_score);
                        }
                    }else{
                        // setFail does nothing on an option already in the plain correct look, so
                        // that look survives here.
                        questionViews.get(position).setFail();//点击的为错误答案，显示红色
                        for (int i=0; i<topicMsg.o.size(); i++){
                            if(TextUtils.equals(topicMsg.o.get(i).k, data.data.right_answer)){
                                if(i < questionViews.size()){
                                    questionViews.get(i).setOk();//点击的为错误答案，正确答案显示绿色
                                }
                            }
                        }
                    }
                }else{
                    // A missing result is treated as a wrong pick.
                    questionViews.get(position).setFail();
                }
            }
        });

    }

    /**
     * Replaces any earlier listener; null stops the click reports.
     */
    public void setOnAnswerCallback(AnswerCallbacks.OnAnswerListener callback){
        answerCallback = callback;
    }
}
