/*
 * Corner advertisement view that shows an image, or an animated image, loaded from a URI through
 * Fresco, and reports taps on the image and on the close button to a listener as a byte code. show
 * and hide either switch visibility at once or slide the view in from, or out to, its left by its
 * own width over 300 ms. The visibility listener hears onDisplay and onDismiss at each change. Any
 * animation in the loaded image starts once the view is fully shown and stops as soon as hiding
 * begins. mHiding marks a slide-out in progress, so a show during it takes over instead of being
 * ignored.
 */
package com.rallerel.imgo.advertise.corner;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.listener.SimpleAnimationListener;

public final class CornerFloatAdLayout extends RelativeLayout implements CornerFloatAdView {
    private static final long ANIM_DURATION = 300;


    private SimpleDraweeView mDraweeView;
    private View mCloseIv;

    /**
     * Bottom padding from the inflated layout, kept so that setMarginBottom adds to it rather than
     * to its own earlier result.
     */
    private int mOriginalPaddingBottom;
    private ComponentClickedListener mComponentClickedListener;
    private VisibleStateChangedListener mVisibleStateChangedListener;
    /**
     * True only while an animated hide is running; the view is still VISIBLE then, so show relies
     * on this flag to tell it is on its way out.
     */
    private boolean mHiding;

    public CornerFloatAdLayout(Context context) {
        this(context, null);
    }

    public CornerFloatAdLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerFloatAdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.corner_float_ad_layout, this);
        initView(context);

        mOriginalPaddingBottom = getPaddingBottom();
    }

    @Override
    public void setComponentClickedListener(ComponentClickedListener l) {
        mComponentClickedListener = l;
    }

    @Override
    public void setVisibleStateChangedListener(VisibleStateChangedListener l) {
        mVisibleStateChangedListener = l;
    }

    @Override
    public void setMarginBottom(int margin) {
        // For example, with 8 px of original padding, a margin of 20 gives 28, and a later margin
        // of 10 gives 18, not 38.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mOriginalPaddingBottom + margin);
    }

    @Override
    public void setResourceURI(Uri uri) {
        // A null uri keeps the current controller and whatever it shows.
        if (null != uri) {
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            mDraweeView.setController(controller);
        }
    }

    @Override
    public void show(boolean animation) {
        // Does nothing when already visible and not sliding out, so onDisplay fires only once per
        // change from hidden to shown.
        if (getVisibility() != View.VISIBLE || mHiding) {
            // Stops a running slide-out, so it cannot go on to hide the view that is now being
            // shown.
            clearAnimation();
            mHiding = false;
            if (mVisibleStateChangedListener != null) {
                mVisibleStateChangedListener.onDisplay();
            }

            setVisibility(View.VISIBLE);
            if (!animation) {
                // Without animation the image animation starts at once; otherwise it starts only
                // after the slide-in ends.
                play();
            } else {
                Animation anim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
                anim.setDuration(ANIM_DURATION);
                anim.setAnimationListener(new SimpleAnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        play();
                    }

                });
                startAnimation(anim);
            }
        }
    }

    @Override
    public void hide(boolean animation) {
        if (getVisibility() == View.VISIBLE) {
            clearAnimation();
            // Only the animated path sets the flag, because the non-animated path is already GONE
            // by the next line.
            mHiding = animation;
            if (mVisibleStateChangedListener != null) {
                mVisibleStateChangedListener.onDismiss();
            }
            // The image animation stops before the slide-out, so it does not keep playing while
            // the view leaves.
            stop();

            if (!animation) {
                setVisibility(View.GONE);
            } else {
                Animation anim = new TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, -1f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f);
                anim.setDuration(ANIM_DURATION);
                anim.setAnimationListener(new SimpleAnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // A show during the slide has already cleared mHiding; the end callback of
                        // a cleared animation may still arrive (posted) and must not hide it.
                        if (mHiding) {
                            mHiding = false;
                            setVisibility(View.GONE);
                        }
                    }

                });
                startAnimation(anim);
            }
        }
    }

    @Override
    public boolean isShowing() {
        // Stays true during a slide-out, because visibility only turns GONE when that animation
        // ends.
        return (getVisibility() == View.VISIBLE);
    }


    private void initView(Context ctx) {
        mDraweeView = (SimpleDraweeView)findViewById(R.id.draweeView);
        mCloseIv = findViewById(R.id.closeIv);
        mDraweeView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mComponentClickedListener != null) {
                    // 1: 广告内容
                    mComponentClickedListener.onClicked((byte) 1);
                }
            }

        });
        mCloseIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mComponentClickedListener != null) {
                    // 2: 关闭按钮
                    mComponentClickedListener.onClicked((byte) 2);
                }
            }

        });
    }

    private void play() {
        Animatable animatable = getAnimatable();
        // Starts only a stopped animation, so repeated shows do not restart it; a still image has
        // no animatable, and nothing happens.
        if (animatable != null && !animatable.isRunning()) {
            animatable.start();
        }
    }

    private void stop() {
        Animatable animatable = getAnimatable();
        // Stops only a running animation, so a hide before the image loads does nothing here.
        if (animatable != null && animatable.isRunning()) {
            animatable.stop();
        }
    }

    private Animatable getAnimatable() {
        DraweeController controller = mDraweeView.getController();
        // Null until setResourceURI has set a controller; the animatable from Fresco can also be
        // null, as for a still image.
        return (controller == null) ? null : controller.getAnimatable();
    }

}
