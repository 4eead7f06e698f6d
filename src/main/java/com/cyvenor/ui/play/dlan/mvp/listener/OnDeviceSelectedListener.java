/*
 * Receives the device the user picked, as the IDevice itself.
 */
package com.cyvenor.ui.play.dlan.mvp.listener;

import com.cyvenor.ui.play.dlan.entity.IDevice;

public interface OnDeviceSelectedListener {
    void onDeviceSelected(IDevice uuid);
}
