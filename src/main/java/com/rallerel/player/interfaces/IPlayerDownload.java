/*
 * Read and delete access to downloaded videos, looked up either by an int pvid or by a String
 * album or clip id.
 */
package com.rallerel.player.interfaces;

import com.rallerel.imgo.database.dao3.DownloadInfo;

import java.util.List;

/**
 * Album and clip lookups come in both a single DownloadInfo form and a list form; pvid lookups
 * return one result.
 */
public interface IPlayerDownload {
    /**
     * 删除离线视频
     *
     * @param pvid 离线视频pvid
     */
    void deletePlay(int pvid);

    /**
     * 获取已下载成功的视频集合
     */
    List<String> getFileDownloadVideoList();

    /**
     * 获取已下载的某个专辑下的离线资料
     */
    DownloadInfo getFileDownloadInfoByPlId(String plId);

    /**
     * 获取已下载的专辑下的所有离线视频
     */
    List<DownloadInfo> getFileDownloadInfoListByPlId(String plId);

    /**
     * 获取以pvId下载的视频的下载信息
     */
    DownloadInfo getFileDownloadInfoByVideoId(int pvId);

    /**
     * 获取以pvId下载的视频的url
     */
    String getPlayUrl(int pvId);

    /**
     * 获取某个专辑下的一个视频的下载信息
     */
    DownloadInfo getFileDownloadInfoByClipId(String clipId);

    /**
     * 获取某个专辑下的视频的下载信息列表
     */
    List<DownloadInfo> getFileDownloadInfoListByClipId(String tag);
}
