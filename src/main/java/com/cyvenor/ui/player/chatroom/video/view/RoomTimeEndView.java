/*
 * Shows a room's time-ended screen: an inflated layout with a "remind more" area and an optional
 * cover image. The constructor inflates and wires the views. setCover then shows or hides the
 * cover, and taps on the remind area go to whichever listener was set most recently.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;

public class RoomTimeEndView extends FrameLayout {

    private View remindMoreView;
    private ImageView coverImage;

    /**
     * Read at tap time, so a listener set after construction still receives clicks; while it is
     * null, taps do nothing.
     */
    View.OnClickListener mOnClickListener;

    public void setOnMoreClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public RoomTimeEndView(@NonNull Context context) {
        super(context);
        initViews();
    }

    @WithTryCatchRuntime
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_room_player_time_end, this, true);

        remindMoreView = findViewById(R.id.rl_remind_more);
        coverImage = (ImageView) findViewById(R.id.iv_cover);

        // The inner listener is attached once, so replacing mOnClickListener later needs no
        // rewiring of the view.
        remindMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * A null or empty URL hides the cover with GONE instead of loading anything.
     */
    public void setCover(String flvTimeEndUrl) {
        if (!TextUtils.isEmpty(flvTimeEndUrl)) {
            ImageLoader.loadImage(coverImage, flvTimeEndUrl);
            coverImage.setVisibility(VISIBLE);
        } else {
            coverImage.setVisibility(GONE);
        }
    }
}
