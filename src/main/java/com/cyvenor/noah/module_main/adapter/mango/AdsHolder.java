/*
 * Manages one ad row in the video list. The manager keeps a loader wrap for each ad id. The holder
 * shows or hides that wrap's ad content and resizes its top and bottom spacers to match. bindData
 * chooses one of four cases. If the wrap is missing or stale, it clears the content and asks the
 * manager to load. If the load succeeded, it shows the ad with spacing. If it failed, it clears
 * the content and collapses the spacers. If it is idle or loading, the row is left as it is.
 */
package com.cyvenor.noah.module_main.adapter.mango;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.res.R;
import com.rallerel.imgo.AppContextHolder;

/**
 * Rows are built through create, because the constructor is private.
 */
public class AdsHolder extends RecyclerView.ViewHolder {
    private final View topSpace;
    private final View bottomSpace;
    private final ViewGroup contentLayout;
    private final int spacing;

    private AdsManager adsManager;

    @SuppressLint("InflateParams")
    static AdsHolder create(Context context, AdsManager adsManager) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new AdsHolder(inflater.inflate(R.layout.item_youliao_ads_holder, null /*不使用RecyclerView的布局参数*/),
                adsManager);
    }

    private AdsHolder(@NonNull View itemView, AdsManager adsManager) {
        super(itemView);
        topSpace = itemView.findViewById(R.id.sp_youliao_ads_topspace);
        bottomSpace = itemView.findViewById(R.id.sp_youliao_ads_bottomspace);
        contentLayout = itemView.findViewById(R.id.fl_youliao_ads_content);
        this.adsManager = adsManager;
        // Converts 10 dp to pixels once per holder. This is the spacer height used whenever the
        // row shows ad content.
        spacing = ScreenUtil.dip2px(AppContextHolder.getAppContext(), 10);
    }

    /**
     * Does nothing for a null item. Otherwise it asks the manager to load ads for the item. It
     * then gives both spacers the spacing height only if the content layout already holds child
     * views at that moment; if not, it sets them to 0.
     */
    private void updateSpacing(VideoInfo videoInfo) {
        if (videoInfo != null) {
            if (null != adsManager) {
                adsManager.loadAds(videoInfo);
            }

            if (contentLayout.getChildCount() > 0) {
                topSpace.getLayoutParams().height = spacing;
                bottomSpace.getLayoutParams().height = spacing;
            } else {
                topSpace.getLayoutParams().height = 0;
                bottomSpace.getLayoutParams().height = 0;
            }
        }
    }

    public void bindData(VideoInfo videoInfo) {
        if (null == adsManager) {
            return;
        }

        // The wrap is looked up by the item's ad id, so rows that share an ad id share a wrap.
        AdsLoaderWrap loaderWrap = adsManager.getLoaderWrap(videoInfo.getAdId());

        // The item check compares references. A wrap counts as current only if it was built for
        // this same VideoInfo instance. An equal-looking or recycled item with the same ad id
        // therefore clears the row and starts a new load.
        if (null == loaderWrap || loaderWrap.getVideoInfo() != videoInfo || null == loaderWrap.getAdsLoader()) {
            contentLayout.removeAllViews();
            updateSpacing(videoInfo);
        } else if (loaderWrap.getState() == AdsLoaderWrap.State.SUCCEED) {
            contentLayout.removeAllViews();
            loaderWrap.getAdsLoader().show(contentLayout);
            topSpace.getLayoutParams().height = spacing;
            bottomSpace.getLayoutParams().height = spacing;
        } else if (loaderWrap.getState() == AdsLoaderWrap.State.FAILED) {
            contentLayout.removeAllViews();
            topSpace.getLayoutParams().height = 0;
            bottomSpace.getLayoutParams().height = 0;
        }
    }
}
