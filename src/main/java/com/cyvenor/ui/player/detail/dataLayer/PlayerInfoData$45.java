/*
 * Share dialog that runs the default share-item handling first. It then opens a negative-feedback
 * dialog on the owner's info layer when the chosen share type is 6 and the captured video bean
 * carries feedback options. Other share types get only the default handling.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.content.Context;

import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.VodFeedEntity;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.share.bean.ShareInfo;

class PlayerInfoData$45 extends ShareDialogCreator {
    final /* synthetic */ PlayerInfoData playerInfoData;
    final /* synthetic */ PlayerVideoBean val$videoBean;
    final /* synthetic */ CategoryMappedBean val$categoryMappedBean;

    PlayerInfoData$45(PlayerInfoData this$0, final PlayerVideoBean videoBean, final CategoryMappedBean val$categoryMappedBean) {
        playerInfoData = this$0;
        val$videoBean = videoBean;
        this.val$categoryMappedBean = val$categoryMappedBean;
    }

    @Override
    public void onShareItemClick(Context context, final int shareType, final ShareInfo shareInfo) {
        super.onShareItemClick(context, shareType, shareInfo);
        // Each level is null-checked in turn, and an empty options list also skips the dialog. The
        // video bean itself is not checked, so it must be non-null whenever share type 6 is
        // picked.
        if (shareType == 6 && val$videoBean.extrainfo != null) {
            VodFeedEntity.InfoBean.FdNegativeFeedbackDataBean fdNegativeFeedbackData
                    = val$videoBean.extrainfo.fdNegativeFeedbackData;
            if (fdNegativeFeedbackData != null
                    && fdNegativeFeedbackData.fdNegativeOptions != null
                    && fdNegativeFeedbackData.fdNegativeOptions.size() != 0) {
                playerInfoData.infoLayer.showFeedBackNegativeDialog(fdNegativeFeedbackData.fdNegativeType,
                        val$categoryMappedBean, val$videoBean);
            }
        }
    }
}
