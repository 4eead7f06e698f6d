/*
 * Handles touches on the view this listener is attached to in AudioLiveHostFragment. While
 * textInputMode is set and a presenter exists, each MotionEvent goes to the presenter's
 * pressVoiceInput, and its result becomes the listener's return value. During the gesture the
 * parent AudioSceneLiveDetailFragment's view-page touch is turned off, then turned back on at
 * ACTION_UP or ACTION_CANCEL.
 */
package com.cyvenor.ui.audioroom.detail.fragment.host;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.detail.AudioSceneLiveDetailFragment;

class AudioLiveHostFragment$3 implements View.OnTouchListener {

    final AudioLiveHostFragment fragment;

    AudioLiveHostFragment$3(AudioLiveHostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @WithTryCatchRuntime
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Overseas and debug builds let exceptions through; other builds report and swallow them
        if (AppBaseInfoUtil.isOverSea()) {
            return handleTouch(view, motionEvent);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return handleTouch(view, motionEvent);
            } else {
                try {
                    return handleTouch(view, motionEvent);

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // Reached only after a swallowed exception; false leaves the event unconsumed.
        return false;
    }

    private boolean handleTouch(View view, MotionEvent motionEvent) {
        // All three must hold; otherwise the event is not consumed and the parent's touch flag is
        // left unchanged.
        if (fragment.textInputMode && fragment.presenter != null && motionEvent != null) {
            Fragment parentFragment = fragment.getParentFragment();
            // ACTION_DOWN and ACTION_MOVE pass false, which blocks paging while the finger is
            // down, and ACTION_UP or ACTION_CANCEL pass true. A parent of any other type is
            // skipped, but the presenter still gets the event.
            if(parentFragment instanceof AudioSceneLiveDetailFragment){
                ((AudioSceneLiveDetailFragment)parentFragment).setViewPageTouchAllowed(motionEvent.getAction() == MotionEvent.ACTION_UP
                        || motionEvent.getAction() == MotionEvent.ACTION_CANCEL);
            }
            return fragment.presenter.pressVoiceInput(motionEvent);

        }
        return false;
    }

}
