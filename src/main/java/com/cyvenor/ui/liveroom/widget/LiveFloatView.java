/*
 * Floating live-room badge that shows an icon and opens or closes a web view when tapped.
 * bindFloatData loads the icon, stores the target URL and source type, sets whether the close
 * button shows and positions the content box, but leaves the view hidden. show() and hide() fade
 * the view in or out, and only when setShowFloat(true) has been called. Positioning is two-step:
 * setInitLocation builds right-aligned layout params with a bottom margin taken from the screen
 * height and raises layoutPending, and the next onLayout places the box from those values.
 */
package com.cyvenor.ui.liveroom.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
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
 * 直播间悬浮窗
 */
public class LiveFloatView extends DragContainerLayout implements View.OnClickListener {
    private RelativeLayout contentLayout;
    private ImageView iconView;
    private ImageView mClose;
    /**
     * 点击回调
     */
    private FloatViewCallback callback;
    private boolean showFloat = false;

    /**
     * Last placement key, kept so onConfigurationChanged can reapply it; "0" selects the
     * half-screen margin, any other value the quarter-screen one.
     */
    private String initLocation = "0";
    private int sourceType;
    /**
     * Time of the last accepted icon tap; icon taps less than CLICK_INTERVAL_MS after it are
     * ignored.
     */
    private long lastClickTime;
    private static final int CLICK_INTERVAL_MS = 2000;
    private boolean hasContent;
    private int mContentWidth;
    /**
     * Set by setInitLocation and cleared by the next onLayout, which then places contentLayout by
     * hand.
     */
    private boolean layoutPending;

    public LiveFloatView(@NonNull Context context) {
        super(context);
    }

    public LiveFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveFloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iconView = findViewById(R.id.icon);
        contentLayout = findViewById(com.rallerel.base.R.id.content);
        mClose = findViewById(com.cyvenor.live.R.id.close);
        mClose.setOnClickListener(this);
        iconView.setOnClickListener(this);
        // Fixed content width for the layout params built in setInitLocation, read once from the
        // dp_80 dimension.
        mContentWidth = (int) BaseApplication.getContext().getResources().getDimension(com.cyvenor.live.R.dimen.dp_80);
    }

    /**
     * 填充数据，设置初始位置,是否显示关闭按钮
     *
     * @param image 图标地址
     * @param initLocation 参考值 0 中间，1 下面
     * @param isShowClose   是否可以关闭
     */
    public void bindFloatData(@Nullable String image, @NonNull String initLocation, boolean isShowClose, @NonNull String viewUrl, int sourceType) {
        // Reset first so that binding an empty image after an earlier bind turns show() back into
        // a no-op.
        hasContent = false;
        if (!TextUtils.isEmpty(image)) {
            hasContent = true;
            ImageRequest2 options = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).setDisplayMode(2).setShapeMode(2).setAnimated(true).build();
            ImageLoader.loadStringRes(iconView,image , options, null);
            setInitLocation(initLocation);
            mClose.setVisibility(isShowClose ? VISIBLE : GONE);
            iconView.setTag(viewUrl);
            this.sourceType = sourceType;
            // Binding only prepares the view; it stays hidden until show() runs with showFloat
            // set.
            setVisibility(GONE);
        }else {
            setVisibility(GONE);
        }

    }

    private void setInitLocation(@NonNull String initLocation) {
        if (contentLayout != null) {
            this.initLocation = initLocation;
            layoutPending = true;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mContentWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            if (TextUtils.equals(this.initLocation, "0")) {
                // Location "0" gives a bottom margin of half the screen height, e.g. 960 px on a
                // 1920 px screen; any other value gives a quarter, 480 px.
                layoutParams.bottomMargin = (int) (1.0f * ScreenUtil.getScreenHeight(getContext()) / 2);
            } else {
                layoutParams.bottomMargin = (int) (1.0f * ScreenUtil.getScreenHeight(getContext()) / 4);
            }
            contentLayout.setLayoutParams(layoutParams);
        }
    }

    public void show() {
        // Fades in only when the view is not visible, an icon is bound and showFloat is true;
        // otherwise the call is ignored.
        if (getVisibility() != VISIBLE && hasContent) {
            if (showFloat) {
                Animation hiddenAction = AnimationUtils.loadAnimation(getContext(), com.cyvenor.live.R.anim.fade_in);
                hiddenAction.setDuration(500);
                hiddenAction.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(@NonNull Animation animation) {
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
                startAnimation(hiddenAction);
            }
        }
    }

    public void hide() {
        // Fades out only when the view is not already GONE and showFloat is true; it turns GONE
        // when the 500 ms fade ends, not at once.
        if (getVisibility() != GONE) {
            if (showFloat) {
                Animation closeAnima = AnimationUtils.loadAnimation(getContext(), com.cyvenor.live.R.anim.fade_out);
                closeAnima.setDuration(500);
                closeAnima.setAnimationListener(new Animation.AnimationListener() {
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
                startAnimation(closeAnima);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only contentLayout is placed, and only while a new location is pending; other layout
        // passes do nothing here.
        if (layoutPending) {
            //按屏幕高度与边距直接摆放内容区域
            int screenHeight = ScreenUtil.getScreenHeight(ImgoApplication.getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            // Bounds use the screen height, not this view's bottom: a 1920 px screen, 200 px
            // content and a 960 px margin give top 760 and bottom 960, right-aligned to r minus
            // rightMargin.
            contentLayout.layout(r - contentLayout.getMeasuredWidth() - layoutParams.rightMargin,
                    screenHeight - contentLayout.getMeasuredHeight() - layoutParams.bottomMargin,
                    r - layoutParams.rightMargin,
                    screenHeight - layoutParams.bottomMargin);
            // Cleared so the box is placed from the margins once per setInitLocation call.
            layoutPending = false;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.cyvenor.live.R.id.close) {
            hide();
            // Expects a callback registered through setFloatViewCallback before the user can tap.
            callback.hideWebView();
        } else if (id == R.id.icon) {
            // Throttle: a tap 1500 ms after the last accepted one is dropped; a tap at 2000 ms or
            // later goes through and becomes the new reference.
            if (System.currentTimeMillis() - lastClickTime >= CLICK_INTERVAL_MS) {
                lastClickTime = System.currentTimeMillis();
                hide();
                // The URL comes from the icon tag stored in bindFloatData, and true is passed as
                // the onclick flag.
                callback.showWebView((String)v.getTag(),sourceType, true);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the stored location so the margins are recomputed from the screen height, e.g.
        // after rotation.
        setInitLocation(initLocation);
    }

    public void setFloatViewCallback(@NonNull FloatViewCallback callback) {
        this.callback = callback;
    }

    public void setShowFloat(boolean showFloat) {
        this.showFloat = showFloat;
    }

    public interface FloatViewCallback {
        void showWebView(@NonNull String url,int sourceType, boolean onclick);

        void hideWebView();
    }

}
