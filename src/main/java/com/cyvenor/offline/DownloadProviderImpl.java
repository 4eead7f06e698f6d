package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.player.interfaces.IPlayerDownload;

import java.util.List;

/**
 * The player's view of the offline downloads: every lookup goes to {@link DownloaderManager}.
 */
public class DownloadProviderImpl implements IPlayerDownload {

    @Override
    public void deletePlay(int pvid) {
        try {
            DownloaderManager.getInstance().deletePlay(pvid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getFileDownloadVideoList() {
        return DownloaderManager.getInstance().getDownloadVideoIdList();
    }

    @Override
    public DownloadInfo getFileDownloadInfoByPlId(String plId) {
        List<DownloadInfo> list = getFileDownloadInfoListByPlId(plId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<DownloadInfo> getFileDownloadInfoListByPlId(String plId) {
        return DownloaderManager.getInstance().getListByPlId(plId);
    }

    @Override
    public DownloadInfo getFileDownloadInfoByVideoId(int pvId) {
        return DownloaderManager.getInstance().getDownloadInfoByVideoId(pvId);
    }

    @Override
    public String getPlayUrl(int pvId) {
        return DownloaderManager.getInstance().getPlayUrl(pvId);
    }

    @Override
    public DownloadInfo getFileDownloadInfoByClipId(String clipId) {
        List<DownloadInfo> list = getFileDownloadInfoListByClipId(clipId);
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<DownloadInfo> getFileDownloadInfoListByClipId(String tag) {
        return DownloaderManager.getInstance().getListByClipId(tag);
    }
}
