/*
 * Shows a product card from a VASTFloatAd's ECommerce data (title, button text, price,
 * struck-through original price, description and image) in a parent stored by attachTo, then plays
 * a scale-in animation and reports onShown. attachTo must come before show, hide or bindAd, since
 * they all add to or remove from the stored parent with the stored layout params; shown records
 * whether the view was last added or removed. Every touch goes both to a GestureDetector and to
 * normal dispatch. A rightward fling, or a tap while flip touch is off, is passed to the
 * FlipTouchListener given to setOnFlipTouchEvent.
 */
package com.renvivel.viewgroup.dynamicview;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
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
import com.teltenix.model.VASTFloatAd;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;

public class Electroniclayout extends ContainerLayout  implements GestureDetector.OnGestureListener, View.OnTouchListener, CornerSchemeView,FlipTouchable {

    /**
     * Minimum left-to-right x travel, in pixels, between the down and up events of a fling that
     * onFling accepts.
     */
    private static final int MIN_FLING_DISTANCE = 20;
    /**
     * Minimum absolute horizontal fling velocity, in the pixels per second that GestureDetector
     * reports.
     */
    private static final int MIN_FLING_VELOCITY = 200;
    /**
     * Fed every event from dispatchTouchEvent and, while flip touch is enabled, again from
     * onTouch.
     */
    GestureDetector gestureDetector;

    private ViewGroup mParent;
    private MarginLayoutParams layoutParams;
    private ImageView mCloseButton;
    private boolean shown = false;
    private EventListener eventListener;

    private SimpleDraweeView adImage;
    private TextView detailText;
    private TextView buttonText;
    private TextView priceText;
    private TextView originalPriceText;
    /**
     * Receives onFlip both from onFling and from the tap listener that setOnFlipTouchEvent
     * installs.
     */
    private FlipTouchable.FlipTouchListener flingListener;

    /**
     * When true, onFling may report a flip and onTouch returns the detector's result; when false,
     * taps go to the listener instead.
     */
    private boolean flipTouchEnabled;

    public Electroniclayout(@NonNull Context context) {
        super(context);
        // Each constructor sets up the detector and the touch listener the same way, so gestures
        // work whichever constructor the caller or inflater uses.
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    public Electroniclayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    public Electroniclayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(this);
        setOnTouchListener(this);
    }

    /**
     * The detector sees each event before the children do, even events a child consumes. Returning
     * true whatever the children did keeps the rest of the gesture arriving here, so a fling can
     * be detected.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public AutoplayerEvents createAnimation(Animation outAnim, Animation inAnim) {
        return null;
    }


    @Override
    public Electroniclayout getSchemeView() {
        return this;
    }

    @Override
    public void setEventListener(AutoplayerEvents.EventListener listener) {
        this.eventListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * With flip touch on, the detector decides the result and the superclass touch handling is
     * skipped; with it off, only the superclass handling runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return flipTouchEnabled ? gestureDetector.onTouchEvent(event) : super.onTouchEvent(event);
    }

    /**
     * Clickable is reset on every down to match flipTouchEnabled. The true result becomes
     * onTouch's return value for the down event when flip touch is on.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        if (flipTouchEnabled){
            setClickable(false);
        }else{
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

    private void hideContent() {
    }

    private void showContent() {

    }

    /**
     * Scales the given view with the SCALEMIDDLE pattern for 500 ms and calls showContent only on
     * end; a cancelled animation never reaches it.
     */
    private void playScaleAnimation(View view) {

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

    /**
     * Removing before adding means repeated calls leave the view once under mParent, with the
     * current layoutParams. The scale animation runs only when animate is true.
     */
    @Override
    public void show(boolean animate) {
        ViewUtils2.removeView(mParent, this);
        ViewUtils2.addView(mParent, this, layoutParams);
        shown = true;
        if (animate){
            hideContent();
            playScaleAnimation(this);
        }
    }

    /**
     * animate is ignored; the view is removed at once.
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
     * Only stores the parent and params; nothing is added until show or bindAd. Returns this so
     * calls can be chained.
     */
    @Override
    public CornerSchemeView attachTo(ViewGroup parent, MarginLayoutParams layoutParams) {
        mParent = parent;
        this.layoutParams = layoutParams;
        return this;
    }

    /**
     * The cast makes any non-null data other than a VASTFloatAd throw ClassCastException.
     */
    @Override
    public void bindData(Object data) {
        bindAd((VASTFloatAd) data);
    }

    public void bindAd(VASTFloatAd animatedPop) {
        // A null ad, or one without ECommerce data, leaves the view untouched: it is not attached
        // and no listener is called.
        if (animatedPop != null && animatedPop.getECommerce() != null) {
            ViewUtils2.removeView(mParent, this);
            ViewUtils2.addView(mParent, this, layoutParams);
            shown = true;

            // The click handler reads eventListener only when clicked, so a listener set after
            // bindAd still gets onClickClose.
            mCloseButton = (ImageView) findViewById(ResourceIds.IdRes2.closeAdIcon);
            mCloseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (eventListener != null) {
                        eventListener.onClickClose();
                    }
                }
            });

            // Only a close value of exactly 1 shows the button; any other value hides it.
            if (animatedPop.getClose() == 1) {
                mCloseButton.setVisibility(View.VISIBLE);
            } else {
                mCloseButton.setVisibility(View.GONE);
            }

            ECommerce eCommerce = animatedPop.getECommerce();

            // TextUtils.isEmpty treats null and "" alike, so a missing title hides the view
            // instead of showing blank text.
            if (!TextUtils.isEmpty(eCommerce.getTitle())) {
                ((TextView) findViewById(ResourceIds.IdRes2.title)).setText(eCommerce.getTitle());
                ((TextView) findViewById(ResourceIds.IdRes2.title)).setVisibility(View.VISIBLE);
            }else{
                ((TextView) findViewById(ResourceIds.IdRes2.title)).setVisibility(View.GONE);
            }

            // Without button text the button keeps whatever text it already had.
            if (!TextUtils.isEmpty(eCommerce.getButtonText())) {
                buttonText = (TextView) findViewById(ResourceIds.IdRes2.detaiButton);
                buttonText.setText(eCommerce.getButtonText());
            }

            priceText = (TextView) findViewById(ResourceIds.IdRes2.message01);
            originalPriceText = (TextView) findViewById(ResourceIds.IdRes2.message02);

            // The price gets a currency sign prefix; for example, a price of 99 is shown as ￥99.
            // An empty price hides the field.
            if (!TextUtils.isEmpty(eCommerce.getPrice())) {
                priceText.setText("￥" + eCommerce.getPrice());
                ViewUtils2.setVisibility(priceText,View.VISIBLE);
            }else{
                ViewUtils2.setVisibility(priceText,View.GONE);
            }

            if (!TextUtils.isEmpty(eCommerce.getOriginalPrice())) {
                // OR-ing in the strike-through flag keeps the paint's other flags.
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceText.setText("￥" + eCommerce.getOriginalPrice());
                ViewUtils2.setVisibility(originalPriceText,View.VISIBLE);
            }else{
                ViewUtils2.setVisibility(originalPriceText,View.GONE);
            }

            detailText = (TextView) findViewById(ResourceIds.IdRes2.detai);
            if (!TextUtils.isEmpty(eCommerce.getDesc())) {
                detailText.setText(eCommerce.getDesc());
                ViewUtils2.setVisibility(detailText,View.VISIBLE);
            }else{
                ViewUtils2.setVisibility(detailText,View.GONE);
            }

            adImage = (SimpleDraweeView) findViewById(ResourceIds.IdRes2.style_image_ivImage);

            // The URL comes from the current static resource, which must therefore be non-null. No
            // load listener is passed, so the result of the image load is not reported.
            ImageLoader.load(adImage, Uri.parse(animatedPop.getCurrentStaticResource().getUrl()), ImageRequest2.builder(ImageLoader.DEFAULT_OPTIONS).placeholder(ResourceIds.DrawableRes.mgmi_shape_placeholder).build(), null);


            // onShown follows right after the animation starts, without waiting for the image load
            // or the animation to finish.
            hideContent();
            playScaleAnimation(this);

            if (eventListener != null){
                eventListener.onShown();
            }
        }
    }

    /**
     * Only when flip touch is disabled is a tap listener installed. It forwards the tap's down, up
     * and raw up coordinates to onFlip, through the listener passed in this call, because the
     * inner class captures the parameter rather than the field.
     */
    @Override
    public void setOnFlipTouchEvent(boolean enabled, FlipTouchable.FlipTouchListener flingListener) {
        this.flingListener = flingListener;
        flipTouchEnabled = enabled;
        if (!enabled){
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
     * Accepts only left-to-right swipes. For example, down at x 100 and up at x 130 gives 30 > 20,
     * and a velocity of 250 or -250 passes because its absolute value is tested. Coordinates are
     * reported as -1, unlike the tap path. Returns false in every case.
     */
    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (motionEvent1.getX() - motionEvent.getX() > MIN_FLING_DISTANCE
                && Math.abs(v)>MIN_FLING_VELOCITY) {
            if (flipTouchEnabled && flingListener != null){
                flingListener.onFlip(-1,-1,-1,-1,-1,-1);
            }
        }
        return false;
    }
}
