package com.cyvenor.ui.download;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.cyvenor.ui.me.setting.MeSettingActivity;

/**
 * Opens the settings screen, where downloading over the mobile network is switched on; with a
 * request code, for a result: the download lists show their mobile-network tip when it returns.
 */
final class NetworkSettingLauncher {

    private NetworkSettingLauncher() {
    }

    static void start(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, MeSettingActivity.class));
        }
    }

    static void startForResult(Fragment fragment, int requestCode) {
        if (fragment.getActivity() != null) {
            fragment.startActivityForResult(new Intent(fragment.getActivity(), MeSettingActivity.class), requestCode);
        }
    }
}
