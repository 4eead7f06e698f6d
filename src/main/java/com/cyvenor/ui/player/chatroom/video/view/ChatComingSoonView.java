/*
 * A placeholder for a video that has not started, showing its name, its start time and an optional
 * cover image. The constructor inflates the layout and looks up the three child views. After that,
 * setShowData and setCover fill them in any order. Layout binding runs under a crash guard whose
 * strength depends on the build channel.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;

/**
 * coming soon view
 */

public class ChatComingSoonView extends FrameLayout {

    private TextView videoNameView;
    private TextView startTimeView;
    private ImageView coverView;



    public ChatComingSoonView(@NonNull Context context) {
        super(context);
        initViews();
    }

    @WithTryCatchRuntime
    public void initViews() {
        // In overseas builds and the "debug" channel, a binding failure is not caught in this
        // method body. In all other channels, any Throwable is printed and passed to CrashReporter
        // along with the current activity stack, and construction carries on.
        if (AppBaseInfoUtil.isOverSea()) {
            bindViews();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindViews();
        } else {
            try {
                bindViews();
            } catch (Throwable tr) {
                tr.printStackTrace();
                CrashReporter.report("1", tr, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Attaches the inflated layout to this view, so the three lookups find its children.
     */
    private void bindViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_player_coming_soon, this, true);
        videoNameView = findViewById(R.id.tv_video_name);
        startTimeView = findViewById(R.id.tv_start_play_time);
        coverView = findViewById(R.id.iv_cover);
    }

    public void setShowData(String nameStr, String timeStr) {
        videoNameView.setText(nameStr);
        startTimeView.setText(timeStr);
    }

    /**
     * An empty or null URL hides the cover entirely instead of leaving a blank image; a non-empty
     * URL is handed to ImageLoader and the cover is made visible.
     */
    public void setCover(String coverUrl) {
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageLoader.loadImage(coverView, coverUrl);
            coverView.setVisibility(VISIBLE);
        } else {
            coverView.setVisibility(GONE);
        }
    }
}
