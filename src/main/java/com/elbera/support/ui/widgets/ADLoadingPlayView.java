/*
 * RelativeLayout loading screen inflated from a layout stored in assets, with its children found
 * by tag. An int state, set through setState, drives visibility in refreshView. STATE_LOADING
 * starts a progress bar that a Handler advances by 1 every 8 ms until it reaches 100. setInfo
 * fills in the logo, the title and the progress bar's top margin, and setIsLand adjusts the title
 * margins. Detaching from the window stops the ticking.
 */
package com.elbera.support.ui.widgets;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.util.ADImageLoadUtil;
import com.elbera.support.util.ADUiUtil;
import com.elbera.support.util.AssetsTool;

public class ADLoadingPlayView extends RelativeLayout implements View.OnClickListener {

    /**
     * The states are consecutive ints from 0 (NORMAL) to 6 (NO_LOADING).
     */
    public final static int STATE_NORMAL = 0;
    public final static int STATE_LOADING = STATE_NORMAL + 1;
    public final static int STATE_NODATA = STATE_LOADING + 1;
    public final static int STATE_NOLOGIN = STATE_NODATA + 1;
    public final static int STATE_NONET = STATE_NOLOGIN + 1;
    public static final int STATE_END = STATE_NONET + 1;
    public static final int STATE_NO_LOADING = STATE_END + 1;
    /**
     * This Handler is bound to the thread that constructs the view.
     */
    private Handler mHandler = new Handler();

    private int state = STATE_NORMAL;
    private int progress;

    private ImageView mLogo;
    private TextView mName;
    private ProgressBar mProgress;
    private TextView mLoadingView;
    private RelativeLayout.LayoutParams nameLp;

    public ADLoadingPlayView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ADLoadingPlayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ADLoadingPlayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * No network takes priority over everything else. For example, being offline with
     * isHasDrawLottery true still gives STATE_NONET.
     */
    public static int getState(Context conext, boolean isHasDrawLottery) {
        if (!ADNetworkStatus.isNetWorking(conext.getApplicationContext())) {
            return STATE_NONET;
        } else if (isHasDrawLottery) {
            return STATE_END;
        } else {
            return STATE_LOADING;
        }

    }

    private void initView() {
        // The layout is inflated from an XML parser read from assets, and children are found by
        // tag rather than by id. Every other method relies on the fields assigned here.
        LayoutInflater.from(getContext()).inflate(AssetsTool.getLayoutXmlPullParser(getContext(), "layout_elbera_view_loading_play"), this);
        mLogo = (ImageView) findViewWithTag("iv_loading_logo");
        mName = (TextView) findViewWithTag("tv_loading_name");
        mProgress = (ProgressBar) findViewWithTag("progress");
        mLoadingView = (TextView) findViewWithTag("tv_ad_adsdk_loading");
        try {
            // If the asset drawable fails to load, the exception is printed and the bar keeps its
            // default drawable.
            mProgress.setProgressDrawable(LayerDrawable.createFromXml(getResources(), AssetsTool.getDrawableXmlPullParser(getContext(), "bg_elbera_ad_loading_progressbar")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title's params are kept so setIsLand can change its margins. This cast requires
        // mName to sit directly in a RelativeLayout.
        nameLp = (LayoutParams) mName.getLayoutParams();
    }

    private void refreshIndexView() {
        mProgress.setProgress(progress);
    }

    public void destory() {
        stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destory();
    }

    /**
     * STATE_END has no case, so setting it changes nothing. NODATA, NOLOGIN and NONET only make
     * the view visible.
     */
    public void refreshView(boolean isReplay) {
        switch (state) {
            case STATE_LOADING:
                // start does not reset progress, so loading again continues from the previous
                // value. At 100, only one more tick runs, and it clamps to 100.
                start();
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(VISIBLE);
                }
                setVisibility(VISIBLE);
                break;
            case STATE_NO_LOADING:
                setVisibility(VISIBLE);
                mProgress.setVisibility(INVISIBLE);
                if (mLoadingView != null) {
                    mLoadingView.setVisibility(INVISIBLE);
                }
                break;

            case STATE_NODATA:
                setVisibility(VISIBLE);
                break;
            case STATE_NOLOGIN:
                setVisibility(VISIBLE);
                break;
            case STATE_NONET:
                setVisibility(VISIBLE);
                break;
            case STATE_NORMAL:
                stop();
                setVisibility(GONE);
                break;

        }
    }

    public void setInfo(ADAppBean adAppBean) {
        if (adAppBean != null) {
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mProgress.getLayoutParams();
            if (lp1 != null) {
                // getScreenOriention() == 1 is treated as landscape, which gives the progress bar
                // a 30 dp top margin instead of 60 dp.
                boolean isLandScreen = adAppBean.getScreenOriention() == 1;
                lp1.topMargin = isLandScreen ? ADUiUtil.dip2px(getContext(), 30) : ADUiUtil.dip2px(getContext(), 60);
            }
            ADImageLoadUtil.getInstance(getContext()).loadImageOval(getContext(), adAppBean.getImageUrl(), mLogo);
            mName.setText(adAppBean.getTitle());
        }
    }

    public void setIsLand(boolean b) {
        if (b) {
            // Only the stored params fields are changed and no layout is requested here, so the
            // new margins apply on the next layout pass.
            nameLp.topMargin = ADUiUtil.dip2px(getContext(), 13);
            nameLp.bottomMargin = ADUiUtil.dip2px(getContext(), 15);
        } else {
            nameLp.topMargin = ADUiUtil.dip2px(getContext(), 16);
            nameLp.bottomMargin = ADUiUtil.dip2px(getContext(), 60);
        }
    }

    public void setState(int state) {
        this.state = state;
        refreshView(false);
    }

    public void start() {
        mProgress.setVisibility(VISIBLE);
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
            // Removing the pending tick first keeps repeated start calls from stacking ticks.
            // Going from 0 to 100 takes at least 100 × 8 ms = 0.8 s.
            mHandler.postDelayed(mTick, 8);
        }
    }

    public void stop() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTick);
            // Everything posted to this Handler is removed, not only the tick.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // For example, progress 99 becomes 100, which stops ticking. Any lower value schedules
            // the next tick through start.
            progress++;
            if (progress >= 100) {
                progress = 100;
                stop();
            } else {
                start();
            }
            // The bar is refreshed after the clamp, so the final tick shows exactly 100.
            refreshIndexView();
        }
    };


}
