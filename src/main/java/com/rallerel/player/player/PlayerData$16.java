/*
 * Handles the HTTP result of a ticket purchase for PlayerData. On success it resets trace and
 * report state, hides the VIP view and requests the source again. On failure it shows a shortage
 * dialog, a generic error dialog or a toast. The action and justlook values are kept so the
 * shortage dialog's buy button can start a payment with the same inputs.
 */
package com.rallerel.player.player;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;

    class PlayerData$16 extends ImgoHttpCallBack<String> {
        final PlayerData playerData;
        final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action;
        final boolean justlook;

        PlayerData$16(PlayerData playerData, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean justlook) {
            this.playerData = playerData;
            this.action = action;
            this.justlook = justlook;
        }

        public void failed(String result, int statusCode, int code, @Nullable String message, @Nullable Throwable throwable) {
            this.playerData.log("buyTicket failed,code:" + code + ",info:" + message);
            // Business errors get a dialog on the activity held by mActivity; any other error type
            // only shows a short toast. Code 10008 gets a cancel button and a VIP button; every
            // other business code shows the server message with one dismiss button.
            if (getErrorType() == ErrorType.BUSINESS_ERROR) {
                if (code == 10008) {
                    CommonAlertDialog daleyDialog = new CommonAlertDialog(this.playerData.mActivity.get());
                    daleyDialog.setContent(BaseApplication.getContext().getString(R.string.player_ticket_not_enough));
                    daleyDialog.setLeftButton(R.string.cancel_str, new PlayerData$16$1(this, daleyDialog));
                    daleyDialog.setRightButton(R.string.player_get_vip, new PlayerData$16$2(this, daleyDialog));
                    daleyDialog.show();

                }else {
                    CommonAlertDialog errDialog = new CommonAlertDialog(this.playerData.mActivity.get());
                    errDialog.setContent(message);
                    errDialog.setLeftButton(R.string.player_iknow, new PlayerData$16$3(this, errDialog));
                    errDialog.setRightButtonVisible(false);
                    errDialog.show();
                }

            } else {
                ToastUtil.showToastShort(R.string.player_operation_failed);
            }
        }

        public void previewCache(String cache) {
        }

        public void success(String message) {
            this.playerData.log("buyTicket success");
            ToastUtil.showToastLong(message);
            if (this.playerData.mVodReportProxy != null) {
                this.playerData.mVodReportProxy.setNeedContinueCount(true);
            }
            // Before getSource, the per-play state is reset: the CDN value becomes 0, the trace id
            // is rebuilt as VOD_<device id>_<formatted time>, and the static start report is
            // reset, so the new source request runs with these fresh values.
            this.playerData.isShowVip = true;
            playerData.setCdnA(0);
            this.playerData.setTraceId("VOD_" + AppBaseInfoUtil.getDeviceId() + "_" + DateUtil.getTimeSFMNone(System.currentTimeMillis()));
            PlayerData.resetStartReport();
            this.playerData.mPlayerLayer.hideVipView();

            this.playerData.mPlayerAuthTask.getSource();
        }
}
