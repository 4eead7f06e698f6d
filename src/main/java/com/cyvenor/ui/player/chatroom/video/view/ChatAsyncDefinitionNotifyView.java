/*
 * A dismissible notice that inflates a layout showing the tip text given at construction, and
 * sends both a tap on the close icon and an optional delayed timeout to one onClose callback. The
 * view never hides itself; whoever sets the callback must remove or hide it. The timeout is not
 * scheduled automatically: autoHide must be called, and it only acts when autoHide was true at
 * construction.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.player.R;

public class ChatAsyncDefinitionNotifyView extends FrameLayout {

    private String tipText;
    private boolean autoHideEnabled;
    private DefinitionNotifyCallback callback;

    private TextView mTvNotifyTips;
    private ImageView mTvNotifyCloser;

    public interface DefinitionNotifyCallback {
        void onClose();
    }

    public ChatAsyncDefinitionNotifyView(@NonNull Context context,String tip, boolean autoHide) {
        super(context);
        this.tipText = tip;
        this.autoHideEnabled = autoHide;
        initViews();
    }

    /**
     * A tap or timeout that happens while no callback is set is dropped.
     */
    public void setDefinitionNotifyCallback(DefinitionNotifyCallback callback) {
        this.callback = callback;
    }

    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_player_notify_async_definition, this, true);
        mTvNotifyTips = findViewById(com.cyvenor.live.R.id.tvNotifyTips);
        mTvNotifyCloser = findViewById(com.cyvenor.live.R.id.ivNotifyCloser);
        mTvNotifyCloser.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
        mTvNotifyTips.setText(tipText);
    }

    /**
     * Each call posts another delayed callback.
     */
    public void autoHide() {
        if (autoHideEnabled) {
            // The callback field is read when the Runnable runs, so a callback set after autoHide
            // still receives onClose 3000 ms later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onClose();
                    }
                }
            }, 3000);
        }
    }
}
