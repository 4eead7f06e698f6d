/*
 * Overlay that shows a playback error message on a text view. Tapping the text asks the
 * OnReloadListener to reload, and an empty or missing message falls back to the player's
 * network-retry string.
 */
package com.cyvenor.ui.audioroom.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 直播过程中的需要显示的错误提示（网络异常etc）
 * <p>
 * Used to 播放器悬浮层需要显示的错误提示（网络异常etc）
 */
public class AudioLiveErrorLayout extends BaseLiveLayout implements View.OnClickListener {
    private final OnReloadListener reloadListener;
    private final String retryText;

    @BindView(R.id.live_load_err_text)
    TextView mLiveLoadErrText;

    public AudioLiveErrorLayout(@NonNull Context context, @NonNull OnReloadListener listener) {
        super(context);
        // The text view is used right after super(context), so it must already be bound by then.
        mLiveLoadErrText.setOnClickListener(this);
        this.reloadListener = listener;
        this.retryText = context.getResources().getString(com.rallerel.player.R.string.net_err_retry);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.live_play_error;
    }

    @Override
    public void onClick(View view) {
        reloadListener.reload();
    }

    @WithTryCatchRuntime
    public void showText(@Nullable String text) {
        applyText(text);
    }

    private void applyText(String text) {
        if (mLiveLoadErrText != null) {
            // Null and empty text both fall back to retryText.
            mLiveLoadErrText.setText(TextUtils.isEmpty(text) ? retryText : text);
        }
    }

    public void clearText() {
        // Shows the retry prompt rather than a blank label, because empty text falls back to
        // retryText.
        showText("");
    }

    public interface OnReloadListener {
        void reload();
    }
}
