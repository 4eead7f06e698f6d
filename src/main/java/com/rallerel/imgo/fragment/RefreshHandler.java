/*
 * Connects the comment list's pull-to-refresh frame to the fragment: a pull reloads the current
 * video's comments, and whether a pull may start follows the library's default content check.
 */
package com.rallerel.imgo.fragment;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler

{
	final CommentFragment fragment;

    RefreshHandler(CommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // With a videoId of 0, no reload is requested.
        if (this.fragment.videoId != 0) {
            this.fragment.setVideoId(this.fragment.videoId);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
