package com.cyvenor.ui.ad;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyvenor.ui.base.SplashAdManager;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.loader.AdLoader;
import com.teltenix.net.bean.CustomBootAdBean;

/**
 * The hot splash: on a return from the background the boot ad that was fetched when the app left
 * (SplashAdManager.hotSplashAd) shows full screen once, over the page the user left. It closes
 * when the ad ends, is closed or fails; a tap opens the ad's page.
 */
public class AdHotSplashActivity extends FragmentActivity {

    private AdLoader mAdLoader;
    private boolean mClosing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        FrameLayout container = new FrameLayout(this);
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mAdLoader = SplashAdManager.hotSplashAd;
        // The preloaded ad shows once; the next backgrounding fetches a new one.
        SplashAdManager.hotSplashAd = null;
        if (mAdLoader == null) {
            close();
            return;
        }
        mAdLoader.showIn(container, new HotSplashListener());
    }

    void onAdEvent(AdsListener.AdsEventType type, CustomBootAdBean bean) {
        if (type == AdsListener.AdsEventType.JUMP_SCHEMA) {
            String url = bean == null ? null : bean.getClickUrl();
            close();
            SplashAdManager.openLanding(this, url);
        } else if (type == AdsListener.AdsEventType.AD_FINISH || type == AdsListener.AdsEventType.CLOSE_AD
                || type == AdsListener.AdsEventType.AD_REQUEST_FAIL) {
            close();
        }
    }

    private void close() {
        if (!mClosing) {
            mClosing = true;
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // The ad cannot be backed out of; its skip button closes it.
    }

    @Override
    protected void onDestroy() {
        if (mAdLoader != null) {
            mAdLoader.finish();
            mAdLoader = null;
        }
        super.onDestroy();
    }

    private class HotSplashListener extends BaseAdsListener {
        @Override
        public void onAdListener(AdsListener.AdsEventType type, CustomBootAdBean info) {
            onAdEvent(type, info);
        }
    }
}
