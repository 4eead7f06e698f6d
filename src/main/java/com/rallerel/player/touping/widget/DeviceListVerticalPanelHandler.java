/*
 * Ends a device-list panel search window when its delayed stop message arrives: it clears the
 * searching flag, hides the loading views, re-enables refresh and shows the empty-state text if
 * the manager has no devices. It writes the panel's package-private fields directly.
 */
package com.rallerel.player.touping.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.touping.cling.manager.ClingDeviceManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

class DeviceListVerticalPanelHandler extends Handler {
    final DeviceListVerticalPanel panel;

    DeviceListVerticalPanelHandler(DeviceListVerticalPanel panel) {
        this.panel = panel;
    }

    @Override
    @WithTryCatchRuntime
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // stop-search message of the panel
            case 291:
                // Cleared first so that later device updates on an empty list show the empty text
                // too.
                panel.isSearching = false;
                panel.ll_loading.setVisibility(View.GONE);
                panel.view_line.setVisibility(View.GONE);
                panel.iv_dlna_refresh.setClickable(true);
                panel.iv_dlna_refresh.setImageResource(R.drawable.dlna_refresh);
                if (ClingDeviceManager.getInstance().getClingDeviceList() == null || ClingDeviceManager.getInstance().getClingDeviceList().size() == 0) {
                    panel.tv_no_device.setVisibility(View.VISIBLE);
                } else {
                    panel.tv_no_device.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

}
