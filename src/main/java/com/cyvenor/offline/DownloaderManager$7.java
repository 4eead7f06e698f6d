/*
 * Sorts DownloadInfo records by data type in ascending order. Among records whose data type is 1,
 * it then sorts by video index in ascending order. Any null record or null field is placed ahead
 * of non-null values, and a pair of nulls ties.
 */
package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;

import java.util.Comparator;

class DownloaderManager$7 implements Comparator {
    final DownloaderManager this$0;

    DownloaderManager$7(DownloaderManager downloaderManager) {
        this.this$0 = downloaderManager;
    }

    /**
     * Example: types 3 and 1 give 1 before any index is read. Two type-1 records with equal
     * indexes 6 and 6 reach the final branch and give 0. A type-1 record with a null index against
     * one with index 2 gives -1.
     */
    public int compareByTypeAndIndex(DownloadInfo downloadInfo, DownloadInfo downloadInfo2) {
        int i = -1;
        if (downloadInfo == null && downloadInfo2 == null) {
            return 0;
        }
        if (downloadInfo == null) {
            return -1;
        }
        if (downloadInfo2 == null) {
            return 1;
        }
        Integer dataType = downloadInfo.getDataType();
        Integer dataType2 = downloadInfo2.getDataType();
        if (dataType == null && dataType2 == null) {
            return 0;
        }
        if (dataType == null) {
            return -1;
        }
        if (dataType2 == null) {
            return 1;
        }
        Integer videoIndex = downloadInfo.getVideoIndex();
        Integer videoIndex2 = downloadInfo2.getVideoIndex();
        if (dataType.intValue() < dataType2.intValue()) {
            return -1;
        }
        if (dataType.intValue() > dataType2.intValue()) {
            return 1;
        }
        // Records with the same data type other than 1 always tie, even when their video indexes
        // differ.
        if (dataType.intValue() != 1) {
            return 0;
        }
        if (videoIndex == null && videoIndex2 == null) {
            return 0;
        }
        if (videoIndex == null) {
            return -1;
        }
        if (videoIndex2 == null) {
            return 1;
        }
        // Equal non-null video indexes yield 0.
        if (videoIndex.intValue() < videoIndex2.intValue()) {
            i = -1;
        } else {
            i = videoIndex.intValue() == videoIndex2.intValue() ? 0 : 1;
        }
        return i;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // An element that is not a DownloadInfo fails the cast here with ClassCastException.
        return compareByTypeAndIndex((DownloadInfo) obj, (DownloadInfo) obj2);
    }
}
