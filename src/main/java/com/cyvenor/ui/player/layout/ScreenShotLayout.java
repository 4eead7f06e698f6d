package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The screenshot to share over the video: the captured picture, and whether the video played
 * before sharing began (so that it plays again after).
 */
public class ScreenShotLayout {
    private final FrameLayout rootView;
    private final ImageView imageView;
    private final BasePlayerView playerView;
    private boolean playingBefore;
    private boolean sharing;

    public ScreenShotLayout(Context context, BasePlayerView playerView) {
        this.playerView = playerView;
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0xCC000000);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rootView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        rootView.setVisibility(View.GONE);
    }

    public View getView() {
        return rootView;
    }

    public void setImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        rootView.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    /** Takes the picture away. */
    public void reset() {
        imageView.setImageBitmap(null);
        sharing = false;
    }

    public void dismiss() {
        hide();
        reset();
    }

    public void setPlayingBefore(boolean playingBefore) {
        this.playingBefore = playingBefore;
    }

    public boolean wasPlayingBefore() {
        return playingBefore;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }
}
