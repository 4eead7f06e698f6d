/*
 * Listens to ad events for one ad category row and keeps its display in step. A successful ad
 * request restores the row's displayType from its category and refreshes the row. A close sets
 * displayType to 0 and refreshes the row. Jump events either go through adJumpBySchema or open a
 * route with the ad's click URL. Every event is ignored once the activity reference is empty.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.app.Activity;
import android.text.TextUtils;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.cyvenor.ui.ad.BaseAdsListener;

class PlayerInfoData$18
extends BaseAdsListener {
    final PlayerInfoData infoData;
    final CategoryMappedBean mappedBean;

    @Override
    public boolean isContentResourceAvailable() {
        Activity activity = this.infoData.mActivity.get();
        // Reports content as unavailable once the activity is gone or destroyed.
        return activity != null && !activity.isDestroyed();
    }

    @Override
    public void onAdListener(AdsListener.AdsEventType adsEventType, AdWidgetInfoImp adWidgetInfoImp) {
        String string2;
        Activity activity = this.infoData.mActivity.get();
        if (activity == null) {
            return;
        }
        if (AdsListener.AdsEventType.AD_REQUEST_SUCCESS.equals(adsEventType)) {
            this.mappedBean.displayType = this.mappedBean.categoryListBean.displayType;
            // indexOf returns -1 when the bean is no longer in mList. displayType is still
            // restored then, but no row is refreshed; a bean at position 3 refreshes row 3.
            int n = this.infoData.mList.indexOf(this.mappedBean);
            if (n != -1) {
                this.infoData.adapter.notifyItemChanged(n);
            }
            this.infoData.popCommentBubble();
            return;
        }
        if (AdsListener.AdsEventType.JUMP_SCHEMA.equals(adsEventType)) {
            this.infoData.adJumpBySchema(adWidgetInfoImp);
            return;
        }
        if (AdsListener.AdsEventType.CLOSE_AD.equals(adsEventType)) {
            int n = this.infoData.mList.indexOf(this.mappedBean);
            if (n != -1) {
                // Unlike the success branch, displayType changes only when the bean is still in
                // the list.
                this.mappedBean.displayType = 0;
                this.infoData.adapter.notifyItemChanged(n);
            }
            return;
        }
        // A null adWidgetInfoImp gives a null URL, which TextUtils.isEmpty treats as empty, so
        // nothing opens. Other event types fall through with no action.
        if (AdsListener.AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(adsEventType) && !TextUtils.isEmpty(string2 = adWidgetInfoImp == null ? null : adWidgetInfoImp.getClickUrl())) {
            new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity").withString("url", string2).build().open(activity);
            return;
        }
    }

    PlayerInfoData$18(PlayerInfoData playerInfoData, CategoryMappedBean categoryMappedBean) {
        this.infoData = playerInfoData;
        this.mappedBean = categoryMappedBean;
    }
}
