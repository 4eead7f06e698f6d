/*
 * Bridges a web page's face-scan request to FacescanManager. initMegvii must run first, because it
 * sets the static flag that execute checks before copying the JS parameter fields into the
 * face-scan module's own parameter type and launching the scan on the web view's activity.
 * handleActivityResult wraps the caller's two callbacks in FacescanManager listener adapters and
 * forwards the returned data. InnerHandler hands a result string to the static mListener once and
 * then clears it.
 */
package com.rallerel.imgo.h5.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.rallerel.imgo.facescan.FacescanManager;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.callback.param.JsParameterFaceScan;
import com.rallerel.imgo.mgwebview.R;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class ScanFaceHelper {
    /**
     * The only msg.what value that InnerHandler acts on.
     */
    private static final int MSG_SELECT_PHOTO = 1;
    public static final int OPEN_LOCAL_ALBUM = 10002;

    /**
     * One-shot listener shared with InnerHandler, which sets it back to null after each delivery.
     */
    private static OnCallBackProcessResultListener mListener = null;

    /**
     * Set only in initMegvii and never reset here, so it stays true once initialization has run.
     */
    private static boolean isInitialize = false;

    public interface OnCallBackProcessResultListener {
        void onCallBack(String data);
    }

    public static void initMegvii(Application app, String segvii) {
        FacescanManager.getInstance().initMegvii(app, segvii);
        // The flag is set after the init call, so it stays false if initMegvii throws.
        isInitialize = true;
    }

    /**
     * 执行人脸识别，未初始化时只提示
     */
    @WithTryCatchRuntime
    public static void execute(JsParameterFaceScan fields, ImgoWebView webView) {
        if(!isInitialize){
            ToastUtil.showToastShort(R.string.megvii_initialize_hint);
            return;
        }
        // The fully qualified name is needed because this class has the same simple name as the
        // imported JS parameter class.
        com.rallerel.imgo.facescan.entitys.JsParameterFaceScan params = new com.rallerel.imgo.facescan.entitys.JsParameterFaceScan();
        params.type = fields.type;
        params.IDCardSide = fields.IDCardSide;
        params.actionCount = fields.actionCount;
        params.detectionType = fields.detectionType;
        params.actionTimeOut = fields.actionTimeOut;
        params.randomAction = fields.randomAction;
        FacescanManager.getInstance().execute(params, webView.mActivity);
    }

    /**
     * 把页面返回结果交给 FacescanManager 处理
     *
     * @param cropListener 第一个回调
     * @param listener 第二个回调
     */
    public static void handleActivityResult(int requestCode, Intent data, ImgoWebView webView,
                                            OnCallBackProcessResultListener cropListener,
                                            final OnCallBackProcessResultListener listener) {
        // Adapters are needed because FacescanManager expects its own listener interface, not this
        // class's.
        FacescanManager.OnCallBackProcessResultListener cropListenerProxy = new FacescanManager.OnCallBackProcessResultListener() {
            @Override
            public void onCallBack(String data) {
                cropListener.onCallBack(data);
            }
        };

        FacescanManager.OnCallBackProcessResultListener resultListenerProxy = new FacescanManager.OnCallBackProcessResultListener() {
            @Override
            public void onCallBack(String data) {
                listener.onCallBack(data);
            }
        };

        // RESULT_OK is always passed here, whatever result code the finished activity actually
        // returned.
        FacescanManager.getInstance().handleActivityResult(requestCode, Activity.RESULT_OK, data,
                webView.mActivity, cropListenerProxy, resultListenerProxy);
    }


    /**
     * 把 MSG_SELECT_PHOTO 消息里的结果交给等待中的回调
     */
    protected static class InnerHandler extends Handler {

        @WithTryCatchRuntime
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == MSG_SELECT_PHOTO) {
                Bundle bundle = msg.getData();
                // If the bundle has no "result" key, getString returns null and that null is
                // passed to the listener.
                String result = bundle.getString("result");
                if (mListener != null)
                    mListener.onCallBack(result);
                // Cleared even when the listener was already null, so each listener receives at
                // most one result.
                mListener = null;
            }
        }
    }
}
