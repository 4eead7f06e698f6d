/*
 * Callbacks through which the DLNA layer asks the hosting UI to show a vertical or horizontal
 * device panel, hide it, or handle back presses.
 */
package com.cyvenor.ui.play.dlan.mvp.listener;

import com.cyvenor.ui.play.dlan.widget.DeviceHorizontalPanel;
import com.cyvenor.ui.play.dlan.widget.DeviceVerticalPanel;

public interface DLNAUiCallback {
    void onDLNABackPressed(boolean isViewBack);


    void onShowDLNAVerticalPanel(DeviceVerticalPanel dlanSelectView);

    void onShowDLNAHorizontalPanel(DeviceHorizontalPanel dlanSelectView);

    void onHideDLNAPanel(boolean isViewBack);
}
