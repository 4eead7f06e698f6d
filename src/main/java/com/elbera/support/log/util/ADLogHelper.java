/*
 * Builds analytics events for ad requests, views, clicks, downloads, installs and errors, and
 * hands each one to ADStatisticsLib.postEvent with the application context. Ad methods fill an
 * ADAdEvent through chained setters from the caller's arguments. Download and install methods pull
 * every identifier except pagePlsrc from an IADDownloadLogListener into an ADDownloadEvent, and
 * crash methods fill an ADErrorEvent. Most builders read the current WiFi state from
 * ADNetworkStatus and record it as 1 or 0. The rest of the class keeps upload settings in ADSPUtil
 * preferences, and getInitConfig refreshes the upload type and interval from the server only when
 * five hours have passed since a stored timestamp.
 */
package com.elbera.support.log.util;

import android.content.Context;

import com.elbera.frame.bean.ADLogBean;
import com.elbera.frame.helper.ADRequestCodeHelper;
import com.elbera.frame.model.ADListModelImp;
import com.elbera.frame.parser.ADDataParser;
import com.elbera.frame.parser.ADEntityParser;
import com.elbera.support.log.bean.ADAdEvent;
import com.elbera.support.log.bean.ADDownloadEvent;
import com.elbera.support.log.bean.ADErrorEvent;
import com.elbera.support.log.delegate.IADDownloadLogListener;
import com.elbera.support.log.statistics.ADStatisticsLib;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.util.ADSPUtil;

/**
 * 应用内日志帮助方法类<br>
 * 
 */
public class ADLogHelper {


    /**
     * 添加媒体位重新放置日志<br>
     * 
     * @param mContext
     */
    public static void addAdRePlaced(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        // Any exception thrown while building or posting is caught and only printed, so the event
        // is dropped and the caller never sees the failure; every builder that opens a try block
        // follows this same pattern.
        try {
            // Uses the four-int constructor (pagePlsrc, menuId, menuType, pageType), and the tag
            // argument is stored as appId; the WiFi flag is 1 when ADNetworkStatus reports a WiFi
            // connection and 0 otherwise.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).isWifi(ADNetworkStatus
                            .getInstance(mContext).isWiFiConnected() ? 1 : 0);
            // The application context is passed rather than the caller's context, so what the
            // statistics layer receives is not tied to a possibly short-lived Activity.
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用物料视图展示时间类日志<br>
     * 调用物料视图展示时长--&gt;showTime
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param menuType
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     * @param spreadTime
     */
    public static void addAdShownViewLog(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final double spreadTime) {
        try {
            // Same fields as addAdRePlaced, plus showTime, which carries spreadTime through
            // unchanged as a double.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).showTime(spreadTime)
                    .isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用物料视图展示时间类日志<br>
     * 调用物料视图展示时长--&gt;showTime
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     * @param spreadTime
     */
    public static void addAdShownViewLog(Context mContext, final int pagePlsrc, final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final double spreadTime) {
        try {
            // Overload without menuType: it uses the three-int constructor (pagePlsrc, menuId,
            // pageType), so no menu type is passed for this event.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).showTime(spreadTime)
                    .isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加应用安装流程结束日志<br>
     * 
     * 调用IADDownloadLogListener实现该接口的类去调用<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param listener
     * @param fileCrc32 下载文件crc32，用于校验和唯一标示
     * @param fileMd5 下载文件md5，用于校验和唯一标示
     * @param status 应用安装结果状态
     */
    public static void addAppInstalledLog(Context mContext, final int pagePlsrc,
                                          IADDownloadLogListener listener, final String fileCrc32, String fileMd5, int status) {
        try {
            // Every identifier except pagePlsrc comes from the listener, and build receives
            // package name, version code, the listener's crc32 and an empty fourth value. A null
            // listener throws a NullPointerException here, which the catch swallows, so nothing is
            // posted.
            ADDownloadEvent log = new ADDownloadEvent(pagePlsrc, listener.getADDownPageId(),  listener
                    .getADDownFromId(), listener.getADDownAdType()).build(listener.getADDownPackageName(),
                    listener.getADDownVersionCode(), listener.getADDownCrc32(), "");
            log.appId(listener.getADDownId());
            log.detailId(listener.getADDownDetailId());
            log.subjectId(listener.getADDownSubjectId());
            log.position(listener.getADDownPosition());
            // fcrc32 and fmd5 hold the checksums the caller passes for the downloaded file; they
            // are separate from the listener's getADDownCrc32 value given to build.
            log.fcrc32(fileCrc32);
            log.fmd5(fileMd5);
            // installedType records the caller's install result status; it is the only field that
            // sets this event apart from the one addAppStartInstalledLog builds.
            log.installedType(status);
            // isupdate is true only when getADIsUpdate() returns exactly 1; 0, 2 or any other
            // value gives false.
            log.isupdate(listener.getADIsUpdate() == 1 ? true : false);
            log.isWifi((ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0));
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 添加打开指定的媒体/启动指定的应用日志<br>
     * 
     * @param mContext
     * @param pagePlsrc 日志来源Id
     * @param menuId
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     */
    public static void addAppOpenLog(Context mContext, final int pagePlsrc, final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        try {
            // Open events set no WiFi flag, unlike most builders in this class.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加应用开始安装日志<br>
     * 
     * 调用IADDownloadLogListener实现该接口的类去调用<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param listener
     * @param fileCrc32 下载文件crc32
     * @param fileMd5 下载文件md5
     */
    public static void addAppStartInstalledLog(Context mContext, final int pagePlsrc,
                                               IADDownloadLogListener listener, final String fileCrc32, String fileMd5) {
        try {
            // Same listener-driven fields and checksums as addAppInstalledLog, but without
            // installedType, because no install result exists at start.
            ADDownloadEvent log = new ADDownloadEvent(pagePlsrc, listener.getADDownPageId(),  listener
                    .getADDownFromId(), listener.getADDownAdType()).build(listener.getADDownPackageName(),
                    listener.getADDownVersionCode(), listener.getADDownCrc32(), "");
            log.appId(listener.getADDownId());
            log.detailId(listener.getADDownDetailId());
            log.subjectId(listener.getADDownSubjectId());
            log.position(listener.getADDownPosition());
            log.fcrc32(fileCrc32);
            log.fmd5(fileMd5);
            log.isupdate(listener.getADIsUpdate() == 1 ? true : false);
            log.isWifi((ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0));
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用点击类日志<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     * @param spreadTime
     * @param errorMsg
     */
    public static void addClickLog(Context mContext, final int pagePlsrc, final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final double spreadTime,
            final String errorMsg) {
        try {
            // Click events carry showTime and the error message but no WiFi flag; errorMsg is
            // stored through smallGameErrorMsg for every click.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).showTime(spreadTime)
                    .smallGameErrorMsg(errorMsg);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用点击类日志<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param menuType
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     * @param spreadTime
     * @param errorMsg
     */
    public static void addClickLog(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final double spreadTime,
            final String errorMsg) {
        try {
            // Same as the previous overload, but menuType is passed through the four-int
            // constructor.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).showTime(spreadTime)
                    .smallGameErrorMsg(errorMsg);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用点击类日志<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param menuType
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     * @param spreadTime
     * @param errorMsg
     * @param isWifi
     */
    public static void addClickLog(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final double spreadTime,
            final String errorMsg, int isWifi) {
        try {
            // The caller supplies isWifi directly instead of it being read from ADNetworkStatus,
            // so any int is recorded as given, not limited to 0 or 1.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).showTime(spreadTime)
                    .smallGameErrorMsg(errorMsg).isWifi(isWifi);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加异常日志<br>
     * 异常以及对应的描述
     * 
     * @param mContext
     * @param pagePlsrc 日志描述Id
     * @param menuId
     * @param source
     * @param thirdPosId
     * @param crashId 异常Id
     * @param crashDescription 异常描述
     */
    public static void addCrashLog(Context mContext, final int pagePlsrc, final int menuId,
            final int source, final String thirdPosId, final int crashId,
            final String crashDescription) {
        // Unlike the other builders, this one has no try/catch, so an exception from building or
        // posting, such as one from a null context, propagates to the caller.
        ADErrorEvent log = new ADErrorEvent(pagePlsrc, menuId, source);
        log.build(crashId, crashDescription);
        log.position(thirdPosId);
        ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
    }

    /**
     * 添加异常日志<br>
     * 异常以及对应的描述
     * 
     * @param mContext
     * @param pagePlsrc 日志描述Id
     * @param menuId
     * @param thirdPosId
     * @param crashId 异常Id
     * @param crashDescription 异常描述
     */
    public static void addCrashLog(Context mContext, final int pagePlsrc, final int menuId,
            final String thirdPosId, final int crashId, final String crashDescription) {
        // Variant without the source argument, using the two-int ADErrorEvent constructor; like
        // the overload above, it does not catch exceptions.
        ADErrorEvent log = new ADErrorEvent(pagePlsrc, menuId);
        log.build(crashId, crashDescription);
        log.position(thirdPosId);
        ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
    }

    /**
     * 添加应用下载流程结束日志<br>
     * 
     * 调用IADDownloadLogListener实现该接口的类去调用<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param listener
     * @param fileCrc32 下载文件crc32
     * @param fileMd5 下载文件md5
     */
    public static void addDownloadFinishLog(Context mContext, final int pagePlsrc,
                                            IADDownloadLogListener listener, final String fileCrc32,  String fileMd5) {
        try {
            // Finish event: the same identity fields as addDownloadStartLog, plus the file
            // checksums passed in.
            ADDownloadEvent log = new ADDownloadEvent(pagePlsrc, listener.getADDownPageId(), listener
                    .getADDownFromId(), listener.getADDownAdType()).build(listener.getADDownPackageName(),
                    listener.getADDownVersionCode(), listener.getADDownCrc32(), "");
            log.appId(listener.getADDownId());
            log.detailId(listener.getADDownDetailId());
            log.subjectId(listener.getADDownSubjectId());
            log.position(listener.getADDownPosition());
            log.fcrc32(fileCrc32);
            log.fmd5(fileMd5);
            log.isupdate(listener.getADIsUpdate() == 1 ? true : false);
            log.isWifi((ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0));
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加应用下载流程中其他状态日志<br>
     * 调用IADDownloadLogListener实现该接口的类去调用<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param listener
     */
    public static void addDownloadLog(Context mContext, final int pagePlsrc,
                                      IADDownloadLogListener listener) {
        try {
            // addDownloadLog, addDownloadPauseLog and addDownloadStartLog build identical events
            // from the listener, so only the caller's pagePlsrc tells them apart in the posted
            // data.
            ADDownloadEvent log = new ADDownloadEvent(pagePlsrc, listener.getADDownPageId(),  listener
                    .getADDownFromId(), listener.getADDownAdType()).build(listener.getADDownPackageName(),
                    listener.getADDownVersionCode(), listener.getADDownCrc32(), "");
            log.appId(listener.getADDownId());
            log.detailId(listener.getADDownDetailId());
            log.subjectId(listener.getADDownSubjectId());
            log.position(listener.getADDownPosition());
            log.isupdate(listener.getADIsUpdate() == 1 ? true : false);
            log.isWifi((ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0));
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加应用下载流程暂停下载日志<br>
     * 
     * 调用IADDownloadLogListener实现该接口的类去调用<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param listener
     */
    public static void addDownloadPauseLog(Context mContext, final int pagePlsrc,
                                           IADDownloadLogListener listener) {
        try {
            // Identical to addDownloadLog's event; pagePlsrc alone marks it as a pause.
            ADDownloadEvent log = new ADDownloadEvent(pagePlsrc, listener.getADDownPageId(),  listener
                    .getADDownFromId(), listener.getADDownAdType()).build(listener.getADDownPackageName(),
                    listener.getADDownVersionCode(), listener.getADDownCrc32(), "");
            log.appId(listener.getADDownId());
            log.detailId(listener.getADDownDetailId());
            log.subjectId(listener.getADDownSubjectId());
            log.position(listener.getADDownPosition());
            log.isupdate(listener.getADIsUpdate() == 1 ? true : false);
            log.isWifi((ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0));
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加应用下载流程开始日志<br>
     * 
     * 调用IADDownloadLogListener实现该接口的类去调用<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param listener
     */
    public static void addDownloadStartLog(Context mContext, final int pagePlsrc,
            IADDownloadLogListener listener) {
        try {
            ADDownloadEvent log = new ADDownloadEvent(pagePlsrc, listener.getADDownPageId(),  listener
                    .getADDownFromId(), listener.getADDownAdType()).build(listener.getADDownPackageName(),
                    listener.getADDownVersionCode(), listener.getADDownCrc32(), "");
            log.appId(listener.getADDownId());
            log.detailId(listener.getADDownDetailId());
            log.subjectId(listener.getADDownSubjectId());
            log.position(listener.getADDownPosition());
            log.isupdate(listener.getADIsUpdate() == 1 ? true : false);
            log.isWifi((ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0));
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加加载时长日志<br>
     * 
     * @param mContext
     */
    public static void addLoadTime(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType,
            final long loadTime) {
        try {
            // loadTime is passed through unchanged as a long, and no WiFi flag is set for this
            // event.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).loadTime(loadTime);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加本地没有广告信息类日志<br>
     * 
     * @param mContext
     * @param menuId
     * @param contextIdentify
     * @param thirdPosId
     * @param menuType
     */
    public static void addNoADInfoInLocal(Context mContext, final int menuId,
            final int contextIdentify, final String thirdPosId, final int menuType) {
        try {
            // Passes menuId, contextIdentify and menuType, in that order, to the three-int
            // constructor that the other methods call with pagePlsrc, menuId and pageType; this
            // method takes no pagePlsrc argument.
            ADAdEvent log = new ADAdEvent(menuId, contextIdentify, menuType).position(thirdPosId)
            .isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用打开媒体位视图日志<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param menuType
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     */
    public static void addOpenViewLog(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        try {
            // Builds the same set of fields as addAdRePlaced, including the WiFi flag.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .position(thirdPosId).subjectId(subjectId).detailId(detailId).adSourece(adSource).isWifi(ADNetworkStatus
                            .getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 添加调用媒体位播放时长日志<br>
     * 
     * @param mContext
     * @param pagePlsrc
     * @param menuId
     * @param menuType
     * @param thirdPosId
     * @param subjectId
     * @param tag
     * @param detailId
     * @param adSource
     * @param pageType
     * @param playStayTime
     */
    public static void addPlayStayTime(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final long playStayTime) {
        try {
            // playStayTime is stored as the given long, next to the usual ad identifiers and the
            // WiFi flag.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).playStayTime(playStayTime)
                    .isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 添加请求开始类日志<br>
     * 
     * @param mContext
     * @param pagePlsrc 日志描述Id
     * @param menuId 调用页面区分Id
     * @param menuType 媒体位类型
     * @param thirdPosId 媒体位Id
     * @param pageType
     */
    public static void addRequestLog(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final int pageType) {
        try {
            // Request-start events carry only the constructor identifiers, the position and the
            // WiFi flag; no appId, detail, subject or source is set.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType);
            log.position(thirdPosId);
            log.isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加请求开始类日志<br>
     * 
     * @param mContext
     * @param pagePlsrc 日志描述Id
     * @param menuId 调用页面区分Id
     * @param thirdPosId 媒体位Id
     */
    public static void addRequestLog(Context mContext, final int pagePlsrc, final int menuId,
            final String thirdPosId) {
        try {
            // Two-int constructor: only pagePlsrc and menuId are passed, with no menu or page
            // type.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId);
            log.position(thirdPosId);
            log.isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加请求成功类日志<br>
     * 
     * @param mContext
     * @param pagePlsrc 日志描述Id
     * @param menuId 调用页面区分Id
     * @param menuType 媒体位类型
     * @param thirdPosId 媒体位Id
     */
    public static void addRequestSuccessLog(Context mContext, final int pagePlsrc, final int menuId,
            final int menuType, final String thirdPosId, final int pageType, final String tag,
            final String detailId, final String subjectId, final int adSource) {
        try {
            // Success events add tag (as appId), detailId, subjectId and adSource to the
            // request-start fields.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, menuType, pageType);
            log.position(thirdPosId);
            log.appId(tag);
            log.detailId(detailId);
            log.subjectId(subjectId);
            log.adSourece(adSource);
            log.isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加开屏广告视频结束播放日志<br>
     * 
     */
    public static void addSplashADComplete(Context mContext, final int pagePlsrc, final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        try {
            // addSplashADComplete, addSplashGifIsEmptyInLocal, addSplashVideoIsEmptyInLocal and
            // addSplashVideoPlayError build identical events from identical arguments, so only
            // pagePlsrc distinguishes them in the posted data.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).isWifi(ADNetworkStatus
                            .getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加调用开屏广告被移除日志<br>
     * 调用物料视图展示时长--&gt;showTime
     * 
     */
    public static void addSplashADDetachedFromWindow(Context mContext, final int pagePlsrc,
            final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType, final double spreadTime) {
        try {
            // The detach event adds showTime from spreadTime to the splash fields.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).showTime(spreadTime)
                    .isWifi(ADNetworkStatus.getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加开屏广告打开gif媒体文件为空日志<br>
     * 
     */
    public static void addSplashGifIsEmptyInLocal(Context mContext, final int pagePlsrc,
            final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        try {
            // Same event shape as addSplashADComplete; see the note there.
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).isWifi(ADNetworkStatus
                            .getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加开屏广告视频文件本地为空日志<br>
     * 
     */
    public static void addSplashVideoIsEmptyInLocal(Context mContext, final int pagePlsrc,
            final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        try {
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).isWifi(ADNetworkStatus
                            .getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加开屏广告统计视频播放异常日志<br>
     * 
     */
    public static void addSplashVideoPlayError(Context mContext, final int pagePlsrc,
            final int menuId,
            final String thirdPosId, final String subjectId, final String tag,
            final String detailId, final int adSource, final int pageType) {
        try {
            ADAdEvent log = new ADAdEvent(pagePlsrc, menuId, pageType).appId(tag)
                    .detailId(detailId).subjectId(subjectId).position(thirdPosId).adSourece(adSource).isWifi(ADNetworkStatus
                            .getInstance(mContext).isWiFiConnected() ? 1 : 0);
            ADStatisticsLib.postEvent(mContext.getApplicationContext(), log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加卸载应用日志<br>
     * 
     * @param mContext
     * @param status 卸载流程结果状态
     * @param packageName
     */
    public static void addUninstallApp(Context mContext, final int status, final String packageName) {

    }

    /**
     * 添加网络状态切换时得事件
     * 
     * @param mContext
     */
    public static void onConnectionStateChanged(Context mContext) {
        // No event object is built; both post methods receive null instead, so what a connection
        // change triggers is decided inside ADStatisticsLib.
        ADStatisticsLib.postEvent(mContext.getApplicationContext(), null);
        ADStatisticsLib.postPlayEvent(mContext.getApplicationContext(), null);

    }


    /**
     * 获取开关日志切换服务间隔时间<br>
     * 
     */
    public static long getLogSwitherIntervalTime(Context mContext) {
        // Returns the System.currentTimeMillis value that getInitConfig saved at its last fetch,
        // or 0 when none was saved, which makes the five-hour check pass on the first call.
        return ADSPUtil.getInstance(mContext).getLong("getSwitherTime", 0L);
    }

    /**
     * 获取最后一次上传时间<br>
     * 
     */
    public static long getUploadLogCurrentTime(Context mContext) {
        // Returns 0 when nothing was saved; setUploadLogCurrentTime is the only writer of this key
        // in this class.
        return ADSPUtil.getInstance(mContext).getLong("uploadCurrentTime", 0L);
    }

    /**
     * 获取日志上传服务间隔时间<br>
     * 
     */
    public static long getUploadLogIntervalTime(Context mContext) {
        // The value is stored as an int by setUploadLogIntervalTime and widened to long on return;
        // it is 0 until server config has been applied.
        return ADSPUtil.getInstance(mContext).getInt("getUploadTime", 0);
    }

    /**
     * 获取日志上传服务日志类型<br>
     * 
     */
    public static long getUploadLogType(Context mContext) {
        // Returns 1 until getInitConfig stores a type from the server.
        return ADSPUtil.getInstance(mContext).getInt("getUploadType", 1);
    }

    /**
     * 设置开关日志切换服务间隔时间<br>
     * 
     */
    private static void setLogSwitherIntervalTime(Context mContext, long timestamp) {
        // Saved as a long, so it matches the getLong read in getLogSwitherIntervalTime under the
        // same key.
        ADSPUtil.getInstance(mContext).save("getSwitherTime", timestamp);
    }


    /**
     * 设置最后一次上传时间<br>
     * 
     */
    public static void setUploadLogCurrentTime(Context mContext, long timestamp) {
        ADSPUtil.getInstance(mContext).save("uploadCurrentTime", timestamp);

    }


    /**
     * 设置日志上传服务间隔时间<br>
     * 
     */
    private static void setUploadLogIntervalTime(Context mContext, int timestamp) {
        // Saved as an int, which getUploadLogIntervalTime reads back with getInt under the same
        // key.
        ADSPUtil.getInstance(mContext).save("getUploadTime", timestamp);

    }

    /**
     * 设置日志上传服务日志类型<br>
     * 
     */
    private static void setUploadLogType(Context mContext, int type) {
        // Saved as an int under the key that getUploadLogType reads back.
        ADSPUtil.getInstance(mContext).save("getUploadType", type);

    }

    /**
     * 距上次拉取超过5小时后，重新拉取日志上传配置<br>
     * 
     */
    public static void getInitConfig(final Context mContext) {

        // 18000000 ms is 5 h (5 × 3600 × 1000). Example: with a stored stamp of 1,000,000 and a
        // current time of 19,000,000, the difference is 18,000,000, which meets the threshold, so
        // the config is fetched; at 18,999,999 it is not.
        if ((System.currentTimeMillis() - ADLogHelper.getLogSwitherIntervalTime(mContext)) >= 18000000L) {
            // The timestamp is saved before the request is sent, so calls during the wait are
            // suppressed, and a failed or unanswered request is not repeated until another five
            // hours pass.
            ADLogHelper.setLogSwitherIntervalTime(mContext, System.currentTimeMillis());
            // The stored settings change only inside onResponse; the timestamp is the only thing
            // this method itself writes.
            new ADListModelImp().loadDataByPage(mContext, ADRequestCodeHelper.getRequestActionGetInitConfig(), new OnADDataResponseListener<ADEntityParser>() {
                @Override
                public void onResponse(int requestCode, int listCount, String errMsg, ADEntityParser response) {

                    // Settings are applied only when requestCode is 1, the parser is non-null and
                    // its info is an ADDataParser; any other response leaves the stored type and
                    // interval as they were.
                    if (requestCode == 1 && response != null && response.getInfo() instanceof ADDataParser) {
                        ADDataParser results = (ADDataParser) response.getInfo();
                        ADAbsBean logBean = results.getLog();
                        // The instanceof check also rejects a null log bean, so a response without
                        // log settings changes nothing.
                        if (logBean instanceof ADLogBean) {
                            // getLogType becomes the value that getUploadLogType returns from now
                            // on.
                            setUploadLogType(mContext, ((ADLogBean) logBean).getLogType());
                            // getLogTime is stored as given, with no bounds check, so a 0 or
                            // negative interval is kept as it is.
                            setUploadLogIntervalTime(mContext, ((ADLogBean) logBean).getLogTime());
                        }

                    }
                }

                @Override
                public ADParams getParam() {
                    // The request parameters come from the same getDefaultHeaders call that
                    // ADLogUtil.getLogHeader uses for event headers.
                    return new ADParams().getDefaultHeaders(mContext);
                }

            });
        }
    }

}
