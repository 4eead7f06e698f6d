/*
 * Lists the three record kinds: history, favorite and offline.
 */
package com.miui.video.mnossdk.base.entity;

public enum RecordType {
    RECORD_TYPE_HISTORY,
    RECORD_TYPE_FAVORITE,
    RECORD_TYPE_OFFLINE,
}
