/*
 * Handles the just-look tap. Teenager mode blocks it with a short toast before any network check.
 * Otherwise, when online, the dispatcher receives the action computed by the control data.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;

/**
 *  只想看
 */
class JustLookClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    JustLookClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        // The toast text is read through the application context rather than the control layer's
        // context.
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.teen_mode_unavailable));
        } else {
            if (controlLayer.noNetToast()) {
                return;
            }
            controlLayer.mMsgDispatch.msgClickJustLook(controlLayer.mControlData.justLookAction());
        }
    }
}
