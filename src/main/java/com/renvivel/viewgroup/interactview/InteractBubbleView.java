/*
 * Renders one Bubble as either an image bubble or a text bubble, places it from the bubble's
 * style, animates it in and reports clicks. showBubble first passes the bubble and its callback to
 * the base class, then keeps the bubble and inflates one of two layouts chosen by type. Sizing and
 * the entry animation happen in onOrientationUpdate, which runs when the view is attached and
 * again on each later update. The entry sequence scales the image and the text to zero, scales the
 * image in over 250, then scales the text over 350. After that it applies the style's alpha and
 * restores both views to full scale. getDuration reports bubble.duration, and isTimed reports the
 * persistent flag given to the constructor.
 */
package com.renvivel.viewgroup.interactview;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velroZo.util.AppConfig;
import com.velroZo.listener.BubbleClickListener;
import com.velroZo.listener.BubbleExtras;
import com.velroZo.bean.Bubble;
import com.velroZo.bean.Style;
import com.renvivel.animator.AnimatorBuilder;
import com.renvivel.animator.AnimatorPattern;
import com.renvivel.mgutil.UrlUtils;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.listener.BubbleCallback;
import com.teltenix.ResourceIds;

public class InteractBubbleView<T extends Bubble> extends InteractLifeRelativeLayout {
    /**
     * Only TYPE_TEXT (2) selects the text layout; any other type value, TYPE_IMAGE (1) included,
     * gets the image layout.
     */
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_TEXT = 2;
    private T bubble;
    private BubbleClickListener bubbleClickListener;
    private boolean persistent;
    /**
     * Assigned only by bindText, so image-type bubbles leave it null and never run the entry
     * animation.
     */
    private SimpleDraweeView imageView;
    private TextView tvContent;
    /**
     * Kept so destroy can cancel whichever animation is still running.
     */
    private AnimatorBuilder showAnimator, textAnimator;
    private int width;

    public InteractBubbleView(Context context, boolean persistent) {
        super(context);
        this.persistent = persistent;
        init(context);
    }

    private void init(Context context) {
    }

    public void setInteractBubbleClickListener(BubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    @Deprecated
    private void setProgressBackground(float progress) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        if (lp != null && width != 0) {
            lp.width = (int) ((progress / 100f) * width);
            setLayoutParams(lp);
        }
    }

    /**
     * Sets both views to scale zero so they start hidden before the entry animation scales them
     * up.
     */
    private void resetViews() {
        ViewUtils2.setScale(imageView, 0.0F);
        ViewUtils2.setScale(tvContent, 0.0F);
    }

    private void showViews() {
        ViewUtils2.setScale(tvContent, 1.0F);
        ViewUtils2.setScale(imageView, 1.0F);
    }

    /**
     * Runs the SCALEMIDDLE pattern on the image for 250; only a normal end chains into the text
     * animation, so a cancelled show animation leaves both views at scale zero.
     */
    private void startShowAnimation(View view) {
        showAnimator = new AnimatorBuilder().target(view).pattern(AnimatorPattern.SCALEMIDDLE).duration(250).listener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                startTextAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        }).build();
        showAnimator.start();
    }

    /**
     * Runs only for text bubbles; a normal end applies the style's alpha and then full scale,
     * while a cancel restores full scale without touching alpha.
     */
    private void startTextAnimation() {
        if (null != tvContent) {
            textAnimator = new AnimatorBuilder().target(tvContent).pattern(AnimatorPattern.SCALE).duration(350).listener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (null != bubble && null != bubble.style) {
                        setAlpha(AppConfig.parseAlpha(bubble.style.alpha));
                    }
                    showViews();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    showViews();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            }).build();
            textAnimator.start();
        }
    }

    /**
     * Cancels only the animators that have been built; called from destroyView.
     */
    public void destroy() {
        if (null != showAnimator) {
            showAnimator.cancel();
        }
        if (null != textAnimator) {
            textAnimator.cancel();
        }
    }

    public void showBubble(final T bubble, BubbleExtras extras, BubbleCallback callback) {
        // The base class receives the bubble and callback before anything is inflated; a null
        // bubble is stored, and no layout is built for it.
        super.showBubble(bubble, extras, callback);
        this.bubble = bubble;
        if (bubble != null) {
            // Clears any earlier layout so that showing a second bubble replaces the first instead
            // of stacking on it.
            removeAllViews();
            View viewRoot;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            if (bubble.type == TYPE_TEXT) {
                viewRoot = inflater.inflate(ResourceIds.LayoutRes2.mgmi_interact_bubble_left, this, true);
                bindText(viewRoot, bubble);
            } else {
                viewRoot = inflater.inflate(ResourceIds.LayoutRes2.mgmi_interact_bubble_image, this, true);
                loadImage(viewRoot, bubble);
            }
            if (null != viewRoot) {
                // inflate with attachToRoot true returns this view itself, so the listener covers
                // the whole bubble; a click is forwarded and the bubble hidden only when a
                // listener is set.
                viewRoot.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != bubbleClickListener) {
                            bubbleClickListener.onClick(bubble);
                            ViewUtils2.setVisibility(InteractBubbleView.this, View.GONE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Uses a local imageView that shadows the field, so image bubbles keep the field null.
     */
    private void loadImage(View viewRoot, Bubble bubble) {
        if (null != bubble && null != viewRoot) {
            SimpleDraweeView imageView = (SimpleDraweeView) viewRoot.findViewById(ResourceIds.IdRes2.image);
            AppConfig.loadImage(imageView, bubble.image);
        }
    }

    /**
     * Fills the imageView and tvContent fields that onOrientationUpdate and the animations rely
     * on.
     */
    private void bindText(View viewRoot, Bubble bubble) {
        if (null != bubble && null != viewRoot) {
            imageView = (SimpleDraweeView) viewRoot.findViewById(ResourceIds.IdRes2.image);
            AppConfig.loadBubbleImage(imageView, bubble.image, 1, true);
            tvContent = (TextView) viewRoot.findViewById(ResourceIds.IdRes2.tvContent);
            // The bubble text is passed through limitLength with a limit of 20 before display.
            tvContent.setText(UrlUtils.limitLength(bubble.text, 20));
        }
    }

    @Override
    protected void onOrientationUpdate() {
        // Layout changes run only when a bubble is set and the parent supplied RelativeLayout
        // params; the reset and entry animation below run either way.
        if (null != bubble && getLayoutParams() instanceof LayoutParams) {
            Style style = bubble.style;
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) getLayoutParams();
            if (null != layoutParams) {
                if (null != style) {
                    // Margins come from the style's left and top through AppConfig's screen
                    // conversions.
                    layoutParams.leftMargin = AppConfig.toLeftMargin(style.left);
                    layoutParams.topMargin = AppConfig.toTopMargin(style.top);
                    if (bubble.type == TYPE_TEXT) {
                        // Text bubbles get a fixed scaled height of 63, and their image becomes a
                        // square of that same height; image bubbles take both height and width
                        // from the style instead.
                        layoutParams.height = AppConfig.scaleSize(63);
                        if (null != imageView) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            if (params != null) {
                                params.height = layoutParams.height;
                                params.width = params.height;
                            }
                        }
                    } else {
                        layoutParams.height = AppConfig.toHeight(style.height);
                        layoutParams.width = AppConfig.toWidth(style.width);
                    }
                }
                setLayoutParams(layoutParams);
            }
        }
        // Each orientation update restarts the entry animation from scale zero.
        resetViews();
        if (null != imageView) {
            startShowAnimation(imageView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Layout params exist only once the view is attached, so the first sizing and animation
        // happen here.
        onOrientationUpdate();
    }

    @Override
    protected float getStartOffset() {
        return 0;
    }

    @Override
    protected float getDuration() {
        // Reports zero until a bubble is shown.
        if (null == bubble)
            return 0;
        return bubble.duration;
    }

    @Override
    protected boolean isTimed() {
        // The container passes true here, so its bubbles are always timed.
        return persistent;
    }

    @Override
    protected boolean isSkippable() {
        return false;
    }

    @Override
    protected boolean isPausable() {
        // Unlike the container, each bubble reports itself pausable.
        return true;
    }

    @Override
    protected boolean isVisibleOnPlay() {
        return false;
    }

    @Override
    protected void destroyView() {
        super.destroyView();
        // Cancels the animators after the base class has torn down the view.
        destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onOrientationChange(int expectedOrientation) {
        super.onOrientationChange(expectedOrientation);
    }
}
