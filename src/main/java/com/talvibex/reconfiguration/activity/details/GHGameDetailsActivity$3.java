/*
 * Fades the title in as the app bar collapses and, when the loaded detail has a video, tells the
 * controller about swipes up or down past a third of the bar height, by comparing each offset with
 * the last one stored on the activity.
 */
package com.talvibex.reconfiguration.activity.details;

import android.support.design.widget.AppBarLayout;

import com.nineoldandroids.view.ViewHelper;

/**
 * 收起详情、下滑时自动播放视频、头标题渐变
 */
class GHGameDetailsActivity$3 implements AppBarLayout.OnOffsetChangedListener {
    final GHGameDetailsActivity activity;

    GHGameDetailsActivity$3(GHGameDetailsActivity activity) {
        this.activity = activity;
    }

    @Override public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Alpha is the collapsed fraction: an offset of -150 on a 300 px scroll range gives 0.5.
        float alpha = (Math.abs(verticalOffset * 1f)) / appBarLayout.getTotalScrollRange();
        ViewHelper.setAlpha(activity.mTitleTv, alpha);
        if (activity.mDetailBean!=null&&activity.mDetailBean.hasVideo()){
            // The absolute values show direction: going from -50 to -120 on a 300 px bar grows
            // past the 100 px third, so wipe-up is sent.
            if (Math.abs(activity.mLastChangedValue)<Math.abs(verticalOffset)&& Math.abs(verticalOffset)>activity.mAppBarLayout.getHeight()/3) {
                activity.mController.notifyWipeUp();
            }
            if (Math.abs(activity.mLastChangedValue)>Math.abs(verticalOffset)&& Math.abs(verticalOffset)<activity.mAppBarLayout.getHeight()/3){
                activity.mController.notifyWipeDown();
            }
            // The last offset is stored only while a video is present.
            activity.mLastChangedValue=verticalOffset;
        }
    }
}
