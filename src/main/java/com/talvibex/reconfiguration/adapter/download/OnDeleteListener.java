/*
 * Callback fired when a download row's delete control is clicked, given the row position and which
 * list it came from; the type is limited to the two constants here.
 */
package com.talvibex.reconfiguration.adapter.download;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>描述：删除点击事件监听</p>
 */
public interface OnDeleteListener {

    // 删除位置
    void onDelete(int position, @DownloadType int type);

    // 下载中
    int TYPE_DOWNLOADING = 1;
    // 下载完成
    int TYPE_DOWNLOAD_COMPLETE = 2;

    @Retention(RetentionPolicy.SOURCE)    // 表示注释信息只保存在源代码中
    @IntDef({TYPE_DOWNLOADING, TYPE_DOWNLOAD_COMPLETE})
    @interface DownloadType {
    }

}
