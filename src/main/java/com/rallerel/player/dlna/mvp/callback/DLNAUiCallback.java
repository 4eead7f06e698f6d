/*
 * Callbacks through which DLNA logic asks the UI to show a horizontal or vertical device panel,
 * hide it, or handle back press.
 */
package com.rallerel.player.dlna.mvp.callback;

import com.rallerel.player.dlna.widget.DeviceHorizontalPanel;
import com.rallerel.player.dlna.widget.DeviceVerticalPanel;

/**
 * Description: call back to dlna ui<br>
 */
public interface DLNAUiCallback {

    void onShowDLNAHorizontalPanel(DeviceHorizontalPanel horizontalPanel);

    void onShowDLNAVerticalPanel(DeviceVerticalPanel verticalPanel);

    void onHideDLNAPanel(boolean showTop);

    void onDLNABackPressed(boolean finish);
}
