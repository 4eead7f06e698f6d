/*
 * Overlay guide that dismisses itself on a tap or after 3000 ms, whichever comes first. Dismissal
 * is only reported to the listener, which is left to remove the view.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

/**
 * 聊天室引导浮层，点击或 3 秒后自动关闭
 */
public class ChatRoomGuideView extends MgFrameLayout {

    private final static String TAG = "ChatRoomGuideView";

    public interface OnChatRoomGuideListener {
        void onDismiss(View view);
    }

    private Handler mHandler;
    private OnChatRoomGuideListener mOnChatRoomGuideListener;

    public ChatRoomGuideView(@NonNull Context context) {
        super(context);
        initView();
    }

    @WithTryCatchRuntime
    private void initView() {
        // With attachToRoot true, inflate returns this view itself, so a tap anywhere on the
        // overlay closes it.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_player_guide, this, true).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeView();
            }
        });
        // The timer starts at construction rather than on attach, so a listener set later still
        // gets the timed dismissal if it is set within the delay.
        mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                closeView();
            }
        }, 3000);
    }

    @WithTryCatchRuntime
    final void closeView() {
        if (mOnChatRoomGuideListener != null)
            mOnChatRoomGuideListener.onDismiss(this);
        // Clearing the handler stops the timer from sending a second dismissal after a tap; with
        // no listener set, closing only clears the timer.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    @WithTryCatchRuntime
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending timer so it cannot call back after the view leaves the window.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setOnChatRoomGuideListener(OnChatRoomGuideListener listener) {
        mOnChatRoomGuideListener = listener;
    }

}
