/*
 * Serializable description of a download directory: its path, internal or external storage flag,
 * serial number, and total and available sizes with display text. Equality and hashing use only
 * the path. The display name is built from the storage kind plus the serial number.
 */
package com.cyvenor.downloader.dir;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 下载目录信息
 */
public class DownloadDirInfo implements Serializable {

    /** 路径 */
    public String path;
    /** 是否是内置存储 （内置、外置） */
    public boolean internal;
    /** 序号 （大于0时追加到显示名称） */
    public int serialNo;

    /** 可用存储空间大小 */
    public long availableSize;
    /** 可用存储空间大小的显示文本 */
    public String availableSizeDesc;
    /** 总存储空间大小 */
    public long totalSize;
    /** 总存储空间大小的显示文本 */
    public String totalSizeDesc;


    @Override
    public String toString() {
        return String.format("Internal[%s], SerialNo[%s] - Total[%s], Available[%s], Path[%s]",
                String.valueOf(internal), String.valueOf(serialNo), totalSizeDesc, availableSizeDesc, path);
    }

    @Override
    public boolean equals(Object o) {
        // Only the path is compared; when this object's path is null the result is false.
        if (o != null && o instanceof DownloadDirInfo && path != null) {
            return path.equals(((DownloadDirInfo) o).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null or empty path hashes to 0, and the empty string's own hash is 0 as well.
        return TextUtils.isEmpty(path) ? 0 : path.hashCode();
    }

    @NonNull
    public String getDisplayName(@Nullable Context context) {
        // The context is only checked for null here; a null context yields an empty name.
        if (context == null)
            return "";
        String displayName = internal ? "内部存储" : "外部存储";
        // The number is appended only when it is positive, for example internal with serialNo 2
        // gives "内部存储2", while 0 gives "内部存储".
        if (serialNo > 0) {
            displayName += serialNo;
        }
        return displayName;
    }
}
