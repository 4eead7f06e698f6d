/*
 * Reads ad settings from XML layout attributes, registers a placeholder with an ad server session,
 * and shows that placeholder's creatives in a two-image flipper covered by a transparent full-size
 * button. The constructor builds the PlaceHolderAd, the child views and any default creative, then
 * asks for the first ad. updateAd takes each loaded creative and swaps it into whichever image is
 * hidden. Window visibility changes cancel or restart the placeholder's rotation task. A click on
 * the button reports an event and opens the creative's link. placeHolderAd is the state all of
 * these paths share.
 */
package com.melvafen.client.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.net.URLEncoder;
import java.util.Random;

import unnamed.AdCreative;
import unnamed.AdEvent;
import unnamed.AdServerClient;
import unnamed.AdSession;
import unnamed.EventRequestThread;
import unnamed.PlaceHolderAd;

public class MMPlaceHolderView extends FrameLayout {
    /**
     * Shared by every callback here; it stays null when required attributes are missing, and
     * onWindowVisibilityChanged checks for that case.
     */
    PlaceHolderAd placeHolderAd;
    private ImageView imageSecond;
    private ImageView imageFirst;
    private ProgressBar progressBar;
    private MMAdViewFlipper flipper;
    private ImageButton clickButton;
    /**
     * True until the first updateAd finishes; while it is true, becoming visible shows the spinner
     * and the swap always fades instead of sliding.
     */
    boolean isFirstAd = true;

    public MMPlaceHolderView(final Context context, AttributeSet attrs) {
        super(context, attrs);

        String interactionUrl = "";
        String creativeUrl = "";
        int creativeId = -1;
        boolean isResize = false;
        int rotateTime = 5000;
        int multiMatch = 1;
        boolean showAdsOnlyAfterLoaded = false;
        String placeHolderName = "";
        String contextFullName = "";
        boolean isDebugMode = false;
        String deliveryServerIp = "";

        // Attributes are matched by name alone and the namespace is not checked; unknown names are
        // skipped, and absent ones keep the defaults above, such as a rotateTime of 5000 and a
        // multiMatch of 1.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String attributeName = attrs.getAttributeName(i);
            if ("delivery_server_ip".equals(attributeName)) {
                deliveryServerIp = attrs.getAttributeValue(i);
            } else if ("is_debug_mode".equals(attributeName)) {
                isDebugMode = attrs.getAttributeBooleanValue(i, isDebugMode);
            } else if ("context_full_name".equals(attributeName)) {
                contextFullName = attrs.getAttributeValue(i);
            } else if ("place_holder_name".equals(attributeName)) {
                placeHolderName = attrs.getAttributeValue(i);
            } else if ("show_ads_only_after_loaded".equals(attributeName)) {
                showAdsOnlyAfterLoaded = attrs.getAttributeBooleanValue(i, showAdsOnlyAfterLoaded);
            } else if ("multi_match".equals(attributeName)) {
                multiMatch = attrs.getAttributeIntValue(i, multiMatch);
            } else if ("rotate_time".equals(attributeName)) {
                rotateTime = attrs.getAttributeIntValue(i, rotateTime);
            } else if ("is_resize".equals(attributeName)) {
                isResize = attrs.getAttributeBooleanValue(i, isResize);
            } else if ("default_creative_id".equals(attributeName)) {
                // getAttributeResourceValue returns the -1 default unless the value is a resource
                // reference, and -1 keeps the creativeId check below false.
                creativeId = attrs.getAttributeResourceValue(i, creativeId);
            } else if ("default_creative_url".equals(attributeName)) {
                creativeUrl = attrs.getAttributeValue(i);
            } else if ("default_interaction_url".equals(attributeName)) {
                interactionUrl = attrs.getAttributeValue(i);
            }
        }

        // Each missing setting adds one message, with newlines between them, so all three problems
        // go out in a single log call.
        String errors = "";
        // Missing server, context or placeholder name is logged and makes the constructor return
        // before any child view exists. placeHolderAd, flipper and the other views then stay null,
        // so later callbacks such as onSizeChanged skip their work.
        if ("".equals(deliveryServerIp.trim())) {
            errors += "delivery_server_ip is empty";
        }
        if ("".equals(contextFullName.trim())) {
            errors += ("".equals(errors) ? "" : "\n") + "context_full_name is empty";
        }
        if ("".equals(placeHolderName.trim())) {
            errors += ("".equals(errors) ? "" : "\n") + "place_holder_name is empty";
        }

        if (errors.length() > 0) {
            Log.e("MMPlaceHolderView", errors);
            return;
        }

        {
            AdServerClient adServerClient = new AdServerClient(deliveryServerIp);
            adServerClient.setDebugMode(isDebugMode);

            AdSession adSession = adServerClient.getSession(contextFullName);

            PlaceHolderAd placeHolder = new PlaceHolderAd(placeHolderName);
            placeHolder.log("SetMultiMatch called");
            placeHolder.multiMatch = multiMatch;
            placeHolder.rotateTime = rotateTime;
            placeHolder.log("SetShowAdOnlyAfterLoaded " + Boolean.toString(showAdsOnlyAfterLoaded) + " called");
            placeHolder.showAdOnlyAfterLoaded = showAdsOnlyAfterLoaded;
            // The visibility rule is applied here only to a view already attached to this
            // placeholder; the reference to this view is assigned further down.
            if (placeHolder.placeHolderView != null) {
                placeHolder.placeHolderView.setVisibility(placeHolder.showAdOnlyAfterLoaded ? View.GONE : View.VISIBLE);
            }
            placeHolder.resize = isResize;
            // A URL default creative is built first. If a resource id was also given, the next
            // block replaces it, so the resource creative wins when both are set.
            if (!"".equals(creativeUrl.trim())) {
                placeHolder.defaultCreative = new AdCreative(placeHolder);
                placeHolder.defaultCreative.creativeUrl = creativeUrl == null ? "" : creativeUrl;
                placeHolder.defaultCreative.interactionUrl = interactionUrl == null ? "" : interactionUrl;
                placeHolder.defaultCreative.eventName = "click";
                placeHolder.defaultCreative.isDefault = true;
            }
            if (creativeId >= 0) {
                placeHolder.defaultCreative = new AdCreative(placeHolder);
                placeHolder.defaultCreative.resourceId = creativeId;
                placeHolder.defaultCreative.interactionUrl = interactionUrl == null ? "" : interactionUrl;
                placeHolder.defaultCreative.eventName = "click";
                placeHolder.defaultCreative.isDefault = true;
            }

            adSession.addPlaceHolder(placeHolder);

            placeHolder.log("setPlaceHoldeView called");
            placeHolder.placeHolderView = this;
            placeHolder.layoutParams = getLayoutParams();

            placeHolderAd = placeHolder;

            // setPlaceHolder done
        }

        // The flipper holds two full-size images that take turns: updateAd fills the hidden one
        // and then flips. The third layout argument is the gravity.
        flipper = new MMAdViewFlipper(context);
        flipper.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 17));
        addView(flipper);

        imageFirst = new ImageView(context);
        imageFirst.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 17));
        flipper.addView(imageFirst);

        imageSecond = new ImageView(context);
        imageSecond.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT, 17));
        flipper.addView(imageSecond);

        // The button lies above the flipper with a transparent background. It stays invisible
        // until updateAd shows an ad, so taps before that reach no handler.
        clickButton = new ImageButton(context);
        clickButton.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT));
        clickButton.setBackgroundColor(0);
        clickButton.setVisibility(View.INVISIBLE);
        clickButton.setOnClickListener(new android.view.View.OnClickListener() {
            public final void onClick(View view) {
                // The Intent is chosen in this order: the placeholder's own, then the session's,
                // then the client's. Only when all three are null and a creative index is set is
                // an Intent built from the current creative.
                PlaceHolderAd placeHolder = placeHolderAd;
                placeHolder.log("adPressed called");
                try {
                    Intent intent = placeHolder.interactionIntent;
                    if (intent == null && placeHolder.session != null) {
                        intent = placeHolder.session.getInteractionIntent();
                    }
                    if (intent == null && placeHolder.session != null && placeHolder.session.getClient() != null) {
                        intent = placeHolder.session.getClient().getInteractionIntent();
                    }
                    if (intent == null && placeHolder.currentIndex >= 0) {
                        AdCreative creative = placeHolder.getCreative(placeHolder.currentIndex);
                        String eventUrl = placeHolder.session.getRequestUrl("EventRequest")
                                + "&placeHolderName=" + URLEncoder.encode(placeHolder.placeHolderName);
                        // The event request runs on its own thread. Any error while building or
                        // starting it is swallowed, so the link still opens.
                        try {
                            // default creatives do not report events
                            if (!creative.isDefault) {
                                if (creative.placeHolder != null && creative.placeHolder.session.getClient().isDebugMode()) {
                                    Log.d("MMAd", "SendEventRequest called");
                                }
                                String requestUrl = eventUrl
                                        + "&refAdrGuid=" + URLEncoder.encode(creative.refAdrGuid)
                                        + "&flightId=" + URLEncoder.encode(creative.flightId)
                                        + "&adId=" + URLEncoder.encode(creative.adId)
                                        + "&eventName=" + URLEncoder.encode(creative.eventName);
                                new EventRequestThread(creative, requestUrl).start();
                            }
                        } catch (Exception exception) {
                        }
                        // Records the creative's link as the click URL; when an earlier Intent was
                        // chosen instead, the branch below clears the click URL.
                        placeHolder.setClickUrl(creative.interactionUrl);
                        if ("click".equals(creative.eventName) && creative.interactionUrl != null && creative.interactionUrl.length() > 0) {
                            // A link beginning with /sdcard becomes a file Uri, and anything else
                            // is parsed as a URI; for example, /sdcard/ad.html opens a local file.
                            // Only click creatives with a non-empty link get an Intent; otherwise
                            // no activity starts.
                            intent = new Intent("android.intent.action.VIEW",
                                    creative.interactionUrl.indexOf("/sdcard") == 0
                                            ? Uri.fromFile(new File(creative.interactionUrl))
                                            : Uri.parse(creative.interactionUrl));
                        }
                    } else if (intent != null) {
                        placeHolder.setClickUrl("");
                    }
                    if (intent != null) {
                        placeHolder.context.startActivity(intent);
                    }
                } catch (Exception exception) {
                    PlaceHolderAd.logException(exception);
                }
            }
        });
        addView(clickButton);

        // The small spinner shows in the middle of the view until the first ad arrives.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setLayoutParams(new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, 17));
        addView(progressBar);

        {
            // show the ad
            PlaceHolderAd placeHolder = placeHolderAd;
            placeHolder.log("ShowAd called");
            // The click handler later starts activities through this context, so it is stored
            // before the ad request goes out.
            placeHolder.context = context;
            if (placeHolder.session != null) {
                placeHolder.session.setContext(context);
            }
            if (placeHolder.showAdOnlyAfterLoaded) {
                placeHolder.placeHolderView.setVisibility(View.GONE);
            }
            placeHolder.visible = true;
            AdEvent adEvent = new AdEvent();
            adEvent.source = placeHolder.eventSource;
            placeHolder.cancelled = false;
            // The default creative is taken first from the XML attributes, then from the session,
            // then from the client. Session and client defaults are copied into a new creative
            // owned by this placeholder and marked as default. Whichever one is chosen goes in at
            // index 0 of the creative list.
            if (placeHolder.defaultCreative != null) {
                placeHolder.hasDefaultCreative = true;
                placeHolder.creatives.add(0, placeHolder.defaultCreative);
            } else if (placeHolder.session != null && placeHolder.session.getDefaultCreative() != null) {
                AdCreative adCreative = new AdCreative(placeHolder);
                AdCreative savedCreative = placeHolder.session.getDefaultCreative();
                adCreative.resourceId = savedCreative.resourceId;
                adCreative.creativeUrl = savedCreative.creativeUrl;
                adCreative.interactionUrl = savedCreative.interactionUrl;
                adCreative.eventName = "click";
                adCreative.isDefault = true;
                placeHolder.hasDefaultCreative = true;
                placeHolder.creatives.add(0, adCreative);
            } else if (placeHolder.session != null && placeHolder.session.getClient() != null && placeHolder.session.getClient().getDefaultCreative() != null) {
                AdCreative adCreative = new AdCreative(placeHolder);
                AdCreative savedCreative = placeHolder.session.getClient().getDefaultCreative();
                adCreative.resourceId = savedCreative.resourceId;
                adCreative.creativeUrl = savedCreative.creativeUrl;
                adCreative.interactionUrl = savedCreative.interactionUrl;
                adCreative.eventName = "click";
                adCreative.isDefault = true;
                placeHolder.hasDefaultCreative = true;
                placeHolder.creatives.add(0, adCreative);
            }
            // -1 means no creative is current yet, so a click handled now builds no Intent from a
            // creative.
            placeHolder.currentIndex = -1;
            placeHolder.requestAd(adEvent);
            return;
        }
    }

    protected void onWindowVisibilityChanged(int visibility) {
        logDebug("OnWindowVisibilityChanged called");
        super.onWindowVisibilityChanged(visibility);
        if (placeHolderAd == null) {
            return;
        }
        // Before the first ad, becoming visible shows the spinner and hides the flipper; once an
        // ad has been shown, these views are left alone.
        if (visibility == View.VISIBLE && isFirstAd) {
            progressBar.setVisibility(View.VISIBLE);
            flipper.setVisibility(View.INVISIBLE);
        }
        {
            // forward the visibility change
            PlaceHolderAd placeHolder = placeHolderAd;
            boolean isVisible = visibility == View.VISIBLE;
            placeHolder.log("VisibilityChanged called");
            try {
                placeHolder.visible = isVisible;
                // On becoming visible, a leftover rotation task is dropped and rotation restarts
                // from a fresh event. On hiding, the task is cancelled but its reference is kept,
                // and that kept reference is what lets the next visible call restart it. With no
                // task, nothing restarts.
                if (placeHolder.visible) {
                    if (placeHolder.rotationTask != null) {
                        placeHolder.rotationTask = null;
                        AdEvent adEvent = new AdEvent();
                        adEvent.source = placeHolder.eventSource;
                        placeHolder.restartRotation(adEvent);
                    }
                } else if (placeHolder.rotationTask != null) {
                    placeHolder.rotationTask.cancel();
                }
            } catch (Exception exception) {
                PlaceHolderAd.logException(exception);
            }
        }
    }

    /**
     * Gives the button, the flipper and both images the new view size as exact pixel sizes.
     * updateAd also calls this directly with a size computed from the bitmap.
     */
    protected void onSizeChanged(int width, int height, int x, int y) {
        logDebug("OnSizeChanged called:  width=" + width + ", height=" + height + ", x=" + x + ", y=" + y);
        super.onSizeChanged(width, height, x, y);
        // clickButton is null when the constructor returned early, and then no child views exist
        // to resize.
        if (clickButton == null) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        clickButton.setLayoutParams(params);
        flipper.setLayoutParams(params);
        imageSecond.setLayoutParams(params);
        imageFirst.setLayoutParams(params);
    }

    /**
     * Works only after the constructor has built the child views. It shows this view, hides the
     * spinner, puts the creative's bitmap into the image not currently displayed and flips to it;
     * resize picks stretching or centered fitting.
     */
    public final void updateAd(AdCreative adCreative, int adsListSize) {
        logDebug("UpdateAd called");
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        flipper.setVisibility(View.VISIBLE);
        if (flipper.getCurrentView() == imageSecond) {
            imageFirst.setImageBitmap(adCreative.bitmap);
            if (placeHolderAd.resize) {
                imageFirst.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageFirst.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // A fade is used for the first ad, when there is at most one ad, or on a random half
            // of the swaps. Otherwise the new image slides in from the right and the old one
            // leaves to the left.
            if (adsListSize <= 1 || !(new Random()).nextBoolean() || isFirstAd) {
                flipper.setInAnimation(createFadeInAnimation());
                flipper.setOutAnimation(createFadeOutAnimation());
            } else {
                flipper.setInAnimation(createSlideAnimation(1.0F, 0.0F));
                flipper.setOutAnimation(createSlideAnimation(0.0F, -1F));
            }
            flipper.showNext();
        } else {
            imageSecond.setImageBitmap(adCreative.bitmap);
            if (placeHolderAd.resize) {
                imageSecond.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                imageSecond.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            if (adsListSize <= 1 || !(new Random()).nextBoolean() || isFirstAd) {
                flipper.setInAnimation(createFadeInAnimation());
                flipper.setOutAnimation(createFadeOutAnimation());
            } else {
                // The mirror case: the new image enters from the left and the old one leaves to
                // the right, to match showPrevious.
                flipper.setInAnimation(createSlideAnimation(-1F, 0.0F));
                flipper.setOutAnimation(createSlideAnimation(0.0F, 1.0F));
            }
            flipper.showPrevious();
        }

        // A wrap_content dimension takes its size from the bitmap, scaled by the bitmap density
        // over 160 with integer division. For example, a 320-pixel-wide bitmap at density 240
        // gives 320*240/160 = 480. Fixed dimensions keep the current size, and only the children
        // are resized.
        android.view.ViewGroup.LayoutParams layoutParams = getLayoutParams();
        int bmpDensity = adCreative.bitmap.getDensity();
        if (layoutParams.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT
                || layoutParams.height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {
            int newWidth = getWidth();
            int newHeight = getHeight();
            if (layoutParams.width == android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {
                newWidth = adCreative.bitmap.getWidth() * bmpDensity / 160;
            }
            if (layoutParams.height == android.view.ViewGroup.LayoutParams.WRAP_CONTENT) {
                newHeight = adCreative.bitmap.getHeight() * bmpDensity / 160;
            }
            onSizeChanged(newWidth, newHeight, getWidth(), getHeight());
        }

        // The button becomes clickable only now, after a creative is shown.
        clickButton.setVisibility(View.VISIBLE);
        isFirstAd = false;
    }

    /**
     * Offsets are fractions of the parent's width: 1.0 to 0.0 enters from the right edge, and 0.0
     * to -1 leaves past the left edge. Each slide lasts 500 ms and speeds up as it goes.
     */
    private static Animation createSlideAnimation(float fromX, float toX) {
        Animation slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        slideAnim.setDuration(500L);
        slideAnim.setInterpolator(new AccelerateInterpolator());
        return slideAnim;
    }

    /**
     * A half-second fade-out, paired with createFadeInAnimation for a swap.
     */
    private static Animation createFadeOutAnimation() {
        Animation fadeAnim = new AlphaAnimation(1.0F, 0.0F);
        fadeAnim.setDuration(500L);
        return fadeAnim;
    }

    private static Animation createFadeInAnimation() {
        Animation fadeAnim = new AlphaAnimation(0.0F, 1.0F);
        fadeAnim.setDuration(500L);
        return fadeAnim;
    }

    /**
     * Logs only in debug mode. Any exception, such as from a null placeHolderAd before the
     * constructor sets it or after an early return, is swallowed, so callers need no null checks.
     */
    private void logDebug(String method) {
        try {
            if (placeHolderAd.session.getClient().isDebugMode() && method != null) {
                Log.d("MMPlaceHolderView", method);
            }
        } catch (Exception exception) {
        }
    }

}
