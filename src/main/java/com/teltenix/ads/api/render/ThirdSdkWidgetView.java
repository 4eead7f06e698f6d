/*
 * Builds a boot-screen ad view from a dedicated layout, filling the image, top and bottom areas,
 * circular progress control and ad label fields from the parent class. A click on the progress
 * control closes the ad via closeAdByUser. The image layout is adjusted against the progress view
 * when it has layout params, and list event binding is switched off.
 */
package com.teltenix.ads.api.render;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.viewgroup.dynamicview.CircleProgressView;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.ResourceIds.StringRes2;
import com.teltenix.net.bean.BootAdBean;

public class ThirdSdkWidgetView extends BootWidgetView{

    public ThirdSdkWidgetView(Context context, BootAdBean ad, AdsContext adsContext, AdsListener listener) {
        super(context, ad, adsContext, listener,false);
    }

    @Override
    protected View createLocalView(Context context) {
        // Inflated with no parent, so the root's own layout params are not applied until it is
        // attached.
        RelativeLayout bootContainer = (RelativeLayout) LayoutInflater.from(context).inflate(LayoutRes2.mgmi_boot_thirdsdk_view, null);
        adImage = (SimpleDraweeView) bootContainer.findViewById(IdRes2.ivAd);
        topArea =(LinearLayout) bootContainer.findViewById(IdRes2.mgmi_boot_top_area);
        bottomArea = bootContainer.findViewById(IdRes2.mgmi_boot_bottom_area);
        progressView =(CircleProgressView) bootContainer.findViewById(IdRes2.circleProgressView);
        //点击关闭按钮关闭闪屏页
        progressView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAdByUser();
            }
        });
        //适配Layout
        ViewGroup.LayoutParams layoutParams = adImage.getLayoutParams();
        // adjustLayout is skipped when the image has no layout params.
        if (layoutParams != null){
            adjustLayout(layoutParams,progressView);
        }

        adLabel = (TextView)bootContainer.findViewById(IdRes2.mgmi_ad_dec);
        // The description string is filled with a fixed name as its format argument.
        adLabel.setText(getContext().getResources().getString(StringRes2.mgmi_adform_dsc, "AppicAD"));

        return bootContainer;
    }

    /**
     * The empty body means none of the parent's list event binding runs for this view.
     */
    @Override
    protected void bindListEvents() {
    }

}
