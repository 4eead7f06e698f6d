/*
 * Shows the first companion creative of a VAST channel ad as a floating layer by handing it to a
 * WindSchemeView inflated from a layout, and turns that view's events into ad callbacks. The base
 * class drives the steps: createLocalView inflates the view, addToContainer and addLocalView stack
 * this widget and the view at full size in the widget container, and showContent binds the
 * companion, wires the events, sets the float height and fills the ad label. The countdown
 * listener given to the constructor is shared by two users. The event handler fires it when the
 * layer closes itself, and the WindSchemeView is also handed it directly. clear closes the layer
 * through the view itself.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.TapClickInfo;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.dynamicview.AutoplayerEvents;
import com.renvivel.viewgroup.dynamicview.CountDownFinishListener;
import com.renvivel.viewgroup.dynamicview.WindSchemeView;
import com.teltenix.R;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.CompanionResource;
import com.teltenix.model.VASTChannelAd;

public class ExpandFloatWidgetView extends BaseWidgetView<VASTChannelAd> {
    /**
     * Last value passed to setReactAd; the view only receives it if the view already exists at the
     * time of the call.
     */
    private boolean reactAd = false;
    /**
     * Fired when a non-click event closes the layer, and also installed on the WindSchemeView in
     * showContent; it may be null, and every use checks for that.
     */
    private CountDownFinishListener countDownFinishListener;

    public ExpandFloatWidgetView(Context context, VASTChannelAd ad, AdsContext adsContext, AdsListener adsListener, CountDownFinishListener countDownFinishListener) {
        // The single ad goes in the ad slot and the list slot stays null, the reverse of how the
        // incentive widget calls the same constructor.
        super(context, ad, null, adsContext, adsListener);
        this.countDownFinishListener = countDownFinishListener;
    }

    @Override
    protected View createLocalView(Context context) {
        // Inflated without a parent so that addLocalView can attach it with its own full-size
        // params; the cast throws if the layout's root is not a WindSchemeView.
        WindSchemeView windSchemeView = (WindSchemeView) LayoutInflater.from(context).inflate(R.layout.mgmi_expand_floatad_item, null);
        return windSchemeView;
    }

    @Override
    public void clear() {
        // With no local view there is nothing to close and clear does nothing; a WindSchemeView is
        // closed through closeView, and any other view falls back to the base clear.
        if (null != localView) {
            if (localView instanceof WindSchemeView) {
                ((WindSchemeView) localView).closeView(true);
            } else {
                super.clear();
            }
        }
    }

    @Override
    protected void addToContainer() {
        // Detaching first lets the widget be re-added when it already sits in a parent; it then
        // fills the whole container.
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        ViewUtils2.addView(getWidgetContainer(), this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addLocalView() {
        // The local view is moved out of any earlier parent and stretched over this widget.
        ViewUtils2.removeView((ViewGroup) localView.getParent(), localView);
        ViewUtils2.addView(this, localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void showContent() {
        // Rendering stops silently when the view is missing or of another type, or when the ad has
        // no companion list or an empty one; only the first companion is ever shown.
        if (null == localView || !(localView instanceof WindSchemeView) || null == ad || null == ad.getmCompanions() || null == ad.getmCompanions().getCompanionList() || ad.getmCompanions().getCompanionList().isEmpty()) {
            return;
        }
        CompanionResource companion = (CompanionResource) ad.getmCompanions().getCompanionList().get(0);
        if (null == companion) {
            return;
        }
        // Bottom-aligned, wrap-content params that the layer uses when it attaches itself to the
        // widget container further down.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        ((WindSchemeView) localView).setEventListener(new AutoplayerEvents.EventListener() {
                                                          @Override
                                                          public void onEvent(int signal, String data) {
                                                              /**signal 1 ---点击
                                                               * data 点击URL
                                                               */
                                                              String oldClickUrl = "";
                                                              // Signal 1 is a click carrying a target URL. The
                                                              // ad's click-through is swapped for that URL only
                                                              // while the click callback runs, and is put back
                                                              // afterwards. Example: with click-through A and data
                                                              // B, onClick sees B, then A is restored.
                                                              if (signal == 1) {
                                                                  //点击事件注入url
                                                                  if (!TextUtils.isEmpty(data)) {
                                                                      // Without a static resource or video click, no URL
                                                                      // is injected and oldClickUrl stays empty, so
                                                                      // nothing is restored later.
                                                                      if (null != ad && null != ad.getCurrentStaticResource() && null != ad.getCurrentStaticResource().getVideoClick()) {
                                                                          oldClickUrl = ad.getCurrentStaticResource().getVideoClick().getClickThrough();
                                                                          ad.getCurrentStaticResource().getVideoClick().setClickThrough(data);
                                                                      }
                                                                  }
                                                              } else {
                                                                  // Any other signal closes the layer and fires the
                                                                  // countdown listener, but only when the ad has a
                                                                  // non-null click-through URL.
                                                                  if (null != ad && null != ad.getCurrentStaticResource() && null != ad.getCurrentStaticResource().getVideoClick() && null != ad.getCurrentStaticResource().getVideoClick().getClickThrough()) {
                                                                      ((WindSchemeView) localView).closeView(false);
                                                                      if (null != countDownFinishListener) {
                                                                          countDownFinishListener.onCountDownFinish();
                                                                      }
                                                                  }
                                                              }

                                                              // Runs for every signal, not only clicks; the tap
                                                              // info marks the click as coming from the dynamic
                                                              // view.
                                                              if (adCallback != null) {
                                                                  TapClickInfo tapClickInfo = new TapClickInfo();
                                                                  tapClickInfo.setFromDynamicView(true);
                                                                  adCallback.onClick(ad, tapClickInfo);
                                                              }
                                                              // Restores the saved target; if the saved value was
                                                              // empty or null, the injected URL stays in place.
                                                              if (signal == 1 && !TextUtils.isEmpty(oldClickUrl)) {
                                                                  if (null != ad && null != ad.getCurrentStaticResource() && null != ad.getCurrentStaticResource().getVideoClick()) {
                                                                      ad.getCurrentStaticResource().getVideoClick().setClickThrough(oldClickUrl);
                                                                  }
                                                              }
                                                          }

                                                          // Errors are forwarded only when a callback exists
                                                          // and the companion has a resource URL, which is
                                                          // reported as the failing URL; the ad's error report
                                                          // type is set to 2 first.
                                                          @Override
                                                          public void onError(int error) {
                                                              if (adCallback != null && !TextUtils.isEmpty(companion.getResourceUrl())) {
                                                                  if (ad != null) {
                                                                      ad.setErrorReportType(2);
                                                                  }
                                                                  adCallback.onError(companion.getResourceUrl(), ad, error);
                                                              }
                                                          }
                                                      }
        );
        ((WindSchemeView) localView).setFloatHeight(getFloatHeight());
        ((WindSchemeView) localView).attachTo(this.getWidgetContainer(), layoutParams).bindData(companion);
        // The view keeps its own reference to the countdown listener, separate from the event
        // handler's use of it.
        if (null != countDownFinishListener) {
            ((WindSchemeView) localView).setCountDwonFinishImp(countDownFinishListener);
        }
        ((WindSchemeView) localView).setBid(ad.getBid());
        // The logo text gets 30% alpha. With the ad log flag on, it shows the ad label, followed
        // by the origin when there is one. With the flag off, it shows the bare origin, or is
        // hidden when there is no origin.
        TextView companionAdText = ((WindSchemeView) localView).findViewById(R.id.tv_logo);
        ViewUtils2.setViewAlpha(companionAdText, 0.3f);
        if (ad.isShowAdLog() && companionAdText != null) { //是否展示广告标识
            ViewUtils2.setVisibility(companionAdText, View.VISIBLE);
            if (!TextUtils.isEmpty(ad.getAdOrigin())) {
                companionAdText.setText("广告：" + ad.getAdOrigin());
            } else {
                companionAdText.setText("广告");
            }
        } else {
            if (!TextUtils.isEmpty(ad.getAdOrigin())) {
                companionAdText.setText("" + ad.getAdOrigin());
            } else {
                ViewUtils2.setVisibility(companionAdText, View.GONE);
            }
        }
    }

    //按资源尺寸的一半换算浮层高度
    private int getFloatHeight() {
        // Returns 0 when there is no static resource or either dimension is 0. Otherwise it
        // returns half the resource height in dp, converted to pixels; integer division drops the
        // remainder, so a height of 301 gives 150 dp before conversion.
        int height = 0;
        if (ad != null && ad.getCurrentStaticResource() != null && ad.getCurrentStaticResource().getWidth() != 0 && ad.getCurrentStaticResource().getHeight() != 0) {
            DensityUtil.dip2px(getContext(), ad.getCurrentStaticResource().getWidth() / 2);
            height = DensityUtil.dip2px(getContext(), ad.getCurrentStaticResource().getHeight() / 2);
        }
        return height;
    }

    /**
     * Clicks reach the callback through the event listener set in showContent, so nothing is bound
     * here.
     */
    @Override
    protected void bindListEvents() {

    }

    /**
     * No single image view backs this widget; the companion is drawn by the WindSchemeView.
     */
    @Override
    protected ImageView getResourceView() {
        return null;
    }

    /**
     * A value set before the view exists is only stored; nothing else in this class forwards it to
     * the view later.
     */
    public void setReactAd(boolean reactAd) {
        this.reactAd = reactAd;
        if (null != localView && localView instanceof WindSchemeView) {
            ((WindSchemeView) localView).setReactAd(reactAd);
        }
    }
}
