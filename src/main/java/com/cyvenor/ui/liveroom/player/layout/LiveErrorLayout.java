/*
 * Displays a load-error message in a clickable text view, and tapping that text asks the
 * RetryListener to reload. A null or empty message is replaced by the net_err_retry string, so the
 * view never shows blank text.
 */
package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

public class LiveErrorLayout extends BaseLayout implements View.OnClickListener {

    @BindView(R.id.live_load_err_text)
    TextView mLiveLoadErrText;

    private final RetryListener retryListener;
    private final String retryText;

    public LiveErrorLayout(@NonNull Context context, @NonNull RetryListener listener) {
        super(context);
        // The bound field is used right after super(context), so view binding must already be in
        // place by the end of the super constructor.
        mLiveLoadErrText.setOnClickListener(this);
        this.retryListener = listener;
        // Read once here and used as the fallback text for every null or empty message.
        this.retryText = context.getResources().getString(com.rallerel.player.R.string.net_err_retry);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.live_play_error;
    }

    /**
     * Registered only on the error text, so only taps on that text trigger a reload.
     */
    @Override
    public void onClick(View v) {
        retryListener.reload();
    }

    private void renderText(String text) {
        if (mLiveLoadErrText != null) {
            mLiveLoadErrText.setText(TextUtils.isEmpty(text) ? retryText : text);
        }
    }

    @WithTryCatchRuntime
    public void showText(@Nullable String text) {
        // Overseas and debug builds let errors through; other builds report them instead of crashing.
        if (AppBaseInfoUtil.isOverSea()) {
            renderText(text);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            renderText(text);
        } else {
            try {
                renderText(text);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Passing an empty string shows the retry text rather than blanking the view.
     */
    public void clearText() {
        showText("");
    }

    public interface RetryListener {
        void reload();
    }
}
