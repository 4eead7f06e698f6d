package com.rallerel.player.touping.listener;

import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;

/**
 * Host hooks to show the horizontal or vertical device list and to close it.
 */
public interface DLNAUiCallback {
    /**
     * 横 [DLNAデバイスリスト] を表示
     *
     * @param horizontalPanel 横 DLNAデバイスリスト
     */
    void onShowDLNAHorizontalPanel(DeviceListHorizontalPanel horizontalPanel);

    /**
     * 縦 [DLNAデバイスリスト] を表示
     * @param verticalPanel 縦 DLNAデバイスリスト
     */
    void onShowDLNAVerticalPanel(DeviceListVerticalPanel verticalPanel);

    /**
     * [DLNAデバイスリスト] を閉じる
     */
    void onDLNABackPressed(boolean backUp);
}
