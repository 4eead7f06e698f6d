/*
 * Handles the ticket-state check. When the returned data has ticketState 0, the user is logged out
 * locally: the login flag and time are cleared, user info is wiped, and changeUserUI is set to
 * true.
 */
package com.rallerel.imgo.activity;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.CheckTicketStateEntity;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class MainTicketStateCallback extends ResponseCallback {

    final MainActivity activity;

    MainTicketStateCallback(MainActivity activity) {
        this.activity = activity;
    }

    public void handleTicketState(CheckTicketStateEntity entity) {
        // A null entity, null data or any other state leaves the login untouched.
        if (entity != null && entity.data != null && entity.data.ticketState == 0) {
            SharedPreferenceHelper.putBoolean("user_login", false);
            SharedPreferenceHelper.putLong("loginTime", 0L);
            DeviceInfo.clearUserInfo();
            SharedPreferenceHelper.putBoolean("changeUserUI", true);
        }
    }

    @Override
    public void onSuccess(JsonEntity json) {
        // The response is cast to CheckTicketStateEntity, so any other JsonEntity type throws
        // ClassCastException.
        handleTicketState((CheckTicketStateEntity) json);
    }
}
