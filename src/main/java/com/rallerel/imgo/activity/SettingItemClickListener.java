/*
 * Click handler shared by the setting rows, dispatching on the row's title text compared
 * case-insensitively with string resources. Logout opens a confirm dialog, check-update starts a
 * forced update check, help opens a web page and about starts AboutActivity. A title matching none
 * of these does nothing. While the global DeviceInfo.isBusy guard is set, every click is dropped.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.content.Intent;
import android.view.View;

import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.NetworkUtils;
import com.rallerel.imgo.util.ToastUtils;
import com.umeng.update.UmengUpdateAgent;

class SettingItemClickListener implements View.OnClickListener {
    final SettingActivity activity;
    final String itemText;

    SettingItemClickListener(SettingActivity activity, String itemText) {
        this.activity = activity;
        this.itemText = itemText;
    }

    @Override
    public void onClick(View v) {
        if (DeviceInfo.isBusy()) {
            return;
        }
        // Each branch reads the string resource in the current locale, so itemText must be that
        // same localized text to match.
        if (itemText.equalsIgnoreCase(activity.getResources().getString(R.string.logout))) {
            activity.showConfirmDialog();
        } else if (itemText.equalsIgnoreCase(activity.getResources().getString(R.string.setting_check_update_title))) {
            // isBusy blocks a second check until the listener resets it; with no network it is
            // reset at once.
            if (!activity.isBusy) {
                activity.isBusy = true;
                if (NetworkUtils.hasAnyConnectedNetwork()) {
                    UmengUpdateAgent.forceUpdate(activity);
                    // Auto popup is turned off so that UpdateResponseListener decides when to show
                    // the update dialog, and it also clears isBusy.
                    UmengUpdateAgent.setUpdateAutoPopup(false);
                    UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(this));
                } else {
                    activity.isBusy = false;
                    ToastUtils.showToast(R.string.toast_no_network);
                }
            } else {
                ToastUtils.showToast(R.string.updating);
            }
        } else if (itemText.equalsIgnoreCase(activity.getResources().getString(R.string.setting_help_content))) {
            // The help URL carries appVersion, the ticket and osType=android as query parameters.
            String url = ServerUrls.apiHost + "/help/android?appVersion="
                    + DeviceInfo.getAppVersion() + "&ticket=" + DeviceInfo.getTicket()+"&osType=android";
            // the ticket is left out of the log
            Logger.logDebug(SettingActivity.class, "新手帮助：" + ServerUrls.apiHost + "/help/android");
            WebActivity.startWebActivity(activity, url);
        } else if (itemText.equalsIgnoreCase(activity.getResources().getString(R.string.setting_about_title))) {
            Intent intentAbout = new Intent(activity, AboutActivity.class);
            activity.startActivity(intentAbout);
        }
    }
}
