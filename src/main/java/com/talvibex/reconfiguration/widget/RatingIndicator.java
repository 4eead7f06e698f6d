/*
 * Inflates a fixed layout into itself, keeps references to its star image and
 * IndicatorProgressBar, and passes each setter straight through to one of them. Progress values go
 * to a bar whose maximum IndicatorProgressBar fixes at 100, and that bar ignores colour numbers
 * outside 1 to 5.
 */
package com.talvibex.reconfiguration.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;

/**
 * RatingIndicator
 * <p/>
 * 包含一个ImageView和一个IndicatorProgressBar
 * 设置ProgressColor和Star图片来显示用户评星
 */
public class RatingIndicator extends LinearLayout {

    private static final String TAG = "RatingIndicator";
    private ImageView mStarView;
    private IndicatorProgressBar mIndicatorView;

    public RatingIndicator(Context context) {
        this(context,null);
    }

    public RatingIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeUI();
    }

    private void initializeUI() {
        // Inflating with this as the root attaches the layout's children directly, so findViewById
        // can locate both views right after.
        inflate(getContext(), R.layout.gh_rf_view_rating_indicator, this);
        mStarView = (ImageView) findViewById(R.id.id_iv_view_star);
        mIndicatorView = (IndicatorProgressBar) findViewById(R.id.id_ipb_view_progress);
    }

    /**
     * @param resId star映射的资源ID
     */
    public void setStarView(@DrawableRes int resId) {
        mStarView.setImageResource(resId);
    }

    /**
     * @param progress 进度值
     */
    public void setProgress(int progress) {
        mIndicatorView.setProgress(progress);
    }

    /**
     * @param color 颜色值
     */
    public void setProgressColor(int color) {
        mIndicatorView.setProgressColor(color);
    }
}
