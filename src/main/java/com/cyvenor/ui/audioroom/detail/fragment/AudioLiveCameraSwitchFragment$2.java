/*
 * Pull-to-refresh handler for the camera grid. A pull is allowed whenever the library's default
 * check finds the content scrolled to its top. Starting a refresh sends CommentEvent3 code 3, the
 * same request the fragment sends on first load. The fragment ends the refresh once the resulting
 * list is handled.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.NonNull;
import android.view.View;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent3;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AudioLiveCameraSwitchFragment$2 implements PtrHandler {

    final AudioLiveCameraSwitchFragment fragment;

    AudioLiveCameraSwitchFragment$2(AudioLiveCameraSwitchFragment owner) {
        fragment = owner;
    }

    @WithTryCatchRuntime
    @Override
    public boolean checkCanDoRefresh(@NonNull PtrFrameLayout frame, @NonNull View content, @NonNull View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @WithTryCatchRuntime
    @Override
    public void onRefreshBegin(@NonNull PtrFrameLayout frame) {
        CommentEvent3 event3 = new CommentEvent3(3);
        fragment.sendEventMessage(event3);
    }

}
