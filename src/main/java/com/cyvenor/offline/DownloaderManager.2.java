package com.cyvenor.offline;

import com.rallerel.imgo.database.dao3.DownloadInfo;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.downloader.download.IDownloaderMessageListener;
import com.cyvenor.notification.ImgoNotification;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/*
 * Join point constants and around-advice bodies woven in by AspectJ for the
 * download manager's methods.
 */
public class DownloaderManager {
    /**
     * These StaticParts start as null and are filled only by ajc$preClinit, so reading one before
     * that method has run gives null. The numeric suffix follows the order of assignment there,
     * not the order of declaration here. For example, joinPoint10 belongs to release and
     * joinPoint2 to getNotification.
     */
    private static JoinPoint.StaticPart joinPoint0 = null;
    private static JoinPoint.StaticPart joinPoint1 = null;
    private static JoinPoint.StaticPart joinPoint10 = null;
    private static JoinPoint.StaticPart joinPoint11 = null;
    private static JoinPoint.StaticPart joinPoint12 = null;
    private static JoinPoint.StaticPart joinPoint13 = null;
    private static JoinPoint.StaticPart joinPoint14 = null;
    private static JoinPoint.StaticPart joinPoint15 = null;
    private static JoinPoint.StaticPart joinPoint16 = null;
    private static JoinPoint.StaticPart joinPoint17 = null;
    private static JoinPoint.StaticPart joinPoint18 = null;
    private static JoinPoint.StaticPart joinPoint19 = null;
    private static JoinPoint.StaticPart joinPoint2 = null;
    private static JoinPoint.StaticPart joinPoint20 = null;
    private static JoinPoint.StaticPart joinPoint21 = null;
    private static JoinPoint.StaticPart joinPoint22 = null;
    private static JoinPoint.StaticPart joinPoint23 = null;
    private static JoinPoint.StaticPart joinPoint24 = null;
    private static JoinPoint.StaticPart joinPoint25 = null;
    private static JoinPoint.StaticPart joinPoint26 = null;
    private static JoinPoint.StaticPart joinPoint27 = null;
    private static JoinPoint.StaticPart joinPoint28 = null;
    private static JoinPoint.StaticPart joinPoint29 = null;
    private static JoinPoint.StaticPart joinPoint3 = null;
    private static JoinPoint.StaticPart joinPoint30 = null;
    private static JoinPoint.StaticPart joinPoint31 = null;
    private static JoinPoint.StaticPart joinPoint32 = null;
    private static JoinPoint.StaticPart joinPoint33 = null;
    private static JoinPoint.StaticPart joinPoint34 = null;
    private static JoinPoint.StaticPart joinPoint35 = null;
    private static JoinPoint.StaticPart joinPoint36 = null;
    private static JoinPoint.StaticPart joinPoint37 = null;
    private static JoinPoint.StaticPart joinPoint38 = null;
    private static JoinPoint.StaticPart joinPoint39 = null;
    private static JoinPoint.StaticPart joinPoint4 = null;
    private static JoinPoint.StaticPart joinPoint40 = null;
    private static JoinPoint.StaticPart joinPoint41 = null;
    private static JoinPoint.StaticPart joinPoint42 = null;
    private static JoinPoint.StaticPart joinPoint43 = null;
    private static JoinPoint.StaticPart joinPoint44 = null;
    private static JoinPoint.StaticPart joinPoint45 = null;
    private static JoinPoint.StaticPart joinPoint46 = null;
    private static JoinPoint.StaticPart joinPoint47 = null;
    private static JoinPoint.StaticPart joinPoint48 = null;
    private static JoinPoint.StaticPart joinPoint49 = null;
    private static JoinPoint.StaticPart joinPoint5 = null;
    private static JoinPoint.StaticPart joinPoint50 = null;
    private static JoinPoint.StaticPart joinPoint51 = null;
    private static JoinPoint.StaticPart joinPoint52 = null;
    private static JoinPoint.StaticPart joinPoint53 = null;
    private static JoinPoint.StaticPart joinPoint54 = null;
    private static JoinPoint.StaticPart joinPoint55 = null;
    private static JoinPoint.StaticPart joinPoint56 = null;
    private static JoinPoint.StaticPart joinPoint57 = null;
    private static JoinPoint.StaticPart joinPoint58 = null;
    private static JoinPoint.StaticPart joinPoint59 = null;
    private static JoinPoint.StaticPart joinPoint6 = null;
    private static JoinPoint.StaticPart joinPoint60 = null;
    private static JoinPoint.StaticPart joinPoint61 = null;
    private static JoinPoint.StaticPart joinPoint62 = null;
    private static JoinPoint.StaticPart joinPoint63 = null;
    private static JoinPoint.StaticPart joinPoint64 = null;
    private static JoinPoint.StaticPart joinPoint65 = null;
    private static JoinPoint.StaticPart joinPoint66 = null;

    /**
     * Builds one METHOD_EXECUTION static part per advised method. Each makeMethodSig call takes
     * these arguments in order: the modifiers as a decimal string of java.lang.reflect.Modifier
     * bits, the method name, the declaring type, the colon-joined parameter types, the
     * colon-joined parameter names, the exception types and the return type. The trailing int is
     * the source position the join point reports. Advice sees these strings through
     * getSignature(). A renamed method, reordered parameter or changed return type must be
     * mirrored here, or the reported signature will disagree with the real one.
     */
    private static void ajc$preClinit() {
        // Every static part made by this factory reports this file name and class as its source
        // location and declaring type.
        Factory factory = new Factory("DownloaderManager.java", DownloaderManager.class);
        // A method with no parameters and no declared exceptions passes empty strings for types,
        // names and exceptions alike.
        joinPoint0 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "init", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 204);
        joinPoint1 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "initSDK", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "serverConfig", "", "int"), 220);
        joinPoint2 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getNotification", "com.cyvenor.offline.DownloaderManager", "int", "vid", "", "com.cyvenor.notification.ImgoNotification"), 250);
        joinPoint3 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existNotification", "com.cyvenor.offline.DownloaderManager", "int", "vid", "", "boolean"), 264);
        joinPoint4 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initDownloadList", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 269);
        joinPoint5 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sortDownloadList", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 310);
        joinPoint6 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initNetworkChangedListener", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 393);
        joinPoint7 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "handleNetworkChanged", "com.cyvenor.offline.DownloaderManager", "int", "networkType", "", "void"), 407);
        joinPoint8 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initReceiver", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 433);
        joinPoint9 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "initVipDownload", "com.cyvenor.offline.DownloaderManager", "", "", "", "void"), 457);
        joinPoint10 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "release", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 485);
        joinPoint11 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setConfig", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "json", "", "void"), 567);
        joinPoint12 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setCurrentMaxDownloadNum", "com.cyvenor.offline.DownloaderManager", "int", "num", "", "void"), 579);
        // Types and names pair up by position, so "int:int" with "expressDownload:trialTime" means
        // int expressDownload and int trialTime. Both lists have to keep the same number of
        // entries.
        joinPoint13 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setExpressDownload", "com.cyvenor.offline.DownloaderManager", "int:int", "expressDownload:trialTime", "", "void"), 594);
        joinPoint14 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "changeMediaType", "com.cyvenor.offline.DownloaderManager", "int:boolean", "mediaType:autoResume", "", "void"), 616);
        joinPoint15 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "pushEvent", "com.cyvenor.offline.DownloaderManager", "int", "event", "", "void"), 713);
        joinPoint16 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "addDownload", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo:int", "info:addAction", "", "int"), 734);
        // activateDownload is overloaded, and this entry and the next differ only in their
        // parameter lists, which is what tells the two join points apart. The same holds for the
        // deleteDownload, deleteDownloadList, activateTask and existDownload pairs.
        joinPoint17 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "activateDownload", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel", "download", "", "int"), 796);
        joinPoint18 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "activateDownload", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 841);
        joinPoint19 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "activateDownloadAll", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 880);
        joinPoint20 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "pauseDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 899);
        joinPoint21 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "pauseDownloadAll", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 940);
        joinPoint22 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 959);
        joinPoint23 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownload", "com.cyvenor.offline.DownloaderManager", "int:com.cyvenor.downloader.download.IDownloaderMessageListener", "videoId:listener", "", "int"), 970);
        joinPoint24 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownloadList", "com.cyvenor.offline.DownloaderManager", "java.util.List", "list", "", "int"), 1031);
        joinPoint25 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deleteDownloadList", "com.cyvenor.offline.DownloaderManager", "java.util.List:com.cyvenor.downloader.download.IDownloaderMessageListener", "list:listener", "", "int"), 1042);
        joinPoint26 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "restartDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 1102);
        joinPoint27 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "addDownloaderListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloaderListener", "listener", "", "void"), 1152);
        joinPoint28 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "removeDownloaderListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloaderListener", "listener", "", "void"), 1166);
        joinPoint29 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "addTryExpressListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadTryExpressListener", "listener", "", "void"), 1175);
        joinPoint30 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "removeTryExpressListener", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadTryExpressListener", "listener", "", "void"), 1189);
        joinPoint31 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getPlayUrl", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "java.lang.String"), 1202);
        joinPoint32 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "deletePlay", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "int"), 1239);
        joinPoint33 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getLocalDbList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1264);
        joinPoint34 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDownloadList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1280);
        joinPoint35 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getRunningList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1293);
        joinPoint36 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCompletedList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1315);
        joinPoint37 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getUncompletedList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1346);
        joinPoint38 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getUncompletedCount", "com.cyvenor.offline.DownloaderManager", "", "", "", "int"), 1374);
        joinPoint39 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDownloadVideoIdList", "com.cyvenor.offline.DownloaderManager", "", "", "", "java.util.List"), 1383);
        joinPoint40 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getDownloadInfoByVideoId", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "com.rallerel.imgo.database.dao3.DownloadInfo"), 1409);
        // The modifier string "0" marks package-private access, against "1" for public and "2" for
        // private in the entries above.
        joinPoint41 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "getDownloadInfoByClipId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "clipId", "", "com.rallerel.imgo.database.dao3.DownloadInfo"), 1437);
        joinPoint42 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "getDownloadInfoByPlId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "plId", "", "com.rallerel.imgo.database.dao3.DownloadInfo"), 1468);
        joinPoint43 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getVideoImage", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "java.lang.String"), 1498);
        joinPoint44 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCollectionVideos", "com.cyvenor.offline.DownloaderManager", "int", "cid", "", "java.util.List"), 1529);
        joinPoint45 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListByClipId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "clipId", "", "java.util.List"), 1608);
        joinPoint46 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getListByPlId", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "plId", "", "java.util.List"), 1690);
        joinPoint47 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existDownload", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "com.cyvenor.offline.DownloadModel"), 1774);
        joinPoint48 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existDownload", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo", "info", "", "com.cyvenor.offline.DownloadModel"), 1805);
        joinPoint49 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existLocalDbRecord", "com.cyvenor.offline.DownloaderManager", "int", "videoId", "", "boolean"), 1845);
        joinPoint50 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "existUncompletedDownload", "com.cyvenor.offline.DownloaderManager", "", "", "", "boolean"), 1868);
        joinPoint51 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getRealFilePath", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo", "info", "", "java.lang.String"), 1900);
        joinPoint52 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getDownloadInfoKey", "com.cyvenor.offline.DownloaderManager", "com.rallerel.imgo.database.dao3.DownloadInfo", "info", "", "java.lang.String"), 1919);
        joinPoint53 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "activateTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:boolean", "model:isForce", "", "int"), 1945);
        joinPoint54 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "activateTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:boolean:java.lang.String", "model:isForce:exInfo", "", "int"), 1957);
        joinPoint55 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "pauseTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel", "model", "", "int"), 1980);
        joinPoint56 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "deleteTask", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel", "model", "", "int"), 1997);
        joinPoint57 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateStatus", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:int", "model:status", "", "void"), 2017);
        joinPoint58 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateMediaType", "com.cyvenor.offline.DownloaderManager", "com.cyvenor.offline.DownloadModel:int", "model:mediaType", "", "void"), 2065);
        joinPoint59 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendEmptyMessage", "com.cyvenor.offline.DownloaderManager", "int", "what", "", "void"), 2084);
        joinPoint60 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendMessage", "com.cyvenor.offline.DownloaderManager", "int:java.lang.Object", "what:obj", "", "void"), 2092);
        joinPoint61 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendBroadcast", "com.cyvenor.offline.DownloaderManager", "android.content.Intent", "intent", "", "void"), 2103);
        joinPoint62 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "logException", "com.cyvenor.offline.DownloaderManager", "java.lang.Exception", "e", "", "void"), 2163);
        joinPoint63 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "logUninitialized", "com.cyvenor.offline.DownloaderManager", "java.lang.String", "location", "", "void"), 2175);
        // Here "9" is public (1) plus static (8). The two MLog overloads differ only in the type
        // of their third parameter: DownloadDBInfo here and DownloadInfo in the next entry.
        joinPoint64 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "MLog", "com.cyvenor.offline.DownloaderManager", "java.lang.String:java.lang.String:com.cyvenor.downloader.net.entity.DownloadDBInfo:java.lang.String", "type:operation:dbInfo:msg", "", "void"), 2188);
        joinPoint65 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("9", "MLog", "com.cyvenor.offline.DownloaderManager", "java.lang.String:java.lang.String:com.rallerel.imgo.database.dao3.DownloadInfo:java.lang.String", "type:operation:info:msg", "", "void"), 2213);
        joinPoint66 = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "logi", "com.cyvenor.offline.DownloaderManager", "java.lang.String:java.lang.String:com.cyvenor.downloader.net.entity.DownloadDBInfo:java.lang.String", "method:taskID:dbInfo:errorCode", "", "void"), 2238);
    }

    /**
     * Each AroundBody method hands the call to its advice, together with the singleton from
     * MainAppAspect.aspectOf() and the same joinPoint cast to ProceedingJoinPoint. The cast throws
     * ClassCastException if a plain JoinPoint is passed, so callers have to supply a proceeding
     * one. This body serves the two-argument deleteDownload overload that takes a listener.
     */
    static final int deleteDownloadAroundBody(DownloaderManager manager, int videoId, IDownloaderMessageListener listener, JoinPoint joinPoint)
            throws Throwable {
        // Conversions.intValue unboxes the advice's Object result. A null result becomes 0 and a
        // non-Number throws ClassCastException, so a caller cannot tell a null advice result from
        // a real return code of 0.
        return Conversions.intValue(deleteDownloadByVideoId(manager, videoId, listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The DownloadInfo and the addAction value go to the advice unchanged. The int result follows
     * the same null-to-0 conversion as deleteDownloadAroundBody.
     */
    static final int addDownloadAroundBody(DownloaderManager manager, DownloadInfo info, int addAction, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(addDownloadWithAction(manager, info, addAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int modelTaskAroundBody(DownloaderManager manager, DownloadModel model, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(modelTaskAdvice(manager, model, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Unlike activateTaskAroundBody, this body declares no Throwable. The advice call it wraps
     * therefore cannot surface a checked exception through it.
     */
    static final int activateTaskWithExInfoAroundBody(DownloaderManager manager, DownloadModel model, boolean isForce, String exInfo, JoinPoint joinPoint) {
        return Conversions.intValue(activateTaskWithExInfoAdvice(manager, model, isForce, exInfo, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The isForce flag is passed through unchanged. The overload that also takes exInfo has its
     * own body above.
     */
    static final int activateTaskAroundBody(DownloaderManager manager, DownloadModel model, boolean isForce, JoinPoint joinPoint)
            throws Throwable {
        return Conversions.intValue(activateTaskAdvice(manager, model, isForce, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int initSdkAroundBody(DownloaderManager manager, String serverConfig, JoinPoint joinPoint) throws Throwable {
        return Conversions.intValue(initSdkAdvice(manager, serverConfig, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int deleteDownloadListWithListenerAroundBody(DownloaderManager manager, List list, IDownloaderMessageListener listener, JoinPoint joinPoint)
            throws Throwable {
        return Conversions.intValue(deleteDownloadListWithListenerAdvice(manager, list, listener, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * This is the listener-less deleteDownloadList variant. The listener variant above is routed
     * to a separate advice method, so a change to one path does not reach the other.
     */
    static final int deleteDownloadListAroundBody(DownloaderManager manager, List list, JoinPoint joinPoint) {
        return Conversions.intValue(deleteDownloadListAdvice(manager, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The result is cast, not converted, so a null from the advice comes back as null. Any object
     * that is not an ImgoNotification throws ClassCastException. Callers have to handle a null
     * notification.
     */
    static final ImgoNotification getNotificationAroundBody(DownloaderManager manager, int vid, JoinPoint joinPoint) {
        return (ImgoNotification) obtainNotification(manager, vid, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The same cast-through rule as getNotificationAroundBody applies here: a null from the advice
     * is returned as a null DownloadModel rather than raising an error.
     */
    static final DownloadModel existDownloadAroundBody(DownloaderManager manager, DownloadInfo info, JoinPoint joinPoint) throws Throwable {
        return (DownloadModel) findModelByInfo(manager, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
