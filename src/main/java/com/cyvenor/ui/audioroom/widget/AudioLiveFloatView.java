/*
 * A draggable overlay holding an icon and a close button, which open or dismiss a web page through
 * FloatViewCallback. setFloatInfo loads the icon, positions the content and stores the page URL,
 * but always leaves the view GONE; show() reveals it with a fade-in only after setShowFloat(true).
 * setInitLocation builds right-aligned layout params whose bottom margin is half or a quarter of
 * the screen height, and sets needsLayout. The next onLayout then places contentLayout once, in
 * absolute coordinates. A configuration change reapplies the stored location.
 */
package com.cyvenor.ui.audioroom.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.doman.core.R;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.DragContainerLayout;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;

/**
 * 悬浮窗布局
 */
public class AudioLiveFloatView extends DragContainerLayout implements View.OnClickListener {

    /**
     * Minimum milliseconds between accepted icon clicks; close clicks are not throttled.
     */
    private static final int CLICK_INTERVAL = 2000;
    private ImageView mClose;
    private ImageView iconView;
    private RelativeLayout contentLayout;
    private int mContentWidth;
    /**
     * "0" selects a bottom margin of half the screen height; any other value selects a quarter.
     */
    private String location = "0";
    /**
     * hasFloatInfo is true only after a non-empty image URL; showFloat gates both show and hide.
     */
    private boolean hasFloatInfo, showFloat = false;
    private int webViewType;
    private long lastClickTime;
    /**
     * Set by setInitLocation and cleared by the next onLayout.
     */
    private boolean needsLayout;
    private FloatViewCallback floatViewCallback;

    public AudioLiveFloatView(@NonNull Context context) {
        super(context);
    }

    public AudioLiveFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioLiveFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.icon);
        contentLayout = findViewById(com.rallerel.base.R.id.content);
        mClose = findViewById(com.cyvenor.live.R.id.close);
        // Both listeners route to onClick, which dispatches by view id.
        mClose.setOnClickListener(this);
        iconView.setOnClickListener(this);
        mContentWidth = (int) BaseApplication.getContext().getResources().getDimension(com.cyvenor.live.R.dimen.dp_80);
    }

    public void setFloatInfo(@Nullable String imgUrl, @NonNull String location, boolean flag, @NonNull String webUrl, int webViewType) {
        // Reset first so that an empty URL clears any earlier info.
        hasFloatInfo = false;
        if (!TextUtils.isEmpty(imgUrl)) {
            hasFloatInfo = true;
            ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultOptions)
                    .setCornerRadius(2)
                    .setCornerType(2)
                    .setRound(true)
                    .build();
            ImageLoader.loadStringRes
                    (iconView, imgUrl, imageRequest, null);
            setInitLocation(location);
            mClose.setVisibility(flag ? VISIBLE : GONE);
            // onClick reads this tag back as the URL, cast to String.
            iconView.setTag(webUrl);
            this.webViewType = webViewType;
            // The view stays hidden in both branches; only show() makes it visible.
            setVisibility(GONE);
        } else {
            setVisibility(GONE);
        }
    }

    private void setInitLocation(@NonNull String location) {
        // If called before inflation finishes, it returns without storing the location or setting
        // needsLayout.
        if (contentLayout == null) return;
        this.location = location;
        needsLayout = true;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mContentWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Example: with a screen height of 1920, location "0" gives a bottom margin of 960 and any
        // other value gives 480.
        if (TextUtils.equals(this.location, "0")) {
            layoutParams.bottomMargin = (int) (ScreenUtil.getScreenHeight(getContext()) * 1.0F / 2);
        } else {
            layoutParams.bottomMargin = (int) (ScreenUtil.getScreenHeight(getContext()) * 1.0F / 4);
        }
        contentLayout.setLayoutParams(layoutParams);
    }

    /*---------------------浮窗显隐动画 Start-----------------------*/
    public void show() {
        // Skips only when the view is both visible and has info; a visible view without info runs
        // the fade-in again.
        if (getVisibility() == VISIBLE && hasFloatInfo) return;
        if (!showFloat) return;
        Animation show = AnimationUtils.loadAnimation(getContext(), com.cyvenor.live.R.anim.fade_in);
        show.setDuration(500);
        show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(@NonNull Animation animation) {
                // The listener keeps the view GONE while the fade runs and makes it VISIBLE only
                // when the animation ends.
                setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animation animation) {

            }
        });
        startAnimation(show);
    }

    public void hide() {
        // If showFloat is false, hide does nothing even when the view is visible.
        if (getVisibility() == GONE) return;
        if (!showFloat) return;
        Animation hide = AnimationUtils.loadAnimation(getContext(), com.cyvenor.live.R.anim.fade_out);
        hide.setDuration(500);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(@NonNull Animation animation) {
            }

            @Override
            public void onAnimationEnd(@NonNull Animation animation) {
                setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(@NonNull Animation animation) {
            }
        });
        startAnimation(hide);
    }
    /*---------------------浮窗显隐动画 End-----------------------*/

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super.onLayout is not called, so children are positioned only in a pass where
        // needsLayout is set.
        if (needsLayout) {
            int screen = ScreenUtil.getScreenHeight(ImgoApplication.getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Uses the screen height rather than b. Example: screen 1920, content height 160,
            // margin 960 gives top 800 and bottom 960.
            int y = screen - contentLayout.getMeasuredHeight() - layoutParams.bottomMargin;
            // rightMargin is 0 in params from setInitLocation, so the content sits flush with the
            // right edge r.
            int x = r - contentLayout.getMeasuredWidth() - layoutParams.rightMargin;
            contentLayout.layout(x, y, r - layoutParams.rightMargin, screen - layoutParams.bottomMargin);
            // Cleared so that only the first layout pass after setInitLocation repositions the
            // content.
            needsLayout = false;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.cyvenor.live.R.id.close) {
            hide();
            // setFloatViewCallback must be called before any click, because the callback is used
            // without a null check.
            floatViewCallback.hideWebView();
        } else if (id == R.id.icon) {
            // lastClickTime starts at 0, so the first click passes. Clicks at 0 ms and 1500 ms
            // accept only the first; a click at 2000 ms would be accepted.
            if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL) {
                lastClickTime = System.currentTimeMillis();
                hide();
                // Passes true so that the opened page shows its close button.
                floatViewCallback.showWebView((String) v.getTag(), webViewType, true);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The screen height may change on rotation, so the bottom margin is recomputed and the
        // next layout places the content again.
        setInitLocation(location);
    }

    public void setFloatViewCallback(@NonNull FloatViewCallback floatViewCallback) {
        this.floatViewCallback = floatViewCallback;
    }

    /**
     * Must be true for show and hide to run their animations.
     */
    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public interface FloatViewCallback {

        /**
         * 显示 H5 页面
         *
         * @param referenceUrl           webView URL
         * @param type                   WebView 类型
         * @param displayCloseImageState 关闭按钮显示状态
         */
        void showWebView(@NonNull String referenceUrl, int type, final boolean displayCloseImageState);

        /**
         * Invoked when the close button is clicked, right after hide().
         */
        void hideWebView();
    }
}
