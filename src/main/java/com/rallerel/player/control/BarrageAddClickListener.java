/*
 * Handles the add-barrage tap. It stops early when there is no network and asks a logged-out user
 * to log in. A logged-in user who still needs account certification gets a phone-binding dialog,
 * and anyone else has the dispatcher open barrage input. The click report at the end is sent on
 * every path that passes the network check.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonExceptionDialog;
import com.rallerel.player.R;
import com.rallerel.player.interfaces.IPlayerLogin;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.router.MGRouter;

/**
 * 发弹幕点击事件
 */
class BarrageAddClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    BarrageAddClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        // noNetToast acts as a gate: when it returns true nothing else runs, not even the click
        // report.
        if (controlLayer.noNetToast()) {
            return;
        }
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        IPlayerLogin iLogin = PlayerGetInstance.getIPlayerLogin();
        // A null session user counts as logged out. If no login implementation is registered,
        // nothing is shown and the flow falls through to the report.
        if (userInfo == null || !userInfo.isLogined()) {
            if (iLogin != null) {
                iLogin.showLogin(controlLayer.mContext, 40);//发布弹幕权限判断required
            }
        } else {
            //检测是否需要检测账号认证
            if (iLogin != null && iLogin.getCheckAccountCertification() && userInfo.iscert != 1) {
                //账号认证检查
                final CommonExceptionDialog exceptionDialog = new CommonExceptionDialog(controlLayer.mContext);
                // The left button only dismisses the dialog. The right button opens the bind-phone
                // page in the router's web activity, with isCertification set to 1 or 0 from the
                // login implementation, and then dismisses.
                exceptionDialog.setExceptionTitle(controlLayer.mContext.getString(R.string.imgo_login_binding_phone_title))
                        .setLeftButton(R.string.imgo_login_binding_phone_left)
                        .setRightButton(R.string.imgo_login_binding_phone_right)
                        .setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonExceptionDialog.OnButtonClickedListener() {
                            @Override
                            public void onLeftButtonClicked() {
                                UserInterfaceHelper.dismiss(exceptionDialog);
                            }

                            @Override
                            public void onRightButtonClicked() {
                                // iLogin is captured from the enclosing check, so it is non-null
                                // here.
                                String bindPhoneUrl = "https://app.player.example/passport/cn/aphone/bindphone/index.html" + String.format("?isCertification=%s", iLogin.getCheckAccountCertification() ? 1 : 0);
                                MGRouter.Builder builder = new MGRouter.Builder().create("/mgtv/WebActivity")
                                        .withString("url", bindPhoneUrl);
                                MGRouter web = builder.build();
                                web.open(controlLayer.mContext);
                                UserInterfaceHelper.dismiss(exceptionDialog);
                            }
                        });
                exceptionDialog.build();
            } else {
                controlLayer.mMsgDispatch.msgAddBarrage();
            }
        }
        controlLayer.mControlData.reportClickEvent(52);
    }
}
