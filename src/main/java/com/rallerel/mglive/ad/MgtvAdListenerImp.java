/*
 * Implements the app's IAdListener by wiring a shared IjkVideoView to the ad SDK. The public init
 * must run first. It builds the request parameters, takes the factory from a_2.a(), registers an
 * IjkAdListener for every player callback, creates two MgAdPlayer wrappers over that view and
 * submits an ad request. Later lifecycle calls (pause, resume, back, adLost, destroy,
 * configuration and network changes) forward to the factory and do nothing while it is null.
 */
package com.rallerel.mglive.ad;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.open.ad.IAdListener;
import com.rallerel.mglive.open.ad.IAdPlayerListener;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.ijkplayer.IjkVideoView;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.a.b_2;
import com.teltenix.ads.api.a.c;
import com.teltenix.e.f;
import com.teltenix.platform.b.a_2;

public class MgtvAdListenerImp implements IAdListener {
    private IAdPlayerListener mAdPlayerListener;

    private MgAdPlayer mDoubleAdPlayer;
    private MgAdPlayer mAdPlayer;

    private a_2 mSDKFactory;
    private f mVastParams;

    private IjkVideoView mPlayer;

    private MgAdLoadListener mMgAdLoadListener;
    private IjkAdListener mIjkAdListener;

    @Override
    public void init(Activity activity, int channelId, boolean playerReadyType, ViewGroup adLayout, IjkVideoView player, IAdPlayerListener listener) {

        // These fields must be set before the private init and startPlay run, because those
        // register listeners on mPlayer and attach mMgAdLoadListener to the request.
        this.mAdPlayerListener = listener;
        this.mPlayer = player;

        mMgAdLoadListener = new MgAdLoadListener(this.mPlayer, this.mAdPlayerListener);

        init(channelId, playerReadyType);

        // 5,开始执行广告加载流程
        startPlay(activity, adLayout);

    }

    @Override
    public void destory(Activity activity) {
        if (mSDKFactory != null) {
            // The same b call ends the ad work in adLost.
            mSDKFactory.b();
        }
    }

    @Override
    public void resume(Activity activity) {
        if (mSDKFactory != null) {
            mSDKFactory.a(NoticeControlEvent.RESUME);
        }
    }

    @Override
    public void pause(Activity activity) {
        if (mSDKFactory != null) {
            mSDKFactory.a(NoticeControlEvent.PAUSE);
        }
    }

    @Override
    public void back(Activity activity) {
        // Back and adLost act only while the factory's f() returns true. Otherwise the call is
        // dropped.
        if (mSDKFactory != null && mSDKFactory.f()) {
            mSDKFactory.a(1, "");
        }
    }

    @Override
    public void adLost(int type, String msg) {
        if (mSDKFactory != null && mSDKFactory.f()) {
            mSDKFactory.a(type, msg);
            // The lost reason is passed on first, then b() is called, as in destory.
            mSDKFactory.b();
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (mMgAdLoadListener != null) {
            // Landscape counts as full screen, and both the listener flag and the SDK event come
            // from the same orientation check. Any other orientation, including undefined, sends
            // HARLFSCREEN.
            mMgAdLoadListener.setFullScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
            if (mSDKFactory != null) {
                mSDKFactory.a(
                        (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? NoticeControlEvent.FULLSCREEN : NoticeControlEvent.HARLFSCREEN));
            }
        }
    }

    @Override
    public void onSwitchNetwork(Activity activity) {

        // Network availability is sent as 1 or 0. With a null activity no check is possible, so 0
        // is sent.
        if (mSDKFactory != null && activity != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                mSDKFactory.c(1);
            } else {
                mSDKFactory.c(0);
            }
        } else if (mSDKFactory != null) {
            mSDKFactory.c(0);
        }
    }

    private void init(int channelId, boolean playerReadyType) {
        Logger.d("MgtvAdListenerImp:" + channelId);

        // 1,构建当前广告的参数，如频道ID、vip
        mVastParams = new f().b(channelId) // 频道id
                .c(9000022)
                .f(UserInfoManager.getInstance().isVip() ? 1 : 0) // 是否为vip用户
                .g(1)
                .h(4390);

        // 2,获取SDKFactory，广告加载使用的主类
        mSDKFactory = a_2.a();

        // The abroad value falls back to 0 whenever the string fails to parse, including when it
        // is null. For example "1" gives 1 and "abc" gives 0.
        int abroadValue = 0;
        try {
            String abroad = DataBridgeProxy.getInstance().getAbroad();
            abroadValue = Integer.valueOf(abroad);
        } catch (Exception e) {
            abroadValue = 0;
            e.printStackTrace();
        }

        mSDKFactory.b(abroadValue);

        // 3，设置播放器事件，回调到广告SDK
        mIjkAdListener = new IjkAdListener(mSDKFactory);

        // All seven player callbacks go to the one IjkAdListener, which is bound to this factory.
        mPlayer.setOnCompletionListener(mIjkAdListener);
        mPlayer.setOnPreparedListener(mIjkAdListener);
        mPlayer.setOnErrorListener(mIjkAdListener);
        mPlayer.setOnInfoListener(mIjkAdListener);
        mPlayer.setOnBufferingUpdateListener(mIjkAdListener);
        mPlayer.setOnSeekCompleteListener(mIjkAdListener);
        mPlayer.setOnVideoSizeChangedListener(mIjkAdListener);

        // 4,在这里构造两个广告播放器
        mDoubleAdPlayer = new MgAdPlayer(mPlayer);
        // Both wrappers share mPlayer. Because setZOrderMediaOverlay is empty in MgAdPlayer, the
        // two calls here change nothing.
        mDoubleAdPlayer.setZOrderMediaOverlay(true);

        // mAdPlayer is the wrapper that startPlay attaches to the ad request.
        mAdPlayer = new MgAdPlayer(mPlayer);
        mAdPlayer.setZOrderMediaOverlay(false);
    }

    private void startPlay(Activity activity, ViewGroup viewgroup) {
        // The request takes the "ADS_ONLINE_VIDEO" type and the parameters built in init, so init
        // must have run before this.
        c adRequest = new b_2().b("ADS_ONLINE_VIDEO").b(mVastParams);

        adRequest.a(viewgroup);
        adRequest.a(mAdPlayer);
        // The cast picks which b overload receives the null literal.
        adRequest.b((com.teltenix.platform.b.b_2) null);

        adRequest.a(mMgAdLoadListener);

        // Submitted last, only after the layout, the player and the listener are all attached to
        // the request.
        a_2.a().a(activity, adRequest);
    }
}
