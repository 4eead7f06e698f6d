package com.rallerel.player.dlna.manager;

import com.rallerel.player.dlna.entity.ClingDevice;
import com.rallerel.player.dlna.entity.ClingDeviceList;

/**
 * Holds the cast device that the user chose in a device panel.
 */
public class ClingManager {
    private static ClingManager INSTANCE;
    private ClingDevice mSelectedDevice;

    public static synchronized ClingManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new ClingManager();
        }
        return INSTANCE;
    }

    public ClingDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    /**
     * Marks only the chosen device of the list as selected.
     */
    public void setSelectedDevice(ClingDevice selectedDevice) {
        mSelectedDevice = selectedDevice;
        for (ClingDevice device : ClingDeviceList.getInstance().getClingDeviceList()) {
            device.setSelected(false);
        }
        if (selectedDevice != null) {
            selectedDevice.setSelected(true);
        }
    }
}
