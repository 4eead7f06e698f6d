/*
 * Gives access to a red packet manager, which may be null.
 */
package com.rallerel.imgo.mqtt;

import android.support.annotation.Nullable;

public interface IRedPacketCallback {
    @Nullable
    IRedPacketManager getRedPacketManager();
}
