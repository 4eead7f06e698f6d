/*
 * Fetches key-frame index data for the current video in two HTTP stages and hands the bytes to the
 * player. getPlayUrl builds a request from a domain, the router's seek path and any recorded
 * failed hosts. On success it appends device and session parameters to the returned URL and calls
 * getSeekFile, which downloads the binary data. Both stages cancel their previous request through
 * the tag stored in the shared PlayerData, retry on failure and write their outcome into the
 * report's KeyInfo with a "2." or "3." prefix. Results are applied only if the video id and
 * definition captured at request time still match.
 */
package com.rallerel.player.player.task;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.FpsObject;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class KeyInfoTask {
    private static final String TAG = "KeyInfoTask";
    PlayerData mPlayerData;
    PlayerLayer mPlayerLayer;

    public KeyInfoTask(PlayerLayer playerLayer, PlayerData playerData) {
        this.mPlayerLayer = playerLayer;
        this.mPlayerData = playerData;
    }

    /**
     * Returns "" when source data, its domain list or router info is null, or when the router has
     * no seek path. The domain is picked by retry count: with count 1 and domains [d0, d1], d1 is
     * used. Once the count passes the list, the last successful domain is used if one exists;
     * otherwise mCurDomain keeps its earlier value.
     */
    @WithTryCatchRuntime
    private String getRequestUrl() {
        if (this.mPlayerData.mGetSourceData == null || this.mPlayerData.mGetSourceData.videoDomains == null
                || this.mPlayerData.mCurrentRouterInfo == null) {
            return "";
        }
        if (this.mPlayerData.mKeyInfoUrlRetryCount < this.mPlayerData.mGetSourceData.videoDomains.size()) {
            this.mPlayerData.mCurDomain = this.mPlayerData.mGetSourceData.videoDomains.get(this.mPlayerData.mKeyInfoUrlRetryCount);
        } else if (!TextUtils.isEmpty(this.mPlayerData.mSucDomain)) {
            this.mPlayerData.mCurDomain = this.mPlayerData.mSucDomain;
        }
        // Whether a seek path exists is recorded in the report before returning, so an empty
        // result still marks key info as absent.
        ReportParams.KeyInfo keyInfo = this.mPlayerData.mVideoReportParams.getKeyInfo();
        String keyInfoUrl = this.mPlayerData.mCurrentRouterInfo.seek;
        if (TextUtils.isEmpty(keyInfoUrl)) {
            if (keyInfo != null) {
                keyInfo.keyInfoExist = false;
            }
            return "";
        }
        if (keyInfo != null) {
            keyInfo.keyInfoExist = true;
        }
        // mUrlKeyInfoIpStr is empty until a download fails, then carries the "&svrip=" list built
        // in getSeekFile.
        return this.mPlayerData.mCurDomain + keyInfoUrl + this.mPlayerData.mUrlKeyInfoIpStr;
    }

    @WithTryCatchRuntime
    void getPlayUrl() {
        // An empty URL skips the request entirely, so nothing is cancelled or reported as failed
        // in that case.
        String url = getRequestUrl();
        log("关键帧二层,url=" + url);
        if (!TextUtils.isEmpty(url) && this.mPlayerData.mTaskStarter != null) {
            // The vid and definition are captured now so the callbacks can ignore results that
            // arrive after the user switched video or quality.
            String curVid = this.mPlayerData.mVideoId;
            int curDefinition = this.mPlayerData.mCurrentDefinition;
            // Any earlier request is cancelled before the field is overwritten with the new
            // request's tag.
            if (this.mPlayerData.mKeyInfoUrlTaskTag != null) {
                this.mPlayerData.mTaskStarter.cancelTask(this.mPlayerData.mKeyInfoUrlTaskTag);
            }
            HttpParams params = new ImgoHttpParams();
            params.put("version", AppBaseInfoUtil.getVersionNameByTablet());
            params.put("oaid", AppBaseInfoUtil.getOAID());
            // The returned tag is stored so the next call, including a retry from either stage,
            // can cancel this request.
            this.mPlayerData.mKeyInfoUrlTaskTag = this.mPlayerData.mTaskStarter.setConnectionPool(PlayerData.sConnectionPool)
                    .fr(true).startTask(url, params, new ImgoHttpCallBack<PlayerUrlEntity>() {

                // Read once when the callback object is created, so later replacement of the
                // report's KeyInfo is not seen by this request.
                ReportParams.KeyInfo keyInfo = mPlayerData.mVideoReportParams.getKeyInfo();

                @Override
                public void previewCache(PlayerUrlEntity playerUrlEntity) {
                }


                @Override
                public void success(PlayerUrlEntity playerUrlEntity) {
                    // A null entity or empty info field leaves the report untouched and stops the
                    // chain here, without a retry.
                    if (playerUrlEntity != null
                            && !TextUtils.isEmpty(playerUrlEntity.info)) {
                        if (keyInfo != null) {
                            keyInfo.reqHttpCode = "2.200";
                            keyInfo.reqErrMsg = "2.success";
                        }
                        Map<String, String> map = new HashMap<>(2);
                        map.put("did", AppBaseInfoUtil.getDeviceId());
                        map.put("oaid", AppBaseInfoUtil.getOAID());
                        map.put("suuid", ReportParamsManager.getInstance().suuid);
                        // The returned URL becomes the download address that getSeekFile reads
                        // from the shared PlayerData.
                        mPlayerData.mKeyInfoUrl = UrlUtil.addParams(playerUrlEntity.info, map);
                        getSeekFile();
                    }
                }

                @Override
                public void failed(@Nullable PlayerUrlEntity playerUrlEntity, int reasonCode, int requestStatusCode, @Nullable String message, @Nullable Throwable t) {
                    super.failed(playerUrlEntity, reasonCode, requestStatusCode, message, t);
                    // The retry limit is the smaller of the configured maximum and the last domain
                    // index. With a maximum of 3 and two domains it is 1, so one retry moves to
                    // the second domain. An empty domain list gives -1, and that failure is
                    // reported at once.
                    int retryMax = Math.min(mPlayerData.mMaxRetryCount, mPlayerData.getVideoDomains().size() - 1);
                    if (mPlayerData.mKeyInfoUrlRetryCount < retryMax) {
                        mPlayerData.mKeyInfoUrlRetryCount++;
                        // Retrying raises the count first so getRequestUrl picks the next domain.
                        getPlayUrl();
                    } else if (mPlayerData.mKeyInfoUrlRetryCount == retryMax || retryMax == -1) {
                        if (keyInfo != null) {
                            keyInfo.reqHttpCode = "2." + requestStatusCode;
                            if (t != null) {
                                keyInfo.reqErrMsg =
                                        "2." + t.getClass().getSimpleName();
                            }
                        }
                    }
                }

                @Override
                public void onPostExecute(HttpResponseObject header, Object result, Throwable error) {
                    super.onPostExecute(header, result, error);
                    if (keyInfo != null && curDefinition == mPlayerData.mCurrentDefinition && !TextUtils.isEmpty(mPlayerData.mVideoId)
                            && mPlayerData.mVideoId.equals(curVid)) {
                        keyInfo.keyInfoExist = true;
                        keyInfo.keyinfoVid = mPlayerData.mVideoId;
                        keyInfo.keyinfoUrl = mPlayerData.mKeyInfoUrl;
                        keyInfo.keyinfoDef = String.valueOf(mPlayerData.mCurrentDefinition);
                        if (error != null) {
                            keyInfo.reqErrMsg = error.getLocalizedMessage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Downloads the key-frame file from mKeyInfoUrl, which getPlayUrl's success callback must have
     * set first. The request carries a "text/keyinfo" Content-Type header instead of the query
     * parameters of the first stage.
     */
    @WithTryCatchRuntime
    final void getSeekFile() {
        log("下载关键帧,url=" + this.mPlayerData.mKeyInfoUrl);
        String curVid = this.mPlayerData.mVideoId;
        int curDefinition = this.mPlayerData.mCurrentDefinition;
        // The earlier download is cancelled before its tag is replaced, so two downloads for the
        // same player do not run side by side.
        if (this.mPlayerData.mKeyInfoTaskTag != null) {
            this.mPlayerData.mTaskStarter.cancelTask(this.mPlayerData.mKeyInfoTaskTag);
        }
        HttpParams params = new HttpParams();
        Map<String, String> reqHeader = new HashMap<>();
        reqHeader.put("Content-Type", "text/keyinfo");
        params.putParams(reqHeader, HttpParams.Type.HEADER);
        this.mPlayerData.mKeyInfoTaskTag = this.mPlayerData.mTaskStarter.startTask(this.mPlayerData.mKeyInfoUrl, params, new FpsObject() {
            ReportParams.KeyInfo keyInfo = mPlayerData.mVideoReportParams.getKeyInfo();

            @Override
            public void previewCache(InputStream inputStream) {
            }

            @Override
            public void success(InputStream inputStream) {
                if (inputStream != null) {
                    // The whole stream is buffered in memory in 1 KB reads until read returns -1,
                    // then passed on as one array.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try {
                        try {
                            byte[] buf = new byte[1024];
                            int len;
                            while ((len = inputStream.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }
                            byte[] data = out.toByteArray();
                            // Empty data or a changed vid or definition drops the result without
                            // telling the player.
                            if (data.length > 0 && curDefinition == mPlayerData.mCurrentDefinition
                                    && !TextUtils.isEmpty(mPlayerData.mVideoId)
                                    && mPlayerData.mVideoId.equals(curVid)) {
                                if (keyInfo != null) {
                                    keyInfo.reqHttpCode = "3.200";
                                    keyInfo.reqErrMsg = "3.success";
                                }
                                // setDataSourceInfo is called before the data is handed over, and
                                // the vid string is parsed to an int for the player call.
                                mPlayerData.setDataSourceInfo();
                                mPlayerLayer.mImgoPlayer.setKeyInfoData(data,
                                        NumericUtil.parseInt(mPlayerData.mVideoId), mPlayerData.mCurrentDefinition);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (keyInfo != null) {
                                // The HTTP stage succeeded, so the code stays 200 while the
                                // message marks the read failure.
                                keyInfo.reqHttpCode = "3.200";
                                keyInfo.reqErrMsg = "3.io_failed";
                            }
                        }
                    } finally {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void failed(@Nullable InputStream errorInfo, int reasonCode, int requestStatusCode, @Nullable String message, @Nullable Throwable t) {
                super.failed(errorInfo, reasonCode, requestStatusCode, message, t);
                // A download failure goes back to getPlayUrl, not just a re-download, so a new
                // key-info URL is requested along with the failed host.
                if (mPlayerData.mKeyInfoRetryCount < mPlayerData.mMaxRetryCount) {
                    mPlayerData.mKeyInfoRetryCount++;
                    // Report the host that failed along with the next key info request
                    String keyUrl = mPlayerData.mKeyInfoUrl;
                    if (keyUrl != null) {
                        int index = keyUrl.indexOf("//");
                        if (index >= 0 && index + 2 < keyUrl.length()) {
                            keyUrl = keyUrl.substring(index + 2);
                            index = keyUrl.indexOf("/");
                            if (index >= 0) {
                                keyUrl = keyUrl.substring(0, index);
                            }
                        }
                        // The first failure starts the list as "&svrip=host1" and later ones
                        // append, e.g. "&svrip=host1,host2".
                        if (mPlayerData.mKeyInfoRetryCount == 1) {
                            mPlayerData.mUrlKeyInfoIpStr = "&svrip=" + keyUrl;
                        } else {
                            mPlayerData.mUrlKeyInfoIpStr = mPlayerData.mUrlKeyInfoIpStr + "," + keyUrl;
                        }
                    }
                    getPlayUrl();
                } else if (mPlayerData.mKeyInfoRetryCount == mPlayerData.mMaxRetryCount) {
                    mPlayerData.mUrlKeyInfoIpStr = "";
                    if (keyInfo != null) {
                        keyInfo.reqHttpCode = "3." + requestStatusCode;
                        if (t != null) {
                            keyInfo.reqErrMsg = "3." + t.getClass().getSimpleName();
                        }
                    }
                }
            }

            @Override
            public void onPostExecute(HttpResponseObject header, Object result, Throwable error) {
                super.onPostExecute(header, result, error);
                if (keyInfo != null && curDefinition == mPlayerData.mCurrentDefinition && !TextUtils.isEmpty(mPlayerData.mVideoId)
                        && mPlayerData.mVideoId.equals(curVid)) {
                    keyInfo.keyInfoExist = true;
                    keyInfo.keyinfoVid = mPlayerData.mVideoId;
                    keyInfo.keyinfoUrl = mPlayerData.mKeyInfoUrl;
                    keyInfo.keyinfoDef = String.valueOf(mPlayerData.mCurrentDefinition);
                    if (error != null) {
                        keyInfo.reqErrMsg = error.getLocalizedMessage();
                    }
                }
            }
        });
    }

    /**
     * Logs at info level under this class's tag.
     */
    private void log(String str) {
        MLog.i("00", TAG, str);
    }
}
