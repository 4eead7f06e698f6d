package com.cyvenor.ui.channel.common.render;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.rallerel.imgo.activity.R;

/**
 * Sizes the adjtext3 module's background image (bgView) once it has loaded: as wide as the screen
 * at the image's own aspect ratio, and never lower than the height estimated for the module's list.
 */
class BgControllerListener extends BaseControllerListener<ImageInfo> {
    private final Adjtext3Render render;
    private final int screenWidth;
    private final int maxLayoutHeight;

    BgControllerListener(Adjtext3Render render, int screenWidth, int maxLayoutHeight) {
        this.render = render;
        this.screenWidth = screenWidth;
        this.maxLayoutHeight = maxLayoutHeight;
    }

    @Override
    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
        if (imageInfo == null || imageInfo.getWidth() <= 0) {
            return;
        }
        View bgView = render.viewHolder.getView(R.id.bgView);
        if (bgView == null) {
            return;
        }
        int height = Math.max(maxLayoutHeight, screenWidth * imageInfo.getHeight() / imageInfo.getWidth());
        ViewGroup.LayoutParams params = bgView.getLayoutParams();
        if (params != null) {
            params.width = screenWidth;
            params.height = height;
            bgView.setLayoutParams(params);
        }
    }
}
