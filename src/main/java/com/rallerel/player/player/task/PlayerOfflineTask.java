/*
 * Finds a downloaded copy of the current video and switches playback to it. findLocalVideoPath
 * looks up the download record by video, clip or playlist id. It then checks the record's
 * definition, MD5 markers and file on disk, and stores the record and paths in the shared
 * PlayerData. playLocalVideo reads those fields, so it expects a record to be left in mOfflineInfo
 * by an earlier lookup. On failure the record and both paths are cleared together, so the caller
 * sees a null path.
 */
package com.rallerel.player.player.task;

import android.text.TextUtils;
import android.util.SparseArray;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.utils.LocalHelper;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.interfaces.IPlayerDownload;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.PlayerGetInstance;
import com.rallerel.player.utils.UmengAnalytics;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：离线模块
 */
public class PlayerOfflineTask {

    private static final String TAG = "PlayerOfflineTask";
    /**
     * The layer supplies the error and loading views, the player and the message dispatcher; the
     * data object holds the state that both methods read and write.
     */
    private PlayerLayer mPlayerLayer;
    private PlayerData mPlayerData;

    public PlayerOfflineTask(PlayerLayer pl, PlayerData pd) {
        this.mPlayerLayer = pl;
        this.mPlayerData = pd;
    }

    /**
     * 获取本地文件路径
     *
     * @param checkLocalD 是否验证定位清晰度
     * @return 本地文件路径
     */
    String findLocalVideoPath(boolean checkLocalD) {
        MLog.i("00", TAG, "findLocalVideoPath");
        try {
            IPlayerDownload download = PlayerGetInstance.getIDownloadProvider();
            // With no download provider the method returns null at once and leaves PlayerData
            // untouched.
            if (download == null) {
                return null;
            }
            // Ids are tried in order: video, then clip, then playlist, and "0" counts as absent.
            // If none is set, mOfflineInfo keeps whatever value it already had.
            if (!TextUtils.isEmpty(mPlayerData.mVideoId) && !"0".equals(mPlayerData.mVideoId)) {
                mPlayerData.mOfflineInfo = download.getFileDownloadInfoByVideoId(NumericUtil.
                        parseInt(mPlayerData.mVideoId));
            } else if (!TextUtils.isEmpty(mPlayerData.mClipId) && !"0".equals(mPlayerData.mClipId)) {
                mPlayerData.mOfflineInfo = download.getFileDownloadInfoByClipId(mPlayerData.mClipId);
            } else if (!TextUtils.isEmpty(mPlayerData.mPlId) && !"0".equals(mPlayerData.mPlId)) {
                mPlayerData.mOfflineInfo = download.getFileDownloadInfoByPlId(mPlayerData.mPlId);
            }
            // A record with no video id (null or 0) or no definition is discarded, so the later
            // steps can dereference both safely.
            if (mPlayerData.mOfflineInfo == null
                    || mPlayerData.mOfflineInfo.videoId == null || mPlayerData.mOfflineInfo.videoId == 0
                    || mPlayerData.mOfflineInfo.definition == null) {
                mPlayerData.mOfflineInfo = null;
                return null;
            }
            // With checkLocalD, a download at another definition than the current one is rejected.
            // For example, downloaded 2 against current 3 returns null. When a local VIP play is
            // in progress, handleVip(false) is called first.
            if (checkLocalD && mPlayerData.mOfflineInfo.definition != mPlayerData.mCurrentDefinition) {
                if (mPlayerData.isPlayLocalVip) {
                    mPlayerData.mPlayerAuthTask.handleVip(false);
                }
                mPlayerData.mOfflineInfo = null;
                return null;
            }
            List<DownloadInfo> downloadInfoList = null;
            // Only when offline with no network, an episode list is built from the sibling
            // downloads of the same playlist (preferred) or clip, and handed to the auth task.
            if (mPlayerLayer.mPlayerData.isNoNetFromOffline) {
                if (!TextUtils.isEmpty(mPlayerData.mOfflineInfo.plId) && !"0".equals(mPlayerData.mOfflineInfo.plId)) {
                    downloadInfoList = download.getFileDownloadInfoListByPlId(mPlayerData.mOfflineInfo.plId);
                } else if (!TextUtils.isEmpty(mPlayerData.mOfflineInfo.clipId) && !"0".equals(mPlayerData.mOfflineInfo.clipId)) {
                    downloadInfoList = download.getFileDownloadInfoListByClipId(mPlayerData.mOfflineInfo.clipId);
                }
                if (!CollectionUtil.isEmpty(downloadInfoList)) {
                    if (!CollectionUtil.isEmpty(downloadInfoList)) {
                        CategoryBean bean = new CategoryBean();
                        bean.dataType = mPlayerData.mOfflineInfo.dataType;
                        bean.objectType = 1;
                        List<PlayerVideoBean> tempList = new ArrayList<PlayerVideoBean>();
                        for (DownloadInfo downloadInfo : downloadInfoList) {
                            // Entries without a video id are skipped, so they never appear in the
                            // episode list.
                            if (downloadInfo != null && downloadInfo.videoId != null) {
                                PlayerVideoBean playerVideoBean = new PlayerVideoBean();
                                playerVideoBean.videoId = String.valueOf(downloadInfo.videoId);
                                playerVideoBean.clipId = String.valueOf(downloadInfo.clipId);
                                playerVideoBean.plId = String.valueOf(downloadInfo.plId);
                                playerVideoBean.videoIndex = downloadInfo.videoIndex;
                                playerVideoBean.name = downloadInfo.name;
                                // Ids are compared as strings, so the entry for the video being
                                // opened is marked selected by value, not by object identity.
                                if (String.valueOf(downloadInfo.videoId).equals(String.valueOf(mPlayerData.mOfflineInfo.videoId))) {
                                    playerVideoBean.selected = true;
                                }
                                tempList.add(playerVideoBean);
                            }
                        }
                        // The list is passed on only when at least one usable entry survived.
                        if (tempList.size() > 0) {
                            mPlayerLayer.mPlayerData.mPlayerAuthTask.currentList(bean, tempList, true);
                        }
                    }
                }
            }

            // isSourceDownloaded depends only on a non-blank file path, whatever the MD5 result
            // below. This method never sets it back to false.
            if (mPlayerData.mOfflineInfo.filePath != null && !"".equals(mPlayerData.mOfflineInfo.filePath.trim())) {
                mPlayerData.isSourceDownloaded = true;
            }

            // The download is accepted when fileMD5 is non-null and either fileMD5Calc is "1" (any
            // case) or a non-blank fileMD5 equals fileMD5Calc. For example, "ab12" against "ab12"
            // passes, while "ab12" against "ab13" fails with 500906.
            boolean checkMD5 = false;
            if (mPlayerData.mOfflineInfo.fileMD5 != null) {
                if ("1".equalsIgnoreCase(mPlayerData.mOfflineInfo.fileMD5Calc)) {
                    checkMD5 = true;
                } else if (!"".equalsIgnoreCase(mPlayerData.mOfflineInfo.fileMD5.trim())
                        && mPlayerData.mOfflineInfo.fileMD5.equals(mPlayerData.mOfflineInfo.fileMD5Calc)) {
                    checkMD5 = true;
                }
            }
            String errCode = "";
            if (checkMD5) {
                // The raw path is kept for file validation, and mLocalPath gets a scheme added for
                // the player.
                mPlayerData.mOriginLocalPath = download.getPlayUrl(mPlayerData.mOfflineInfo.videoId);
                mPlayerData.mLocalPath = addPrefix(mPlayerData.mOriginLocalPath);
                LocalHelper.MediaType mediaType = null;
                // mediaType 0 maps to MP4 and 1 to HLS; any other value passes a null type to
                // validLocalPath.
                if (mPlayerData.mOfflineInfo.mediaType == 0) {
                    mediaType = LocalHelper.MediaType.MP4;
                } else if (mPlayerData.mOfflineInfo.mediaType == 1) {
                    mediaType = LocalHelper.MediaType.HLS;
                }
                if (!LocalHelper.validLocalPath(mPlayerData.mOriginLocalPath, mediaType)) {
                    errCode = "500905";
                    MLog.i("00", TAG, "findLocalVideoPath " + "validLocalPath failed");
                    resetLocalInfo();
                }
            } else {
                errCode = "500906";
                MLog.i("00", TAG, "findLocalVideoPath " + "checkMD5 failed");
                resetLocalInfo();
            }

            // The error view is shown only when no local path survived and there is no network.
            // With a network present, nothing is shown here and only the null path is returned.
            if (mPlayerData.mLocalPath == null && !NetworkUtil.isNetworkAvailable()) {
                mPlayerLayer.showErrorView(PlayerConstants.TAG_LOCAL_FAILED, BaseApplication.getContext().getResources().getString(R.string.player_local_failed_retry_download), errCode, null);
            }
            // The report proxy receives the final local path, which is null after any reset.
            if (mPlayerData.mVodReportProxy != null) {
                mPlayerData.mVodReportProxy.setLocalPath(mPlayerData.mLocalPath);
            }
        } catch (Exception ex) {
            // Any exception clears the record and paths, so the method then returns null.
            ex.printStackTrace();
            resetLocalInfo();
        }
        return mPlayerData.mLocalPath;
    }

    /**
     * All three fields are cleared together, so the record and paths never disagree about whether
     * a local copy is usable.
     */
    private void resetLocalInfo() {
        mPlayerData.mOriginLocalPath = null;
        mPlayerData.mLocalPath = null;
        mPlayerData.mOfflineInfo = null;
    }

    /**
     * 播放离线任务
     */
    @WithTryCatchRuntime
    void playLocalVideo() {
        // If playback did not start from the offline entry and the definitions differ, it does not
        // play here. It sets isForceLocalByDef and asks the URL task to switch to the downloaded
        // definition. The play branch below clears that flag.
        if (!mPlayerData.isOfflineStartPlay && mPlayerData.mOfflineInfo.definition != mPlayerData.mCurrentDefinition) {
            mPlayerData.isForceLocalByDef = true;
            mPlayerData.mPlayerUrlTask.changeDefinition(mPlayerData.mOfflineInfo.definition, false);
        } else {
            // Router info is built only when none exists. Its name falls back to a lookup by
            // definition id when the record has none.
            if (mPlayerData.mCurrentRouterInfo == null) {
                PlayerSourceRouterEntity routerEntity = new PlayerSourceRouterEntity();
                routerEntity.definition = mPlayerData.mOfflineInfo.definition;
                routerEntity.name = mPlayerData.mOfflineInfo.definitionName;
                if (TextUtils.isEmpty(routerEntity.name)) {
                    routerEntity.name = getDefinitionName(routerEntity.definition);
                }
                mPlayerData.mCurrentRouterInfo = routerEntity;
                mPlayerData.mCurrentDefinition = mPlayerData.mCurrentRouterInfo.definition;
                if (mPlayerData.mVodReportProxy != null) {
                    mPlayerData.mVodReportProxy.setCurrentVideoUrlInfo(routerEntity);
                }
            }
            // The ids are overwritten from the record, so later steps and reports refer to the
            // downloaded video.
            mPlayerData.mVideoId = String.valueOf(mPlayerData.mOfflineInfo.videoId);
            mPlayerData.mClipId = mPlayerData.mOfflineInfo.clipId;
            mPlayerData.mPlId = mPlayerData.mOfflineInfo.plId;

            // Both playback URLs point at the prefixed local path, and the free-traffic URL, icon
            // and result are cleared so they do not apply to a local file.
            mPlayerData.mVideoUrl = mPlayerData.mLocalPath;
            mPlayerData.mVideoProxyUrl = mPlayerData.mLocalPath;
            mPlayerData.mVideoFreeUrl = null;
            mPlayerData.mVideoFreeIconUrl = null;
            mPlayerLayer.mPlayerData.mFreeUrlEntity = null;
            mPlayerLayer.mPlayerData.isFreeSuccess = false;
            mPlayerData.isInJustLook = false;
            mPlayerData.isForceLocalByDef = false;
            if (mPlayerData.mVodReportProxy != null) {
                // Video, drag and speed play types are all set to 3 for offline playback.
                mPlayerData.mVodReportProxy.setVideoPT(3);
                mPlayerData.mVodReportProxy.setDragPT(3);
                mPlayerData.mVodReportProxy.setSpeedVideoPt(3);
                mPlayerData.mVodReportProxy.setOfflineInfo(mPlayerData.mOfflineInfo);
            }
            mPlayerLayer.mImgoPlayer.setStreamKey(mPlayerData.mOfflineInfo.definition);
            mPlayerLayer.showLoadingView(mPlayerData.mOfflineInfo.name, 1);
            mPlayerLayer.mMsgDispatcher.msgLocalVideoName(mPlayerData.mOfflineInfo.name);
            // The remote and computed MD5 values are copied into the report params, and the video
            // type is marked LOCAL.
            mPlayerData.mVideoReportParams.setRemoteMd5(mPlayerData.mOfflineInfo.fileMD5);
            mPlayerData.mVideoReportParams.setLocalMd5(mPlayerData.mOfflineInfo.fileMD5Calc);
            mPlayerData.mVideoReportParams.setVideoType(ReportParams.VideoType.LOCAL);
            // When screen tips are enabled, their task key is re-added to the task chain before
            // playback starts.
            if (mPlayerData.isScreenTipsShow) {
                mPlayerData.mTaskChain.add(mPlayerData.mScreenTaskKey);
            }
            MLog.i("00", getClass().getSimpleName(), "playVideo");
            // Only with process status 1 is the offline report flag set and a start analytics
            // event sent.
            if (mPlayerData.mProcessStatus == 1) {
                mPlayerData.canReportOffline = true;
                UmengAnalytics.PlayableRatio.reportEvent("VOD-Offline", "start");
            }
            // Playback starts last, after all URL, report and view state has been set.
            mPlayerData.mPlayerVideoTask.playVideo();
        }
    }

    /**
     * 通过清晰度ID获取清晰度名称
     *
     * @param definition 清晰度ID
     * @return 清晰度名称
     */
    @WithTryCatchRuntime
    private String getDefinitionName(int definition) {
        // A new map is built on each call and covers ids 0 to 4. Any other id gives null, which
        // leaves the router name null.
        SparseArray<String> descriptionMap = new SparseArray<String>();
        descriptionMap.put(0, BaseApplication.getContext().getResources().getString(R.string.definition_0));
        descriptionMap.put(1, BaseApplication.getContext().getResources().getString(R.string.definition_1));
        descriptionMap.put(2, BaseApplication.getContext().getResources().getString(R.string.definition_2));
        descriptionMap.put(3, BaseApplication.getContext().getResources().getString(R.string.definition_3));
        descriptionMap.put(4, BaseApplication.getContext().getResources().getString(R.string.definition_4));
        return descriptionMap.get(definition);
    }

    @WithTryCatchRuntime
    private String addPrefix(String path) {
        // A null or blank path gives an empty string, not null.
        if (path == null || path.trim().equals("")) {
            return "";
        } else {
            String temp = path.toLowerCase();
            if (temp.contains("file://") || temp.contains("http://") || temp.contains("https://") || temp.contains("rtmp://")) {
                // already has a scheme, keep as is
            } else {
                path = "file://" + path;
            }
        }
        return path;
    }
}
