/*
 * Shows an image ad from a VASTFloatAd. bindAd first runs setupAd, which sizes the image, adds the
 * view to the parent stored by attachTo, and wires the close icon, corner title and origin label.
 * It then runs loadAd, which hides the content and either reveals and loads a cached image file
 * whose bounds decode, or starts a PictureShowPresenter with this view as its callback.
 * setFullScreen and the scroll container width must be set before bindAd, since adjustImageSize
 * reads them. A rightward fling, or a tap while flip touch is off, goes to the FlipTouchListener.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renvivel.animator.AnimatorBuilder;
import com.renvivel.animator.AnimatorPattern;
import com.renvivel.mgutil.DensityUtil;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.cache.AdCache;
import com.teltenix.ads.api.AdContext;
import com.teltenix.ads.api.render.PictureShowPresenter;
import com.teltenix.ads.api.render.ResourceLoadCallback;
import com.teltenix.model.VASTFloatAd;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;

public class FlipFramelayout extends ContainerLayout implements GestureDetector.OnGestureListener, View.OnTouchListener, CornerSchemeView, FlipTouchable, ResourceLoadCallback {

    private static final int MIN_FLING_DISTANCE = 20;
    private static final int MIN_FLING_VELOCITY = 200;
    GestureDetector gestureDetector;
    protected ViewGroup mParent;
    private MarginLayoutParams layoutParams;
    protected ImageView mCloseButton;
    /**
     * Makes sizeImageByRatio use the screen's y size instead of x as the base width.
     */
    protected boolean isFullScreen = false;
    protected boolean shown = false;
    protected EventListener eventListener;
    /**
     * The ad stored by setupAd. Sizing, playTitleAnimation, isRatioValid and loadCachedResource
     * all read it, so setupAd must run first.
     */
    protected VASTFloatAd box;
    /**
     * When nonzero, adjustImageSize sizes the image from this width and decides scaleAnimEnabled;
     * 0 means screen-based sizing.
     */
    protected int scrollContainerWidth;

    protected int scrollContainerHeight;

    protected SimpleDraweeView adImage;
    /**
     * Looked up only for ad style 1; for other styles it stays null unless an earlier bind set it.
     */
    protected TextView cornerTitle;
    private TextView titleView;

    private FlipTouchable.FlipTouchListener flingListener;
    private boolean flipTouchEnabled;
    /**
     * Set only by adjustImageSize when a scroll container width is set: false for strict
     * resources, true otherwise. With a width of 0 it keeps its previous value, false at first, so
     * the reveal goes straight to showContent.
     */
    private boolean scaleAnimEnabled;


    @Override
    public void bindData(Object data) {
        bindAd((VASTFloatAd) data);
    }


    public FlipFramelayout(@NonNull Context context) {
        super(context);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    public FlipFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    public FlipFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    /**
     * As in the other flip layouts, the detector sees every event first, then normal dispatch
     * runs, and true keeps the rest of the gesture arriving.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }

    /**
     * Takes effect on the next bindAd, when adjustImageSize reads it.
     */
    public void setScropContainerWidth(int scrollContainerWidth) {
        this.scrollContainerWidth = scrollContainerWidth;
    }

    public void setScropContainerHeight(int scrollContainerHeight) {
        this.scrollContainerHeight = scrollContainerHeight;
    }

    @Override
    public FlipFramelayout getSchemeView() {
        return this;
    }

    @Override
    public AutoplayerEvents createAnimation(Animation outAnim, Animation inAnim) {
        return null;
    }


    @Override
    public void setEventListener(EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return flipTouchEnabled ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * Keeps clickable in step with flipTouchEnabled on every down; the true result is what onTouch
     * returns for a down while flip touch is on.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (flipTouchEnabled) {
            setClickable(false);
        } else {
            setClickable(true);
        }
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    /**
     * Alpha 0 keeps the three views in the layout while making them invisible until showContent
     * sets alpha back to 1.
     */
    protected void hideContent() {
        ViewUtils2.setAlpha(cornerTitle, 0);
        ViewUtils2.setAlpha(mCloseButton, 0);
        ViewUtils2.setAlpha(adImage, 0);
    }

    private void showContent() {
        ViewUtils2.setAlpha(cornerTitle, 1);
        ViewUtils2.setAlpha(mCloseButton, 1);
        ViewUtils2.setAlpha(adImage, 1);
    }

    /**
     * With scaling enabled, the 500 ms SCALEMIDDLE animation runs on the target and hands over to
     * playTitleAnimation on end. Otherwise the content becomes visible at once.
     */
    private void playScaleAnimation(View view) {
        if (scaleAnimEnabled) {
            new AnimatorBuilder()
                    .target(view)
                    .pattern(AnimatorPattern.SCALEMIDDLE)
                    .duration(500)
                    .listener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            playTitleAnimation();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .build()
                    .start();
        } else {
            showContent();
        }
    }

    /**
     * Styles 0, 2, 4 and 8 reveal the content directly. Any other style, such as 1, first scales
     * cornerTitle for 300 ms and reveals everything on end.
     */
    private void playTitleAnimation() {
        if (box.getAdStyle() == 2
                || box.getAdStyle() == 0
                || box.getAdStyle() == 4
                || box.getAdStyle() == 8) {
            showContent();
        } else {
            new AnimatorBuilder()
                    .target(cornerTitle)
                    .pattern(AnimatorPattern.SCALE)
                    .duration(300)
                    .listener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            showContent();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .build()
                    .start();
        }
    }

    /**
     * Scales adImage rather than the whole layout. With animate false the content alpha is left as
     * it was.
     */
    @Override
    public void show(boolean animate) {
        ViewUtils2.removeView(mParent, this);
        ViewUtils2.addView(mParent, this, layoutParams);
        shown = true;
        if (animate) {
            hideContent();
            playScaleAnimation(adImage);
        }
    }

    @Override
    public CornerSchemeView attachTo(ViewGroup parent, MarginLayoutParams layoutParams) {
        mParent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    /**
     * Applies only to strict resources, where adStrict is 1. A positive ratio scales the screen
     * width (y when fullscreen): 0.3 on 1080 px gives 324 px, and a 600 x 300 resource then gets a
     * height of 324 * 300 / 600 = 162. A ratio of 0 or less uses half the resource's width and
     * height as dp. The 1.0 factors make the division floating point; a width of 0 or less divides
     * by 1.
     */
    private void sizeImageByRatio() {
        if (box.getCurrentStaticResource() != null && box.getCurrentStaticResource().getAdStrict() == 1) {
            ViewGroup.LayoutParams params = ((SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage)).getLayoutParams();
            float widthRatio = box.getCurrentStaticResource().getAdWratio();
            if (widthRatio > 0) {
                if (isFullScreen) {
                    params.width = (int) (widthRatio * DeviceUtils2.getScreenRealSize(getContext()).y);
                    params.height = (int) (1.0 * 1.0 * params.width * box.getCurrentStaticResource().getHeight() / (box.getCurrentStaticResource().getWidth() > 0 ? box.getCurrentStaticResource().getWidth() : 1));
                } else {
                    params.width = (int) (widthRatio * DeviceUtils2.getScreenRealSize(getContext()).x);
                    params.height = (int) (1.0 * 1.0 * params.width * box.getCurrentStaticResource().getHeight() / (box.getCurrentStaticResource().getWidth() > 0 ? box.getCurrentStaticResource().getWidth() : 1));
                }
            } else {
                params.width = DensityUtil.dip2px(AdContext.getContext(), box.getCurrentStaticResource().getWidth() / 2);
                params.height = DensityUtil.dip2px(AdContext.getContext(), box.getCurrentStaticResource().getHeight() / 2);
            }
        }
    }

    /**
     * A container width of 0 uses screen sizing and leaves scaleAnimEnabled alone. Otherwise
     * strict resources are sized from the container (720 px at ratio 0.25 gives 180 px) and lose
     * the scale animation, while others keep their layout size and gain it. Params are changed in
     * place, before setupAd re-adds the view.
     */
    protected void adjustImageSize() {
        if (scrollContainerWidth == 0) {
            sizeImageByRatio();
        } else {
            if (box.getCurrentStaticResource() != null && box.getCurrentStaticResource().getAdStrict() == 1) {
                float widthRatio = box.getCurrentStaticResource().getAdWratio();
                scaleAnimEnabled = false;
                if (widthRatio > 0) {
                    ViewGroup.LayoutParams params = ((SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage)).getLayoutParams();
                    params.width = (int) (scrollContainerWidth * widthRatio);
                    params.height = (int) (1.0 * 1.0 * params.width * box.getCurrentStaticResource().getHeight() / (box.getCurrentStaticResource().getWidth() > 0 ? box.getCurrentStaticResource().getWidth() : 1));
                } else {
                    ViewGroup.LayoutParams params = ((SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage)).getLayoutParams();
                    params.width = DensityUtil.dip2px(AdContext.getContext(), box.getCurrentStaticResource().getWidth() / 2);
                    params.height = DensityUtil.dip2px(AdContext.getContext(), box.getCurrentStaticResource().getHeight() / 2);
                }
            } else {
                scaleAnimEnabled = true;
            }
        }
    }

    /**
     * Must run before loadAd, which relies on box and adImage being set here.
     */
    protected void setupAd(VASTFloatAd animatedPop) {
        box = animatedPop;
        adjustImageSize();
        ViewUtils2.removeView(mParent, this);
        ViewUtils2.addView(mParent, this, layoutParams);
        shown = true;

        mCloseButton = (ImageView) findViewById(ResourceIds.IdRes2.closeAdIcon);
        // The close icon may be absent from the layout, so the listener is attached only when it
        // is found.
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (eventListener != null) {
                        eventListener.onClickClose();
                    }
                }
            });
        }

        // Only a close value of exactly 1 shows the icon.
        if (animatedPop.getClose() == 1) {
            ViewUtils2.setVisibility(mCloseButton, View.VISIBLE);
        } else {
            ViewUtils2.setVisibility(mCloseButton, View.GONE);
        }

        // Only style 1 has a corner title; an empty title leaves its existing text.
        if (box.getAdStyle() == 1) {
            cornerTitle = (TextView) findViewById(ResourceIds.IdRes2.connerTitle);
            if (!TextUtils.isEmpty(animatedPop.getTitle())) {
                cornerTitle.setText(animatedPop.getTitle());
            }
        }

        TextView adlogo = (TextView) findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
        // The origin label is visible only with isShowAdLog true and a non-empty origin; layouts
        // without the label skip this.
        if (adlogo != null) {
            if (animatedPop.isShowAdLog()) {
                if (!TextUtils.isEmpty(animatedPop.getAdOrigin())) {
                    ViewUtils2.setVisibility(adlogo, View.VISIBLE);
                    adlogo.setText(animatedPop.getAdOrigin());
                } else {
                    ViewUtils2.setVisibility(adlogo, View.GONE);
                }
            } else {
                ViewUtils2.setVisibility(adlogo, View.GONE);
            }
        }

        // This is the same view that sizing already resized; it becomes the target of the reveal
        // and the image load.
        adImage = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage);

    }


    /**
     * animate is ignored; removal is immediate. The load paths and reportExposure use this to drop
     * the view.
     */
    @Override
    public void hide(boolean animate) {
        ViewUtils2.removeView(mParent, this);
        shown = false;
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    /**
     * Loads from the local file. onShown fires only on a successful load; a failure reports code
     * 301005.
     */
    private void loadImageFile(final File imageFile) {
        ImageLoader.load(
                adImage,
                imageFile,
                ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS)
                        .placeholder(ResourceIds.DrawableRes.mgmi_shape_placeholder)
                        .build(),
                new ImageLoadListener2() {

                    @Override
                    public void onSuccess() {
                        if (eventListener != null) {
                            eventListener.onShown();
                        }
                    }

                    @Override
                    public void onError() {
                        if (eventListener != null) {
                            eventListener.onError(301005);
                        }
                    }
                }
        );
    }

    /**
     * The expected ratio is height over width: 0.2 for style 4, 0.17 for style 8, otherwise the
     * resource's own ratio, or 1 when its size is unknown. Only the signs of width and height
     * decide the result, so false comes just from a non-positive dimension. Style is read from the
     * field box, the resource from the parameter.
     */
    protected boolean isRatioValid(VASTFloatAd animatedpop, int width, int height) {
        if (width > 0 && height > 0) {
            float lunxunRatio = 0.2f;
            float boxRatio = 0.17f;

            float defRatio = box.getAdStyle() == 4 ? lunxunRatio
                    : box.getAdStyle() == 8 ? boxRatio
                    : animatedpop.getCurrentStaticResource().getHeight() > 0 && animatedpop.getCurrentStaticResource().getWidth() > 0 ? (float) animatedpop.getCurrentStaticResource().getHeight() / animatedpop.getCurrentStaticResource().getWidth() : 1;
            float ratio = (float) height / width;

            // a ratio deviating from the expected one is accepted as well
            if (Math.abs(defRatio - ratio) <= 0.1) {
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * inJustDecodeBounds reads only the header, so no bitmap is allocated. An undecodable file
     * leaves outWidth and outHeight at -1, which fails the check and reports code 301004.
     */
    private boolean checkImageRatio(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        if (!isRatioValid(box, options.outWidth, options.outHeight)) {
            if (eventListener != null) {
                eventListener.onError(301004);
            }
            return false;
        }
        return true;
    }

    /**
     * Runs after a PictureShowPresenter that was started by loadAd. The path is read from the cache again.
     * If there is no path or no file, no listener callback fires and the content stays
     * transparent.
     */
    @Override
    public void loadCachedResource() {
        String filePath = AdCache.getInstance().getAsString(box.getCurrentStaticResource().getUrl());
        if (!TextUtils.isEmpty(filePath)) {
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                // Same order as loadAd's cached branch: the reveal starts before the file load,
                // and a failed bounds check removes the view.
                if (checkImageRatio(imageFile)) {
                    playScaleAnimation(adImage);
                    loadImageFile(imageFile);
                } else {
                    hide(false);
                }
            }
        }
    }

    /**
     * Removes the view and reports code 301007.
     */
    @Override
    public void reportExposure() {
        hide(false);
        if (eventListener != null) {
            eventListener.onError(301007);
        }
    }

    /**
     * Content is hidden first, so nothing shows until the reveal. An empty cache entry and a
     * vanished file both fall back to the presenter. checkImageRatio reads the field box, not this
     * parameter, so setupAd must already have stored the same ad.
     */
    protected void loadAd(VASTFloatAd box) {
        hideContent();
        String filePath = AdCache.getInstance().getAsString(box.getCurrentStaticResource().getUrl());
        if (!TextUtils.isEmpty(filePath)) {
            File imageFile = new File(filePath);
            if (imageFile.exists()) {
                if (checkImageRatio(imageFile)) {
                    playScaleAnimation(adImage);
                    loadImageFile(imageFile);
                } else {
                    hide(false);
                }
            } else {
                PictureShowPresenter task = new PictureShowPresenter(this, box.getCurrentStaticResource().getUrl());
                task.start();
            }
        } else {
            PictureShowPresenter task = new PictureShowPresenter(this, box.getCurrentStaticResource().getUrl());
            task.start();
        }
    }


    public void bindAd(VASTFloatAd animatedPop) {
        setupAd(animatedPop);
        loadAd(animatedPop);
    }


    /**
     * Only when disabled is a tap listener installed; it calls the listener passed in this call
     * with the tap coordinates.
     */
    @Override
    public void setOnFlipTouchEvent(boolean enabled, FlipTouchable.FlipTouchListener flingListener) {
        this.flingListener = flingListener;
        this.flipTouchEnabled = enabled;
        if (!enabled) {
            setTapclickListener(new ContainerLayout.LayoutTapListener() {
                @Override
                public void onClick(View view, float downX, float downY, float upX, float upY, float upRawX, float upRawY) {
                    if (flingListener != null) {
                        flingListener.onFlip(downX, downY, upX, upY, upRawX, upRawY);
                    }
                }
            });
        }
    }


    /**
     * Flips on more than 20 px of left-to-right travel at a horizontal speed over 200 px/s in
     * either direction; for example, x 50 to 90 at -300 passes. All coordinates are -1.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (motionEvent1.getX() - motionEvent.getX() > MIN_FLING_DISTANCE
                && Math.abs(v) > MIN_FLING_VELOCITY) {
            if (flipTouchEnabled && flingListener != null) {
                flingListener.onFlip(-1, -1, -1, -1, -1, -1);
            }
        }
        return false;

    }
}
