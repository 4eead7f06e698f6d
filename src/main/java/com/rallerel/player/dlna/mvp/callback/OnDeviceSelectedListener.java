/*
 * Single-method callback that receives the device chosen as the selection.
 */
package com.rallerel.player.dlna.mvp.callback;

import com.rallerel.player.dlna.entity.IDevice;

public interface OnDeviceSelectedListener {
   void onDeviceSelected(IDevice device);
}
