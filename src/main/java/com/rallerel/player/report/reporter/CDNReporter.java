/*
 * Converts player, routing and auth callbacks into CDN quality reports sent through a QsEvent:
 * stage 1 for auth results (sendCdn1), stage 2 for routing results (sendCdn2), and stage 3 for how
 * the first playback attempt ended (sendCdn3). Alongside these, a CdnQualityReport heartbeat runs
 * from the first rendered frame until a stop, error or reset. Flags shared with the base class
 * coordinate the reports: isDispatcherOk is set by a routing success, and the next first-render or
 * error-retry callback sends one stage-3 report and clears it. isFirstStart_bufferHeartbeat gates
 * building a heartbeat, and each stop path sets it back to true so a later render or resume can
 * start a fresh one.
 */
package com.rallerel.player.report.reporter;

import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.mpdt.statistics.cdn.CdnQualityReport;
import com.rallerel.mpdt.statistics.cdn.QsEvent;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceInfo;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.interfaces.ActivityCallback;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.interfaces.PlayReportCallBack;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpFormatException;

import java.net.SocketTimeoutException;

/**
 * cdn质量上报
 *
 */
public class CDNReporter extends BasePlayReportCallback implements ActivityCallback, PlayReportCallBack {
    /**
     * CDN2异常errorcode
     */
    public static final String ECODE_CDN2_EXCEPTION = "02.100001";
    /**
     * CDN2空返回entity errorcode
     */
    public static final String ECODE_CDN2_INVALID_ENTITY = "02.100003";
    /**
     * 上报的其他字段
     */
    private String mExOtherString = "";
    /**
     * 卡顿质量上报的其他字段(去掉开头的&)
     */
    private String mBufferHeartbeatOtherString = "";
    /**
     * Built from the base class's mContext when the object is created; initReportEvent replaces it
     * with an event built on the application context.
     */
    private QsEvent mQsEvent = QsEvent.createEvent(mContext);
    /**
     * The live heartbeat. It stays null until createBufferHB first succeeds, is replaced each time
     * a new one is built, and cancelling it through resetBufferHB does not null it.
     */
    private CdnQualityReport bufferHeartbeat;
    /**
     * Copied into every heartbeat created later, and into the current one by setNeedSendTick.
     */
    private boolean isNeedSendTick = false;
    /**
     * Kept so that heartbeats built after setTk still receive the value.
     */
    private String tk;

    public CDNReporter(ImgoPlayerReportInterface player) {
        super(player);
    }

    @Override
    public void initReportEvent(ImgoPlayerReportInterface player) {
        super.initReportEvent(player);
        mQsEvent = QsEvent.createEvent(BaseApplication.getContext());
    }

    /**
     * Besides the tick flag, this re-applies mBufferHeartbeatOtherString to the live heartbeat. A
     * setExOtherString call made after the heartbeat was built reaches it only through this
     * method.
     */
    public void setNeedSendTick(boolean isNeedSendTick) {
        this.isNeedSendTick = isNeedSendTick;
        if (bufferHeartbeat != null) {
            bufferHeartbeat.isNeedSendTick = isNeedSendTick;
            bufferHeartbeat.setExOtherString(mBufferHeartbeatOtherString);
        }
    }

    @Override
    public void onPlayCompletion() {
        // The stop report with the final buffer figures must go out before the heartbeat is
        // cancelled.
        actStopPlay();
        resetBufferHB();
    }

    @Override
    public void onPlayFinish() {
        actStopPlay();
        // Marks the reporter as backgrounded so that onResume can rebuild the heartbeat that
        // actStopPlay just stopped.
        setBackgound(true);
    }

    @Override
    public void onPlayError(int arg1, int arg2, String message) {
    }

    @Override
    public void onErrorRetryNotLastOne(int arg1, int arg2) {
        // Reports only while a routing success is still pending. The code is "3.arg1.arg2", so
        // arg1=100 and arg2=2 give "3.100.2", with p2p flag 0. Clearing the flag keeps later
        // retries from reporting the same dispatch again.
        if (isDispatcherOk) { // 正常结束CDN3
            sendCdn3("3." + arg1 + "." + arg2, 0);//正常结束
            isDispatcherOk = false;
        }
    }

    @Override
    public void onErrorRetryLastOne(int arg1, int arg2, String message) {
        // 播放报错时，如果还没有第一帧画面，不通过bufferHeartbeat上报。
        if (bufferHeartbeat != null && player != null && !player.isBeforeFirstFrame()) {

            // isP2p is true only when getP2ps returns 1 or 2. The same test is repeated in every
            // method below that reads it.
            boolean isP2p = player != null && player.getReportParams() != null &&
                    (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
            // Heartbeat error codes carry a 9 prefix, for example "9.100.2".
            bufferHeartbeat.error("9." + arg1 + "." + arg2, isP2p);
            // Cancelling and re-arming the flag lets the next render start build a new heartbeat
            // for the retried source.
            resetBufferHB();
            isFirstStart_bufferHeartbeat = true;
        }

        if (isDispatcherOk) { // 异常结束CDN3
            // The final retry reports flag 1, whereas onErrorRetryNotLastOne reports 0 for the
            // same kind of code.
            sendCdn3("3." + arg1 + "." + arg2, 1);//异常结束
            isDispatcherOk = false;
        }
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onPlayPause() {
    }

    /**
     * 统计信息为缓冲开始和缓冲结束。
     * 这里的缓冲开始为第一次缓冲开始和其它缓冲开始，
     * 没有第一次缓冲结束和其它缓冲结束。
     *
     * @param bufferExtraType 1=其它缓冲起始
     */
    @Override
    public void onPlayStartBuffer(int bufferExtraType) {
        // Only type 1 (buffering other than the first) is counted. The player check below also
        // skips any buffering before the first frame.
        if (bufferHeartbeat != null && bufferExtraType == 1) {
            // 其它缓冲开始
            if (player != null && !player.isBeforeFirstFrame()) {
                // After the branches, isP2p ends up true only when report params exist and getP2ps
                // is 1 or 2.
                boolean isP2p = true;
                if (player != null) {
                    isP2p = player.getReportParams() != null
                            && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
                } else {
                    isP2p = false;
                }
                bufferHeartbeat.buffer(isP2p);
            }
        }
    }

    @Override
    public void onPlayEndBuffer(int bufferExtraType) {
    }

    @Override
    public void onPlayChangeStart(int definition) {

    }

    @Override
    public void onPlayChangeEnd(int definition) {

    }

    @Override
    public void onPlayTick(int definition, int timestamp) {

    }

    @Override
    public void onPlayRenderStart(int arg1, int arg2) {
        // The first rendered frame ends a dispatch successfully. The success stage-3 report gets 0
        // for hardware decoding and 1 otherwise.
        if (isDispatcherOk) { //正常结束CDN3
            sendCdn3(
                    player != null && player.isHardware() ? 0 : 1);
            isDispatcherOk = false;
        }
        // createBufferHB acts only while isFirstStart_bufferHeartbeat is true, so repeated
        // render-start callbacks do not restart a running heartbeat.
        createBufferHB();
    }

    @Override
    public void onVideoTsSkip(String url, int arg1, int arg2) {
        if (bufferHeartbeat != null) {
            boolean isP2p = true;
            if (player != null) {
                isP2p = player.getReportParams() != null
                        && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
            } else {
                isP2p = false;
            }
            // The skipped segment url is sent together with a "9.arg1.arg2" code.
            bufferHeartbeat.tsSkip(url, "9." + arg1 + "." + arg2, isP2p);
        }
    }


    // 以下方法是activity的生命周期方法
    @Override
    public void onCreate() {

    }

    @Override
    public void onResume() {
        // Rebuilds only after a backgrounding, when the previous heartbeat was stopped and a CDN
        // url is known.
        if (isBackgound && isFirstStart_bufferHeartbeat && currentCDNUrl != null) {
            // 进入前台创建bufferheartbeat
            if (bufferHeartbeat != null) {
                resetBufferHB();
                boolean isP2p;
                String curPosition = "";
                if (player != null) {
                    isP2p = player.getReportParams() != null
                            && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
                    // The player position is multiplied by 1000 and sent as text.
                    curPosition = String.valueOf(player.getCurrentPosition() * 1000);
                } else {
                    isP2p = false;
                }
                String url = currentCDNUrl.info;
                boolean isPDT = false;
                // A non-null mFreeUrl replaces the CDN url and marks the report as PDT. The same
                // rule appears in createBufferHB.
                if (mFreeUrl != null) {
                    isPDT = true;
                    url = mFreeUrl;
                } else {
                    isPDT = false;
                }
                bufferHeartbeat = new CdnQualityReport(url, isPDT, cdnT,
                        currentVideoDefinition, curPosition,
                        "", String.valueOf(getPt()));
                bufferHeartbeat.isNeedSendTick = isNeedSendTick;
                bufferHeartbeat.setTk(tk);
                bufferHeartbeat.setExOtherString(mBufferHeartbeatOtherString);
                bufferHeartbeat.play(isP2p);

                isFirstStart_bufferHeartbeat = false;
            }
            // Cleared even when no heartbeat existed, so only the first resume after a
            // backgrounding can rebuild.
            setBackgound(false);
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void authFailed(int st, int point, String title, boolean needback, Throwable tr, PlayerSourceInfo info) {
        if (info != null) {
            if (tr != null) {
                // Auth failures are reported with status -1 and one of these codes: timeout
                // "103000", malformed response "102000" (which also shows a toast), or otherwise
                // "101" followed by st, so st=404 gives "101404".
                if (tr instanceof SocketTimeoutException) {
                    sendCdn1(-1, "103000", "", info.finalUrl, needback, st, info.requestTime);
                } else if (tr instanceof HttpFormatException) {
                    sendCdn1(-1, "102000", "", info.finalUrl, needback, st, info.requestTime);
                    ToastUtil.showToastLong(R.string.invalid_json_string);
                } else {
                    sendCdn1(-1, "101" + st, "", info.finalUrl, needback, st, info.requestTime);
                }
            } else {
                sendCdn1(-1, "101" + st, "", info.finalUrl, needback, st, info.requestTime);
            }
        }
    }

    @Override
    public void authError(String title, PlayerSourceInfo info) {
        if (info != null) {
            // When video url data is present, the report has status 0, code "105000" and the sid
            // taken from that data. Otherwise it has status -1 and code "102000". Both cases send
            // http code 200.
            if (videoUrlData != null) {
                sendCdn1(0, "105000", getCdnSid(videoUrlData), info.finalUrl, true, 200, info.requestTime);
            } else {
                sendCdn1(-1, "102000", "", info.finalUrl, true, 200, info.requestTime);
            }
        }
    }

    @Override
    public void authSuccess(String title, String result, PlayerSourceInfo info) {
        if (info != null) {
            // The title string is sent as the error code, with status 0.
            sendCdn1(0, title, getCdnSid(videoUrlData), info.finalUrl, true, 200, info.requestTime);
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        if (bufferHeartbeat != null) {
            // Cancels only; unlike actStopPlay, no stop report is sent.
            bufferHeartbeat.cancel();
        }
    }

    @Override
    public void finish() {

    }

    /**
     * cdn 1.0 sender
     *
     * @param st     状态，0为正常，-1为异常
     * @param errno  错误码
     * @param errmsg cdn sid
     * @param url    鉴权的url
     * @param point  http状态码
     * @param time   请求耗时
     */
    private void sendCdn1(int st, String errno, String errmsg, String url, boolean p2p, int point, long time) {
        // Builds "tid=<traceId>&sid=2&uuid=<uuid>&hc=<point>&du=<time>". The extra string is
        // appended as is, so it is expected to begin with "&".
        StringBuilder builder = new StringBuilder();
        builder.append("tid=").append(traceId).append("&sid=2&uuid=")
                .append(AppBaseInfoUtil.getUUId()).append("&hc=").append(point).append("&du=").append(time);

        if (!TextUtils.isEmpty(mExOtherString)) {
            builder.append(mExOtherString);
        }
        // The event's P2P flag comes from Constants.YF_OPEN, while the p2p argument (needback from
        // the auth callbacks) is sent separately as 1 or 0.
        mQsEvent.setP2P(Constants.YF_OPEN);
        mQsEvent.sendData(1, st, cdnT, errno, builder.toString(), p2p ? 1 : 0,
                cdnA, currentVideoDefinition, errmsg, url, false, -1, 0, videoUrlData != null ? videoUrlData.drmFlag : 0);
    }

    /**
     * cdn 3.0 sender
     */
    private void sendCdn3(String errno, int p2p) {
        // URL precedence is mFreeUrl, then currentCDNUrl.info, then an empty string.
        String pdtCdnUrl = "";
        if (mFreeUrl != null) {
            pdtCdnUrl = mFreeUrl;
        } else {
            if (currentCDNUrl != null) {
                pdtCdnUrl = currentCDNUrl.info;
            }
        }
        long time = 0;
        // Duration is the error cost only while the player is still before its first frame.
        // Otherwise it is 0.
        if (player != null && player.isBeforeFirstFrame()) {
            time = player.getTimeCostInfo().error_cost_ms;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("tid=");
        builder.append(traceId);
        builder.append("&sid=5&uuid=");
        builder.append(AppBaseInfoUtil.getUUId());
        builder.append("&hc=");
        // The hc value is left empty in stage-3 reports.
        builder.append("&du=");
        builder.append(time);
        if (!TextUtils.isEmpty(mExOtherString)) {
            builder.append(mExOtherString);
        }
        boolean isP2p = false;
        if (player != null) {
            isP2p = player.getReportParams() != null
                    && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
        }
        mQsEvent.setP2P(isP2p);
        // Stage 3 with status -1. The PDT flag is true exactly when mFreeUrl is set.
        mQsEvent.sendData(3, -1, cdnT, errno,
                builder.toString(), p2p, cdnA, currentVideoDefinition, "",
                pdtCdnUrl, mFreeUrl != null, getPt(), 2, videoUrlData != null ? videoUrlData.drmFlag : 0);
    }

    private void sendCdn3(PlayerSourceRouterEntity entity, PlayerUrlEntity urlDomain, int cdnflag, String url, String errno, int p2p) {
        String pdtCdnUrl = "";
        // The caller's url takes precedence over urlDomain.info. Clarity defaults to 1 when no
        // entity is given, and cdnflag takes the place of cdnA.
        if (url != null) {
            pdtCdnUrl = url;
        } else {
            if (urlDomain != null) {
                pdtCdnUrl = urlDomain.info;
            }
        }

        int clarity = 1;
        if (entity != null) {
            clarity = entity.definition;
        }


        long time = 0;
        if (player != null && player.isBeforeFirstFrame()) {
            time = player.getTimeCostInfo().error_cost_ms;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("tid=");
        builder.append(traceId);
        builder.append("&sid=5&uuid=");
        builder.append(AppBaseInfoUtil.getUUId());
        builder.append("&hc=");
        builder.append("&du=");
        builder.append(time);
        if (!TextUtils.isEmpty(mExOtherString)) {
            builder.append(mExOtherString);
        }
        boolean isP2p = false;
        if (player != null) {
            isP2p = player.getReportParams() != null
                    && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
        }
        mQsEvent.setP2P(isP2p);
        mQsEvent.sendData(3, -1, cdnT, errno,
                builder.toString(), p2p, cdnflag, clarity, "",
                pdtCdnUrl, mFreeUrl != null, getPt(), 2, videoUrlData != null ? videoUrlData.drmFlag : 0);
    }

    /**
     * cdn 3.0 sender
     */
    private void sendCdn3(int p2p) {
        // This is the success variant of stage 3. Its duration always comes from
        // first_frame_cost_ms rather than from the error cost.
        String pdtCdnUrl = "";
        if (mFreeUrl != null) {
            pdtCdnUrl = mFreeUrl;
        } else {
            if (currentCDNUrl != null) {
                pdtCdnUrl = currentCDNUrl.info;
            }
        }
        long time = 0;
        if (player != null) {
            time = player.getTimeCostInfo().first_frame_cost_ms;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("tid=");
        builder.append(traceId);
        builder.append("&sid=5&uuid=");
        builder.append(AppBaseInfoUtil.getUUId());
        builder.append("&hc=");
        builder.append("&du=");
        builder.append(time);
        if (!TextUtils.isEmpty(mExOtherString)) {
            builder.append(mExOtherString);
        }
        boolean isP2p = false;
        if (player != null) {
            isP2p = player.getReportParams() != null
                    && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
        }

        // The sid from videoUrlData fills the slot that the error variants leave empty.
        mQsEvent.sendSuccessData(isP2p, 3, 0, cdnT, "",
                builder.toString(), 1,
                cdnA, currentVideoDefinition, getCdnSid(videoUrlData), pdtCdnUrl, mFreeUrl != null,
                getPt(), p2p, 2, videoUrlData != null ? videoUrlData.drmFlag : 0);
    }

    /**
     * cdn 2.0 sender
     */
    private void sendCdn2(int errno, String url, int success, int point, long time) {
        // Same report as the next overload, with no &errorMsg part.
        sendCdn2(errno, url, "", success, point, time);

    }

    private void sendCdn2(int errno, String url, String errMsg, int success, int point, long time) {
        // isSendCdn2 allows a single report per dispatch, and it is set below whether or not this
        // call sent one. Clearing it is left to the base class.
        if (!isSendCdn2) {
            String res = "";
            if (currentVideoUrlInfo != null) {
                String domain = curDomain == null ? "" : curDomain;
                // The resource is the domain, the path and getUrlIpStr joined. A null domain
                // counts as empty.
                res = domain + currentVideoUrlInfo.url + getUrlIpStr;
            }
            StringBuilder builder = new StringBuilder();
            builder.append("tid=");
            builder.append(traceId);
            builder.append("&sid=4&uuid=");
            builder.append(AppBaseInfoUtil.getUUId());
            builder.append("&hc=");
            builder.append(point);
            builder.append("&du=");
            builder.append(time);
            // &errorMsg is added only when a message is given, so the two-argument overload never
            // includes it.
            if (!TextUtils.isEmpty(errMsg)) {
                builder.append("&errorMsg=").append(errMsg);
            }
            if (!TextUtils.isEmpty(mExOtherString)) {
                builder.append(mExOtherString);
            }
            mQsEvent.setP2P(Constants.YF_OPEN);
            // The errno argument fills the status slot and the url argument fills the code slot,
            // which is why callers pass codes such as "204000" as url. The success value fills the
            // p2p slot.
            mQsEvent.sendData(2, errno, cdnT, url,
                    builder.toString(), success, cdnA, currentVideoDefinition,
                    getCdnSid(videoUrlData), res, false, getPt(), 1, videoUrlData != null ? videoUrlData.drmFlag : 0);
        }
        isSendCdn2 = true;
    }

    private void sendCdn2(String url, PlayerSourceRouterEntity entity, int cdnflag, int errno, String errmsg, String errMsg, int success, int point, long time) {


        // This overload is not guarded by isSendCdn2, so every async router result gets its own
        // report.
        int clarity = 1;
        if (entity != null) {
            clarity = entity.definition;
        }


        StringBuilder builder = new StringBuilder();
        builder.append("tid=");
        builder.append(traceId);
        builder.append("&sid=4&uuid=");
        builder.append(AppBaseInfoUtil.getUUId());
        builder.append("&hc=");
        builder.append(point);
        builder.append("&du=");
        builder.append(time);
        if (!TextUtils.isEmpty(errMsg)) {
            builder.append("&errorMsg=").append(errMsg);
        }
        if (!TextUtils.isEmpty(mExOtherString)) {
            builder.append(mExOtherString);
        }
        mQsEvent.setP2P(Constants.YF_OPEN);
        // errmsg carries the error code and errMsg becomes the &errorMsg text. The caller's url
        // and cdnflag replace the values held by the base class.
        mQsEvent.sendData(2, errno, cdnT, errmsg,
                builder.toString(), success, cdnflag, clarity,
                getCdnSid(videoUrlData), url, false, getPt(), 1, videoUrlData != null ? videoUrlData.drmFlag : 0);
    }

    @Override
    public void actStopPlay() {
        if (bufferHeartbeat != null) {
            boolean isP2p = false;
            if (player != null) {
                isP2p = player.getReportParams() != null
                        && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
                // The player's extra info supplies the buffered time, divided by 1000 from
                // milliseconds, and the buffered byte count. Without it, zeros are sent.
                MgtvMediaPlayer.PlayerExtraInfo info = player.getPlayerExtraInfo();
                if (info != null) {
                    bufferHeartbeat.stop(mBufferHeartbeatOtherString, isP2p, info.buftimeMs / 1000, info.bufsizeByte);
                } else {
                    bufferHeartbeat.stop(mBufferHeartbeatOtherString, isP2p, 0, 0);
                }
            } else {
                bufferHeartbeat.stop(mBufferHeartbeatOtherString, false);
            }
            // Re-arms creation so the next render start or resume can build a fresh heartbeat.
            isFirstStart_bufferHeartbeat = true;
        }
    }

    private void createBufferHB() {
        if (isFirstStart_bufferHeartbeat) {
            // Any previous heartbeat is cancelled before the field is overwritten by a new one.
            resetBufferHB();
            // Returning here leaves the flag true, so a later render start can try again once a
            // CDN url exists.
            if (currentCDNUrl == null || currentCDNUrl.info == null) {
                return;
            }

            boolean isP2p;
            String curPosition = "";
            if (player != null) {
                isP2p = player.getReportParams() != null
                        && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
                curPosition = String.valueOf(player.getCurrentPosition() * 1000);
            } else {
                isP2p = false;
            }
            String url = currentCDNUrl.info;
            boolean isPDT = false;
            if (mFreeUrl != null) {
                isPDT = true;
                url = mFreeUrl;
            } else {
                isPDT = false;
            }
            bufferHeartbeat = new CdnQualityReport(url, isPDT, cdnT,
                    currentVideoDefinition, curPosition,
                    "", String.valueOf(getPt()));
            bufferHeartbeat.isNeedSendTick = isNeedSendTick;
            bufferHeartbeat.setTk(tk);
            bufferHeartbeat.setExOtherString(mBufferHeartbeatOtherString);
            // play starts the heartbeat. Clearing the flag afterwards keeps a second render start
            // from creating another one.
            bufferHeartbeat.play(isP2p);
            isFirstStart_bufferHeartbeat = false;
        }
    }

    /**
     * 重置卡顿
     */
    public void resetBufferHB() {
        // Cancels without nulling the field or touching isFirstStart_bufferHeartbeat, so callers
        // re-arm the flag themselves when needed.
        if (bufferHeartbeat != null) {
            bufferHeartbeat.cancel();
        }
    }

    @WithTryCatchRuntime
    private String getCdnSid(PlayerSourceInfo info) {
        String sid = "";
        if (info != null) {
            if (info.finalUrl != null) {
                // Takes the text between "gsid=" and the next "&", so "...?a=1&gsid=xyz&b=2"
                // yields "xyz". With no "gsid=", or with it appearing twice, the split length is
                // not 2 and an empty string is returned.
                String[] vs = info.finalUrl.split("gsid=");
                if (vs.length == 2) {
                    sid = vs[1].split("&")[0];
                }
            }
        }
        return sid;
    }

    @WithTryCatchRuntime
    private String getCdnSid(PlayerSourceEntity entity) {
        String sid = "";
        // Falls back to the auth request info when the entity has no video sources.
        boolean isMvtsp = mPlayerAuthRequestInfo != null && (entity == null || entity.videoSources == null);
        if (isMvtsp) {
            sid = getCdnSid(mPlayerAuthRequestInfo);
        } else {
            if (entity != null && entity.videoSources != null && entity.videoSources.size() > 0) {
                String[] vs = entity.videoSources.get(0).url.split("gsid=");
                // When the first source's url is empty and a second source exists, the sid is read
                // from the second source instead.
                if (TextUtils.isEmpty(entity.videoSources.get(0).url) && entity.videoSources.size() > 1) {
                    vs = entity.videoSources.get(1).url.split("gsid=");
                }
                if (vs.length == 2) {
                    sid = vs[1].split("&")[0];
                }
            }
        }
        return sid;
    }

    /**
     * 以下为网络质量探测
     * cdn初始化
     *
     * @param prefix           鉴权sid
     * @param needback         是否有备用域名
     */
    public void netSniffer(String prefix, boolean needback, int point, PlayerSourceInfo info) {
        if (info != null) {
            // Probe results are sent as stage-1 reports with status -1, using the prefix as the
            // code.
            sendCdn1(-1, prefix, "", info.finalUrl, needback, point, info.requestTime);
        }
    }


    /**
     * 切换清晰度结束.
     */
    @Override
    public void changeDefinitionClick() {
        if (bufferHeartbeat != null) {
            boolean isP2p = false;
            if (player != null) {
                isP2p = player.getReportParams() != null
                        && (player.getReportParams().getP2ps() == 1 || player.getReportParams().getP2ps() == 2);
            }
            // Stops without buffer figures and without cancelling, then re-arms so the render at
            // the new definition starts a new heartbeat.
            bufferHeartbeat.stop(mBufferHeartbeatOtherString, isP2p);
            isFirstStart_bufferHeartbeat = true;
        }
    }

    /**
     * CDN2.0上报
     * 上报路由成功
     */
    @Override
    public void getPlayUrlSuccess(int post, PlayerSourceInfo info) {
        if (info != null) {
            // Sent with status 0, an empty code, success 1 and http 200. Setting isDispatcherOk
            // arms the single stage-3 report that follows.
            sendCdn2(0, "", 1, 200, info.requestTime);
            isDispatcherOk = true;
        }
    }

    /**
     * CDN2.0上报
     * 上报路由失败，需要根据post和e的不同来判断具体类型
     */
    @Override
    public void getPlayUrlFail(int post, Throwable e, long time, boolean isLast) {
        // The default code is "201" followed by the http code, so post=503 gives "201503".
        String errorMsg = "201" + post;

        // An http 200 always maps to "204000", whatever the exception. Otherwise a timeout maps to
        // "203000" and a format error to "202000".
        if (post == 200) {
            errorMsg = "204000";
        } else if (e != null) {
            if (e instanceof SocketTimeoutException) {
                errorMsg = "203000";
            } else if (e instanceof HttpFormatException) {
                errorMsg = "202000";
            }
        }

        sendCdn2(-1, errorMsg, isLast ? 1 : 0, post, time);
    }

    /**
     * CDN2.0上报
     * 路由返回为空
     */
    @Override
    public void getPlayUrlNull(String url, PlayerSourceInfo info) {
        if (info != null) {
            sendCdn2(-1, "204000", 1, 200, info.requestTime);
        }
    }

    /**
     * CDN2.0
     * 路由重试（非最后一次），更新curDomainIndx并发送cdn2.0
     */
    public void retryRouterNotLastOne(String errno, String errmsg, int post, PlayerSourceInfo info) {
        // The domain index advances even when info is null and nothing is reported.
        curDomainIndx = curDomainIndx + 1;
        if (info != null) {
            reportCDNRetryFail(errno, errmsg, false, post, info);
        }

    }

    /**
     * @see #retryRouterNotLastOne
     */
    public void retryRouterLastOne(String errno, String errmsg, int post, PlayerSourceInfo info) {
        if (info != null) {
            reportCDNRetryFail(errno, errmsg, true, post, info);
        }
    }

    /**
     * @see #retryRouterNotLastOne
     */
    private void reportCDNRetryFail(String errno, String errmsg, boolean isLast, int post, PlayerSourceInfo info) {
        int cdnflag = isLast ? 1 : 0;
        if (info != null) {
            // errno must not be null, because a switch on a String throws NullPointerException for
            // null. ECODE_CDN2_EXCEPTION becomes "22.2000" with errmsg attached,
            // ECODE_CDN2_INVALID_ENTITY becomes "204000", and any other code is sent unchanged.
            switch (errno) {
                case ECODE_CDN2_EXCEPTION:
                    sendCdn2(-1, "22.2000", errmsg, cdnflag, post, info.requestTime);
                    break;
                case ECODE_CDN2_INVALID_ENTITY:
                    sendCdn2(-1, "204000", cdnflag, post, info.requestTime);
                    break;
                default:
                    sendCdn2(-1, errno, cdnflag, post, info.requestTime);
                    break;
            }
        }
    }

    /**
     * 异步路由错误
     */
    public void reportAsyncRouterFail(String url, PlayerSourceRouterEntity entity, int cdnflag, String errno, String errmsg, boolean is, int point, PlayerSourceInfo curPlayerInfo) {
        // is sets the success slot to 1 or 0, while cdnflag is passed through unchanged.
        int cdnf = is ? 1 : 0;
        if (curPlayerInfo != null) {
            switch (errno) {
                case ECODE_CDN2_EXCEPTION:
                    sendCdn2(url, entity, cdnflag, -1, "22.2000", errmsg, cdnf, point, curPlayerInfo.requestTime);
                    break;
                case ECODE_CDN2_INVALID_ENTITY:
                    sendCdn2(url, entity, cdnflag, -1, "204000", "", cdnf, point, curPlayerInfo.requestTime);
                    break;
                default:
                    sendCdn2(url, entity, cdnflag, -1, errno, "", cdnf, point, curPlayerInfo.requestTime);
                    break;
            }
        }

    }

    /**
     * 异步路由成功 cdn2
     */
    public void reportAsyncRouterSuccess(String url, PlayerSourceRouterEntity entity, int cdnflag, PlayerSourceInfo info) {
        if (info != null) {
            sendCdn2(url, entity, cdnflag, 0, "", "", 1, 200, info.requestTime);
        }
    }

    /**
     * 上报异步播放错误 cdn3
     */
    public void reportAsyncPlayError(PlayerSourceRouterEntity entity, PlayerUrlEntity urlDomain, int cdnflag, String errMsg, int errno, int hc, boolean is) {
        // errMsg is passed where the url goes, so it is reported as the CDN url. The code is
        // "3.errno.hc", so errno=100 and hc=404 give "3.100.404".
        sendCdn3(entity, urlDomain, cdnflag, errMsg, "3." + errno + "." + hc, is ? 1 : 0);
    }

    /**
     * 需要拼接的参数
     *
     * @param exOtherString
     */
    public void setExOtherString(String exOtherString) {
        mExOtherString = exOtherString;

        // The leading "&" is stripped for the heartbeat, so "&a=1&b=2" becomes "a=1&b=2". A null,
        // empty or lone "&" value, or one without a leading "&", leaves the heartbeat string at
        // its previous value.
        if (!TextUtils.isEmpty(mExOtherString) && TextUtils.equals(mExOtherString.substring(0, 1), "&")
                && mExOtherString.length() > 1) {
            mBufferHeartbeatOtherString = mExOtherString.substring(1);
        }
    }

    public void setTk(String tk) {
        // Sent both to the event and to the live heartbeat. The stored copy covers heartbeats
        // built later.
        this.tk = tk;
        if (mQsEvent != null) {
            mQsEvent.setTk(tk);
        }
        if (bufferHeartbeat != null) {
            bufferHeartbeat.setTk(tk);
        }
    }

    public void setSt(int st) {
        if (mQsEvent != null) {
            // Only the event receives this value; heartbeats do not.
            mQsEvent.setSt(st);
        }
    }

    /**
     * 更新Player
     *
     * @param player
     */
    public void updatePlayer(ImgoPlayerReportInterface player) {
        // Calls the base method directly, skipping this class's override, so the existing mQsEvent
        // is kept.
        super.initReportEvent(player);
    }

}
