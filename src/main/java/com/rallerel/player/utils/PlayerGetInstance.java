/*
 * Acts as a static registry through which the host app hands the player module its
 * implementations: two web view classes, a JavaScript bridge, and download, live-report and login
 * providers. The init methods must run before the matching getters; until then the providers come
 * back null. Both web view getters build a fresh instance by reflection on each call, through a
 * (Context, ImgoWebJavascriptInterface) constructor. They return null if the class or the bridge
 * is missing or if construction fails.
 */
package com.rallerel.player.utils;

import android.app.Activity;
import android.content.Context;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.h5.callback.H5LifeCycleCallback;
import com.rallerel.imgo.h5.callback.ImgoWebJavascriptInterface;
import com.rallerel.player.interfaces.IPlayerDownload;
import com.rallerel.player.interfaces.IPlayerLiveReport;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.interfaces.IPlayerShare;

import java.lang.reflect.InvocationTargetException;

public class PlayerGetInstance {
    /**
     * Stored as classes rather than instances, so each getter call creates a new view.
     */
    private static Class mAdWebViewClass;
    private static Class mFreeWebViewClass;
    /**
     * Shared by both web view kinds; without it neither getter builds anything.
     */
    private static ImgoWebJavascriptInterface mWebJavascriptInterface;
    private static IPlayerDownload mIDownloadProvider;
    private static IPlayerLiveReport mIMGLiveReportProvider;
    private static IPlayerLogin mIPlayerLogin;

    public static void initAdWebView(Class webview) {
        mAdWebViewClass = webview;
    }

    public static void initFreeWebView(Class webview){
        mFreeWebViewClass = webview;
    }

    public static void initJavascriptImpl(ImgoWebJavascriptInterface webJavascriptInterface) {
        mWebJavascriptInterface = webJavascriptInterface;
    }

    public static void initDownloadProvider(IPlayerDownload IDownloadProvider) {
        mIDownloadProvider = IDownloadProvider;
    }

    public static void initMGLiveReportProvider(IPlayerLiveReport IMGLiveReportProvider) {
        mIMGLiveReportProvider = IMGLiveReportProvider;
    }


    public static void initLogin(IPlayerLogin iPlayerLogin) {
        mIPlayerLogin = iPlayerLogin;
    }

    public static H5LifeCycleCallback getAdWebView() {
        H5LifeCycleCallback webView = null;
        if (mAdWebViewClass != null && mWebJavascriptInterface != null) {
            try {
                // Builds with the application context, so the caller supplies none. The cast
                // requires the registered class to implement H5LifeCycleCallback, and a
                // ClassCastException ends in the final catch.
                webView = (H5LifeCycleCallback) mAdWebViewClass.getConstructor(Context.class, ImgoWebJavascriptInterface.class).newInstance(BaseApplication.getContext(), mWebJavascriptInterface);
            } catch (NoSuchMethodException e) {
                // Every failure is only printed and leaves webView null, so callers must handle a
                // null result.
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webView;
    }

    public static H5LifeCycleCallback getFreeWebView(Activity context){
        H5LifeCycleCallback webView = null;
        // Unlike the ad view, this one is built with the caller's activity, and a null activity
        // also yields null.
        if (mFreeWebViewClass != null && mWebJavascriptInterface != null && context != null) {
            try {
                webView = (H5LifeCycleCallback) mFreeWebViewClass.getConstructor(Context.class, ImgoWebJavascriptInterface.class).newInstance(context, mWebJavascriptInterface);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webView;
    }

    public static IPlayerLiveReport getIMGLiveReportProvider() {
        return mIMGLiveReportProvider;
    }


    public static IPlayerShare getIPlayerShare() {
        return null;
    }

    public static IPlayerDownload getIDownloadProvider() {
        return mIDownloadProvider;
    }

    public static IPlayerLogin getIPlayerLogin() {
        return mIPlayerLogin;
    }

}
