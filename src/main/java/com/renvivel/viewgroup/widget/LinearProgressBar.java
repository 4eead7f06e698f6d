/*
 * Builds a horizontal progress bar from an inflated layout holding a background image and a
 * progress image. Both views are looked up after inflation. applyCountDownStyle recolours their
 * drawables from a CountDown's style, and setProgressBackground narrows the progress image as the
 * percentage grows.
 */
package com.renvivel.viewgroup.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velroZo.bean.CountDown;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.viewgroup.interactview.Base.InteractBaseRelativeLayout;
import com.teltenix.ResourceIds;

public class LinearProgressBar extends InteractBaseRelativeLayout {
    private ImageView progressView;
    private ImageView backgroundView;
    private String progressColor;
    private String bgColor;

    public LinearProgressBar(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_interact_progress_bar,this,true);
        backgroundView = (ImageView) findViewById(ResourceIds.IdRes2.interact_backgroundcolor);
        progressView = (ImageView) findViewById(ResourceIds.IdRes2.interact_progresscolor);
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.mgmi_interact_progress_bar,this,true);
        backgroundView = (ImageView) findViewById(ResourceIds.IdRes2.interact_backgroundcolor);
        progressView = (ImageView) findViewById(ResourceIds.IdRes2.interact_progresscolor);
    }

    @Override
    protected void onShowContent() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are looked up in the constructors and again here after XML inflation.
        backgroundView = (ImageView) findViewById(ResourceIds.IdRes2.interact_backgroundcolor);
        progressView = (ImageView) findViewById(ResourceIds.IdRes2.interact_progresscolor);
    }

    /**
     * Colours are kept in fields, so an empty value in a later style keeps the previous colour.
     * The progress view's background must be a GradientDrawable and the background view's a
     * ColorDrawable, or the casts throw ClassCastException.
     */
    public void applyCountDownStyle(CountDown countDown){
        if(countDown != null && countDown.style != null) {
            if(!TextUtils.isEmpty(countDown.style.progressColor)) {
                progressColor = countDown.style.progressColor;
            }
            if(!TextUtils.isEmpty(countDown.style.backgroundColor)) {
                bgColor = countDown.style.backgroundColor;
            }
            GradientDrawable progressBG = (GradientDrawable) progressView.getBackground();
            if(progressBG != null && progressColor != null) {
                progressBG.setColor(UrlUtils.parseColor(progressColor));
                progressView.setBackground(progressBG);
            }
            ColorDrawable bg = (ColorDrawable) backgroundView.getBackground();
            if(bg != null && bgColor != null) {
                bg.setColor(UrlUtils.parseColor(bgColor));
                backgroundView.setBackground(bg);
            }
        }
    }

    public void setProgressBackground(float percent){
        if(progressView != null) {
            RelativeLayout.LayoutParams progressLayoutParams =
                    (RelativeLayout.LayoutParams) progressView.getLayoutParams();
            // The width becomes what remains of the bar. For example, a width of 300 at percent 40
            // gives 300 - 120 = 180. Centring then shrinks the bar from both ends. Before layout
            // getWidth() is 0, so the width is 0.
            progressLayoutParams.width = getWidth() - (int) (percent/100 * getWidth());
            progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            progressView.setLayoutParams(progressLayoutParams);
        }

    }

}
