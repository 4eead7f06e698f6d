/*
 * Extends the default H5 lifecycle so the fragment's floating live view follows the web page.
 * Closing the H5 page runs the default handling and shows the float view again. Closing the
 * entrance runs the default handling, hides the float view and hides the web view. Both callbacks
 * report a caught Throwable to CrashReporter only outside the overseas and debug cases, and throw
 * it otherwise.
 */
package com.cyvenor.ui.audioroom.main;

import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

/**
 * 直播H5生命周期
 */
class AudioSceneLiveFragment$2 extends H5LifeCycleImpl {
    final AudioSceneLiveFragment fragment;

    AudioSceneLiveFragment$2(AudioSceneLiveFragment fragment) {
        this.fragment = fragment;
    }
    
    @WithTryCatchRuntime
    @Override
    public void onCloseH5() {

        if (AppBaseInfoUtil.isOverSea()) {
            this.restoreFloatView();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            this.restoreFloatView();
        } else {
            try {
                this.restoreFloatView();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }



    private void restoreFloatView() {
        // The superclass handling runs first; if it throws, the float view is not shown.
        super.onCloseH5();
        fragment.mLiveFloatView.show();
    }
    
    @WithTryCatchRuntime
    @Override
    public void closeEntrance() {

        if (AppBaseInfoUtil.isOverSea()) {
            this.hideFloatAndWebView();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            this.hideFloatAndWebView();
        } else {
            try {
                this.hideFloatAndWebView();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }



    private void hideFloatAndWebView() {
        super.closeEntrance();
        // Once unbind has cleared mLiveFloatView, this line throws and hideWebView never runs;
        // outside overseas and debug that failure is reported rather than thrown.
        fragment.mLiveFloatView.hide();
        fragment.hideWebView();
    }
    
}
