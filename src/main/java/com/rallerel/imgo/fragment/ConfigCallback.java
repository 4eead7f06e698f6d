/*
 * Handles a configuration response for UserCenterFragment2: it keeps the redirect URL as the
 * member-center address and saves both the picture URL and the redirect URL to shared preferences.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ConfigData;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.util.SharedPreferenceHelper;

class ConfigCallback extends ResponseCallback {
    final UserCenterFragment2 owner;

    ConfigCallback(UserCenterFragment2 owner) {
        this.owner = owner;
    }

    public void onConfigLoaded(ConfigData config) {
        // config.data must be present; LoginCallback.onFinish puts a default address in
        // memberCenterUrl whenever it is empty.
        owner.memberCenterUrl = config.data.redirectUrl;
        SharedPreferenceHelper.putString("picUrl", config.data.picUrl);
        SharedPreferenceHelper.putString("redirectUrl", config.data.redirectUrl);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(JsonEntity res) {
        ConfigData entity = (ConfigData) res;
        onConfigLoaded(entity);
    }
}
