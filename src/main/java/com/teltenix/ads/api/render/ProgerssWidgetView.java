/*
 * Shows a progress ad as one center-cropped image that fills this view, which in turn fills the
 * widget container. getResourceView returns that image.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.model.VASTAd;

public class ProgerssWidgetView extends BaseWidgetView<VASTAd> {

    private SimpleDraweeView progressImage;

    public ProgerssWidgetView(Context context, VASTAd progressAd, AdsContext adsContext, AdsListener listener) {
        super(context, progressAd, null,adsContext,listener);
    }

    @Override
    protected View createLocalView(Context context) {
        progressImage = new SimpleDraweeView(context);
        // Center crop fills the whole area and trims overflow instead of letting the image
        // letterbox.
        progressImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams utParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        progressImage.setLayoutParams(utParams);
        return progressImage;
    }

    @Override
    protected ImageView getResourceView() {
        return progressImage;
    }

    @Override
    protected void addToContainer() {
        // Removing from the old parent first allows repeated attachment without an illegal-state
        // error.
        ViewUtils2.removeView((ViewGroup) getParent(), this);
        ViewUtils2.addView(getWidgetContainer(), this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void addLocalView() {
        // The image is detached from any earlier parent before being added here again.
        ViewUtils2.removeView((ViewGroup) localView.getParent(), localView);
        ViewUtils2.addView(ProgerssWidgetView.this, localView);
    }

}
