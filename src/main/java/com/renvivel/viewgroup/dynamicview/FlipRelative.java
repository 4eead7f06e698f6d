/*
 * Shows one ad picture from a VASTFloatAd inside a parent container that it adds itself to, and
 * reports load success, size errors and close clicks to an AutoplayerEvents listener. setContainer
 * must run before bindAd or show, because both remove and re-add this view using the stored parent
 * and layout params. bindAd looks the picture URL up in AdCache: a cached file goes through an
 * aspect-ratio check and then into the SimpleDraweeView, and a missing entry starts a
 * PictureShowPresenter. Unless closeAnimation is set, the picture scales in first, then the title,
 * and the close button becomes opaque last. Touches go through a GestureDetector that turns a
 * rightward fling into a flip callback.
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
import com.renvivel.mgutil.ViewUtils2;
import com.teltenix.ResourceIds;
import com.teltenix.cache.AdCache;
import com.teltenix.model.VASTFloatAd;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

import java.io.File;

public class FlipRelative extends ContainerLayout implements GestureDetector.OnGestureListener, View.OnTouchListener, CornerSchemeView,FlipTouchable,com.teltenix.ads.api.render.ResourceLoadCallback {
    /**
     * The ad being shown. It is set in bindAd and read by the animation, ratio and cache code, so
     * none of those may run before bindAd.
     */
    private VASTFloatAd box;
    private ImageView mCloseButton;
    private TextView titleView;
    /**
     * Looked up only when the ad style is 1; for other styles it stays null or keeps a value from
     * an earlier bind.
     */
    private View titleLayout;
    private SimpleDraweeView adImage;

    /**
     * Set to true by show and bindAd, cleared by hide, and returned by isShowing.
     */
    private boolean shown = false;
    /**
     * When true, bindAd, show and loadCachedResource skip both hiding the views and the entry
     * animations, so the views keep their current alpha.
     */
    private boolean closeAnimation = false;
    private ViewGroup mParent;
    private ViewGroup.MarginLayoutParams layoutParams;
    private AutoplayerEvents.EventListener eventListener;

    /**
     * Chooses how taps are handled: when true, gestures decide and only a fling flips; when false,
     * taps are forwarded through the container's tap listener.
     */
    private boolean flipTouchEnabled;
    /**
     * In pixels, compared with the change in x between the down and up events in onFling.
     */
    private static final int minSwipeDistance = 20;//滑动移动距离
    /**
     * In pixels per second, compared with the absolute horizontal fling velocity.
     */
    private static final int minSwipeVelocity = 200;//滑动移动最小速度

    /**
     * Built with this view as its listener. It is fed from both dispatchTouchEvent and onTouch.
     */
    GestureDetector gestureDetector = new GestureDetector(this);
    private FlipTouchable.FlipTouchListener flipListener;

    @Override
    public void bindData(Object object) {
        // Any object that is not a VASTFloatAd throws ClassCastException here.
        bindAd((VASTFloatAd) object);
    }


    public FlipRelative(@NonNull Context context) {
        super(context);
        // The view is its own touch listener, so onTouch sees the events routed to it. The same
        // holds for the other two constructors.
        setOnTouchListener(this);
    }

    public FlipRelative(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(this);
    }

    public FlipRelative(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(this);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
         // Every event reaches the detector before normal dispatch, so flings are seen even when a
         // child consumes the touch. Returning true keeps the rest of the gesture coming to this
         // view whatever the children return.
         gestureDetector.onTouchEvent(event);
         super.dispatchTouchEvent(event);
         return true;
    }


    @Override
    public FlipRelative getSchemeView() {
        return this;
    }

    public boolean getCloseAnimation() {
        return closeAnimation;
    }

    public void setCloseAnimation(boolean closeAnimation) {
        this.closeAnimation = closeAnimation;
    }

    @Override
    public AutoplayerEvents setAnimations(Animation animation, Animation animation1) {
        return null;
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
         // With flips on, the gesture detector's answer decides whether the event is consumed.
         // Otherwise the view's own onTouchEvent runs and handles clicks as usual.
         if(flipTouchEnabled){
             return gestureDetector.onTouchEvent(event);
         }else return super.onTouchEvent(event);
    }

    /**
     * 避免onClick与onFling同时响应
     */
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true lets the detector keep tracking this gesture, which onFling needs.
        // Clickability is reset on every down, so it always follows the current flip setting.
        if (flipTouchEnabled){
            setClickable(false);
        }else setClickable(true);
        return true;
    }

    @Override
    public void onSchemeStart() {

    }

    @Override
    public void onSchemeEnd() {

    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    /**
     * Sets alpha to zero and keeps layout, so the views hold their space while the scale, title
     * and close-button steps reveal them in turn.
     */
    private void hideViews() {
        ViewUtils2.setAlpha(titleLayout, 0.0F);
        ViewUtils2.setAlpha(mCloseButton, 0.0F);
        ViewUtils2.setAlpha(adImage, 0.0F);
    }

    private void showCloseButton() {
        ViewUtils2.setAlpha(mCloseButton, 1.0F);
    }

    /**
     * Runs a 500 ms scale animation on v and chains into the title animation when it ends. The
     * close button appears only at the end of that chain.
     */
    private void playScaleAnimation(View v) {
        new AnimatorBuilder()
                .target(v).pattern(AnimatorPattern.SCALEMIDDLE)
                .duration(500).listener(new Animator.AnimatorListener() {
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
        }).build().start();
    }

    private void playTitleAnimation() {
        // Styles 0 and 2 skip the title step and reveal the close button at once. Every other
        // style first scales the title layout in over 300 ms, and the layout is looked up only for
        // style 1.
        if(box.getAdStyle()==2||box.getAdStyle()==0) { //无标题
            showCloseButton();
        } else {
            new AnimatorBuilder()
                    .target(titleLayout).pattern(AnimatorPattern.SCALE)
                    .duration(300).listener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    showCloseButton();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).build().start();
        }
    }

    @Override
    public void show(boolean animate) {
        // Removing first means that a repeated call, or a call after bindAd, leaves one copy of
        // this view in the parent with the current layout params.
        ViewUtils2.removeView(mParent, this);
        ViewUtils2.addView(mParent, this, layoutParams);
        shown = true;
        // Animates only when the caller asks for it and closeAnimation is off.
        if (!FlipRelative.this.getCloseAnimation() && animate) {  //如果没有关闭，走默认动画逻辑
            hideViews();
            playScaleAnimation(adImage);
        }
    }

    /**
     * Accepts a decoded size when height/width is within 0.1 of the expected ratio. Style 8
     * expects 0.17; otherwise the ratio comes from the resource's declared height and width, or is
     * 1.0 if either is not positive. Example: declared width 200 and height 100 give 0.5, so a
     * 400x190 image (0.475) passes and a 400x250 one (0.625) fails. Non-positive sizes, which
     * BitmapFactory reports when decoding fails, are rejected.
     */
    protected boolean isAspectRatioValid(VASTFloatAd ad, int width, int height) {
        if (width <= 0 || height <= 0)
            return false;
        double ratio = box.getAdStyle() == 8 ? 0.17 : //短视频
                (ad.getCurrentStaticResource().getHeight() > 0 && ad.getCurrentStaticResource().getWidth() > 0 ?
                        (float) ad.getCurrentStaticResource().getHeight() / (float) ad.getCurrentStaticResource().getWidth() : 1.0);
        return Math.abs(ratio - (float) height / width) <= 0.1;
    }

    /**
     * Loads the cached file with the placeholder drawable showing until it is ready. Success goes
     * to onLoadSuccess and failure to onError with 301005, and both are dropped if no listener is
     * set.
     */
    private void loadImageWithPlaceholder(File file) {
        ImageLoader.load(adImage, file,
                ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS).setPlaceholderEnabled(true)
                        .setPlaceholder(ResourceIds.drawable.mgmi_shape_placeholder).build(),
                new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                        if (eventListener != null) {
                            eventListener.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        if (eventListener != null) {
                            eventListener.onError(301005); //图片加载失败
                        }
                    }
                });
    }

    /**
     * Does the same as the placeholder variant but without the placeholder; it is used for style
     * 8.
     */
    private void loadImage(File file) {
        ImageLoader.load(adImage, file,
                ImageRequest2.from(ImageLoader.DEFAULT_OPTIONS).build(),
                new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {
                        if (eventListener != null) {
                            eventListener.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        if (eventListener != null) {
                            eventListener.onError(301005); //图片加载失败
                        }
                    }
                });
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated. A ratio mismatch reports 301004 and
     * returns false, which keeps the picture from being loaded.
     */
    private boolean checkImageSize(File file) {
        BitmapFactory.Options o = new BitmapFactory.Options();//获取图片信息
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), o);
        if (!isAspectRatioValid(box, o.outWidth, o.outHeight)) {
            if (eventListener != null) {
                eventListener.onError(301004);
            }
            return false;
        }
        return true;
    }

    /**
     * 移除广告。
     */
    @Override
    public void hide(boolean hasAnimation) {
        // hasAnimation is ignored: the view is removed at once.
        ViewUtils2.removeView(mParent, this);
        shown = false;
    }

    /**
     * 是否在显示中。
     */
    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public CornerSchemeView setContainer(ViewGroup parent, ViewGroup.MarginLayoutParams layoutParams) {
        // Kept for the later add and remove calls in show, hide and bindAd. Returns this so calls
        // can be chained.
        mParent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    @Override
    public void loadCachedResource() {
        // Takes the same cache path as bindAd once the resource has been fetched: same size check,
        // same animation and same style-8 choice. It does nothing if the entry or file is still
        // missing or fails the check.
        String fileKey = AdCache.getInstance().getAsString(box.getCurrentStaticResource().getUrl());
        if(!TextUtils.isEmpty(fileKey)) {
            File file = new File(fileKey);
            if(file.exists() && checkImageSize(file)) {
                if (!FlipRelative.this.getCloseAnimation()) {
                    playScaleAnimation(adImage);
                }
                if(box.getAdStyle() == 8) {
                    loadImage(file);
                } else {
                    loadImageWithPlaceholder(file);
                }
            }
        }
    }

    @Override
    public void reportExposure() {
        if (eventListener != null) {
            eventListener.onError(301007); //资源文件加载失败
        }
    }

    public void bindAd(VASTFloatAd box) {
        // The view is attached and marked shown before any data is bound or any load result is
        // known.
        ViewUtils2.removeView(mParent, this);
        ViewUtils2.addView(mParent, this, layoutParams);
        shown = true;

        this.box = box;
        // The close click only forwards to the listener; this view does not remove itself here. A
        // close value of 1 shows the button, and any other value hides it.
        mCloseButton = findViewById(ResourceIds.IdRes2.closeAdIcon);
        mCloseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null) {
                    eventListener.onClickClose();
                }
            }
        });
        if (box.getClose() == 1)
            mCloseButton.setVisibility(VISIBLE);
        else
            mCloseButton.setVisibility(GONE);
        if(box.getAdStyle()==1) { //标题型广告才会用到
            titleLayout = findViewById(ResourceIds.IdRes2.connerTitleLayout);
            titleView = findViewById(ResourceIds.IdRes2.connerTitle);
            // An empty title leaves the text that came from the layout.
            if (!TextUtils.isEmpty(box.getTitle())) {
                titleView.setText(box.getTitle());
            }
        }

        {
            // The ad-origin label is optional in the layout. It shows only when showAdLog is on
            // and an origin string exists, and is hidden otherwise.
            TextView tv = findViewById(ResourceIds.IdRes2.mgmi_ad_dec);
            if(tv!= null){
                if (box.isShowAdLog()) {
                    if(!TextUtils.isEmpty(box.getAdOrigin())){
                        ViewUtils2.setVisibility(tv, VISIBLE);
                        tv.setText(box.getAdOrigin());
                    }else {
                        ViewUtils2.setVisibility(tv, GONE);
                    }
                } else {
                    ViewUtils2.setVisibility(tv, GONE);
                }
            }
        }

        // Must be found before hideViews and the animations below, which all act on it.
        adImage = findViewById(ResourceIds.IdRes2.style_image_ivImage);

        if (!FlipRelative.this.getCloseAnimation()) {  //如果没有关闭，走默认动画逻辑
            hideViews();
        }

        String fileKey = AdCache.getInstance().getAsString(box.getCurrentStaticResource().getUrl());
        if(!TextUtils.isEmpty(fileKey)) {
            File file = new File(fileKey);
            if(file.exists()) {
                // On a failed check the views hidden above stay transparent and no image is
                // loaded.
                if(checkImageSize(file)) {  //强制尺寸校验
                    if (!FlipRelative.this.getCloseAnimation()) {  //如果没有关闭，走默认动画逻辑
                        playScaleAnimation(adImage);
                    }
                    if(box.getAdStyle() == 8) {
                        loadImage(file);
                    } else {
                        loadImageWithPlaceholder(file);
                    }
                }
                // Returning here means an existing file never starts a fetch, even when it fails
                // the size check.
                return;
            }
        }
        // Reached when the URL has no cache entry or its file is gone. The result comes back
        // through loadCachedResource or reportExposure.
        new com.teltenix.ads.api.render.PictureShowPresenter(FlipRelative.this, box.getCurrentStaticResource().getUrl()).start();
    }

    @Override
    public void setOnFlipTouchEvent(boolean flipTouchEnable, FlipTouchable.FlipTouchListener flipListener) {
        this.flipListener = flipListener;
        flipTouchEnabled = flipTouchEnable;
        if(!flipTouchEnable){
            //如果flipTouchEnable关闭，则单击事件需要通过监听onclick事件进行消费
            setTapclickListener(new ContainerLayout.LayoutTapListener() {
                @Override
                public void onClick(View v, float downX, float downY, float upX, float upY, float viewX, float viewY) {
                    if(flipListener!= null){
                        flipListener.onFlip(downX,downY,upX,upY,viewX,viewY);
                    }
                }
            });
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Fires only for a left-to-right swipe: x must grow by more than 20 px and the horizontal
        // speed must exceed 200 px/s. Example: down at x=100 and up at x=130 with velocityX 500
        // triggers, while up at x=115 does not. All six coordinates are sent as -1. Returning
        // false leaves the event unconsumed.
        if (e2.getX() - e1.getX() > minSwipeDistance && Math.abs(velocityX) > minSwipeVelocity) { //  判断向右滑动的距离和速度
            if(flipTouchEnabled && flipListener!= null){
                flipListener.onFlip(-1,-1,-1,-1,-1,-1);
            }
        }
        return false;
    }

}
