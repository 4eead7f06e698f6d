/*
 * Shows a pull-to-refresh ad image with an optional ad tag, a seconds countdown and a close
 * button, then fades out and reports dismissal. startCountdown shows the controls and ticks the
 * countdown, while scheduleDismiss fades out after a fixed delay. Both paths share remainingMillis
 * and two runnables, which clear and resetAndHide cancel. Close clicks and the end of the fade are
 * reported through adCallback.
 */
package com.teltenix.ads.api.render;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.animator.AnimatorBuilder;
import com.renvivel.animator.AnimatorPattern;
import com.renvivel.mgutil.SourceKitLogger;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ads.api.AdsContext;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ResourceIds.IdRes2;
import com.teltenix.ResourceIds.LayoutRes2;
import com.teltenix.model.VASTAd;

public class PullRefreshWidgetView extends BaseWidgetView<VASTAd> {

    protected SimpleDraweeView imageView;
    protected ImageView mCloseButton;
    protected TextView timeView;
    protected TextView adTagView;

    /**
     * Countdown time left in milliseconds, set from the ad's duration in seconds and lowered 500
     * per tick.
     */
    private long remainingMillis = 0;

    public PullRefreshWidgetView(Context context, VASTAd ad, AdsContext adsContext, AdsListener listener) {
        super(context, ad, null, adsContext, listener);
    }

    @Override
    protected ImageView getResourceView() {
        return imageView;
    }

    @Override
    protected View createLocalView(Context context) {
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(LayoutRes2.mgmi_refresh_ad_layout, null);
        imageView = viewGroup.findViewById(IdRes2.style_image_ivImage);

        adTagView = viewGroup.findViewById(IdRes2.mgmi_ad_tag);
        // The ad tag appears only when the ad asks for it.
        if (!ad.isShowAdLog()) {
            ViewUtils2.setVisibility(adTagView, View.GONE);
        } else {
            ViewUtils2.setVisibility(adTagView, View.VISIBLE);
        }

        timeView = viewGroup.findViewById(IdRes2.mgmi_ad_time);
        mCloseButton = viewGroup.findViewById(IdRes2.mgmi_ad_close_button);
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adCallback != null)
                    adCallback.onCloseClicked(ad);
            }
        });

        remainingMillis = ad.getDuration() * 1000;
        // Durations under one second leave the time text as inflated.
        if(remainingMillis >= 1000)
            timeView.setText(String.valueOf(remainingMillis / 1000));

        return viewGroup;
    }

    /**
     * Makes the widget itself visible and opaque but hides the tag, timer and close button.
     */
    private void resetViews() {
        ViewUtils2.setVisibility(this, View.VISIBLE);
        ViewUtils2.setAlpha(this, 1.0f);
        ViewUtils2.setVisibility(adTagView, View.GONE);
        ViewUtils2.setVisibility(timeView, View.GONE);
        ViewUtils2.setVisibility(mCloseButton, View.GONE);
    }

    public void startCountdown() {
        // Removing any pending tick first keeps a restart from running two countdowns at once.
        removeCallbacks(countdownTask);
        remainingMillis = ad.getDuration() * 1000;
        if(remainingMillis >= 1000 && timeView != null ) {
            timeView.setText(String.valueOf(remainingMillis / 1000));
        }
        if(ad != null && ad.isShowAdLog()) {
            ViewUtils2.setVisibility(adTagView, View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(adTagView, View.GONE);
        }
        ViewUtils2.setVisibility(timeView, View.VISIBLE);
        ViewUtils2.setVisibility(mCloseButton, View.VISIBLE);

        // The first tick runs after 1.5s, then every 500ms.
        postDelayed(countdownTask, 1500);
    }

    public void scheduleDismiss() {
        // Fades out after 1.5s without any countdown.
        postDelayed(dismissTask, 1500);
    }

    @Override
    public void clear(){
        // Pending tasks are cancelled before the parent clears, so none fires on a cleared widget.
        removeCallbacks(countdownTask);
        removeCallbacks(dismissTask);
        super.clear();
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (timeView != null) {
                // For a 3s ad: 3000 becomes 2500 and shows 2, then 2000 shows 2, 1500 shows 1,
                // 1000 shows 1, 500 shows 1 through the clamp, then 0 ends the countdown.
                remainingMillis -= 500;
                if (remainingMillis >= 500) {
                    timeView.setText(String.valueOf(remainingMillis / 1000 >= 1 ? remainingMillis / 1000 : 1));
                    timeView.postDelayed(this, 500);
                } else {
                    // With no callback the countdown just stops and the widget stays on screen.
                    if(adCallback != null) {
                        fadeOutAndDismiss();
                    }
                }
            }
        }
    };

    private Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            fadeOutAndDismiss();
        }
    };

    @Override
    protected void attachViews() {
        super.attachViews();
        // Restores visibility and full opacity so a widget left faded out by an earlier dismissal
        // shows again.
        ViewUtils2.setVisibility(this, View.VISIBLE);
        ViewUtils2.setAlpha(this, 1.0f);
    }

    private void fadeOutAndDismiss() {
        // Runs a 1s animation on this view and reports dismissal only when it ends.
        new AnimatorBuilder().
                target(this).
                pattern(AnimatorPattern.ALPHE).
                duration(1000).listener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                notifyAnimationEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).build().start();

    }

    private void notifyAnimationEnd() {
        if (adCallback != null) {
            SourceKitLogger.d("fz","afterAnimation");
            // Reported only when a callback is set; otherwise the end of the fade goes unreported.
            adCallback.onDismissed(ad);
        }
    }

    /**
     * Cancels both pending tasks and restores the hidden-controls state, so the widget can start
     * again with startCountdown.
     */
    public void resetAndHide() {
        removeCallbacks(countdownTask);
        removeCallbacks(dismissTask);

        resetViews();
    }

}
