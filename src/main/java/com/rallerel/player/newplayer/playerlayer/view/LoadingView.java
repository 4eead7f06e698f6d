/*
 * Shows the loading screen with a tips text, a gesture-guide icon, a logo and an ad slot. loadAd
 * builds a loading-type AdRequest that carries operator codes and uses adLayout as its container,
 * gets a widget from AdWidgetFactory and loads it. The request's listener calls showAdView on
 * success and hideAdView on a request or render failure. The fullScreen flag is shared:
 * setFullScreen updates it and notifies any existing widget, and the listener reports it to the ad
 * library when asked.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.player.PlayerResources;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.NoticeControlEvent;
import com.teltenix.ads.api.core.AdRequest;
import com.teltenix.ads.api.core.AdWidget;
import com.teltenix.model.OperatorParams;
import com.teltenix.platform.factory.AdWidgetFactory;

public class LoadingView extends FrameLayout {
    private Context context;

    private TextView tipsText;
    private ImageView guideIcon;
    private ImageView loadingLogo;
    private RelativeLayout adLayout;
    private TextView speedTips;

    private boolean fullScreen = false;
    private AdWidget adWidget;
    /**
     * adShown records the last show or hide request, whether or not an ad was actually attached.
     */
    public boolean adShown;

    public LoadingView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_loading_view,this, true);
        tipsText = (TextView) findViewById(PlayerResources.id.tvLoadingText);
        guideIcon = (ImageView) findViewById(PlayerResources.id.ivGestureGuideIcon);
        loadingLogo = (ImageView) findViewById(PlayerResources.id.ivLoadingLogo);
        adLayout = (RelativeLayout) findViewById(PlayerResources.id.rlAdLayout);
        speedTips = (TextView) findViewById(PlayerResources.id.tv_net_speed_tips);
    }

    public void loadAd(String miscOp, String currentMiscOp){
        OperatorParams odParams = new OperatorParams();
        // Both raw operator strings are converted with StringUtil.getOperatorCode before being
        // stored in the parameters.
        odParams.setMiscOp(StringUtil.getOperatorCode(miscOp));
        odParams.setCurrentMiscOp(StringUtil.getOperatorCode(currentMiscOp));

        AdRequest adRequest = new AdRequest();

        adRequest.setParams(odParams);
        adRequest.setAdType("ADS_TYPE_LOADING");
        adRequest.setContainer(adLayout);
        adRequest.setListener(new AdsListener() {
            @Override
            public void onAdListener(AdsEventType type, @Nullable AdWidgetInfoImp info) {
                // Event types other than these three are ignored, and the panel stays as it is.
                if (AdsEventType.AD_REQUEST_SUCCESS.equals(type)) {
                    showAdView();
                } else if (AdsEventType.AD_REQUEST_FAIL.equals(type) || AdsEventType.AD_RENDER_FAIL.equals(type)) {
                    hideAdView();
                }
            }

            @Override
            public boolean isFullScreen() {
                // This reads the field at call time, so later setFullScreen calls are seen by the
                // ad library.
                return fullScreen;
            }
        });

        // The factory may return null. In that case nothing is loaded and the logo keeps showing.
        adWidget = AdWidgetFactory.getInstance().createWidget(context, adRequest);

        if (adWidget != null) {
            adWidget.load(adRequest);
        }
    }

    public void setTips (String tips) {
        if (tipsText != null) tipsText.setText(tips);
    }

    public TextView getSpeedTips() {
        return speedTips;
    }

    public void showGestureGuide () {
        guideIcon.setVisibility(VISIBLE);
    }

    public void hideGestureGuide () {
        guideIcon.setVisibility(GONE);
    }

    public void setFullScreen (boolean isFullScreen) {
        fullScreen = isFullScreen;
        // The flag is stored even when there is no widget yet, so a later loadAd's listener
        // reports the current value.
        if (adWidget != null) {
            if (isFullScreen) {
                adWidget.notifyEvent(NoticeControlEvent.FULLSCREEN, "");
            } else {
                adWidget.notifyEvent(NoticeControlEvent.HARLFSCREEN, "");
            }
        }
    }

    public void showAdView() {
        // The flag is set before the null checks, so it is true even if nothing could be attached.
        adShown = true;
        if (adWidget != null && adLayout != null) {
            DialogUtil.setVisibility(loadingLogo, View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            // The container is cleared before attaching so that it holds only the current widget.
            adLayout.removeAllViews();
            adWidget.attachTo(adLayout);
        }
    }

    public void hideAdView(){
        adShown = false;
        if (adLayout != null) {
            // The logo is restored and the container emptied, the reverse of showAdView.
            DialogUtil.setVisibility(loadingLogo, View.VISIBLE);
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
