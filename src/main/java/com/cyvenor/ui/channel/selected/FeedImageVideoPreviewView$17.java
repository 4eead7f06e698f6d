/*
 * Opens the player page through the router for the current videoInfo's videoId, with empty plid
 * and clipid and a comment_id of -1; videoInfo must be non-null when clicked.
 */
package com.cyvenor.ui.channel.selected;

import android.view.View;

import com.rallerel.router.MGRouter;

class FeedImageVideoPreviewView$17 implements View.OnClickListener{
    final FeedImageVideoPreviewView owner;

    FeedImageVideoPreviewView$17(FeedImageVideoPreviewView owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").
                withString("videoid", owner.videoInfo.videoId).
                withString("plid", "").
                withString("clipid", "").
                withLong("comment_id", -1L).
                build().open(owner.mContext);
    }
}
