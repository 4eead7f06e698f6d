/*
 * Receives the input box's callbacks for the live audio scene and passes them on to the fragment.
 * send forwards a comment to the fragment's comment sender, and hideInput hides the input fragment
 * and then drops it. When AppBaseInfoUtil reports overseas, or the channel is "debug", each
 * callback runs its work directly, so any exception reaches the caller. In every other case a
 * thrown Throwable is printed and reported to CrashReporter with the activity stack instead of
 * escaping.
 */
package com.cyvenor.ui.audioroom.main;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.detail.fragment.host.AudioLiveHostInputFragment;

/**
 * 直播输入框回调
 */
class AudioSceneLiveFragment$1 implements AudioLiveHostInputFragment.InputListener {
    /**
     * The fragment whose comment sender, ids and input fragment these callbacks read and change;
     * set once by the constructor.
     */
    final AudioSceneLiveFragment fragment;

    AudioSceneLiveFragment$1(AudioSceneLiveFragment fragment) {
        this.fragment = fragment;
    }
    
    @WithTryCatchRuntime
    @Override
    public void send(String activityId, String cameraId, String content, int type, long parentId, String parentName, String images, String voiceId, int msgType) {
        if (AppBaseInfoUtil.isOverSea()) {
            this.forwardComment(activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            this.forwardComment(activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType);
        } else {
            // Only this branch, outside the overseas and debug cases, keeps a failure from
            // reaching the caller.
            try {
                this.forwardComment(activityId, cameraId, content, type, parentId, parentName, images, voiceId, msgType);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }



    // activityId and cameraId are taken from the fragment, not from the arguments
    private void forwardComment(String activityId, String cameraId, String content, int type, long parentId, String parentName, String images, String voiceId, int msgType) {
        // With no sender set, the comment is dropped and send returns normally.
        if (fragment.mCommentSender != null) {
            fragment.mCommentSender.sendComment(fragment.mActivityId, fragment.mCameraId, content, type, parentId, parentName, images, voiceId, msgType);
        }

    }
    
    @WithTryCatchRuntime
    @Override
    public void hideInput() {
        if (AppBaseInfoUtil.isOverSea()) {
            doHideInput(this);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doHideInput(this);
        } else {
            try {
                doHideInput(this);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }



    private static final void doHideInput(AudioSceneLiveFragment$1 listener) {
        // The fragment is hidden before the field is cleared, so hideSupportFragment still gets
        // the current input fragment; the field then stays null until something assigns it again.
        listener.fragment.hideSupportFragment(listener.fragment.mInputFragment);
        listener.fragment.mInputFragment = null;
    }
    
}
