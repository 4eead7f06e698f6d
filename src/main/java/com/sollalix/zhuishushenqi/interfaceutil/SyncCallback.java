package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * Told when a silent account sync has taken the host's login.
 */
public interface SyncCallback {
    void onSuccess();
}
