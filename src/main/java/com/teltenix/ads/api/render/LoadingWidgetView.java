/*
 * Shows a loading ad as one image that fills the widget container, with the image at 20% of a
 * screen dimension and scaled to keep the ad's aspect ratio. The image is built in
 * createLocalView, attached to this view in addLocalView, and returned from getResourceView for
 * loading.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.VASTAd;

public class LoadingWidgetView extends BaseWidgetView<VASTAd> {

    private SimpleDraweeView loadingImage;

    public LoadingWidgetView(Context context, VASTAd loaddingAd, AdsContext adsContext, AdsListener listener) {
        super(context, loaddingAd, null,adsContext,listener);
    }

    @Override
    protected View createLocalView(Context context) {
        loadingImage = new SimpleDraweeView(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        int adWidth = 0;
        int adHeight= 0;

        // If either ad dimension is missing or non-positive, a 270x140 ratio is used, which also
        // keeps the height calculation from dividing by zero.
        if(ad.getWidth() > 0 && ad.getHeight() >0){
            adWidth = ad.getWidth();
            adHeight = ad.getHeight();
        }else{
            adWidth = 270;
            adHeight= 140;
        }

        float widthPercent = 0.2f;
        // Full screen takes 20% of screen width, otherwise 20% of screen height; e.g. 1080 gives
        // width 216 and height 140/270*216, which truncates to 112.
        if(listener.isFullScreen()){
            params.width = (int) (DeviceUtils2.getScreenWidth(getContext())  * widthPercent);
            params.height = (int) (adHeight * 1.0f / adWidth * params.width);
        }else {
            params.width = (int) (DeviceUtils2.getScreenHeight(getContext())  * widthPercent);
            params.height = (int) (adHeight * 1.0f / adWidth * params.width);
        }

        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        loadingImage.setLayoutParams(params);
        return loadingImage;
    }

    @Override
    protected void addToContainer() {
        // Detaching from any current parent first lets the widget be re-added without a "child
        // already has a parent" error.
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        ViewUtils2.addView(getWidgetContainer(), this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addLocalView() {
        ViewUtils2.removeView((ViewGroup) localView.getParent(), localView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The image keeps its own bottom-centered params from createLocalView.
        ViewUtils2.addView(LoadingWidgetView.this, localView);
    }

    @Override
    protected ImageView getResourceView() {
        return loadingImage;
    }

}
