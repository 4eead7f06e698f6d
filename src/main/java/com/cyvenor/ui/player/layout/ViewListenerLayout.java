package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The error layer over the video: the error's message and code, and a retry line that asks the
 * listener (or else the player) to play again.
 */
public class ViewListenerLayout {

    public interface Listener {
        void onRetry();
    }

    private final LinearLayout rootView;
    private final TextView messageView;
    private final TextView retryView;
    private final BasePlayerView playerView;
    private Listener listener;
    private boolean paused;

    public ViewListenerLayout(Context context, BasePlayerView playerView) {
        this.playerView = playerView;
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER);
        rootView.setBackgroundColor(Color.BLACK);
        rootView.setClickable(true);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        rootView.addView(messageView);
        retryView = new TextView(context);
        retryView.setTextColor(0xFFFF8A00);
        retryView.setPadding(20, 20, 20, 20);
        retryView.setText(com.rallerel.imgo.activity.R.string.retry);
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (listener != null) {
                    listener.onRetry();
                } else if (ViewListenerLayout.this.playerView.getPresenter() != null) {
                    ViewListenerLayout.this.playerView.onRequestPlay();
                }
            }
        });
        rootView.addView(retryView);
        rootView.setVisibility(View.GONE);
    }

    public View getView() {
        return rootView;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void showError(int errorType, String errorMsg, String op) {
        messageView.setText(op == null || op.length() == 0 ? errorMsg : errorMsg + " (" + op + ")");
        show();
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        rootView.bringToFront();
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public void dismiss() {
        hide();
        messageView.setText("");
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void release() {
        listener = null;
    }
}
