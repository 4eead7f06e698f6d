package com.cyvenor.ui.player.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvenor.ui.player.base.BasePlayerView;

/**
 * The thumbnail notice that the side area shows for a few seconds.
 */
public class ThumbnailLayout {
    private final ImageView imageView;
    private final BasePlayerView playerView;

    public ThumbnailLayout(Context context, BasePlayerView playerView) {
        this.playerView = playerView;
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setMinimumWidth(160);
        imageView.setMinimumHeight(90);
        imageView.setBackgroundColor(0xFF333333);
    }

    public View getView() {
        return imageView;
    }
}
