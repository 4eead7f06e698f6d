/*
 * Shows the matchmaking state for an answer game: two spinning icons, a 60-second pairing
 * countdown, success or failure text, and then a 3-2-1 start countdown that ends by calling the
 * jump callback. All timing runs through mHandler on the main looper, which dispatches a
 * once-a-second pairing tick, a once-a-second start-countdown step and the switch to the success
 * screen. startViewAnimation without a room id starts the tick chain. That chain either runs out
 * into the error state or is stopped by onPairingSuccess, which shows success, starts the 3-2-1
 * steps and after 300 ms swaps to the beginMatch layout.
 */
package com.cyvenor.ui.answer.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;

/**
 * 答题匹配状态view
 */
public class AnswerPairingAnimationView extends RelativeLayout {
    private static final String TAG = AnswerPairingAnimationView.class.getName();

    public AnswerPairingAnimationView(Context context) {
        super(context);
        init(context);
    }

    public AnswerPairingAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerPairingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AnswerPairingAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private ImageView blueIcon;
    private ImageView redIcon;
    private RelativeLayout animationLayout;
    private TextView countDownNumberTxt;//答题倒计时

    private Animation blueRotateAnim;
    private Animation redRotateAnim;

    private ImageView whiteBg;
    private TextView pairingTxt;
    private TextView countDownTxt;//匹配倒计时

    private TextView startTxt;//开始答题
    private TextView roomIdTitle;
    private TextView roomIdTxt;
    private TextView roomPlayerNumTxt;//房间人数


    /**
     * Message codes read by mHandler: TICK advances the pairing countdown, TEXT advances the 3-2-1
     * start countdown, PAIRING_SUCCESS switches to the success screen.
     */
    private static final int MSG_COUNT_DOWN_TICK = 0x123;
    private static final int MSG_COUNT_DOWN_TEXT = 0x124;
    private static final int MSG_PAIRING_SUCCESS = 0x125;
    private final static String DEFAULT_COUNT_DOWN_TEXT = "00:00";
    /**
     * Seconds left in the pairing countdown; set to COUNT_DOWN_SECONDS by startCountDown and
     * lowered by one per tick, reaching -1 on timeout.
     */
    private long countDownTime = 0;
    private static final long COUNT_DOWN_SECONDS = 60;
    /**
     * The start-answer countdown runs 3, 2, 1. It is reset to 3 in init and each time pairing
     * succeeds.
     */
    private int countDownValue = 3;//答题倒计时

    /**
     * Inflates the layout into this view, binds the children, shows the starting number 3 and
     * starts both icon rotations, so the icons spin from construction on.
     */
    private void init(Context context) {
        View rootView = View.inflate(context, R.layout.mgtv_answer_pairing_animation_view, this);
        whiteBg = (ImageView) rootView.findViewById(R.id.answer_pairing_white_bg);
        pairingTxt = (TextView) rootView.findViewById(R.id.answer_pairing_txt);
        countDownTxt = (TextView) rootView.findViewById(R.id.answer_paring_count_down_txt);
        countDownNumberTxt = (TextView) rootView.findViewById(R.id.answer_pairing_count_down_txt);
        startTxt = (TextView) rootView.findViewById(R.id.answer_paring_start_txt);

        roomIdTitle = (TextView) rootView.findViewById(R.id.answer_paring_room_id_title);
        roomIdTxt = (TextView) rootView.findViewById(R.id.answer_paring_room_id);
        roomPlayerNumTxt = (TextView) rootView.findViewById(R.id.answer_paring_room_player_num);

        blueIcon = (ImageView) rootView.findViewById(R.id.answer_pairing_blue);
        redIcon = (ImageView) rootView.findViewById(R.id.answer_pairing_red);
        animationLayout = (RelativeLayout) rootView.findViewById(R.id.answer_pairing_animation);
        countDownValue = 3;
        countDownNumberTxt.setText(String.valueOf(countDownValue));
        blueRotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        // A linear interpolator keeps the rotation at constant speed with no easing at each turn;
        // each animation is started only if loading returned one.
        LinearInterpolator interpolator = new LinearInterpolator();
        if (blueRotateAnim != null) {
            blueRotateAnim.setInterpolator(interpolator);
            blueIcon.startAnimation(blueRotateAnim);
        }
        redRotateAnim = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate_f);
        LinearInterpolator redInterpolator = new LinearInterpolator();
        if (redRotateAnim != null) {
            redRotateAnim.setInterpolator(redInterpolator);
            redIcon.startAnimation(redRotateAnim);
        }
    }

    
    /**
     * 显示默认的背景
     */
    private void showDefaultBackground() {
        whiteBg.setVisibility(VISIBLE);
        animationLayout.setVisibility(GONE);
    }

    /**
     * 开始匹配UI
     */
    public void startViewAnimation(final String roomId, final int playerNum) {
        // The UI changes are posted so they run on the view's UI thread. A null or empty room id
        // means random pairing: pairing text and countdown are shown and the 60-second countdown
        // starts. A room id shows the id and player count instead and starts no countdown.
        LogUtil.i(TAG, "startViewAnmiation roomId:" + roomId + "  playerNum:" + playerNum);
        post(new Runnable() {
            @Override
            public void run() {
                pairingTxt.setText(R.string.answer_pairing_txt);
                animationLayout.setVisibility(VISIBLE);
                countDownNumberTxt.setVisibility(GONE);
                startTxt.setVisibility(GONE);
                whiteBg.setVisibility(GONE);
                if (TextUtils.isEmpty(roomId)) {
                    pairingTxt.setVisibility(VISIBLE);
                    countDownTxt.setVisibility(VISIBLE);
                    startCountDown();
                } else {
                    pairingTxt.setVisibility(GONE);
                    countDownTxt.setVisibility(GONE);

                    roomIdTitle.setVisibility(VISIBLE);
                    roomIdTxt.setVisibility(VISIBLE);
                    roomPlayerNumTxt.setVisibility(VISIBLE);

                    roomIdTxt.setText(roomId);
                    roomPlayerNumTxt.setText(playerNum + getResources().getString(R.string.answer_pairing_room_player_txt));
                }
            }
        });
    }

    /**
     * Pending ticks are removed first so a restart does not run two tick chains at double speed;
     * the first tick is sent at once and shows 00:59.
     */
    private void startCountDown() {
        countDownTime = COUNT_DOWN_SECONDS;
        mHandler.removeMessages(MSG_COUNT_DOWN_TICK);
        Message msg = new Message();
        msg.what = MSG_COUNT_DOWN_TICK;
        mHandler.sendMessage(msg);
    }

    /**
     * The next tick is queued before the count drops. From 60 the ticks show 00:59 … 00:00, and
     * the tick after 00:00 reaches -1, about 60 seconds after start. showPairingError then calls
     * cancelMessages, which removes the tick just queued, so the chain stops.
     */
    private void tickCountDown() {
        LogUtil.i(TAG, "  updateCountDownIcon startCountDownTime:" + countDownTime);
        mHandler.removeMessages(MSG_COUNT_DOWN_TICK);
        Message msg = new Message();
        msg.what = MSG_COUNT_DOWN_TICK;
        mHandler.sendMessageDelayed(msg, 1000);

        countDownTime -= 1;
        final long minutes = countDownTime / 60;
        final long seconds = countDownTime % 60;

        if (countDownTime < 0) {//配对异常
            showPairingError();
            if (pairingErrorCallback != null) {
                pairingErrorCallback.onPairingError(null);
            }
        } else {
            countDownTxt.setText(formatTwoDigits(minutes) + ":" + formatTwoDigits(seconds));
        }
    }

    /**
     * 格式化数值，一位数时前面补0
     */
    private String formatTwoDigits(long digit) {
        // Prefixes a zero below 10, e.g. 5 becomes "05" and 12 stays "12"; tickCountDown only
        // passes values of 0 or more.
        return digit < 10 ? "0" + digit : "" + digit;
    }

    /**
     * 匹配成功
     */
    public void onPairingSuccess() {
        // Stops the pairing tick and drops any queued success message so repeated calls leave one.
        // The message makes showPairingSuccess run on the main looper whatever thread calls this.
        LogUtil.i(TAG, " pairingSuccess   ");
        mHandler.removeMessages(MSG_COUNT_DOWN_TICK);
        mHandler.removeMessages(MSG_PAIRING_SUCCESS);
        Message msg = new Message();
        msg.what = MSG_PAIRING_SUCCESS;
        mHandler.sendMessage(msg);
    }

    /**
     * 匹配成功UI
     */
    public void showPairingSuccess() {
        LogUtil.i(TAG, " showPairingSuccess   ");
        // Resets the start countdown to 3 and queues its first step one second later. After 300 ms
        // it switches to beginMatch, which hides pairingTxt, so the success text shows only
        // briefly; the jump callback fires about four seconds after this call.
        showDefaultBackground();
        pairingTxt.setText(R.string.answer_pairing_sucess_txt);
        pairingTxt.setTextColor(getResources().getColor(R.color.answer_pairing_error_text_color));

        mHandler.removeMessages(MSG_COUNT_DOWN_TEXT);
        countDownValue = 3;
        countDownNumberTxt.setText(String.valueOf(countDownValue));
        Message msg = new Message();
        msg.what = MSG_COUNT_DOWN_TEXT;
        mHandler.sendMessageDelayed(msg, 1000);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                beginMatch();
            }
        }, 300);
    }

    /**
     * 匹配异常
     */
    public void showPairingError() {
        // Shows the failure UI without calling the error listener; only the timeout path in
        // tickCountDown calls it.
        LogUtil.i(TAG, " pairingError   ");
        post(new Runnable() {
            @Override
            public void run() {
                showDefaultBackground();
                pairingTxt.setText(R.string.answer_dialog_fail_content_txt);
                pairingTxt.setTextColor(getResources().getColor(R.color.answer_pairing_error_text_color));
                countDownTxt.setText(DEFAULT_COUNT_DOWN_TEXT);
            }
        });

        // Clears mHandler's pending tick, step and success messages at once, before the posted UI
        // update runs.
        cancelMessages();
    }

    /**
     * 显示开始答题倒计时的UI
     */
    public void beginMatch() {
        // Only changes visibility; the number shown is advanced by the steps queued in
        // showPairingSuccess.
        LogUtil.i(TAG, " beginMatch   " + countDownValue);
        showDefaultBackground();

        pairingTxt.setVisibility(GONE);
        countDownTxt.setVisibility(GONE);

        roomIdTitle.setVisibility(GONE);
        roomIdTxt.setVisibility(GONE);
        roomPlayerNumTxt.setVisibility(GONE);

        countDownNumberTxt.setVisibility(VISIBLE);
        startTxt.setVisibility(VISIBLE);
    }

    /**
     * Queues the next step first, then shows and lowers the number. After a reset to 3: step 1
     * shows 3 and leaves 2, step 2 shows 2, step 3 shows 1 and leaves 0, step 4 changes no text
     * and leaves -1.
     */
    private void updateCountDownText() {
        mHandler.removeMessages(MSG_COUNT_DOWN_TEXT);
        Message msg = new Message();
        msg.what = MSG_COUNT_DOWN_TEXT;
        mHandler.sendMessageDelayed(msg, 1000);

        LogUtil.i(TAG, " updateCountDownText mCountDownText " + countDownValue);
        if (countDownValue > 0) {
            countDownNumberTxt.setText(String.valueOf(countDownValue));
        }
        countDownValue--;
        // At -1 every pending message is removed, including the step just queued, so the chain
        // ends before the jump callback gets null.
        if (countDownValue == -1) {
            cancelMessages();
            if (jumperCallback != null) {
                jumperCallback.onJump(null);
            }
        }
    }

    /**
     * Without this, a running tick or step chain keeps rescheduling itself every second.
     */
    public void cancelMessages() {
        // 清除所有消息和回调
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Bound to the context's main looper, so handling and its UI updates run on the main thread.
     * As a field initializer it runs after the RelativeLayout constructor has set the context, so
     * getContext works here.
     */
    private final Handler mHandler = new Handler(getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_COUNT_DOWN_TICK: // 匹配倒计时
                    tickCountDown();
                    break;
                case MSG_COUNT_DOWN_TEXT:
                    updateCountDownText();
                    break;
                case MSG_PAIRING_SUCCESS:
                    showPairingSuccess();
                    break;

                default:
                    break;
            }
        }
    };

    AnswerCallbacks.JumperCallback jumperCallback;

    public void setJumperCallback(AnswerCallbacks.JumperCallback callback) {
        this.jumperCallback = callback;
    }

    /**
     * Called with null when the pairing countdown runs past zero; jumperCallback is called with
     * null when the start countdown reaches -1.
     */
    private AnswerCallbacks.PairingErrorListener pairingErrorCallback;

    public void setPairingError(AnswerCallbacks.PairingErrorListener callback) {
        this.pairingErrorCallback = callback;
    }

}
