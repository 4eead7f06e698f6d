/*
 * Implements IAdListener to drive an ad slot on an IjkVideoView. The public init stores the
 * listener and view, builds the load listener, then runs the private init and startPlay in that
 * order. The private init builds mVastParams and mAdPlayer, which startPlay needs. startPlay loads
 * an AdsLoader, hands it to both listeners, then starts the ad. The lifecycle methods forward
 * pause, resume, back, orientation, network and destroy to the loader, and each does nothing while
 * the loader is null.
 */
package com.cyvenor.live.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdRequest2;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.sdk.AdPlatform;
import com.teltenix.platform.sdk.ImgoWebViewController;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.cyvenor.live.tools.open.ad.IAdListener;
import com.cyvenor.live.tools.open.ad.IAdPlayerListener;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;

public class MgtvAdListenerImp implements IAdListener {
    private MgAdLoadListener mMgAdLoadListener;
    private IAdPlayerListener mAdPlayerListener;
    private AdPlatform mSDKFactory;
    private AdConfig mVastParams;
    private IjkAdListener mIjkAdListener;
    private MgAdPlayer mAdPlayer;
    private IjkVideoView mPlayer;
    @Nullable
    private AdsLoader mAdloader;

    @Override
    public void init(Activity videoActivity, int videoID, boolean isVip, ViewGroup container, IjkVideoView surfaceView, IAdPlayerListener listener) {
        // With a null activity nothing is set up, so every later call finds a null loader and does
        // nothing.
        if (videoActivity != null) {
            mAdPlayerListener = listener;
            mPlayer = surfaceView;
            // Built first because startPlay registers this listener on the request.
            mMgAdLoadListener = new MgAdLoadListener(mPlayer, mAdPlayerListener);
            init(videoActivity, videoID, isVip);
            startPlay(videoActivity, container);
        }
    }

    @Override
    public void adLost(int code, String msg) {
        // Only while an ad is active, the code and message are sent as a user action and the
        // loader is finished.
        if (mAdloader != null && mAdloader.isAdActive()) {
            mAdloader.sendUserAction(code, msg);
            mAdloader.finish();
        }
    }

    @Override
    public void destory(Activity videoActivity) {
        if (mAdloader != null) {
            mAdloader.finish();
        }
    }

    @Override
    public void resume(Activity videoActivity) {
        if (mAdloader != null) {
            mAdloader.notifyControlEvent(NoticeControlEvent.RESUME, "");
        }
    }

    @Override
    public void back(Activity activity) {
        if (mAdloader != null && mAdloader.isAdActive()) {
            // Back sends user action 1, and only while an ad is active.
            mAdloader.sendUserAction(1, "");
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mMgAdLoadListener != null) {
            // Landscape counts as full screen; any other orientation is half screen. The
            // listener's flag is updated before the loader is told, so SDK queries of isFullScreen
            // already see the new value.
            boolean isFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            mMgAdLoadListener.setFullScreen(isFullScreen);
            if (mAdloader != null) {
                mAdloader.notifyControlEvent(isFullScreen ? NoticeControlEvent.FULLSCREEN : NoticeControlEvent.HARLFSCREEN, "");
            }
        }
    }

    @Override
    public void pause(Activity videoActivity) {
        if (mAdloader != null) {
            mAdloader.notifyControlEvent(NoticeControlEvent.PAUSE, "");
        }
    }

    @Override
    public void onSwitchNetwork(Activity activity) {
        // Acts only after startPlay has produced both the player and the loader. With a
        // connection, showDialog may pause the ad and warn about mobile data, and the network type
        // is set to 1. A missing platform or activity is reported like no network, as type 0.
        if (mAdPlayer != null && mAdloader !=null) {
            if (mSDKFactory != null && activity != null) {
                boolean available = NetworkUtils.isNetworkAvailable(activity);
                if (available) {
                    mAdPlayer.showDialog();
                    mAdloader.setNetworkType(1);//有网络
                } else {
                    mAdloader.setNetworkType(0);//无网络
                }

            } else {
                mAdloader.setNetworkType(0);//无网络
            }
        }
    }

    private void init(Activity videoActivity, int videoID, boolean isVip) {
        Logger.d("MgtvAdListenerImp:" + videoID);
        // The VIP flag is read from UserInfoManager when this runs, not taken from the isVip
        // argument.
        mVastParams = new AdConfig()
                .setVideoId(videoID)
                .setPlatformId(9000022l)
                .setVipFlag(UserInfoManager.getInstance().isVip() ? 1 : 0)
                .setVideoType(1)
                .setChannelId(4390);
        mSDKFactory = AdPlatform.getInstance();
        int abroad = 0;
        try {
            // A value that cannot be parsed, including null, throws and is caught, so abroad stays
            // 0; for example "1" gives 1.
            abroad = Integer.valueOf(DataBridgeProxy.getInstance().getAbroad());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSDKFactory.setAbroad(abroad);
        // A single IjkAdListener is registered for all seven player callbacks; it gets its loader
        // later in startPlay.
        mIjkAdListener = new IjkAdListener(mSDKFactory);
        mPlayer.setOnCompletionListener(mIjkAdListener);
        mPlayer.setOnPreparedListener(mIjkAdListener);
        mPlayer.setOnErrorListener(mIjkAdListener);
        mPlayer.setOnInfoListener(mIjkAdListener);
        mPlayer.setOnBufferingUpdateListener(mIjkAdListener);
        mPlayer.setOnSeekCompleteListener(mIjkAdListener);
        mPlayer.setOnVideoSizeChangedListener(mIjkAdListener);
        // The video id is passed as a string to be the dialog's live id.
        mAdPlayer = new MgAdPlayer(mPlayer, videoActivity, String.valueOf(videoID), mAdPlayerListener);
        mAdPlayer.setZOrderMediaOverlay(false);
    }

    private void startPlay(Activity videoActivity, ViewGroup container) {
        AdRequest2 request2 = new AdRequest().setSlotId("ADS_ONLINE_VIDEO")
                .setConfig(mVastParams);
        request2.setContainer(container);
        request2.setPlayer(mAdPlayer);
        request2.setWebViewController((ImgoWebViewController) null);
        request2.setListener(mMgAdLoadListener);


        // loadAd may return null; the listeners then get null, startAd is skipped, and all later
        // lifecycle calls do nothing.
        mAdloader = AdPlatform.getInstance().loadAd(videoActivity, request2);
        if (mIjkAdListener != null) {
            // Both listeners receive the loader before startAd, so player and SDK events raised
            // once the ad starts can reach it.
            mIjkAdListener.setAdsloader(mAdloader);
        }
        if (mMgAdLoadListener != null) {
            mMgAdLoadListener.setAdloader(mAdloader);
        }
        if (mAdloader != null) {
            //开始拉取广告
            mAdloader.startAd(request2);
        }
    }
}
