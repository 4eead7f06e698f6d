/*
 * Receives the cover bitmap loaded for one row, then scales the preview image to the screen width
 * and shows it; if loading fails it hides the preview instead.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.ui.fantuan.detailplay.viewholder.FantuanDetailViewHolder;

class CoverLoadCallback implements ImageLoadCallback {
    final FantuanDetailAdapter adapter;
    final FantuanDetailViewHolder holder;

    @WithTryCatchRuntime
    @Override
    public void onSuccess(final Bitmap bitmap) {
        // The tag is a one-shot flag set to true by the START_PLAY, DISS_COVER and SHOW_COVER
        // payloads. While it is set, the next load result only clears it and keeps the visibility
        // that payload chose, instead of forcing the preview visible.
        Boolean tag = (Boolean) holder.videoPreview.getTag();
        if (tag != null && tag) {
            holder.videoPreview.setTag(false);
        } else {
            holder.videoPreview.setVisibility(View.VISIBLE);
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int screenWidth = ScreenUtil.getScreenWidth(adapter.mContext);
        // 按屏幕宽度等比缩放封面高度
        int scaledHeight = width != 0 ? height * screenWidth / width : 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.videoPreview.getLayoutParams();
        layoutParams.width = screenWidth;
        layoutParams.height = scaledHeight;
        holder.videoPreview.setLayoutParams(layoutParams);
        holder.videoPreview.setImageBitmap(bitmap);
    }

    @WithTryCatchRuntime
    @Override
    public void onError() {
        holder.videoPreview.setVisibility(View.GONE);
    }

    CoverLoadCallback(FantuanDetailAdapter adapter, FantuanDetailViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
}
