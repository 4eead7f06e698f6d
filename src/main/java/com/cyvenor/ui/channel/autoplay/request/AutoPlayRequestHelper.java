/*
 * Runs a two-step request for one video's play URL. getVideoUrl resets the retry counter, sets up
 * a PlayerAuthRequestManager and starts the auth request. The inner listener chains the play-URL
 * request after auth success, or after an auth error whose entity still lists video sources. Each
 * outcome goes to the PlayerRequestCallback and, when set, to the CDN and big-data reporters. Set
 * the reporters before calling getVideoUrl so the first callbacks are reported.
 */
package com.cyvenor.ui.channel.autoplay.request;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.SourceErrorEntity;
import com.rallerel.player.interfaces.IPlayerSourceListener;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.report.reporter.CDNReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.io.IOException;
import java.net.URL;

public class AutoPlayRequestHelper {
    private final static int RETRY_MAX_COUNT = 2;                //请求时最大的路由第一个重试的次数
    /**
     * Counts play-URL re-sends since the last getVideoUrl. Failures seen at counts 0 and 1 each
     * re-send, and the failure at count 2 is reported as the last one, so one play-URL chain makes
     * at most three attempts.
     */
    private int retryCount = 0;
    private final PlayerAuthRequestManager requestManager;
    private final PlayerRequestCallback listener;

    public interface PlayerRequestCallback {
        void onRetry();

        void onAuthSuccess(PlayerSourceEntity entity, PlayerSourceInfo requestInfo);

        void onGetPlayUrlSuccess(PlayerUrlEntity entity, PlayerSourceInfo requestInfo);

        void onRequestAuthError(SourceErrorEntity source);

    }

    /**
     * Each helper owns its own request manager. The callback may be null, because every use of it
     * is null-checked.
     */
    public AutoPlayRequestHelper(PlayerRequestCallback callback){
        this.listener = callback;
        requestManager = new PlayerAuthRequestManager();
    }

    @Nullable
    private CDNReporter mCDNReporter;

    @Nullable
    private BigDataReporter mBigDataReporter;

    private void resetRetryCount() {
        this.retryCount = 0;

    }

    @WithTryCatchRuntime
    public void getVideoUrl(String videoId) {
        // The count is reset here so that retries used by an earlier video do not shrink this
        // video's budget.
        resetRetryCount();
        if (mCDNReporter != null) {
            mCDNReporter.setSt(1);
        }
        requestManager.setRequestType(2);
        requestManager.setVideoId(videoId);
        // The manager is fully configured before requestAuth, and a fresh inner listener is
        // attached on every call.
        requestManager.setPlayerSourceListener(new InnerPlayerAuthRequest());
        requestManager.requestAuth();
    }

    public void setCDNReporter(@NonNull CDNReporter cdnReporter) {
        this.mCDNReporter = cdnReporter;
        // Marks the reporter the same way getVideoUrl does, so a reporter set after a request has
        // started ends up in the same state.
        if (mCDNReporter != null) {
            mCDNReporter.setSt(1);
        }
    }

    public void setBigDataReporter(@NonNull BigDataReporter bigDataReporter) {
        this.mBigDataReporter = bigDataReporter;
    }

    /**
     * This is a non-static inner class, so it reads the outer reporters and retry count when each
     * callback runs rather than when the request was started.
     */
    private class InnerPlayerAuthRequest implements IPlayerSourceListener<PlayerSourceEntity, PlayerUrlEntity> {

        @Override
        @WithTryCatchRuntime
        public void onAuthSuccess(PlayerSourceEntity entity, PlayerSourceInfo requestInfo) {
            if(listener != null) {
                listener.onAuthSuccess(entity,requestInfo);
            }

            if(mCDNReporter != null) {
                mCDNReporter.setNeedSendTick(true);
                mCDNReporter.setVideoUrlData(entity);
                mCDNReporter.authSuccess("", null, requestInfo);
            }
            // The listener and the reporter hear of the auth first, and only then is the play-URL
            // request sent.
            requestManager.requestPlayUrl();
        }


        @Override
        @WithTryCatchRuntime
        public void onAuthFailed(int httpCode, int errorCode, String errorMsg, Throwable throwable, PlayerSourceInfo requestInfo) {
            if(listener != null) {
                // The listener gets the manager's stored source error, not the httpCode and
                // errorCode arguments.
                listener.onRequestAuthError(requestManager.getSourceError());
            }

            if(mCDNReporter != null) {
                // The manager's last-attempt flag becomes the reporter's boolean, which tells it
                // whether this auth failure is final.
                if (requestManager.isLastAuthAttempt) {
                    mCDNReporter.authFailed(httpCode, errorCode, "", true, throwable, requestInfo);
                } else {
                    mCDNReporter.authFailed(httpCode, errorCode, "", false, throwable, requestInfo);
                }
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onAuthError(int httpCode, int errorCode, String errorMsg, PlayerSourceEntity entity, PlayerSourceInfo requestInfo) {
            if (listener != null) {
                listener.onRequestAuthError(requestManager.getSourceError());
            }
            // An auth error still goes on to fetch a play URL when the returned entity lists at
            // least one video source.
            if (entity != null && entity.videoSources != null && entity.videoSources.size() > 0) {
                requestManager.requestPlayUrl();
            }

            if(mCDNReporter != null){
                mCDNReporter.authError(null, requestInfo);
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onGetPlayUrlSuccess(PlayerUrlEntity entity, PlayerSourceInfo requestInfo) {

            // Reporting needs requestInfo, but the listener is notified below even when no
            // reporter is set.
            if (mCDNReporter != null && requestInfo != null) {
                mCDNReporter.setCurrentCDNUrl(entity);
                PlayerSourceRouterEntity sourceRouterEntity = new PlayerSourceRouterEntity();
                sourceRouterEntity.url = requestInfo.finalUrl;
                mCDNReporter.setCurrentVideoUrlInfo(sourceRouterEntity);
                if(mBigDataReporter != null) {
                    mBigDataReporter.setCurrentCDNUrl(entity);
                }
                updataBigDataReporterRequestInfo(requestInfo);
                mCDNReporter.setDispatcherOk(true);
                mCDNReporter.setSendCdn2(false);
                if (entity != null ) {
                    // Success is reported only when info is present and status equals exactly
                    // "ok". A null entity or any other status is reported as a null URL with code
                    // "204000".
                    if( entity.info != null && "ok".equals(entity.status)) {
                        mCDNReporter.getPlayUrlSuccess(-1, requestInfo);
                    } else {
                        mCDNReporter.getPlayUrlNull("204000",requestInfo);
                    }
                } else {
                    mCDNReporter.getPlayUrlNull("204000",requestInfo);
                }

            }
            if(listener != null) {
                listener.onGetPlayUrlSuccess(entity,requestInfo);
            }

        }

        @Override
        @WithTryCatchRuntime
        public void onGetPlayUrlFailed(int httpCode, int errorCode, String errorMsg, Throwable throwable, PlayerSourceInfo requestInfo) {
            // onRetry is sent on every failure, including the final one that does not re-send.
            if(listener != null) {
                listener.onRetry();
            }
            // For example, with retryCount 1, isMaxCount is false, so the reporter is told this is
            // not the last attempt, the count becomes 2 and the request is sent again.
            boolean isMaxCount = retryCount >= RETRY_MAX_COUNT;
            if (mCDNReporter != null) {
                PlayerSourceRouterEntity sourceRouterEntity = new PlayerSourceRouterEntity();
                sourceRouterEntity.url = requestInfo.finalUrl;
                mCDNReporter.setDispatcherOk(true);
                mCDNReporter.setSendCdn2(false);
                mCDNReporter.setCurrentVideoUrlInfo(sourceRouterEntity);
                updataBigDataReporterRequestInfo(requestInfo);
                mCDNReporter.getPlayUrlFail(httpCode, throwable, requestInfo.requestTime, isMaxCount);
            }

            if (!isMaxCount) {
                retryCount++;
                requestManager.requestPlayUrl();
            }
        }

        @Override
        @WithTryCatchRuntime
        public void onGetPlayUrlError(int httpCode, int errorCode, String errorMsg, PlayerUrlEntity entity, PlayerSourceInfo requestInfo) {
            // Unlike a failure, an error notifies onRetry but sends no new play-URL request; it
            // only hands the outcome to the reporter's router-retry call.
            if(listener != null) {
                listener.onRetry();
            }

            if(mCDNReporter != null) {
                mCDNReporter.setDispatcherOk(true);
                mCDNReporter.setSendCdn2(false);
                PlayerSourceRouterEntity sourceRouterEntity = new PlayerSourceRouterEntity();
                sourceRouterEntity.url = requestInfo.finalUrl;
                mCDNReporter.setCurrentVideoUrlInfo(sourceRouterEntity);
                updataBigDataReporterRequestInfo(requestInfo);
                mCDNReporter.retryRouterLastOne(entity + "", errorMsg, httpCode, requestInfo);
            }
        }

    }

    /**
     * The big-data reporter receives only the part of the final URL after the host. When
     * sourceInfo is null, it gets an entity with no URL set.
     */
    @WithTryCatchRuntime
    private void updataBigDataReporterRequestInfo(PlayerSourceInfo sourceInfo) {
        PlayerSourceRouterEntity sourceRouterEntity = new PlayerSourceRouterEntity();
        if (sourceInfo != null) {
            sourceRouterEntity.url = getL(sourceInfo.finalUrl);
        }
        if (mBigDataReporter != null) {
            mBigDataReporter.setCurrentVideoUrlInfo(sourceRouterEntity);
        }
    }

    @WithTryCatchRuntime
    private String getL(String url) {
        // A null URL yields an empty string. If any exception is thrown after res is initialised,
        // the empty string is returned as well.
        if (url == null) {
            return "";
        }
        String res = "";
        String[] urls;
        try {
            String host = getHost(url);
            // An empty host, which includes the case where getHost could not parse the URL,
            // returns the URL unchanged.
            if (host.isEmpty()) {
                return url;
            }
            // The host text is used as a split pattern. A URL with scheme, host and path splits
            // into two pieces, and the second piece, the path, is kept. Any other number of pieces
            // keeps the first piece.
            urls = url.split(host);
            if (urls.length == 2) {
                res = urls[1];
            } else {
                res = urls[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @WithTryCatchRuntime
    private String getHost(String urlString) {
        String host = "";
        try {
            if (urlString == null) {
                return "";
            }
            URL url =  new URL(urlString);
            host = url.getHost();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return host;
    }
}
