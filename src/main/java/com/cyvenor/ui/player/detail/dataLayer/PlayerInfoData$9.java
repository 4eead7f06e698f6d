/*
 * HTTP callback for dynamic video info. Cached previews are cast and then ignored. A successful
 * result is stored on the owner and pushed into its info render, and the current category's list
 * item is then redrawn. getResultType names DynamicInfoEntity.DataBean, the type both callbacks
 * cast to.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.cyvenor.net.entity.DynamicInfoEntity;

class PlayerInfoData$9 extends ImgoHttpCallBack {
    final /* synthetic */ PlayerInfoData playerInfoData;

    public void onDynamicInfoPreview(final DynamicInfoEntity.DataBean data) {
    }

    public void applyDynamicInfo(final DynamicInfoEntity.DataBean data) {
        // Null data leaves dynamicInfo and the view unchanged; without a current category the data
        // is stored but nothing is redrawn.
        if (data != null) {
            playerInfoData.dynamicInfo = data;
            if (playerInfoData.currentCategory != null) {
                if (playerInfoData.infoRender != null) {
                    // reset runs first, so the video info and dynamic data assigned after it are
                    // the values refreshVideoDetail uses.
                    playerInfoData.infoRender.reset();
                    playerInfoData.infoRender.mVideoInfo = playerInfoData.mVideoInfo;
                    playerInfoData.infoRender.dynamicData = data;
                    playerInfoData.infoRender.refreshVideoDetail();
                }
                playerInfoData.currentCategory.displayType = 18;
                // The display type is set before the notify so the redraw uses it. If
                // currentCategory is missing from mList, indexOf returns -1 and that index is
                // passed on.
                playerInfoData.adapter.notifyItemChanged(playerInfoData.mList.indexOf(playerInfoData.currentCategory));
            }

        }
    }

    @Override
    public void previewCache(Object data) {
        onDynamicInfoPreview((DynamicInfoEntity.DataBean) data);
    }

    @Override
    public void success(Object data) {
        applyDynamicInfo((DynamicInfoEntity.DataBean) data);
    }

    @Override
    public java.lang.reflect.Type getResultType() {
        return DynamicInfoEntity.DataBean.class;
    }

    PlayerInfoData$9(final PlayerInfoData this$0) {
        playerInfoData = this$0;
    }
}
