/*
 * Process-wide registry through which the host plugs collaborators into the player. The init
 * methods return this, so registrations can be chained on getInstance(). The two web-view entries
 * store classes, and each get call builds a new instance from them by reflection. The share,
 * download and live-report entries store the objects as given. Each getter returns null until its
 * matching init method has been called.
 */
package com.rallerel.player.communication;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class PlayerGetInstance {
    /**
     * volatile together with the second null check inside the lock lets other threads see only a
     * fully built instance.
     */
    private static volatile PlayerGetInstance sInstance;

    public static PlayerGetInstance getInstance() {
        if (sInstance == null) {
            synchronized (PlayerGetInstance.class){
                if (sInstance == null) {
                    sInstance = new PlayerGetInstance();
                }
            }
        }
        return sInstance;
    }

    private Class mAdWebViewClass;
    private Class mFreeWebViewClass;
    private IPlayerShare mIPlayerShare;
    private IPlayerDownload mIDownloadProvider;
    private IPlayerLiveReport mIMGLiveReportProvider;

    /**
     * The constructor is public, so other instances can be made. What is registered on them is not
     * seen through getInstance().
     */
    public PlayerGetInstance() {
    }

    public PlayerGetInstance initAdWebView(Class adWebViewClass) {
        mAdWebViewClass = adWebViewClass;
        return this;
    }

    public PlayerGetInstance initFreeWebView(Class freeWebViewClass) {

        mFreeWebViewClass = freeWebViewClass;
        return this;
    }

    public PlayerGetInstance initShare(IPlayerShare share) {
        mIPlayerShare = share;
        return this;
    }

    public PlayerGetInstance initDownloadProvider(IPlayerDownload provider) {
        mIDownloadProvider = provider;
        return this;
    }
    public PlayerGetInstance initMGLiveReportProvider(IPlayerLiveReport provider) {
        mIMGLiveReportProvider = provider;
        return this;
    }

    /**
     * Needs a public constructor that takes a Context, and passes it the application context, so
     * each call yields a new view. Any failure, including a ClassCastException when the class is
     * not an IPlayerWebView, is printed and leads to a null return.
     */
    @Nullable
    public IPlayerWebView getAdWebView() {
        if (mAdWebViewClass == null) {
            return null;
        } else {
            IPlayerWebView webView = null;
            try {
                Constructor constructor = mAdWebViewClass.getConstructor(Context.class);
                webView = (IPlayerWebView) constructor.newInstance(BaseApplication.getContext());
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
            return webView;
        }
    }

    /**
     * Same reflective construction as getAdWebView, but for the class registered by
     * initFreeWebView.
     */
    @Nullable
    public IPlayerWebView getFreeWebView() {
        if (mFreeWebViewClass == null) {
            return null;
        } else {
            IPlayerWebView webView = null;
            try {
                Constructor constructor = mFreeWebViewClass.getConstructor(Context.class);
                webView = (IPlayerWebView) constructor.newInstance(BaseApplication.getContext());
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
            return webView;
        }
    }

    @Nullable
    public IPlayerLiveReport getIMGLiveReportProvider() {
        return mIMGLiveReportProvider;
    }

    @Nullable
    public IPlayerShare getIPlayerShare() {
        return mIPlayerShare;
    }

    @Nullable
    public IPlayerDownload getIDownloadProvider() {
        return mIDownloadProvider;
    }
}
