/*
 * Provides a login input row for a numeric verification code, with a clear button and a request
 * button that runs a one-minute countdown. The constructor inflates the layout, wires the click
 * and text listeners and disables the request button. After a request, callers call
 * startDefaultCountdown, which disables the button and ticks once per second through
 * CountdownHandler until the count passes zero. The count is also kept in static fields, so
 * resumeCountdown on a new instance can pick up the time left. destroy detaches listeners, drops
 * pending ticks and nulls the views, after which most methods do nothing.
 */
package com.cyvenor.ui.login.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.res.app.R;
import com.cyvenor.ui.login.widget.listener.ContentTextWatcher;

import java.util.Locale;

/**
 * 带验证码的布局
 */
public final class ImgoLoginCheckLayout extends RelativeLayout implements CheckLayoutApi {
    /**
     * Full length of a default countdown; startCountdown shows one less at once, so 60 displays 59
     * first.
     */
    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * The views and listeners below are nullable because destroy clears them, and the methods that
     * touch them check for null first.
     */
    @Nullable
    private RoundRectCheckButton checkButton;
    @Nullable
    private View clearButton;
    @Nullable
    private EditText contentEditText;
    @Nullable
    private CheckClickedListener checkClickListener;
    @Nullable
    private ContentTextWatcher contentChangeListener;

    /**
     * Kept in a field so destroy can remove the same watcher instance that the constructor added.
     */
    @Nullable
    private TextWatcher mTextWatcher;

    /**
     * Seconds currently shown on the request button; -1 means no countdown is running, which
     * isCountingDown and the enable setters test with >= 0.
     */
    private int countdownRemaining = -1;
    /**
     * Enabled state to apply to the request button when the countdown ends; reset to true at each
     * start and changed by the enable setters while counting.
     */
    private boolean checkEnabledPending = true;

    /**
     * These two fields are static, so a countdown started by one instance can be resumed by a
     * later one. Both are set when a countdown starts and again on every tick, so
     * countdownStartSeconds is the count shown at time lastCountdownUptime.
     */
    private static long lastCountdownUptime;
    private static int countdownStartSeconds;
    /**
     * Set to null by destroy after its pending tick messages are removed.
     */
    @Nullable
    private CountdownHandler countdownHandler = new CountdownHandler(this);

    /**
     * Routes the two message codes to the host layout: a tick advances the countdown by one
     * second, and a restore restarts it with the remaining seconds carried in arg1.
     */
    private final class CountdownHandler extends ReferenceHandler {
        private final static int MSG_COUNTDOWN_TICK = 1;
        private final static int MSG_COUNTDOWN_RESTORE = 2;

        public CountdownHandler(ImgoLoginCheckLayout host) {
            super(host);
        }

        protected void dispatchMessage(@NonNull ImgoLoginCheckLayout host, @NonNull Message msg) {
            if (MSG_COUNTDOWN_TICK == msg.what) {
                host.tickCountdown();
            } else if (MSG_COUNTDOWN_RESTORE == msg.what) {
                host.restoreCountdown(msg.arg1);
            }
        }

        /**
         * Entry point through which ReferenceHandler passes its host; the cast holds because the
         * handler is only built with this layout.
         */
        @Override
        protected void handleMessageSticky(@NonNull Object host, @NonNull Message msg) {
            dispatchMessage((ImgoLoginCheckLayout) host, msg);
        }
    }

    public ImgoLoginCheckLayout(Context context) {
        this(context, null);
    }

    public ImgoLoginCheckLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgoLoginCheckLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the row's children directly into this layout, so the findViewById calls below
        // search them.
        LayoutInflater.from(context).inflate(R.layout.layout_imgo_login_check, this);
        View layout = findViewById(R.id.checkLayout);
        checkButton = layout.findViewById(R.id.tvCheck);
        // Clicks only reach the listener while the button is enabled, so taps during a countdown
        // are ignored.
        checkButton.setOnClickListener((v) -> {
            if (checkButton != null && checkButton.isEnabled() && checkClickListener != null) {
                checkClickListener.onCheckClicked(true);
            }
        });
        clearButton = findViewById(R.id.ivClear);
        contentEditText = findViewById(R.id.etContent);
        // Emptying the text also fires the watcher, which keeps the button hidden while the field
        // is empty.
        clearButton.setOnClickListener(v -> {
            if (clearButton != null && clearButton.getVisibility() == View.VISIBLE) {
                clearButton.setVisibility(View.INVISIBLE);
                if (contentEditText != null) {
                    contentEditText.setText("");
                }
            }
        });
        // Starts hidden because the field starts empty; the watcher shows it once text is entered.
        clearButton.setVisibility(INVISIBLE);
        mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = getContentText();
                // For example, typing "1" shows the clear button and deleting it hides it again;
                // the listener then receives the new text.
                UserInterfaceHelper.setVisibility(clearButton, TextUtils.isEmpty(text) ? INVISIBLE : VISIBLE);
                if (contentChangeListener != null) {
                    contentChangeListener.onContentTextChanged(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        contentEditText.addTextChangedListener(mTextWatcher);
        // forceUpdate applies the state even if the button already reports disabled, so enabled
        // and checked start in step.
        setCheckButtonEnabled(false, true);
        // The same label is used for both the checked and unchecked states until a countdown
        // changes them.
        checkButton.setTextUnCheck(getResources().getString(R.string.imgo_login_btn_check_msg));
        checkButton.setTextCheck(getResources().getString(R.string.imgo_login_btn_check_msg));

        int hintResId = R.string.imgo_login_input_hint_check_code;
        contentEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The hint gets an absolute size of 16 density-independent pixels and a normal style span
        // over its full length.
        SpannableString ss = new SpannableString(BaseApplication.getContext().getString(hintResId));
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentEditText.setHint(ss);
        // Typed text is drawn through the field's paint with the default typeface and fake bold.
        TextPaint tp = contentEditText.getPaint();
        tp.setTypeface(Typeface.DEFAULT);
        tp.setFakeBoldText(true);
    }

    @Override
    public void setOnContentTextChangedListener(@Nullable ContentTextWatcher listener) {
        contentChangeListener = listener;
    }

    @Override
    public void setContentText(@Nullable String text) {
        if (contentEditText != null) {
            contentEditText.setText(text);
        }
    }

    @Nullable
    @Override
    public String getContentText() {
        return UserInterfaceHelper.getText(contentEditText);
    }

    /**
     * Unhooks every listener and nulls the views so the layout keeps no references after teardown;
     * pending ticks are removed and the handler is detached, but the static countdown fields stay
     * for a later resumeCountdown.
     */
    @Override
    public void destroy() {
        if (checkButton != null) {
            checkButton.setOnClickListener(null);
            checkButton = null;
        }
        if (clearButton != null) {
            clearButton.setOnClickListener(null);
            clearButton = null;
        }
        if (contentEditText != null) {
            contentEditText.removeTextChangedListener(mTextWatcher);
            contentEditText = null;
        }
        checkClickListener = null;
        contentChangeListener = null;
        mTextWatcher = null;
        if (countdownHandler != null) {
            countdownHandler.removeMessages(CountdownHandler.MSG_COUNTDOWN_TICK);
            countdownHandler.detachReference();
            countdownHandler = null;
        }
    }

    @Override
    public void setOnCheckClickedListener(CheckClickedListener l) {
        checkClickListener = l;
    }

    /**
     * 恢复上次未结束的倒数
     */
    @Override
    public void resumeCountdown() {
        // Runs only while the views and handler exist and the button is visible, the same
        // conditions that startCountdown checks.
        if (checkButton != null && contentEditText != null && countdownHandler != null && checkButton.getVisibility() == VISIBLE) {
            // Negative stored values, such as the -1 left by a finished countdown, are clamped to
            // 0 so they give no time left.
            if (lastCountdownUptime < 0) {
                lastCountdownUptime = 0;
            }
            if (countdownStartSeconds < 0) {
                countdownStartSeconds = 0;
            }
            long now = SystemClock.uptimeMillis();
            // Seconds left are the time of the last shown count plus that many seconds, minus now,
            // truncated: showing 59 at uptime 10,000 ms and resuming at 25,500 ms gives (10,000 +
            // 59,000 - 25,500) / 1000 = 43.
            int remaining = (int) ((lastCountdownUptime + countdownStartSeconds * 1000L - now) / 1000L);
            if (remaining > 0) {
                // Posted as a message instead of being called directly, so the restart runs on the
                // handler's thread; startCountdown(43) then shows 42.
                Message msg = countdownHandler.obtainMessage(CountdownHandler.MSG_COUNTDOWN_RESTORE);
                msg.arg1 = remaining;
                countdownHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public boolean isCountingDown() {
        return countdownRemaining >= 0;
    }

    @Override
    public void startDefaultCountdown() {
        startCountdown(COUNTDOWN_SECONDS);
    }

    @Override
    public boolean isCheckButtonEnabled() {
        return checkButton == null ? false : checkButton.isEnabled();
    }

    @Override
    public void setCheckTextBtnEnabled(boolean enabled) {
        // While counting, the value is only stored and takes effect when the countdown ends;
        // otherwise it applies at once.
        if (countdownRemaining >= 0) {
            checkEnabledPending = enabled;
        } else {
            setCheckButtonEnabled(enabled, false);
        }
    }

    @Override
    public void setCheckTextBtnEnabledOnly(boolean enabled) {
        // Unlike setCheckTextBtnEnabled, this changes nothing when no countdown is running.
        if (countdownRemaining >= 0) {
            checkEnabledPending = enabled;
        }
    }

    @Override
    public void setCheckTextBtnVisibility(int visibility) {
        if (checkButton != null) {
            checkButton.setVisibility(visibility);
        }
    }

    /**
     * 开始倒数
     *
     * @param seconds 开始倒数的秒数
     */
    private void startCountdown(int seconds) {
        // Does nothing for zero or negative seconds, after destroy, or while the button is not
        // VISIBLE.
        if (seconds > 0 && checkButton != null && contentEditText != null && countdownHandler != null && checkButton.getVisibility() == VISIBLE) {
            checkEnabledPending = true;
            // The first shown value is one below the argument because the first tick comes a
            // second later.
            countdownRemaining = seconds - 1;
            setCheckButtonEnabled(false, false);
            updateCheckButtonText(countdownRemaining);
            // Clears any code typed earlier when a new countdown begins.
            contentEditText.setText("");
            countdownHandler.sendEmptyMessageDelayed(CountdownHandler.MSG_COUNTDOWN_TICK, 1000L);
            // Records the shown count and the time it was shown in the static fields that
            // resumeCountdown reads.
            lastCountdownUptime = SystemClock.uptimeMillis();
            countdownStartSeconds = countdownRemaining;
        }
    }

    /**
     * 单步倒数
     */
    private void tickCountdown() {
        // From 0 this reaches -1, which updateCheckButtonText treats as finished, so no further
        // tick is scheduled and isCountingDown turns false.
        countdownRemaining--;
        boolean counted2zero = updateCheckButtonText(countdownRemaining);
        if (!counted2zero) {
            countdownHandler.sendEmptyMessageDelayed(CountdownHandler.MSG_COUNTDOWN_TICK, 1000L);
        }
        lastCountdownUptime = SystemClock.uptimeMillis();
        // When the countdown finishes this stores -1, which resumeCountdown clamps to 0.
        countdownStartSeconds = countdownRemaining;
    }

    /**
     * 恢复倒数状态
     *
     * @param remainingSeconds 剩余的秒数
     */
    private void restoreCountdown(int remainingSeconds) {
        startCountdown(remainingSeconds);
    }

    /**
     * 更新验证码文本及关联状态
     *
     * @param seconds 当前剩余的秒数
     * @return true表示已经走完倒数过程, 会recover回正常文本
     */
    private boolean updateCheckButtonText(int seconds) {
        boolean recovered = true;
        if (checkButton != null) {
            // Finished: restore the pending enabled state and show the reset label for both
            // states.
            if (seconds < 0) {
                setCheckButtonEnabled(checkEnabledPending, false);
                checkButton.setTextCheck(getResources().getString(R.string.imgo_login_btn_countdown_reset));
                checkButton.setTextUnCheck(getResources().getString(R.string.imgo_login_btn_countdown_reset));
            } else {
                Context context = getContext();
                if (context != null) {
                    // Fills the countdown format with the seconds as a string; only the unchecked
                    // text changes because the button stays disabled and unchecked while counting.
                    checkButton.setTextUnCheck(String.format(Locale.US, context.getString(R.string.imgo_login_btn_countdown), String.valueOf(seconds)));
                    recovered = false;
                }
            }
        }
        return recovered;
    }

    private void setCheckButtonEnabled(boolean enabled, boolean forceUpdate) {
        if (checkButton != null) {
            // Enabled and checked always move together; the update is skipped when the state
            // already matches, unless forced.
            if (forceUpdate || checkButton.isEnabled() != enabled) {
                checkButton.setEnabled(enabled);
                checkButton.setChecked(enabled);
            }
        }
    }
}
