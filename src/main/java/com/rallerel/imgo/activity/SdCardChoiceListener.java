/*
 * Dialog click handler for the storage picker. It reads the selected index from the
 * ChoiceListener, saves that device's path under the sdCard_download preference, and writes the
 * device's available and total size into the tip text of the download settings row.
 */
package com.rallerel.imgo.activity;

import android.content.DialogInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.vo.StorageDeviceInfo;

import java.util.List;

class SdCardChoiceListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;
    final ChoiceListener adapter;
    final List devices;

    SdCardChoiceListener(SettingActivity activity, ChoiceListener adapter, List devices) {
        this.activity = activity;
        this.adapter = adapter;
        this.devices = devices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ChoiceListener rAdapter = adapter;
        // The index comes from the adapter, not from which, so the saved device is the one the
        // adapter marks as selected.
        int position = rAdapter.getSelectedIndex();
        SharedPreferenceHelper.putString("sdCard_download", ((StorageDeviceInfo) devices
                .get(position)).path);
        Logger.logInfo(SettingActivity.class,
                "------------你选择了第几个：" + position + "----------选择目录---------"
                        + ((StorageDeviceInfo) (devices.get(position))).path);
        // 获取第二条布局，而后取到布局中的TextView
        RelativeLayout sdCardLayout = (RelativeLayout) activity.downloadLayout.getChildAt(1);
        // Relies on a fixed layout: child 1 of downloadLayout must be a RelativeLayout whose child
        // 3 is a TextView, or a cast fails.
        TextView tipText = (TextView) sdCardLayout.getChildAt(3);
        // Example: sizes formatted as 12.3G available and 32G total give the text 12.3G/32G.
        tipText.setText(((StorageDeviceInfo) devices.get(position)).formatAvailableSize + "/"
                + ((StorageDeviceInfo) devices.get(position)).formatTotalSize);
    }
}
