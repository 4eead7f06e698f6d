/*
 * Fans playback-report state out from one proxy to five reporter objects: CDN, big data, mobile
 * client, other and product. Both constructors build the five reporters through initReporter, each
 * bound to the player reference, so the setters can call them without checks. Almost every setter
 * first stores the value in the proxy's own field, then repeats the same call on each reporter in
 * a fixed order, keeping six holders of the play state in step; a few setters reach only some
 * reporters. Getters read back from the proxy's own fields, and getBigDataReporter exposes one
 * reporter directly so callers can use it beyond these setters.
 */
package com.rallerel.player.report.proxy;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerUrlEntity;
import com.rallerel.player.bean.PlayerVideoEntity;
import com.rallerel.player.interfaces.BasePlayReportCallback;
import com.rallerel.player.interfaces.ImgoPlayerReportInterface;
import com.rallerel.player.report.reporter.BigDataReporter;
import com.rallerel.player.report.reporter.CDNReporter;
import com.rallerel.player.report.reporter.MobileClientReporter;
import com.rallerel.player.report.reporter.OtherReporter;
import com.rallerel.player.report.reporter.ProductReporter;

import java.util.Map;

/**
 * Abstract, so it is used through subclasses, which inherit the five protected reporters and the
 * page-name and PT constants. The state fields written by the setters (cid, traceId and the rest)
 * are not declared here, so Java resolves them in BasePlayReportCallback, which also receives the
 * player through super(player).
 */
public abstract class BaseProxy extends BasePlayReportCallback {
    /**
     * Field of this class, 0 by Java default until setCdnA runs; setCdnA writes it and getCdnA
     * returns it, and subclasses may read it directly.
     */
    protected int cdnA;

    //普通vod和ad视频标示
    public static final int PT_VIDEO_VOD = 0;
    //下载的本地视频标示：
    public static final int PT_VIDEO_LOCAL = 1;
    //下载的vod视频
    public static final int PT_VIDEO_VOD_LOCAL = 3;

    //点播
    public static final String PAGE_NAME_VOD = "I";
    //直播
    public static final String PAGE_NAME_ACT_D = "ACT_D";
    //直播回看
    public static final String PAGE_NAME_D_P = "D_P";
    //直播回看
    public static final String PAGE_NAME_D = "D";
    //视频专辑/电影库/连续剧封装mod
    public static final String PAGE_NAME_MH = "MH";
    //互动直播
    public static final String PAGE_NAME_INTERACT = "HDJ";
    //会员闪放
    public static final String PAGE_NAME_VIP_F = "VIP_F";
    //会员spake 快进快退
    public static final String PAGE_NAME_VIP_C = "VIP_C";
    //会员画面定向
    public static final String PAGE_NAME_VIP_SCREEN = "VIP_SCREEN";
    //会员自动播放模块
    public static final String PAGE_NAME_VIP_AUTOPLAY = "I";
    //会员消息推送模块
    public static final String PAGE_NAME_VIP_MESSAGE = "VM";
    //会员tab
    public static final String PAGE_NAME_VIP_TAB = "VIP_TAB";
    //会员皮肤
    public static final String PAGE_NAME_VIP_SKIN = "VIP_SKIN";
    //电台、直播用此页面id
    public static final String PAGE_NAME_AUDIO_LIVE = "l";

    /**
     * These five stay null until initReporter runs, and only enableAppEventReport guards against
     * null, so any other setter would throw NullPointerException on a missing reporter. The CDN
     * reporter receives every forwarded value except category, drag PT, ad, video entity and
     * recommend entity.
     */
    protected CDNReporter mCDNReporter;
    /**
     * Also the only target of enableAppEventReport.
     */
    protected MobileClientReporter mMobileClientReporter;
    /**
     * The only reporter that receives setDragPT and setAd, and the one getBigDataReporter hands
     * out.
     */
    protected BigDataReporter mBigDataReporter;
    /**
     * The only reporter that receives setVideoEntity and setRecommendEntity, besides the values
     * shared with the others.
     */
    protected OtherReporter mOtherReporter;
    /**
     * Receives every forwarded value except the four that go to a single reporter: drag PT, ad,
     * video entity and recommend entity.
     */
    protected ProductReporter mProductReporter;

    /**
     * 初始化工作
     *
     * @param player ssp 播放器
     */
    public BaseProxy(ImgoPlayerReportInterface player) {
        // Java requires the superclass constructor to run before any other statement, so the
        // player goes up first.
        super(player);
        // Writes the inherited player field directly as well, so initReporter below builds each
        // reporter with this exact argument, whatever the superclass constructor did with it.
        this.player = player;
        // Must follow the assignment above; if the two lines swapped, the reporters would be built
        // from the field's earlier value.
        initReporter();
    }

    /**
     * Leaves player as whatever the no-argument superclass constructor sets, which is null unless
     * that constructor assigns it; the reporters are then created with that value.
     */
    public BaseProxy() {
        super();
        initReporter();
    }

    /**
     * Creates a fresh instance of each reporter from the current player field. Being public, it
     * can run again, for example after player changes; doing so replaces all five, and the new
     * ones have received none of the values forwarded earlier while the proxy's own fields still
     * hold them, so reporters and proxy disagree until the setters are called again.
     */
    public void initReporter(){
        mCDNReporter = new CDNReporter(player);
        mBigDataReporter = new BigDataReporter(player);
        mMobileClientReporter = new MobileClientReporter(player);
        mOtherReporter = new OtherReporter(player);
        mProductReporter = new ProductReporter(player);

    }

    /**
     * Switches app-event reporting on the mobile client reporter only, and is the one method here
     * that checks its reporter for null, so it does nothing instead of throwing when that reporter
     * is missing. Nothing is stored in the proxy itself.
     */
    public void enableAppEventReport(boolean enable) {
        if (mMobileClientReporter != null) {
            mMobileClientReporter.setEnableAppEventReport(enable);

        }
    }

    /**
     * 同步所有的传递属性
     * @param bigDataBufferIdx
     */
    @Override
    public void setBigDataBufferIdx(int bigDataBufferIdx) {
        // Most setters below follow this shape: the proxy field is written first, then the CDN,
        // big data, mobile client, other and product reporters in that order. There is no range or
        // null check and no rollback, so if, say, the big data reporter throws, the proxy field
        // and the CDN reporter hold the new index while the last three keep the old one.
        this.bigDataBufferIdx = bigDataBufferIdx;
        mCDNReporter.setBigDataBufferIdx(bigDataBufferIdx);
        mBigDataReporter.setBigDataBufferIdx(bigDataBufferIdx);
        mMobileClientReporter.setBigDataBufferIdx(bigDataBufferIdx);
        mOtherReporter.setBigDataBufferIdx(bigDataBufferIdx);
        mProductReporter.setBigDataBufferIdx(bigDataBufferIdx);
    }

    @Override
    public void setBigDataHeartBeatIdx(int bigDataHeartBeatIdx) {
        // The value passes through unchanged, so 5 reaches all six holders as 5; no counting or
        // incrementing happens in this class.
        this.bigDataHeartBeatIdx = bigDataHeartBeatIdx;
        mCDNReporter.setBigDataHeartBeatIdx(bigDataHeartBeatIdx);
        mBigDataReporter.setBigDataHeartBeatIdx(bigDataHeartBeatIdx);
        mMobileClientReporter.setBigDataHeartBeatIdx(bigDataHeartBeatIdx);
        mOtherReporter.setBigDataHeartBeatIdx(bigDataHeartBeatIdx);
        mProductReporter.setBigDataHeartBeatIdx(bigDataHeartBeatIdx);
    }

    @Override
    public void setBigDataHeartBeatTickChangeDefNum(int bigDataHeartBeatTickChangeDefNum) {
        // Tick numbers are copied as given; this method never derives one from another, so this
        // value and the one from setBigDataHeartBeatTickNum are related only if callers set them
        // that way.
        this.bigDataHeartBeatTickChangeDefNum = bigDataHeartBeatTickChangeDefNum;
        mCDNReporter.setBigDataHeartBeatTickChangeDefNum(bigDataHeartBeatTickChangeDefNum);
        mBigDataReporter.setBigDataHeartBeatTickChangeDefNum(bigDataHeartBeatTickChangeDefNum);
        mMobileClientReporter.setBigDataHeartBeatTickChangeDefNum(bigDataHeartBeatTickChangeDefNum);
        mOtherReporter.setBigDataHeartBeatTickChangeDefNum(bigDataHeartBeatTickChangeDefNum);
        mProductReporter.setBigDataHeartBeatTickChangeDefNum(bigDataHeartBeatTickChangeDefNum);
    }

    @Override
    public void setBigDataHeartBeatTickNum(int bigDataHeartBeatTickNum) {
        this.bigDataHeartBeatTickNum = bigDataHeartBeatTickNum;
        mCDNReporter.setBigDataHeartBeatTickNum(bigDataHeartBeatTickNum);
        mBigDataReporter.setBigDataHeartBeatTickNum(bigDataHeartBeatTickNum);
        mMobileClientReporter.setBigDataHeartBeatTickNum(bigDataHeartBeatTickNum);
        mOtherReporter.setBigDataHeartBeatTickNum(bigDataHeartBeatTickNum);
        mProductReporter.setBigDataHeartBeatTickNum(bigDataHeartBeatTickNum);
    }

    @Override
    public void setCid(String cid) {
        // A null cid is stored and forwarded as null; no holder is skipped for it.
        this.cid = cid;
        mCDNReporter.setCid(cid);
        mBigDataReporter.setCid(cid);
        mMobileClientReporter.setCid(cid);
        mOtherReporter.setCid(cid);
        mProductReporter.setCid(cid);
    }

    @Override
    public void setCurDomain(String curDomain) {
        // The domain string and its index (setCurDomainIndx) are separate calls; nothing here
        // keeps them consistent, so they match only when callers set both.
        this.curDomain = curDomain;
        mCDNReporter.setCurDomain(curDomain);
        mBigDataReporter.setCurDomain(curDomain);
        mMobileClientReporter.setCurDomain(curDomain);
        mOtherReporter.setCurDomain(curDomain);
        mProductReporter.setCurDomain(curDomain);
    }

    @Override
    public void setCurDomainIndx(int curDomainIndx) {
        this.curDomainIndx = curDomainIndx;
        mCDNReporter.setCurDomainIndx(curDomainIndx);
        mBigDataReporter.setCurDomainIndx(curDomainIndx);
        mMobileClientReporter.setCurDomainIndx(curDomainIndx);
        mOtherReporter.setCurDomainIndx(curDomainIndx);
        mProductReporter.setCurDomainIndx(curDomainIndx);
    }

    @Override
    public void setCurrentCDNUrl(PlayerUrlEntity currentCDNUrl) {
        // The proxy keeps the reference it was given, not a copy of it, and passes that same
        // reference to each reporter.
        this.currentCDNUrl = currentCDNUrl;
        mCDNReporter.setCurrentCDNUrl(currentCDNUrl);
        mBigDataReporter.setCurrentCDNUrl(currentCDNUrl);
        mMobileClientReporter.setCurrentCDNUrl(currentCDNUrl);
        mOtherReporter.setCurrentCDNUrl(currentCDNUrl);
        mProductReporter.setCurrentCDNUrl(currentCDNUrl);
    }

    @Override
    public void setCurrentVideoDefinition(int currentVideoDefinition) {
        this.currentVideoDefinition = currentVideoDefinition;
        mCDNReporter.setCurrentVideoDefinition(currentVideoDefinition);
        mBigDataReporter.setCurrentVideoDefinition(currentVideoDefinition);
        mMobileClientReporter.setCurrentVideoDefinition(currentVideoDefinition);
        mOtherReporter.setCurrentVideoDefinition(currentVideoDefinition);
        mProductReporter.setCurrentVideoDefinition(currentVideoDefinition);
    }

    @Override
    public void setCurrentVideoId(String currentVideoId) {
        // The video id and the play-list id from setCurrentPlId are independent; setting one
        // leaves the other unchanged in every holder.
        this.currentVideoId = currentVideoId;
        mCDNReporter.setCurrentVideoId(currentVideoId);
        mBigDataReporter.setCurrentVideoId(currentVideoId);
        mMobileClientReporter.setCurrentVideoId(currentVideoId);
        mOtherReporter.setCurrentVideoId(currentVideoId);
        mProductReporter.setCurrentVideoId(currentVideoId);
    }

    @Override
    public void setCurrentVideoUrlInfo(PlayerSourceRouterEntity currentVideoUrlInfo) {
        this.currentVideoUrlInfo = currentVideoUrlInfo;
        mCDNReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
        mBigDataReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
        mMobileClientReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
        mOtherReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
        mProductReporter.setCurrentVideoUrlInfo(currentVideoUrlInfo);
    }

    @Override
    public void setFailedLocalVideoId(String failedLocalVideoId) {
        this.failedLocalVideoId = failedLocalVideoId;
        mCDNReporter.setFailedLocalVideoId(failedLocalVideoId);
        mBigDataReporter.setFailedLocalVideoId(failedLocalVideoId);
        mMobileClientReporter.setFailedLocalVideoId(failedLocalVideoId);
        mOtherReporter.setFailedLocalVideoId(failedLocalVideoId);
        mProductReporter.setFailedLocalVideoId(failedLocalVideoId);
    }

    @Override
    public void setFreeTips(PlayerSourceEntity.AuthButtons freeTips) {
        // Takes the nested AuthButtons type of PlayerSourceEntity, separate from the whole entity
        // passed to setVideoUrlData; the two are stored and forwarded independently.
        this.freeTips = freeTips;
        mCDNReporter.setFreeTips(freeTips);
        mBigDataReporter.setFreeTips(freeTips);
        mMobileClientReporter.setFreeTips(freeTips);
        mOtherReporter.setFreeTips(freeTips);
        mProductReporter.setFreeTips(freeTips);
    }

    @Override
    public void setGetUrlIpStr(String getUrlIpStr) {
        this.getUrlIpStr = getUrlIpStr;
        mCDNReporter.setGetUrlIpStr(getUrlIpStr);
        mBigDataReporter.setGetUrlIpStr(getUrlIpStr);
        mMobileClientReporter.setGetUrlIpStr(getUrlIpStr);
        mOtherReporter.setGetUrlIpStr(getUrlIpStr);
        mProductReporter.setGetUrlIpStr(getUrlIpStr);
    }

    @Override
    public void setIsAutoPlay(int isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        mCDNReporter.setIsAutoPlay(isAutoPlay);
        mBigDataReporter.setIsAutoPlay(isAutoPlay);
        mMobileClientReporter.setIsAutoPlay(isAutoPlay);
        mOtherReporter.setIsAutoPlay(isAutoPlay);
        mProductReporter.setIsAutoPlay(isAutoPlay);
    }

    /**
     * Reads the proxy's own field rather than asking any reporter.
     */
    public int getIsAutoPlay() {
        return isAutoPlay;
    }

    @Override
    public void setBackgound(boolean isBackgound) {
        this.isBackgound = isBackgound;
        mCDNReporter.setBackgound(isBackgound);
        mBigDataReporter.setBackgound(isBackgound);
        mMobileClientReporter.setBackgound(isBackgound);
        mOtherReporter.setBackgound(isBackgound);
        mProductReporter.setBackgound(isBackgound);
    }

    @Override
    public void setBigDataCompleteSend(boolean isBigDataCompleteSend) {
        // The big data and CDN completion flags each go to all five reporters, so every reporter
        // sees both flags, not only the one matching its name.
        this.isBigDataCompleteSend = isBigDataCompleteSend;
        mCDNReporter.setBigDataCompleteSend(isBigDataCompleteSend);
        mBigDataReporter.setBigDataCompleteSend(isBigDataCompleteSend);
        mMobileClientReporter.setBigDataCompleteSend(isBigDataCompleteSend);
        mOtherReporter.setBigDataCompleteSend(isBigDataCompleteSend);
        mProductReporter.setBigDataCompleteSend(isBigDataCompleteSend);
    }

    @Override
    public void setCdnCompleteSend(boolean isCdnCompleteSend) {
        this.isCdnCompleteSend = isCdnCompleteSend;
        mCDNReporter.setCdnCompleteSend(isCdnCompleteSend);
        mBigDataReporter.setCdnCompleteSend(isCdnCompleteSend);
        mMobileClientReporter.setCdnCompleteSend(isCdnCompleteSend);
        mOtherReporter.setCdnCompleteSend(isCdnCompleteSend);
        mProductReporter.setCdnCompleteSend(isCdnCompleteSend);
    }

    @Override
    public void setDispatcherOk(boolean isDispatcherOk) {
        this.isDispatcherOk = isDispatcherOk;
        mCDNReporter.setDispatcherOk(isDispatcherOk);
        mBigDataReporter.setDispatcherOk(isDispatcherOk);
        mMobileClientReporter.setDispatcherOk(isDispatcherOk);
        mOtherReporter.setDispatcherOk(isDispatcherOk);
        mProductReporter.setDispatcherOk(isDispatcherOk);
    }

    @Override
    public void setDownloadClick(boolean isDownloadClick) {
        this.isDownloadClick = isDownloadClick;
        mCDNReporter.setDownloadClick(isDownloadClick);
        mBigDataReporter.setDownloadClick(isDownloadClick);
        mMobileClientReporter.setDownloadClick(isDownloadClick);
        mOtherReporter.setDownloadClick(isDownloadClick);
        mProductReporter.setDownloadClick(isDownloadClick);
    }

    @Override
    public void setFirstStart_ad_bufferHeartbeat(boolean isFirstStart_ad_bufferHeartbeat) {
        // The ad and non-ad first-start flags are separate fields; setting one never changes the
        // other.
        this.isFirstStart_ad_bufferHeartbeat = isFirstStart_ad_bufferHeartbeat;
        mCDNReporter.setFirstStart_ad_bufferHeartbeat(isFirstStart_ad_bufferHeartbeat);
        mBigDataReporter.setFirstStart_ad_bufferHeartbeat(isFirstStart_ad_bufferHeartbeat);
        mMobileClientReporter.setFirstStart_ad_bufferHeartbeat(isFirstStart_ad_bufferHeartbeat);
        mOtherReporter.setFirstStart_ad_bufferHeartbeat(isFirstStart_ad_bufferHeartbeat);
        mProductReporter.setFirstStart_ad_bufferHeartbeat(isFirstStart_ad_bufferHeartbeat);
    }

    @Override
    public void setFirstStart_bufferHeartbeat(boolean isFirstStart_bufferHeartbeat) {
        this.isFirstStart_bufferHeartbeat = isFirstStart_bufferHeartbeat;
        mCDNReporter.setFirstStart_bufferHeartbeat(isFirstStart_bufferHeartbeat);
        mBigDataReporter.setFirstStart_bufferHeartbeat(isFirstStart_bufferHeartbeat);
        mMobileClientReporter.setFirstStart_bufferHeartbeat(isFirstStart_bufferHeartbeat);
        mOtherReporter.setFirstStart_bufferHeartbeat(isFirstStart_bufferHeartbeat);
        mProductReporter.setFirstStart_bufferHeartbeat(isFirstStart_bufferHeartbeat);
    }

    @Override
    public void setFlowPlay(boolean isFlowPlay) {
        this.isFlowPlay = isFlowPlay;
        mCDNReporter.setFlowPlay(isFlowPlay);
        mBigDataReporter.setFlowPlay(isFlowPlay);
        mMobileClientReporter.setFlowPlay(isFlowPlay);
        mOtherReporter.setFlowPlay(isFlowPlay);
        mProductReporter.setFlowPlay(isFlowPlay);
    }

    @Override
    public void setJumpFromExternal(boolean isJumpFromExternal) {
        this.isJumpFromExternal = isJumpFromExternal;
        mCDNReporter.setJumpFromExternal(isJumpFromExternal);
        mBigDataReporter.setJumpFromExternal(isJumpFromExternal);
        mMobileClientReporter.setJumpFromExternal(isJumpFromExternal);
        mOtherReporter.setJumpFromExternal(isJumpFromExternal);
        mProductReporter.setJumpFromExternal(isJumpFromExternal);
    }

    @Override
    public void setJustLookVIP(boolean isJustLookVIP) {
        this.isJustLookVIP = isJustLookVIP;
        mCDNReporter.setJustLookVIP(isJustLookVIP);
        mBigDataReporter.setJustLookVIP(isJustLookVIP);
        mMobileClientReporter.setJustLookVIP(isJustLookVIP);
        mOtherReporter.setJustLookVIP(isJustLookVIP);
        mProductReporter.setJustLookVIP(isJustLookVIP);
    }

    @Override
    public void setNeedContinueCount(boolean isNeedContinueCount) {
        this.isNeedContinueCount = isNeedContinueCount;
        mCDNReporter.setNeedContinueCount(isNeedContinueCount);
        mBigDataReporter.setNeedContinueCount(isNeedContinueCount);
        mMobileClientReporter.setNeedContinueCount(isNeedContinueCount);
        mOtherReporter.setNeedContinueCount(isNeedContinueCount);
        mProductReporter.setNeedContinueCount(isNeedContinueCount);
    }

    @Override
    public void setReportJumpFromExternal(boolean isReportJumpFromExternal) {
        this.isReportJumpFromExternal = isReportJumpFromExternal;
        mCDNReporter.setReportJumpFromExternal(isReportJumpFromExternal);
        mBigDataReporter.setReportJumpFromExternal(isReportJumpFromExternal);
        mMobileClientReporter.setReportJumpFromExternal(isReportJumpFromExternal);
        mOtherReporter.setReportJumpFromExternal(isReportJumpFromExternal);
        mProductReporter.setReportJumpFromExternal(isReportJumpFromExternal);
    }

    @Override
    public void setSendCdn2(boolean isSendCdn2) {
        this.isSendCdn2 = isSendCdn2;
        mCDNReporter.setSendCdn2(isSendCdn2);
        mBigDataReporter.setSendCdn2(isSendCdn2);
        mMobileClientReporter.setSendCdn2(isSendCdn2);
        mOtherReporter.setSendCdn2(isSendCdn2);
        mProductReporter.setSendCdn2(isSendCdn2);
    }

    @Override
    public void setLocalPath(String localPath) {
        // The path is forwarded even when empty or null; nothing here ties it to the download
        // record passed to setOfflineInfo.
        this.localPath = localPath;
        mCDNReporter.setLocalPath(localPath);
        mBigDataReporter.setLocalPath(localPath);
        mMobileClientReporter.setLocalPath(localPath);
        mOtherReporter.setLocalPath(localPath);
        mProductReporter.setLocalPath(localPath);
    }

    @Override
    public void setFirst(boolean first) {
        // The parameter lands in the m-prefixed field mFirst; setNeedPostVV, setProxyUrl, setUrl
        // and setFreeUrl below write their m-prefixed fields the same way.
        this.mFirst = first;
        mCDNReporter.setFirst(first);
        mBigDataReporter.setFirst(first);
        mMobileClientReporter.setFirst(first);
        mOtherReporter.setFirst(first);
        mProductReporter.setFirst(first);
    }

    @Override
    public void setNeedPostVV(boolean needPostVV) {
        this.mNeedPostVV = needPostVV;
        mCDNReporter.setNeedPostVV(needPostVV);
        mBigDataReporter.setNeedPostVV(needPostVV);
        mMobileClientReporter.setNeedPostVV(needPostVV);
        mOtherReporter.setNeedPostVV(needPostVV);
        mProductReporter.setNeedPostVV(needPostVV);
    }

    @Override
    public void setProxyUrl(String proxyUrl) {
        this.mProxyUrl = proxyUrl;
        mCDNReporter.setProxyUrl(proxyUrl);
        mBigDataReporter.setProxyUrl(proxyUrl);
        mMobileClientReporter.setProxyUrl(proxyUrl);
        mOtherReporter.setProxyUrl(proxyUrl);
        mProductReporter.setProxyUrl(proxyUrl);
    }

    @Override
    public void setUrl(String url) {
        // setProxyUrl, setUrl and setFreeUrl each write a separate field (mProxyUrl, mUrl,
        // mFreeUrl), so setting one never changes the others.
        this.mUrl = url;
        mCDNReporter.setUrl(url);
        mBigDataReporter.setUrl(url);
        mMobileClientReporter.setUrl(url);
        mOtherReporter.setUrl(url);
        mProductReporter.setUrl(url);
    }

    @Override
    public void setFreeUrl(String freeUrl) {
        this.mFreeUrl = freeUrl;
        mCDNReporter.setFreeUrl(freeUrl);
        mBigDataReporter.setFreeUrl(freeUrl);
        mMobileClientReporter.setFreeUrl(freeUrl);
        mOtherReporter.setFreeUrl(freeUrl);
        mProductReporter.setFreeUrl(freeUrl);
    }

    @Override
    public void setPlayPvid(int playPvid) {
        this.playPvid = playPvid;
        mCDNReporter.setPlayPvid(playPvid);
        mBigDataReporter.setPlayPvid(playPvid);
        mMobileClientReporter.setPlayPvid(playPvid);
        mOtherReporter.setPlayPvid(playPvid);
        mProductReporter.setPlayPvid(playPvid);
    }

    @Override
    public void setType(int type) {
        this.type = type;
        mCDNReporter.setType(type);
        mBigDataReporter.setType(type);
        mMobileClientReporter.setType(type);
        mOtherReporter.setType(type);
        mProductReporter.setType(type);
    }

    @Override
    public void setVideoDetail(PlayerInfoEntity.VideoInfo videoDetail) {
        this.videoDetail = videoDetail;
        mCDNReporter.setVideoDetail(videoDetail);
        mBigDataReporter.setVideoDetail(videoDetail);
        mMobileClientReporter.setVideoDetail(videoDetail);
        mOtherReporter.setVideoDetail(videoDetail);
        mProductReporter.setVideoDetail(videoDetail);
    }

    @Override
    public void setOfflineInfo(DownloadInfo offlineInfo) {
        // The proxy keeps the download record reference as given, and a null is passed to all five
        // reporters like any other value.
        this.offlineInfo = offlineInfo;
        mCDNReporter.setOfflineInfo(offlineInfo);
        mBigDataReporter.setOfflineInfo(offlineInfo);
        mMobileClientReporter.setOfflineInfo(offlineInfo);
        mOtherReporter.setOfflineInfo(offlineInfo);
        mProductReporter.setOfflineInfo(offlineInfo);
    }

    @Override
    public void setVideoUrlData(PlayerSourceEntity videoUrlData) {
        this.videoUrlData = videoUrlData;
        mCDNReporter.setVideoUrlData(videoUrlData);
        mBigDataReporter.setVideoUrlData(videoUrlData);
        mMobileClientReporter.setVideoUrlData(videoUrlData);
        mOtherReporter.setVideoUrlData(videoUrlData);
        mProductReporter.setVideoUrlData(videoUrlData);
    }

    /** The CDN attempt of the current play (the value setCdnA stores). */
    public int getCdnA() {
        // Returns the field of this class, so the value is visible right after setCdnA without
        // going through a reporter.
        return cdnA;
    }

    @Override
    public void setCdnA(int cdnA) {
        this.cdnA = cdnA;
        mCDNReporter.setCdnA(cdnA);
        mBigDataReporter.setCdnA(cdnA);
        mMobileClientReporter.setCdnA(cdnA);
        mOtherReporter.setCdnA(cdnA);
        mProductReporter.setCdnA(cdnA);
    }

    @Override
    public void setTraceId(String traceId) {
        // The trace id is stored and forwarded like the other strings, with no generation or
        // validation here.
        this.traceId = traceId;
        mCDNReporter.setTraceId(traceId);
        mBigDataReporter.setTraceId(traceId);
        mMobileClientReporter.setTraceId(traceId);
        mOtherReporter.setTraceId(traceId);
        mProductReporter.setTraceId(traceId);
    }

    @Override
    public void setCdnT(int cdnT) {
        this.cdnT = cdnT;
        mCDNReporter.setCdnT(cdnT);
        mBigDataReporter.setCdnT(cdnT);
        mMobileClientReporter.setCdnT(cdnT);
        mOtherReporter.setCdnT(cdnT);
        mProductReporter.setCdnT(cdnT);
    }

    @Override
    public void setCurrentAdNum(int currentAdNum) {
        this.currentAdNum = currentAdNum;
        mCDNReporter.setCurrentAdNum(currentAdNum);
        mBigDataReporter.setCurrentAdNum(currentAdNum);
        mMobileClientReporter.setCurrentAdNum(currentAdNum);
        mOtherReporter.setCurrentAdNum(currentAdNum);
        mProductReporter.setCurrentAdNum(currentAdNum);
    }

    @Override
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        mCDNReporter.setCurrentPosition(currentPosition);
        mBigDataReporter.setCurrentPosition(currentPosition);
        mMobileClientReporter.setCurrentPosition(currentPosition);
        mOtherReporter.setCurrentPosition(currentPosition);
        mProductReporter.setCurrentPosition(currentPosition);
    }

    @Override
    public void setErrorRetry(int errorRetry) {
        // The retry count is an int taken as given; no increment or limit is applied in this
        // class.
        this.errorRetry = errorRetry;
        mCDNReporter.setErrorRetry(errorRetry);
        mBigDataReporter.setErrorRetry(errorRetry);
        mMobileClientReporter.setErrorRetry(errorRetry);
        mOtherReporter.setErrorRetry(errorRetry);
        mProductReporter.setErrorRetry(errorRetry);
    }

    @Override
    public void setError(boolean error) {
        // Writes the inherited field isError, whose name differs from the parameter;
        // setLoadingVideo below does the same with isLoadingVideo.
        this.isError = error;
        mCDNReporter.setError(error);
        mBigDataReporter.setError(error);
        mMobileClientReporter.setError(error);
        mOtherReporter.setError(error);
        mProductReporter.setError(error);
    }

    @Override
    public void setLoadingVideo(boolean loadingVideo) {
        this.isLoadingVideo = loadingVideo;
        mCDNReporter.setLoadingVideo(loadingVideo);
        mBigDataReporter.setLoadingVideo(loadingVideo);
        mMobileClientReporter.setLoadingVideo(loadingVideo);
        mOtherReporter.setLoadingVideo(loadingVideo);
        mProductReporter.setLoadingVideo(loadingVideo);
    }

    @Override
    public void setTotalCounter(int totalCounter) {
        this.totalCounter = totalCounter;
        mCDNReporter.setTotalCounter(totalCounter);
        mBigDataReporter.setTotalCounter(totalCounter);
        mMobileClientReporter.setTotalCounter(totalCounter);
        mOtherReporter.setTotalCounter(totalCounter);
        mProductReporter.setTotalCounter(totalCounter);
    }

    @Override
    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
        mCDNReporter.setNeedPay(needPay);
        mBigDataReporter.setNeedPay(needPay);
        mMobileClientReporter.setNeedPay(needPay);
        mOtherReporter.setNeedPay(needPay);
        mProductReporter.setNeedPay(needPay);
    }

    @Override
    public void setCategory(CategoryBean category) {
        // Unlike most setters, the CDN reporter is not updated here, and the mobile client
        // reporter is called last rather than third; the proxy field and the other four reporters
        // get the category.
        this.category = category;
        mBigDataReporter.setCategory(category);
        mOtherReporter.setCategory(category);
        mProductReporter.setCategory(category);
        mMobileClientReporter.setCategory(category);
    }

    @Override
    public void setFpn(String fpn) {
        this.fpn = fpn;
        mCDNReporter.setFpn(fpn);
        mBigDataReporter.setFpn(fpn);
        mMobileClientReporter.setFpn(fpn);
        mOtherReporter.setFpn(fpn);
        mProductReporter.setFpn(fpn);
    }

    @Override
    public void setFpid(String fpid) {
        this.fpid = fpid;
        mCDNReporter.setFpid(fpid);
        mBigDataReporter.setFpid(fpid);
        mMobileClientReporter.setFpid(fpid);
        mOtherReporter.setFpid(fpid);
        mProductReporter.setFpid(fpid);
    }

    @Override
    public void setSpeedVideoPt(int speedVideoPt) {
        this.mSpeedVideoPt = speedVideoPt;
        // Forwards the field just assigned rather than the parameter; the two are equal at this
        // point, so passing 2 gives every reporter 2.
        mCDNReporter.setSpeedVideoPt(mSpeedVideoPt);
        mBigDataReporter.setSpeedVideoPt(mSpeedVideoPt);
        mMobileClientReporter.setSpeedVideoPt(mSpeedVideoPt);
        mOtherReporter.setSpeedVideoPt(mSpeedVideoPt);
        mProductReporter.setSpeedVideoPt(mSpeedVideoPt);
    }

    @Override
    public void setDragPT(int dragPT) {
        this.mDragPT = dragPT;
        // Only the big data reporter receives the drag value; the other four keep whatever they
        // held before.
        mBigDataReporter.setDragPT(mDragPT);
    }

    @Override
    public void setIsFullScreen(int isFullScreen) {
        this.mIsFullScreen = isFullScreen;
        // Forwards the stored field like setSpeedVideoPt, so all five reporters get the same
        // full-screen value as the proxy.
        mCDNReporter.setIsFullScreen(mIsFullScreen);
        mBigDataReporter.setIsFullScreen(mIsFullScreen);
        mMobileClientReporter.setIsFullScreen(mIsFullScreen);
        mOtherReporter.setIsFullScreen(mIsFullScreen);
        mProductReporter.setIsFullScreen(mIsFullScreen);
    }

    @Override
    public void setVideoEntity(Map<CategoryBean, PlayerVideoEntity.VideoRecommendInfo> videoEntity) {
        // Lets the superclass handle the map first, then hands the same map to the other reporter
        // only; the remaining four reporters are not told.
        super.setVideoEntity(videoEntity);
        mOtherReporter.setVideoEntity(videoEntity);
    }

    @Override
    public void setRecommendEntity(Map<CategoryBean, PlayerRecommendEntity> recommendEntity) {
        // Same split as setVideoEntity: the superclass call first, then the other reporter alone
        // gets the recommendation map.
        super.setRecommendEntity(recommendEntity);
        mOtherReporter.setRecommendEntity(recommendEntity);
    }

    @Override
    public String getCurrentPlId() {
        // Returns the proxy's own copy of the id, kept in step by setCurrentPlId below.
        return currentPlId;
    }

    @Override
    public void setCurrentPlId(String currentPlId) {
        this.currentPlId = currentPlId;
        mCDNReporter.setCurrentPlId(currentPlId);
        mBigDataReporter.setCurrentPlId(currentPlId);
        mMobileClientReporter.setCurrentPlId(currentPlId);
        mOtherReporter.setCurrentPlId(currentPlId);
        mProductReporter.setCurrentPlId(currentPlId);
    }

    @Override
    public void setAd(boolean ad) {
        // The superclass setter handles the proxy's own ad state, then only the big data reporter
        // is updated; the other four reporters are not told.
        super.setAd(ad);
        mBigDataReporter.setAd(ad);

    }
    @Override
    public void setVideoPT(int videoPT) {
        this.mVideoPT = videoPT;
        // Like setSpeedVideoPt, forwards the freshly stored mVideoPT, so all six holders agree
        // once the method returns normally.
        mCDNReporter.setVideoPT(mVideoPT);
        mBigDataReporter.setVideoPT(mVideoPT);
        mMobileClientReporter.setVideoPT(mVideoPT);
        mOtherReporter.setVideoPT(mVideoPT);
        mProductReporter.setVideoPT(mVideoPT);
    }
    /**
     * Returns the live reporter, not a copy, so calls a caller makes on it bypass the proxy's
     * fields; after initReporter runs again, a reference obtained earlier still points to the
     * replaced reporter.
     */
    public BigDataReporter getBigDataReporter() {
        return mBigDataReporter;
    }
}
