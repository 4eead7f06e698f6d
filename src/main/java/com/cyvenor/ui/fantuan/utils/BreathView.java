/*
 * Shows a circular avatar image loaded through Fresco, with a "breath" view behind it that pulses
 * by growing and fading in an endless loop once the image has arrived. Construction runs init and
 * then applyAttributes, which reads the XML sizes and calls initView; initView inflates the
 * layout, sizes every child and builds the shared animation set. setImage reaches loadImage, which
 * inflates first if needed and attaches an ImageReadyListener to the Fresco controller. That
 * listener sets imageLoaded and starts the pulse, and onWindowVisibilityChanged restarts it when
 * the window becomes visible again, using the shared animating and imageLoaded flags.
 */
package com.cyvenor.ui.fantuan.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.ui.ImgoApplication;

import java.lang.ref.WeakReference;

public class BreathView extends RelativeLayout {

    /**
     * The field initializers below run right after super() returns, so defaults such as scaleTo
     * and ringColor are already set when init reads them.
     */
    public BreathView(Context context) throws Throwable {
        super(context);
        init(context, null, 0);
    }

    public BreathView(Context context, AttributeSet attrs) throws Throwable {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public BreathView(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    // Overseas and debug builds let failures through; other builds report them instead
    @WithTryCatchRuntime
    private void init(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable{
        if(AppBaseInfoUtil.isOverSea()) {
            applyAttributes(context, attrs, defStyleAttr);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyAttributes(context, attrs, defStyleAttr);
        } else {
            try {
                applyAttributes(context, attrs, defStyleAttr);
            } catch(Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private float scaleFrom = 1;
    private float scaleTo = 1.4f;
    private float alphaFrom = 1;
    private float alphaTo = 0;
    private float ringWidth = 2;
    private int mDuration = 1000;
    private float radius = 50f;
    private int ringColor = getResources().getColor(R.color.white);

    private Context mContext;
    private boolean animating;
    private AnimationSet animationSet;
    private MgFrescoImageView mImage;
    private ImageView ringView;
    private ImageView breathView;
    private float borderWidth = 2;
    private boolean imageLoaded;

    // Sizes are used as given, without any density conversion
    public static int dip2px(Context context, float dpValue) {
        return (int)dpValue;
    }

    @WithTryCatchRuntime
    public void setImage(String url) throws Throwable {
        if(AppBaseInfoUtil.isOverSea()) {
            loadImage(url);
        } else if("debug".equals(AppBaseInfoUtil.getChannel())) {
            loadImage(url);
        } else {
            try {
                loadImage(url);
            } catch(Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * Fills the size, alpha, scale, duration and color fields from XML, then inflates, so initView
     * sizes the children with the final values.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Without attributes nothing is inflated here, so the child views and the animation stay
        // null until setImage inflates them with the default values.
        if (attrs != null) {
            imageLoaded = false;
            TypedArray a = context.obtainStyledAttributes(attrs, com.rallerel.imgo.activity.R.styleable.BreathView, defStyleAttr, 0);
            // Values are read by index into the styleable array, so these positions must match the
            // attribute order of that declaration.
            scaleFrom = a.getFloat(6, scaleFrom);
            scaleTo = a.getFloat(7, scaleTo);

            alphaFrom = a.getFloat(0, alphaFrom);
            alphaTo = a.getFloat(1, alphaTo);

            ringWidth = a.getDimension(5, ringWidth);
            mDuration = a.getInteger(3, mDuration);

            radius = a.getDimension(2, radius);

            ringColor = a.getColor(4, ringColor);

            initView();
        }
    }

    /**
     * Inflates on first use, which covers views built in code without attributes; otherwise mImage
     * would be null below.
     */
    private void loadImage(String url) {
        if (mImage == null) {
            initView();
        }
        RoundingParams roundingParams = new RoundingParams();
        // The border goes through ScreenUtil.dip2px, which does a density conversion, unlike the
        // local dip2px used for the other sizes.
        roundingParams.setBorder(getResources().getColor(R.color.skin_color_bg_primary), ScreenUtil.dip2px(getContext(), borderWidth));
        roundingParams.setRoundAsCircle(true);

        mImage.setVisibility(VISIBLE);
        mImage.getHierarchy().setRoundingParams(roundingParams);
        mImage.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        // Passing the old controller lets Fresco reuse it when the same view loads a new URL.
        PipelineDraweeControllerBuilder contorllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(mImage.getController());
        bindControllerListener(contorllerBuilder, mImage);
        contorllerBuilder.setUri(Uri.parse(url));
        // The request built from the same URL is set after setUri, so it is the request the
        // controller uses.
        contorllerBuilder.setImageRequest(requestBuilder.build());
        mImage.setController(contorllerBuilder.build());
    }

    private void bindControllerListener(PipelineDraweeControllerBuilder builder, SimpleDraweeView simpleDraweeView) {
        ImageReadyListener listener = new ImageReadyListener(simpleDraweeView);
        builder.setControllerListener(listener);
    }

    /**
     * Resets animating when the window is hidden, so the pulse starts again on the next VISIBLE
     * event, but only once an image has loaded.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            if (imageLoaded) {
                if(!animating){
                    startAnim();
                    animating = true;
                }
            }
        } else {
            animating = false;
        }
    }

    /**
     * Holds the drawee only weakly so the listener does not keep the view alive, and reads nothing
     * from that reference.
     */
    private class ImageReadyListener extends BaseControllerListener<ImageInfo> {
        private WeakReference<SimpleDraweeView> viewRef;

        public ImageReadyListener(SimpleDraweeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onFinalImageSet(String id,
                                    ImageInfo imageInfo,
                                    Animatable anim) {
            super.onFinalImageSet(id, imageInfo, anim);
            // Only a successful final image enables the pulse; a failure leaves imageLoaded false,
            // so the breath view stays hidden.
            imageLoaded = true;
            startAnim();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);
        }

    }

    /**
     * Sets animating even when it returns early, so a view that was never inflated records itself
     * as animating without showing anything.
     */
    private void startAnim() {
        if (!animating) {
            animating = true;
        }
        if (animationSet == null || breathView == null) {
            return;
        }
        if (mImage != null && mImage.getVisibility() != VISIBLE) {
            mImage.setVisibility(VISIBLE);
        }
        // The ring is hidden while the pulse runs, so the breathing circle alone marks the avatar.
        if (ringView != null && ringView.getVisibility() == VISIBLE) {
            ringView.setVisibility(GONE);
        }
        breathView.startAnimation(animationSet);
        breathView.setVisibility(VISIBLE);
    }

    private void stopAnim() {
        if(breathView == null){
            return;
        }
        breathView.setVisibility(GONE);
        animating = false;
    }

    /**
     * With scale 1 to 1.4 and duration 1000, the circle grows to 1.4 times its size in one second,
     * then shrinks back with the REVERSE repeat, forever; alpha goes from 1 to 0 on the same
     * rhythm.
     */
    private void createAnimations() {
        AnimationSet animationSet = new AnimationSet(true);

        // The pivots at 0.5 of the view's own size keep the circle scaling about its center.
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFrom, scaleTo, scaleFrom, scaleTo, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);

        scaleAnimation.setDuration(mDuration);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());

        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());

        // The set passes its duration down to its children, which gives the alpha animation its
        // length, since it sets none of its own.
        animationSet.setDuration(mDuration);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        this.animationSet = animationSet;
    }

    private void initView() {
        // The layout is inflated without a parent and added only at the end, after every child has
        // been sized.
        RelativeLayout v = (RelativeLayout) LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.layout_breath_view, null);
        mImage = v.findViewById(com.rallerel.imgo.activity.R.id.ivAvatar);
        ringView = v.findViewById(com.rallerel.imgo.activity.R.id.ivRing);
        breathView = v.findViewById(com.rallerel.imgo.activity.R.id.ivBreath);

        // All children start hidden; loadImage shows the avatar and startAnim shows the breath
        // view.
        mImage.setVisibility(GONE);
        ringView.setVisibility(GONE);
        breathView.setVisibility(GONE);

        RelativeLayout vRoot = v.findViewById(com.rallerel.imgo.activity.R.id.lRoot);
        LayoutParams layoutParams = (LayoutParams) vRoot.getLayoutParams();

        // With radius 50, scaleTo 1.4 and ringWidth 2, the root is 140 by 140 when it has no
        // params, or 144 by 144 when inflated params exist, leaving room for the scaled pulse plus
        // the ring.
        if (layoutParams == null) {
            layoutParams = new LayoutParams(dip2px(getContext(), radius * 2 * scaleTo), dip2px(getContext(), radius * 2 * scaleTo));
        } else {
            layoutParams.width = dip2px(getContext(), radius * 2 * scaleTo + ringWidth * 2);
            layoutParams.height = dip2px(getContext(), radius * 2 * scaleTo + ringWidth * 2);
        }
        vRoot.setLayoutParams(layoutParams);


        layoutParams = (LayoutParams) breathView.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new LayoutParams(dip2px(getContext(), radius * 2), dip2px(getContext(), radius * 2));
        } else {
            layoutParams.width = dip2px(getContext(), radius * 2 + ringWidth * 2);
            layoutParams.height = dip2px(getContext(), radius * 2 + ringWidth * 2);
        }
        breathView.setLayoutParams(layoutParams);

        GradientDrawable solidBackgroundDrawable = (GradientDrawable) breathView.getBackground();

        // A corner radius equal to radius on a square of about twice that size makes the breath
        // background a circle.
        solidBackgroundDrawable.setCornerRadius(dip2px(getContext(), radius));

        layoutParams = (LayoutParams) ringView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(dip2px(mContext, radius * 2 + ringWidth * 2), dip2px(mContext, radius * 2 + ringWidth * 2));
        } else {
            layoutParams.width = dip2px(getContext(), radius * 2 + ringWidth * 2);
            layoutParams.height = dip2px(getContext(), radius * 2 + ringWidth * 2);
        }
        GradientDrawable ringBackgroundDrawable = (GradientDrawable) ringView.getBackground();
        if(ringBackgroundDrawable != null){
            // The ring drawable takes the same size as its view, and its stroke width is ringWidth
            // in the color read from attributes.
            ringBackgroundDrawable.setSize(layoutParams.width, layoutParams.height);
            ringBackgroundDrawable.setStroke(dip2px(getContext(), ringWidth), ringColor);
        }
        ringView.setLayoutParams(layoutParams);

        // With radius 50, the avatar gets 50 by 50 when it has no params, or 104 by 104, the size
        // of the ring, when params exist.
        layoutParams = (LayoutParams) mImage.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(dip2px(mContext, radius), dip2px(mContext, radius));
        } else {
            layoutParams.width = dip2px(getContext(), radius * 2 + ringWidth * 2);
            layoutParams.height = dip2px(getContext(), radius * 2 + ringWidth * 2);
        }
        mImage.setLayoutParams(layoutParams);

        addView(v);
        // The animation is built here, after the size fields are final, so startAnim finds
        // animationSet non-null only once inflation has happened.
        createAnimations();
    }

}
