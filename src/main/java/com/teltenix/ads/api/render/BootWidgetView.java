/*
 * Shows a boot (splash) image ad for a fixed time and is the base class of the video version.
 * createLocalView inflates the layout, clamps the display time, sizes the image to the screen and
 * creative ratios, and wires the close and tap handlers. showContent loads the image, and the base
 * calls reportSuccess or reportDisplaySuccess, which reveal the label and progress ring.
 * attachViews starts a CountDownTimer that fills the progress ring every 200 ms and finishes the
 * ad when it runs out; user close, timeout and clear each cancel that timer.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtil;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.CircleProgressView;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ResourceIds;
import com.teltenix.cache.AdCache;
import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootAdBean;

import java.io.File;

/**
 * 开屏图片view
 */
public class BootWidgetView extends BaseWidgetView<VASTAd> {

    private static final String TAG = "BootWidgetView";
    protected BootAdBean bootAd;

    protected SimpleDraweeView adImage;
    protected TextView adLabel;
    protected CircleProgressView progressView;//展示动画

    /**
     * Created in attachViews and nulled on cancel, so close, timeout and clear can each run safely
     * in any order.
     */
    private CountDownTimer adTimer = null;
    protected View bottomArea;//大屏下的底部区域
    protected LinearLayout topArea;
    /**
     * Display time bounds in seconds; createLocalView keeps a duration only if it lies strictly
     * between the two.
     */
    public static final int DEFAULT_DURATION = 3;
    public static final int MAX_DURATION = 10;
    protected int mDuration = DEFAULT_DURATION;

    /**
     * Same as the five-argument constructor with preload set to true.
     */
    public BootWidgetView(Context context, BootAdBean ad, AdsContext adsContext, AdsListener listener) {
        super(context, null, null, adsContext, listener, true);
        this.bootAd = ad;
    }

    public BootWidgetView(Context context, BootAdBean ad, AdsContext adsContext, AdsListener listener, boolean preload) {
        super(context, null, null, adsContext, listener, preload);
        this.bootAd = ad;
    }

    @Override
    protected View createLocalView(Context context) {
        ContainerLayout view = (ContainerLayout) LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.mgmi_boot_ad_view, null);
        adImage = (SimpleDraweeView) view.findViewById(ResourceIds.IdRes2.ivAd);
        topArea = (LinearLayout) view.findViewById(ResourceIds.IdRes2.mgmi_boot_top_area);
        bottomArea = view.findViewById(ResourceIds.IdRes2.mgmi_boot_bottom_area);
        progressView = (CircleProgressView) view.findViewById(ResourceIds.IdRes2.circleProgressView);
        // Only durations of 4 to 9 s are kept; anything else, 10 included, becomes 3 s and is
        // written back into bootAd.data.
        if (bootAd.data.duration > DEFAULT_DURATION && bootAd.data.duration < MAX_DURATION) {
            mDuration = bootAd.data.duration;
        } else {
            bootAd.data.duration = DEFAULT_DURATION;
            mDuration = DEFAULT_DURATION;
        }
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdByUser();
            }
        });
        // Resizing is skipped when the inflated image has no layout params yet.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) adImage.getLayoutParams();
        if (layoutParams != null) {
            adjustLayout(layoutParams, progressView);
        }

        view.setTapclickListener(new ContainerLayout.LayoutTapListener() {
            @Override
            public void onClick(View v, float curX, float curY, float downX, float downY, float upX, float upY) {
                if (adCallback != null) {
                    adCallback.onClick(null, new TapClickInfo(curX, curY, downX, downY, upX, upY));
                }
            }
        });
        adLabel = (TextView) view.findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
        if (bootAd.data != null && bootAd.data.advertiser != null && !TextUtils.isEmpty(bootAd.data.advertiser)) {
            adLabel.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_adform_dsc, bootAd.data.advertiser));
        } else {
            adLabel.setText(getContext().getResources().getString(ResourceIds.StringRes2.mgmi_player_ad));
        }
        return view;
    }

    @Override
    public void loadCachedResource() {
        // Shows the ad only when an image view exists and the image file is already cached.
        if (getResourceView() != null && isResourceReady()) {
            showContent();
        }
    }

    @Override
    public void reportExposure() {
        // Reports exposure to the callback through onAdError, with the ad URL and code 301007.
        if (adCallback != null) {
            adCallback.onAdError(bootAd.data.url, ad, 301007);
        }
    }


    /**
     * Sizes the image, shows either the top or the bottom area, and sets the progress ring's
     * bottom margin.
     */
    protected void adjustLayout(ViewGroup.LayoutParams params, CircleProgressView progressView) {
        //18：9的机型适配
        if (bootAd != null && bootAd.data != null && (bootAd.data.cWidth != 0 && bootAd.data.cHeight != 0) && (bootAd.data.cHeight * 1.0f / bootAd.data.cWidth >= (16.0f / 9)) && (DeviceUtil.screenHeight * 1.0f / DeviceUtil.screenWidth <= 1.88)) {
            float radio = DeviceUtil.screenHeight * 1.0f / DeviceUtil.screenWidth;
            RelativeLayout.LayoutParams remarkLayout = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            if (radio < 16.0f / 9) {
                params.width = DeviceUtil.screenWidth;
                params.height = (int) (params.width * 1280 / 720.0);
                remarkLayout.bottomMargin = DensityUtil.dip2px(getContext(), 128f);
                ViewUtils2.setVisibility(topArea,View.VISIBLE);
                ViewUtils2.setVisibility(bottomArea, View.GONE);
            } else if (radio >= 16.0f / 9 && radio <= 1.88) {
                params.height = DeviceUtil.screenHeight;
                params.width = (int) (DeviceUtil.screenHeight * 720 / 1280.0);
                ViewUtils2.setVisibility(topArea,View.VISIBLE);
                ViewUtils2.setVisibility(bottomArea, View.GONE);
                remarkLayout.bottomMargin = DensityUtil.dip2px(getContext(), 128f);
            } else if (radio > 1.88) {
                params.width = DeviceUtil.screenWidth;
                params.height = (int) (params.width * 1280 / 720.0);
                remarkLayout.bottomMargin = DensityUtil.dip2px(getContext(), 28f);
                ViewUtils2.setVisibility(topArea,View.GONE);
                ViewUtils2.setVisibility(bottomArea, View.VISIBLE);
            }
        } else {
            // Other creatives keep the bottom area. A screen taller than 1.88 gives the image 80%
            // of the height, one below 1.67 gives it 90%, and one in between uses a 1080:1632 box:
            // for 1080 wide that is 1632 high.
            ViewUtils2.setVisibility(bottomArea, View.VISIBLE);
            ViewUtils2.setVisibility(topArea,View.GONE);
            float radio = DeviceUtil.screenHeight * 1.0f / DeviceUtil.screenWidth;
            if (radio > 1.88) {
                params.height = (int) (DeviceUtil.screenHeight * 0.80f);
                params.width = DeviceUtil.screenWidth;
            } else if (radio < 1.67) {
                params.height = (int) (DeviceUtil.screenHeight * 0.9f);
                params.width = DeviceUtil.screenWidth;
            } else {
                params.width = DeviceUtil.screenWidth;
                params.height = (int) (params.width * 1632 / 1080.0);
            }
        }
    }

    /** Whether the picture is downloaded into the ad cache. */
    protected boolean isResourceReady() {
        // The cache maps the image URL to a local path; a path that is empty or points to no file
        // counts as not ready.
        String path = bootAd == null || bootAd.data == null ? null : AdCache.getInstance().getAsString(bootAd.data.url);
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    @Override
    protected ImageView getResourceView() {
        return adImage;
    }

    @Override
    protected void reportDisplaySuccess(String url, VASTAd ad) {
        super.reportDisplaySuccess(url, ad);
        onDisplaySuccess();
    }

    @Override
    protected void showContent() {
        // Loads bootAd.data.url into adImage; the base then reports success or failure.
        setImageUrl(bootAd.data.url);
    }

    @Override
    protected void attachViews() {
        // The timer starts as soon as the views are attached, whether or not the image has loaded.
        super.attachViews();
        //单位为毫秒
        adTimer = new CountDownTimer(mDuration * 1000, 200) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The final tick can pass 0 remaining, which is skipped; onFinish closes the ad
                // instead.
                if (millisUntilFinished > 0) {
                    updateProgress(mDuration * 1000, millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                onAdTimeout();
            }
        };
        adTimer.start();
    }

    /**
     * Progress is the elapsed share of total. With total 5000 and 3000 remaining,
     * (5000-3000)*100/5000 = 40. A remaining time above total is ignored.
     */
    private void updateProgress(long total, long current) {
        if (current > total) {
            return;
        }
        int progress = (int) ((total - current) * 100 / total);
        if(progressView != null){
            progressView.setProgress(progress);
        }
    }

    /**
     * Called from the timer's onFinish; cancelling and nulling the timer keeps clear and
     * closeAdByUser from acting on it again.
     */
    private void onAdTimeout() {
        LogWorkFlow.WFDOWNLOAD.logi(TAG, "adTimeOut");
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (adCallback != null) {
            adCallback.onAdFinished(new VASTAd());
        }
    }

    /**
     * Cancelling first stops onFinish from also sending onAdFinished after the close.
     */
    protected void closeAdByUser() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
        if (adCallback != null) {
            LogWorkFlow.WFDOWNLOAD.logi(TAG, "closeAdByUser");
            adCallback.onAdClosed(null);
        }
    }

    @Override
    protected boolean isAspectMatch(VASTAd resource, int imgWidth, int imgHeight) {
        boolean match = false;
        if (imgWidth > 0 && imgHeight > 0) {
            float cardWidth = 1080.0f;
            float cardHeight = 1632.0f;
            if (bootAd != null && bootAd.data != null && bootAd.data.cHeight != 0 && bootAd.data.cWidth != 0) {
                cardHeight = bootAd.data.cHeight;
                cardWidth = bootAd.data.cWidth;
            }
            match = (Math.abs(cardHeight / cardWidth - imgHeight * 1.0f / imgWidth) <= 0.1);
        }
        return match;
    }

    /** The ad's content shows: a loading cover, if the view has one, goes. */
    protected void hideLoading() {
    }

    /**
     * Hides any loading cover, then shows the ad label and progress ring, which the layout may
     * start hidden.
     */
    protected void onDisplaySuccess() {
        hideLoading();
        ViewUtils2.setVisibility(adLabel,View.VISIBLE);
        ViewUtils2.setVisibility(progressView,View.VISIBLE);
    }

    @Override
    protected void reportSuccess(String url, VASTAd ad) {
        // Both success paths end here and in reportDisplaySuccess, so the label and ring appear
        // whichever one the base calls.
        super.reportSuccess(url, ad);
        onDisplaySuccess();
    }

    @Override
    public void clear() {
        if (adTimer != null) {
            adTimer.cancel();
            adTimer = null;
        }
    }

}
