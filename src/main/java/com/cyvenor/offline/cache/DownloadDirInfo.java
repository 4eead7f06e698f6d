/*
 * Describes one storage location for downloads, with sizes and their readable forms, and
 * identifies it by path alone for equality, hashing and set or map lookups.
 */
package com.cyvenor.offline.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;

import java.io.Serializable;

public class DownloadDirInfo implements Serializable {
    private static final long serialVersionUID = 8021817315949288828L;

    public boolean internal;   // 是否内部存储路径
    public int serialNo;     // 存储路径序号
    public long availableSize;       // 可用存储大小
    public String availableSizeDesc; // 可用空间可读字符串
    public long totalSize;           // 存储容量大小
    public String totalSizeDesc;     // 存储容量可读字符串
    public String path;              // 存储路径
    public boolean isDefault;        // 是否是默认路径

    /**
     * Only paths are compared: a null path is never equal to anything, not even the same object,
     * and the other fields are ignored.
     */
    public boolean equals(Object o) {
        return (o != null && o instanceof DownloadDirInfo && this.path != null) ?
                this.path.equals(((DownloadDirInfo) o).path) : false;
    }

    public int hashCode() {
        // A null or empty path hashes to 0, and equal paths give equal hashes, matching equals.
        return TextUtils.isEmpty(this.path) ? 0 : this.path.hashCode();
    }

    public String toString() {
        return String.format("Internal[%s], SerialNo[%s] - Total[%s], Available[%s], Path[%s]",
                String.valueOf(this.internal),
                String.valueOf(this.serialNo),
                this.totalSizeDesc,
                this.availableSizeDesc,
                this.path);
    }

    @NonNull
    public String getDisplayName(@Nullable Context context) {
        // Without a context the name stays empty; otherwise the internal or external label gets
        // the serial number appended when above zero, e.g. serialNo 2 adds "2", while 0 adds
        // nothing.
        String name = "";
        if (context != null) {
            name = context.getString(this.internal ? R.string.cache_dir_internal : R.string.cache_dir_external);
            if (this.serialNo > 0) {
                name += this.serialNo;
            }
        }

        return name;
    }
}
