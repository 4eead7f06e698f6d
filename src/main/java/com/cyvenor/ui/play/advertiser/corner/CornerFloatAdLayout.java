/*
 * A corner ad view that inflates an image with a close button inside a container that slides in
 * horizontally, plus a web view panel that slides in from the right. showFloat and hideFloat move
 * the container's X to 0 or to minus its width. Before each slide they cancel the running slide
 * and tell the visibility listener. showWebView slides the panel in, then makes the whole layout a
 * click target that calls hideWebView, and only then loads the URL. Clicks on the image and on the
 * close button go to the component listener as byte codes 1 and 2.
 */
package com.cyvenor.ui.play.advertiser.corner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.imagelib.ImageConfig;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.ImgoWebView;

/**
 * 角标广告View
 */
public final class CornerFloatAdLayout extends RelativeLayout implements CornerFloatAdView {

    // *** 常量 *** //

    /**
     * 动画时间
     */
    private static final long ANIM_DURATION = 300L;


    // *** 变量 *** //

    private View mCloseIv;

    /**
     * Container moved by the slide animations; its X is 0 when the ad is shown.
     */
    private RelativeLayout mRlFloat;
    private ImageView mImageIv;
    private ImgoWebView mWebView;
    private ComponentClickedListener mComponentClickedListener;
    private VisibleStateChangedListener mVisibleStateChangedListener;
    /**
     * Set when a slide starts; a running slide is cancelled before the opposite one begins.
     */
    private boolean isFloatShow;
    /**
     * The last slide animator, kept so the next slide can cancel it first; otherwise two animators
     * would write X at the same time.
     */
    private ObjectAnimator mFloatAnimator;
    private int mOriginalPaddingBottom;

    public CornerFloatAdLayout(Context context) {
        this(context, null);
    }

    public CornerFloatAdLayout(final Context ctx, AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    /**
     * The other two constructors end here, so inflation and view lookup happen once whichever one
     * is used.
     */
    public CornerFloatAdLayout(final Context ctx, AttributeSet attrs, int defStyleAttr) {
        super(ctx, attrs, defStyleAttr);
        // Attaches the inflated children to this layout; it must run before initView, whose
        // findViewById calls need those children.
        LayoutInflater.from(ctx).inflate(R.layout.layout_player_float_corner_ad, this);

        initView(ctx);

        // 记录原始底部内边距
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
    public void setMarginBottom(int marginBottom) {
        // The margin is added to the padding captured at construction, not to the current padding,
        // so repeated calls don't pile up: with 10 original, setMarginBottom(20) twice still gives
        // 30.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), mOriginalPaddingBottom + marginBottom);
    }

    @Override
    public void setResourceURI(Uri uri) {
        // A null URI does nothing, so the image keeps what it already shows.
        if (uri != null) {
            String path = uri.getPath();
            // The path is lowercased, so ".GIF" is also loaded as an animated gif; only non-gif
            // images get the placeholder drawable.
            if (!TextUtils.isEmpty(path) && path.toLowerCase().endsWith(".gif")) {
                ImageConfig config = ImageConfig.parseBuilder(ImageLoader.defaultConfig).setAsGif(true).build();
                ImageLoader.loadUri(mImageIv, uri, config, null);
            } else {
                ImageConfig config = ImageConfig.parseBuilder(ImageLoader.defaultConfig).setDefaultImage(R.drawable.shape_placeholder).build();
                ImageLoader.loadUri(mImageIv, uri, config, null);
            }
        }
    }

    @Override
    public void showFloat() {
        // The flag makes a repeated showFloat a no-op while the ad is shown or sliding in.
        if (mRlFloat != null && !isFloatShow) {
            setVisibility(VISIBLE);
            mRlFloat.clearAnimation();
            if (mFloatAnimator != null) {
                mFloatAnimator.cancel();
            }
            // The flag is set before the animation starts, so a hideFloat during this slide passes
            // its guard and cancels it.
            isFloatShow = true;
            if (mVisibleStateChangedListener != null) {
                mVisibleStateChangedListener.onDisplay();
            }
            // "X" is the view's absolute x; 0 lines the container's left edge up with this
            // layout's left edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRlFloat, "X", 0);
            mFloatAnimator = animator;
            animator.setDuration(ANIM_DURATION);
            animator.start();

        }
    }

    @Override
    public void hideFloat() {
        if (mRlFloat != null && isFloatShow) {
            mRlFloat.clearAnimation();
            if (mFloatAnimator != null) {
                mFloatAnimator.cancel();
            }
            isFloatShow = false;
            if (mVisibleStateChangedListener != null) {
                mVisibleStateChangedListener.onDismiss();
            }
            // Minus the width puts the container's right edge at the parent's left edge; the width
            // is read at call time, e.g. 300 gives x = -300.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mRlFloat, "X", - mRlFloat.getWidth());
            mFloatAnimator = animator;
            animator.setDuration(ANIM_DURATION);
            animator.start();

        }
    }

    @Override
    public void showWebView(final String url) {
        if (mWebView != null) {
            mWebView.clearAnimation();
            // Target x lines the panel's right edge up with the screen's right edge, e.g. screen
            // 1920 and panel 432 give x = 1488.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWebView, "X", ScreenUtil.getScreenWidth(ImgoApplication.getContext()) - mWebView.getWidth());
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Whole-layout clicks hide the panel only after it has fully slid in; the URL
                    // also loads only then.
                    setClickable(true);
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideWebView();
                        }
                    });
                    mWebView.loadUrl(url);
                }
            });
            animator.setDuration(ANIM_DURATION);
            animator.start();

        }
    }

    @Override
    public void hideWebView() {
        if (mWebView != null) {
            mWebView.clearAnimation();
            // Screen width as x moves the panel fully past the right edge.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWebView, "X", ScreenUtil.getScreenWidth(ImgoApplication.getContext()));
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // After the slide out, the layout stops consuming clicks; the listener set in
                    // showWebView stays attached.
                    setClickable(false);

                }
            });
            animator.setDuration(ANIM_DURATION);
            animator.start();

        }
    }

    @Override
    public void hideCloseButton() {
        // Once the close button is gone, no method here makes it visible again.
        if (mCloseIv != null && View.GONE != mCloseIv.getVisibility()) {
            mCloseIv.setVisibility(GONE);
        }
    }

    private void initView(final Context ctx) {
        mRlFloat = (RelativeLayout) findViewById(R.id.rlFloat);
        mImageIv = (ImageView) findViewById(R.id.ivImage);
        mCloseIv = findViewById(R.id.closeIv);
        mWebView = (ImgoWebView) findViewById(R.id.iwWebView);
        // Panel width is two fifths of the screen height, e.g. 1080 gives 432 px; the height fills
        // the parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenHeight(ctx) * 2 / 5, LinearLayout.LayoutParams.MATCH_PARENT);
        mWebView.setLayoutParams(layoutParams);

        mImageIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mComponentClickedListener != null) {
                    // 1: 图片被点击
                    mComponentClickedListener.onClicked((byte) 1, ctx);
                }
            }
        });

        mCloseIv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mComponentClickedListener != null) {
                    // 2: 关闭按钮被点击
                    mComponentClickedListener.onClicked((byte) 2, ctx);
                }
            }
        });
    }

    /**
     * Lets callers reach the ad web view directly, e.g. to configure it.
     */
    public ImgoWebView getWebView() {
        return mWebView;
    }
}
