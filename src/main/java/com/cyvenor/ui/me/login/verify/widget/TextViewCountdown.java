/*
 * Text view that is enabled, disabled or counting down, swapping its text and background for each
 * state and showing the remaining seconds during a countdown. countdown() records a start time and
 * posts a message to InnerHandler every second. Each tick calls handleCountDown, which works out
 * the remaining seconds from elapsed uptime rather than counting ticks, so late messages do not
 * drift the display. When the time runs out, the fields are cleared and the listener is notified.
 * After destroy(), countdown() does nothing because mHandler is null.
 */
package com.cyvenor.ui.me.login.verify.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TextViewCountdown extends AppCompatTextView {

    public static final class Status {

        public @interface Scope {}

        public static final int UNKNOWN   = 0;
        public static final int ENABLE    = 1;
        public static final int DISABLE   = 2;
        public static final int COUNTDOWN = 3;
    }

    /**
     * Holds the view only weakly, so queued tick messages do not keep it alive; once the view is
     * collected or detach() has run, messages are ignored.
     */
    private static final class InnerHandler extends Handler {

        private static final int MSG_COUNTDOWN = 1;

        private Reference<TextViewCountdown> mViewRef;

        public InnerHandler(TextViewCountdown view) {
            mViewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            final TextViewCountdown view = getView();
            if (view != null) {
                switch (msg.what) {
                    case MSG_COUNTDOWN:
                        view.handleCountDown();
                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }
            }
        }

        public void detach() {
            if (mViewRef != null) {
                mViewRef.clear();
                mViewRef = null;
            }
        }

        private @Nullable TextViewCountdown getView() {
            return mViewRef == null ? null : mViewRef.get();
        }
    }

    public interface OnCountdownListener {
        void onCountdownFinish();
    }

    /**
     * Starts as UNKNOWN so the first setEnabled call always differs and applies the text, enabled
     * state and background.
     */
    @Status.Scope private int                          mStatus            = Status.UNKNOWN;
    @DrawableRes  private int                          mBackgroundEnable;
    @DrawableRes  private int                          mBackgroundDisable;
    @DrawableRes  private int                          mBackgroundCountdown;
    @StringRes    private int                          mDesc;
    @StringRes    private int                          mDescFormat;
    private               int                          mCountdownSecond;
    private               long                         mStartMillis;
    private               InnerHandler                 mHandler;
    @Nullable     private OnCountdownListener          mOnCountdownListener;

    public TextViewCountdown(Context context) {
        super(context);

        mHandler = new InnerHandler(this);
    }

    public TextViewCountdown(Context context, AttributeSet attrs) {
        super(context, attrs);

        mHandler = new InnerHandler(this);
    }

    public TextViewCountdown(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mHandler = new InnerHandler(this);
    }

    /**
     * Routes through setStatus, so enabling or disabling also ends a running countdown and swaps
     * the text and background.
     */
    @Override
    public void setEnabled(boolean enabled) {
        final int status = enabled ? Status.ENABLE : Status.DISABLE;
        setStatus(status);
    }

    public void setOnCountdownListener(OnCountdownListener l) {
        mOnCountdownListener = l;
    }

    public void setBackgroundResourceEnable(@DrawableRes int resid) {
        mBackgroundEnable = resid;
    }

    public void setBackgroundResourceDisable(@DrawableRes int resid) {
        mBackgroundDisable = resid;
    }

    public void setBackgroundResourceCountdown(@DrawableRes int resid) {
        mBackgroundCountdown = resid;
    }

    public void setDesc(@StringRes int text) {
        mDesc = text;
    }

    public void setDescFormat(@StringRes int text) {
        mDescFormat = text;
    }

    public void countdown(int second) {
        // Clearing first means a new countdown replaces any running one instead of starting a
        // second chain of tick messages.
        resetCountdown();

        if (mHandler != null && second > 0) {
            // Entering COUNTDOWN does not touch the enabled flag; setStatus may set the plain desc
            // text, which the formatted text below then replaces.
            setStatus(Status.COUNTDOWN);

            final String text = getDescFormat(second);
            if (!TextUtils.isEmpty(text)) {
                setText(text);
            }

            mCountdownSecond = second;
            // Example: countdown(60) shows 60 now, the tick about 1000 ms later shows 59, and the
            // tick once 60000 ms have passed finishes.
            mStartMillis     = SystemClock.uptimeMillis();
            mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_COUNTDOWN, 1000);
        }
    }

    @Status.Scope
    public int getStatus() {
        return mStatus;
    }

    public void destroy() {
        // Must run before the handler is nulled, because resetCountdown removes pending ticks
        // through mHandler.
        resetCountdown();
        mOnCountdownListener = null;

        if (mHandler != null) {
            mHandler.detach();
            mHandler = null;
        }
    }


    private void setStatus(@Status.Scope int status) {
        // Leaving COUNTDOWN for any other status cancels the pending ticks without notifying the
        // listener.
        if (mStatus != status) {
            if (Status.COUNTDOWN == mStatus) {
                resetCountdown();
            }

            mStatus = status;

            if (Status.ENABLE == mStatus) {
                super.setEnabled(true);

            } else if (Status.DISABLE == mStatus) {
                super.setEnabled(false);
            }

            // A zero resource id means no desc or background was set, so the current text or
            // background is kept.
            if (mDesc != 0) {
                setText(mDesc);
            }

            final int bg = getBackgroundResourceByStatus();
            if (bg != 0) {
                setBackgroundResource(bg);
            }
        }
    }

    private void resetCountdown() {
        // Zeroed fields also make handleCountDown ignore any tick that is still delivered after a
        // reset.
        mCountdownSecond = 0;
        mStartMillis     = 0;

        if (mHandler != null) {
            mHandler.removeMessages(InnerHandler.MSG_COUNTDOWN);
        }
    }

    private void handleCountDown() {
        if ((mCountdownSecond > 0) && (mStartMillis > 0)) {
            final long nowMillis = SystemClock.uptimeMillis();
            // Elapsed whole seconds since start; for example, a tick delayed to 2500 ms gives 2,
            // so 58 of 60 is shown.
            final int detaSecond = (int) ((nowMillis - mStartMillis) / 1000);
            if (detaSecond >= 0 && detaSecond < mCountdownSecond) {
                final String text = getDescFormat(mCountdownSecond - detaSecond);
                if (!TextUtils.isEmpty(text)) {
                    setText(text);
                }

                mHandler.sendEmptyMessageDelayed(InnerHandler.MSG_COUNTDOWN, 1000);

            } else {
                // The view stays in COUNTDOWN here; only a later setEnabled moves it back to
                // ENABLE or DISABLE.
                resetCountdown();

                if (mOnCountdownListener != null) {
                    mOnCountdownListener.onCountdownFinish();
                }
            }
        }
    }

    @DrawableRes
    private int getBackgroundResourceByStatus() {
        return Status.ENABLE == mStatus ?
                mBackgroundEnable :
                (Status.DISABLE == mStatus ? mBackgroundDisable :
                        (Status.COUNTDOWN == mStatus ? mBackgroundCountdown : 0));
    }

    private @Nullable String getDescFormat(int second) {
        String text = null;

        try {
            // The seconds are passed as a String format argument; a zero or missing mDescFormat
            // makes getString throw, which yields null, so callers leave the text unchanged.
            text = getContext().getString(mDescFormat, String.valueOf(second));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return text;
    }
}
