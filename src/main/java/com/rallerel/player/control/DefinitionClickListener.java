/*
 * Handles the definition button. After the network check it either shows a short toast when
 * definition switching is disabled, or opens the definition view and notifies the dispatcher.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;

/**
 *  清晰度的点击事件
 */
class DefinitionClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    DefinitionClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        if (controlLayer.noNetToast()) {
            return;
        }

        if (controlLayer.mControlData.isDisableDefinition) {
            ToastUtil.showToastShort(controlLayer.mContext.getResources().getString(R.string.please_login_vip));
        } else {
            controlLayer.showDefinitionView();
            controlLayer.mMsgDispatch.msgClickDefinition();
        }
    }
}
