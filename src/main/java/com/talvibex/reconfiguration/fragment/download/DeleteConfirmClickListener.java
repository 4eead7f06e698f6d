/*
 * Handles the positive button of the delete confirmation dialog. It looks up the record in the
 * fragment's list chosen by type and position, and asks the fragment's download manager to remove
 * it. It then drops the record from that list, refreshes the matching adapter and deletes the
 * downloaded APK file.
 */
package com.talvibex.reconfiguration.fragment.download;

import android.content.DialogInterface;

import com.lidroid.xutils.exception.DbException;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.param.GameHallContacts;

import java.io.File;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final GHDownloadFragment fragment;
    final int type;
    final int position;

    DeleteConfirmClickListener(GHDownloadFragment fragment, int type, int position) {
        this.fragment = fragment;
        this.type = type;
        this.position = position;
    }

    @Override public void onClick(DialogInterface dialog, int which) {
        GHDownloadInfo info = null;
        switch (type) {
            case 1:
                info = fragment.mDownloadingInfos.get(position);
                break;
            case 2:
                info = fragment.mWaitInstallInfos.get(position);
                break;
        }

        // Any type other than 1 or 2 leaves info null, so the click does nothing; a position
        // outside the list makes get throw before this point.
        if (info == null) return;
        // A DbException from removeDownload is only printed, so the list entry and the file are
        // still removed.
        try {
            fragment.mDownloadManager.removeDownload(info);
        } catch (DbException e) {
            e.printStackTrace();
        }

        switch (type) {
            case 1:
                fragment.mDownloadingInfos.remove(position);
                if (fragment.mDownloadingAdapter != null) {
                    fragment.mDownloadingAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                fragment.mWaitInstallInfos.remove(position);
                if (fragment.mWaitInstallAdapter != null) {
                    fragment.mWaitInstallAdapter.notifyDataSetChanged();
                }
                break;
        }

        String fileName = info.getFileName();
        // The path is built by plain string concatenation with APKPATH, with no separator added.
        String filePath = GameHallContacts.APKPATH + fileName;
        File file = new File(filePath);
        // The isFile check keeps a directory with that name from being removed; the result of
        // delete is ignored.
        if (file.exists() && file.isFile()) {
            file.getAbsoluteFile().delete();

        }
    }
}
