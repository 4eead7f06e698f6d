/*
 * Compares DownloadModel items by the operate time of their download info, oldest first, for the
 * enclosing DownloaderManager.
 */
package com.cyvenor.offline;

import java.util.Comparator;

class DownloaderManager$1 implements Comparator {
    final DownloaderManager this$0;

    DownloaderManager$1(DownloaderManager downloaderManager) {
        this.this$0 = downloaderManager;
    }

    /**
     * Null models sort first, then models whose download info is null; two nulls at the same level
     * compare equal. Example: operate times 5 and 9 give -1, 9 and 5 give 1, and equal times give
     * 0.
     */
    public int compareByOperateTime(DownloadModel downloadModel, DownloadModel downloadModel2) {
        int i = -1;
        if (downloadModel == null && downloadModel2 == null) {
            return 0;
        }
        if (downloadModel == null) {
            return -1;
        }
        if (downloadModel2 == null) {
            return 1;
        }
        if (downloadModel.getDownloadInfo() == null && downloadModel2.getDownloadInfo() == null) {
            return 0;
        }
        if (downloadModel.getDownloadInfo() == null) {
            return -1;
        }
        if (downloadModel2.getDownloadInfo() == null) {
            return 1;
        }
        long operateTime = downloadModel.getDownloadInfo().getOperateTime();
        long operateTime2 = downloadModel2.getDownloadInfo().getOperateTime();
        if (operateTime < operateTime2) {
            return -1;
        }
        if (operateTime != operateTime2) {
            i = 1;
        } else {
            i = 0;
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // This is the raw Comparator entry point, so an element that is not a DownloadModel throws
        // ClassCastException here.
        return compareByOperateTime((DownloadModel) obj, (DownloadModel) obj2);
    }
}
