/*
 * On click, opens the full player page for the previewed video through MGRouter using the view's
 * context. It passes the video id, an empty plid and clipid, and a comment id of -1.
 */
package com.cyvenor.ui.channel.dynamic.view;

import android.view.View;

import com.rallerel.router.MGRouter;

class DynamicFeedVideoPreviewView$18 implements View.OnClickListener {
    final DynamicFeedVideoPreviewView view;

    DynamicFeedVideoPreviewView$18(DynamicFeedVideoPreviewView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", view.previewData.videoId)
                .withString("plid", "").withString("clipid", "")
                .withLong("comment_id", -1L)
                .build().open(view.mContext);
    }
}
