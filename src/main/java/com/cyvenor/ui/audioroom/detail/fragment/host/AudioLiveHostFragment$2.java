/*
 * Drives pull-to-refresh for AudioLiveHostFragment's PtrFrameLayout. The frame calls
 * checkCanDoRefresh to ask whether a pull may start, and that check defers to PtrDefaultHandler.
 * Once a refresh begins, onRefreshBegin clears the ChatRoomHelper cache and asks the presenter to
 * reload comments. Both callbacks share the build-dependent exception guard. When the check's
 * exception is swallowed, it answers false, so no refresh starts.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class AudioLiveHostFragment$2 implements PtrHandler {
    final AudioLiveHostFragment fragment;

    AudioLiveHostFragment$2(AudioLiveHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Overseas and debug builds let exceptions through; other builds report and swallow them
        if (AppBaseInfoUtil.isOverSea()) {
            return canPullDown(frame, content, header);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return canPullDown(frame, content, header);
            } else {
                try {
                    return canPullDown(frame, content, header);

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // Reached only after a swallowed exception in a non-overseas, non-debug build; false tells
        // the frame not to start a refresh.
        return false;
    }

    /**
     * Delegates to the library's default rule, which allows a pull only when the content view
     * can't scroll further up.
     */
    private boolean canPullDown(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    @WithTryCatchRuntime
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshComment(frame);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                refreshComment(frame);
            } else {
                try {
                    refreshComment(frame);

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private void refreshComment(PtrFrameLayout frame) {
        // This runs before the presenter check and even when the presenter is null, so every pull
        // clears the ChatRoomHelper's cache.
        ChatRoomHelper.getInstance().clearCache();
        if (fragment.presenter != null) {
            fragment.presenter.refreshComment();
        }

    }
}
