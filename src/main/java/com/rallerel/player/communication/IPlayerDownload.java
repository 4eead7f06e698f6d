/*
 * Lets the player ask for a stored download record, keyed by a source code.
 */
package com.rallerel.player.communication;

import com.rallerel.imgo.database.dao3.DownloadInfo;

public interface IPlayerDownload {
    DownloadInfo getFileDownloadInfo(int cpSource);
}
