/*
 * Keeps an inflated loading layout and a rotation animation for a caller-supplied parent.
 * showAtLocation adds the layout so it fills the parent and starts the spin on its image; dismiss
 * removes it and stops the spin. The same inflated view is reused across calls, and a view that
 * already has a parent is not added again, so repeated shows add nothing.
 */
package com.talvibex.reconfiguration.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.library.R;

/**
 * 加载状态显示View
 * <p/>
 * 该类需要添加到一个ViewGroup中。
 * 该类加载的时候使用动画效果。
 * <p/>
 * 该类通过showAtLocation方法将View显示到屏幕中。让其显示Loading动画增强体验。
 * 该类通过dismiss方法隐藏View。
 */
public class LoadingProgressView {
    private Context mContext;
    private View mView;
    private ViewGroup mViewGroup;
    private Animation mAnim;
    private ImageView mIv;

    /**
     * 构造方法
     *
     * @param context
     * @param viewGroup 需要将loading view显示在的父View
     */
    public LoadingProgressView(Context context, ViewGroup viewGroup) {
        mContext = context;
        mViewGroup = viewGroup;
        // Inflated without a parent, so layout params are set later in showAtLocation to match the
        // target group's type.
        mView = LayoutInflater.from(mContext).inflate(R.layout.gh_loading_view, null);
        mIv = (ImageView) mView.findViewById(R.id.iv_loading);
        mAnim = AnimationUtils.loadAnimation(mContext,
                R.anim.gh_progress_rotate);
        // Linear interpolation keeps the rotation speed constant throughout each turn.
        LinearInterpolator lin = new LinearInterpolator();
        mAnim.setInterpolator(lin);
    }

    /**
     * 将Loading View加载到 父ViewGroup中
     * 并且执行动画
     */
    public void showAtLocation() {
        // Skips showing when the context is null or its activity is finishing; the cast requires
        // the context to be an Activity.
        if (mContext == null || ((Activity) mContext).isFinishing()) {
            return;
        }

        // Already attached, so a second call neither adds a duplicate nor restarts the animation.
        if (null != mView.getParent()) {
            return;
        }
        ViewGroup.LayoutParams layoutParams;
        // Builds parent-specific params so the view fills and centres in a RelativeLayout or
        // FrameLayout, with plain match-parent params for any other group.
        if (mViewGroup instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (mViewGroup instanceof FrameLayout) {
            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mView.setLayoutParams(layoutParams);
        mViewGroup.addView(mView);
        mIv.startAnimation(mAnim);
    }

    public void dismiss() {
        mViewGroup.removeView(mView);
        mIv.clearAnimation();
    }
}
