/*
 * Callback pair that tells the host when screen casting starts and when it ends.
 */
package com.rallerel.player.layout.callback;

public interface VideoLayoutDLNACallback {
    void notifyDLNAStart();//开始投屏
    void notifyDLNAEnd();//结束投屏
}
