package com.cyvenor.h5.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;

/**
 * Opens the system's settings page of this app (its permissions), then answers.
 */
public class AppAuthorityHandler extends BaseH5Handler {

    public AppAuthorityHandler(Activity activity) {
        super(activity);
    }

    @Override
    public void execute(@Nullable String json, Callback callback) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
        try {
            mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callback != null) {
            callback.onDone(null);
        }
    }
}
