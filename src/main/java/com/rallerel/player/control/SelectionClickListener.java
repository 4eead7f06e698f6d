/*
 * Chooses which episode-selection view to show on tap, then notifies the dispatcher of the
 * selection click.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.utils.PlayerConstants;

class SelectionClickListener implements View.OnClickListener {

    final ControlLayer controlLayer;

    SelectionClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        // When playback started offline (isNoNetOfflineStart), the network check is skipped
        // entirely, so no toast is shown and the tap is handled.
        if (!controlLayer.mControlData.isNoNetOfflineStart && controlLayer.noNetToast()) {
            return;
        }
        // The new style applies only when it is enabled and the video is landscape. Otherwise
        // DATA_TYPE_PACKAGE and DATA_TYPE_NEW_PACKAGE get the package view.
        if (PlayerConstants.applyNewSelectionStyle() && PlayerCenter.isLandscapeVideo()) {
            controlLayer.showNewSelectionView();
        } else {
            //12为套餐视频类型 显示套餐
            if (!controlLayer.mControlData.isNoNetOfflineStart && controlLayer.mControlData.mModule != null && (controlLayer.mControlData.mModule.dataType == CategoryBean.DATA_TYPE_PACKAGE
                    || controlLayer.mControlData.mModule.dataType == CategoryBean.DATA_TYPE_NEW_PACKAGE)) {
                //12为vip套餐视频类型 显示vip套餐
                //9为付费视频类型，显示付费视频套餐
                controlLayer.showPackageView();
            } else {
                // In the old style, offline-start playback always lands here, even for package
                // modules, and so does a null module.
                controlLayer.showSelectionView();
            }
        }
        controlLayer.mMsgDispatch.msgClickSelection();
    }
}
