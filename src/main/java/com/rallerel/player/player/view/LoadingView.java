/*
 * Overlay shown while the player loads: it inflates its layout, exposes the loading text,
 * gesture-guide icon and speed tips, and can fill rlAdLayout with a loading ad. refreshLoadingAd
 * builds a request whose LoadingAdsListener calls back showAd or hideAd. setFullScreen stores the
 * flag that listener reads and forwards it to the current loader.
 */
package com.rallerel.player.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.player.R;
import com.rallerel.player.control.view.MgFrameLayout;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.loader.AdRequest;
import com.teltenix.ads.api.loader.AdsLoader;
import com.teltenix.config.AdConfig;
import com.teltenix.platform.core.AdPlatform;

/**
 * 加载UI
 */
public class LoadingView extends MgFrameLayout {

    private static final String TAG = "LoadingView";

    private TextView mTvLoadingText;
    private View mIvGestureGuideIcon;
    private ImageView mIvLoading;
    /**
     * Set true by showAd and false by hideAd, even when showAd's guard stops it from showing
     * anything.
     */
    public boolean isAd;
    private RelativeLayout mRlAdLayout;
    private TextView mTvSpeedTips;
    @Nullable
    private AdsLoader mAdsLoaderInterface;

    /**
     * Package-private so LoadingAdsListener.isFullScreen can read it.
     */
    boolean isFullScreen = false;

    /**
     * Package-private so LoadingAdsListener can launch mini programs from it.
     */
    Context mContext;

    public LoadingView(@NonNull Context context) {
        super(context);
        mContext = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_loading_view, this, true);

        mTvLoadingText = (TextView) findViewById(R.id.tvLoadingText);
        mIvGestureGuideIcon = findViewById(R.id.ivGestureGuideIcon);
        mIvLoading = (ImageView) findViewById(R.id.ivLoadingLogo);
        mRlAdLayout = (RelativeLayout) findViewById(R.id.rlAdLayout);
        mTvSpeedTips = (TextView) findViewById(R.id.tv_net_speed_tips);
    }

    public void refreshLoadingAd(String loadingAdWidth, String loadingAdHeight) {
        AdConfig config = new AdConfig();
        config.setWidth(NumericUtil.parseInt(loadingAdWidth));

        config.setHeight(NumericUtil.parseInt(loadingAdHeight));
        final AdRequest adRequest = new AdRequest();
        adRequest.setAdConfig(config);
        adRequest.setRequestType("ADS_TYPE_LOADING");//广告位标示符
        adRequest.setAdContainer(mRlAdLayout);// 广告布局对象
        adRequest.setAdsListener(new LoadingAdsListener(this));
        // If no loader comes back, no request is sent, and showAd later does nothing beyond
        // setting isAd.
        mAdsLoaderInterface = AdPlatform.getInstance().createAdsLoader(mContext, adRequest);

        if(mAdsLoaderInterface!=null){
            mAdsLoaderInterface.requestAd(adRequest);
        }
    }

    public void updateLoadingText(String text) {
        if (mTvLoadingText != null) {
            mTvLoadingText.setText(text);
        }
    }

    public TextView getSpeedTips() {
        return mTvSpeedTips;
    }

    public void showGestureGuide() {
        mIvGestureGuideIcon.setVisibility(View.VISIBLE);
    }

    public void hideGestureGuide() {
        mIvGestureGuideIcon.setVisibility(View.GONE);
    }

    public void setFullScreen(boolean isFullScreen) {
        // Stored before the null check so the listener sees the current mode even when there is no
        // loader yet.
        this.isFullScreen = isFullScreen;
        if (mAdsLoaderInterface != null) {
            mAdsLoaderInterface.notifyControlEvent(isFullScreen == true ? NoticeControlEvent.FULLSCREEN : NoticeControlEvent.HARLFSCREEN, "");
        }
    }

    public void showAd() {
        isAd = true;
        if (mAdsLoaderInterface != null && mRlAdLayout != null) {

            UserInterfaceHelper.setVisibility(mIvLoading, View.GONE);
            mRlAdLayout.setVisibility(View.VISIBLE);
            // Clears earlier ad content so the loader shows into an empty container.
            mRlAdLayout.removeAllViews();
            mAdsLoaderInterface.show(mRlAdLayout);
        }
    }

    public void hideAd() {
        isAd = false;
        if (mRlAdLayout != null) {
            // Restores the loading logo that showAd hid; unlike showAd, this needs no loader.
            UserInterfaceHelper.setVisibility(mIvLoading, View.VISIBLE);
            mRlAdLayout.removeAllViews();
            mRlAdLayout.setVisibility(View.GONE);
        }
    }
}
