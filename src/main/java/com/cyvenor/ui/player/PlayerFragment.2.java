package com.cyvenor.ui.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Player fragment that handles PlayerCenter messages, receives player detail callbacks and listens
 * for the full-screen download list being removed.
 */
public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler, PlayerDetailCallback, FullScreenDownloadListFragment.RemoveListener {
    /**
     * The fields are declared in string order of their names, so ajc$tjp_10 comes before
     * ajc$tjp_2. The numeric suffix, not the declaration position, identifies each static part.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_22 = null;
    private static JoinPoint.StaticPart ajc$tjp_23 = null;
    private static JoinPoint.StaticPart ajc$tjp_24 = null;
    private static JoinPoint.StaticPart ajc$tjp_25 = null;
    private static JoinPoint.StaticPart ajc$tjp_26 = null;
    private static JoinPoint.StaticPart ajc$tjp_27 = null;
    private static JoinPoint.StaticPart ajc$tjp_28 = null;
    private static JoinPoint.StaticPart ajc$tjp_29 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_30 = null;
    private static JoinPoint.StaticPart ajc$tjp_31 = null;
    private static JoinPoint.StaticPart ajc$tjp_32 = null;
    private static JoinPoint.StaticPart ajc$tjp_33 = null;
    private static JoinPoint.StaticPart ajc$tjp_34 = null;
    private static JoinPoint.StaticPart ajc$tjp_35 = null;
    private static JoinPoint.StaticPart ajc$tjp_36 = null;
    private static JoinPoint.StaticPart ajc$tjp_37 = null;
    private static JoinPoint.StaticPart ajc$tjp_38 = null;
    private static JoinPoint.StaticPart ajc$tjp_39 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_40 = null;
    private static JoinPoint.StaticPart ajc$tjp_41 = null;
    private static JoinPoint.StaticPart ajc$tjp_42 = null;
    private static JoinPoint.StaticPart ajc$tjp_43 = null;
    private static JoinPoint.StaticPart ajc$tjp_44 = null;
    private static JoinPoint.StaticPart ajc$tjp_45 = null;
    private static JoinPoint.StaticPart ajc$tjp_46 = null;
    private static JoinPoint.StaticPart ajc$tjp_47 = null;
    private static JoinPoint.StaticPart ajc$tjp_48 = null;
    private static JoinPoint.StaticPart ajc$tjp_49 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_50 = null;
    private static JoinPoint.StaticPart ajc$tjp_51 = null;
    private static JoinPoint.StaticPart ajc$tjp_52 = null;
    private static JoinPoint.StaticPart ajc$tjp_53 = null;
    private static JoinPoint.StaticPart ajc$tjp_54 = null;
    private static JoinPoint.StaticPart ajc$tjp_55 = null;
    private static JoinPoint.StaticPart ajc$tjp_56 = null;
    private static JoinPoint.StaticPart ajc$tjp_57 = null;
    private static JoinPoint.StaticPart ajc$tjp_58 = null;
    private static JoinPoint.StaticPart ajc$tjp_59 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_60 = null;
    private static JoinPoint.StaticPart ajc$tjp_61 = null;
    private static JoinPoint.StaticPart ajc$tjp_62 = null;
    private static JoinPoint.StaticPart ajc$tjp_63 = null;
    private static JoinPoint.StaticPart ajc$tjp_64 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;

    /**
     * Fills every ajc$tjp_ field with the static part of one advised method. Until this has run,
     * each field is still null, so advice that reads one earlier gets no signature or location.
     */
    private static void ajc$preClinit() {
        // Every static part built below reports this file name and class in its source location.
        Factory factory = new Factory("PlayerFragment.java", PlayerFragment.class);
        // The first string passed to makeMethodSig is the Java modifier bit value: "1" is public,
        // "2" private and "4" protected. Parameter types and parameter names are colon-separated
        // lists that must stay in step, and the empty string before the return type means no
        // declared exceptions. "method-execution" wraps the method's own body, so private methods
        // called only from inside this class, such as initPlayCenter, are advised too.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitializeUI", "com.cyvenor.ui.player.PlayerFragment", "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 200);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initPlayCenter", "com.cyvenor.ui.player.PlayerFragment", "android.view.View", "contentView", "", "void"), 220);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeDownloadFragment", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 756);
        // Nested types are written in binary form with '$', as in PlayerInfoEntity$VideoInfo,
        // which is the form Class.forName resolves.
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getDownloadParams", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "mVideoInfo", "", "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams"), 784);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "processBundle", "com.cyvenor.ui.player.PlayerFragment", "android.os.Bundle", "data", "", "void"), 802);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 833);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 844);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 856);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStop", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 865);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroyView", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 881);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSaveInstanceState", "com.cyvenor.ui.player.PlayerFragment", "android.os.Bundle", "outState", "", "void"), 889);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isPlayLastOne", "com.cyvenor.ui.player.PlayerFragment", "boolean", "last", "", "void"), 899);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleMultiWindowModeCompat", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 319);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isPlayFirstOne", "com.cyvenor.ui.player.PlayerFragment", "boolean", "first", "", "void"), 908);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setRelativeInfo", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String:int", "relativeId:relativeDt", "", "void"), 917);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "currentList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 927);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectionList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 936);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "videoInfoFailed", "com.cyvenor.ui.player.PlayerFragment", "int", "dataType", "", "void"), 945);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "selectionMoreData", "com.cyvenor.ui.player.PlayerFragment", "java.util.List:int:boolean:int", "list:dataType:isNext:newType", "", "void"), 955);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "nextList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 964);
        ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "preList", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 970);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "bothList", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 976);
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doPlayNext", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.CategoryBean:com.rallerel.player.bean.PlayerVideoBean:boolean", "category:videoDetail:changeClip", "", "void"), 985);
        // onInitializeData is the only protected method in the set, hence "4".
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.player.PlayerFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 359);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "doSetVideoInfoEntity", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo:int", "videoInfo:dataType", "", "void"), 994);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "feedPlaying", "com.cyvenor.ui.player.PlayerFragment", "boolean", "isPlaying", "", "void"), 1009);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyLockOrientation", "com.cyvenor.ui.player.PlayerFragment", "boolean", "isLock", "", "void"), 1023);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onVideoEntity", "com.cyvenor.ui.player.PlayerFragment", "java.util.Map", "videoEntity", "", "void"), 1032);
        ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRecommendEntity", "com.cyvenor.ui.player.PlayerFragment", "java.util.Map", "recommendEntity", "", "void"), 1038);
        ajc$tjp_35 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onActivityResult", "com.cyvenor.ui.player.PlayerFragment", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1044);
        ajc$tjp_36 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "scroll", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper:int", "layoutManager:dy", "", "void"), 1051);
        ajc$tjp_37 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "jumpByUrl", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String:java.lang.String:int", "url:adUUID:awayAppType", "", "void"), 1076);
        ajc$tjp_38 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showDownloadDialog", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String:java.lang.String", "url:adUUID", "", "void"), 1140);
        ajc$tjp_39 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handMsg", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.msg.MsgEntity:com.rallerel.player.center.MsgResponseCallback", "msgEntity:callback", "", "void"), 1170);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "canScrollPlayer", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 368);
        ajc$tjp_40 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "quitMultiWindow", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1410);
        ajc$tjp_41 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "handleScreenMode", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1482);
        ajc$tjp_42 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "scalePlayer", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper:float:int:int:int", "layoutManager:playerY:y:playerStartY:dy", "", "void"), 1523);
        ajc$tjp_43 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "spreadPlayer", "com.cyvenor.ui.player.PlayerFragment", "int", "h", "", "void"), 1566);
        ajc$tjp_44 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "portraitVideoFullscreen", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1588);
        ajc$tjp_45 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "portraitVideoHalfScreen", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1638);
        ajc$tjp_46 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setPortraitVideoIndexAndSize", "com.cyvenor.ui.player.PlayerFragment", "int", "type", "", "void"), 1678);
        ajc$tjp_47 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "resumePlayerHeight", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1698);
        ajc$tjp_48 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "releaseLayer", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1710);
        ajc$tjp_49 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "updateTopPlayStatus", "com.cyvenor.ui.player.PlayerFragment", "boolean", "status", "", "void"), 1730);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "resumePlay", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 640);
        ajc$tjp_50 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isFree", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 1816);
        ajc$tjp_51 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "orientationChange", "com.cyvenor.ui.player.PlayerFragment", "boolean", "isFullScreen", "", "void"), 1830);
        ajc$tjp_52 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showDLNAHorizontalPanelFragment", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.touping.widget.DeviceListHorizontalPanel:com.rallerel.player.touping.view.DLNALayer", "horizontalPanel:dlnaView", "", "void"), 1841);
        ajc$tjp_53 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "hideDLNAHorizontalPanelFragment", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1861);
        ajc$tjp_54 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getDefinition", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "int"), 1887);
        ajc$tjp_55 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getPlayerVersion", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "java.lang.String"), 1895);
        ajc$tjp_56 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1909);
        ajc$tjp_57 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "lockScreen", "com.cyvenor.ui.player.PlayerFragment", "boolean", "screen", "", "void"), 1936);
        ajc$tjp_58 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "unLockScreen", "com.cyvenor.ui.player.PlayerFragment", "boolean", "screen", "", "void"), 1949);
        ajc$tjp_59 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "stopDLNA", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1963);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "backPressed", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 650);
        ajc$tjp_60 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "backToFront", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 1976);
        ajc$tjp_61 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "loadChatRoomInfo", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "videoInfo", "", "void"), 1987);
        ajc$tjp_62 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateChatRoomEntry", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String", "roomId", "", "void"), 2017);
        ajc$tjp_63 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "checkNoahCredits", "com.cyvenor.ui.player.PlayerFragment", "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo", "videoInfo", "", "void"), 2028);
        ajc$tjp_64 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "isDLNAing", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "boolean"), 2041);
        // This and ajc$tjp_9 share the name showFullScreenDownload. Only the parameter types tell
        // the public no-argument overload apart from the private one taking DownloadInputParams.
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showFullScreenDownload", "com.cyvenor.ui.player.PlayerFragment", "", "", "", "void"), 658);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showVipDownloadDialog", "com.cyvenor.ui.player.PlayerFragment", "java.lang.String", "title", "", "void"), 695);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showFullScreenDownload", "com.cyvenor.ui.player.PlayerFragment", "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams", "mDownloadInputParams", "", "void"), 722);
    }

    // Each of the following runs a woven method body through MainAppAspect's around advice.
    static final InfoRender.DownloadInputParams getDownloadParamsAroundBody(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info, JoinPoint joinPoint) {
        // The join point handed in must really be a ProceedingJoinPoint, or this cast throws
        // ClassCastException before the advice runs. The advice's result is cast too, so it must
        // be an InfoRender.DownloadInputParams or null.
        return (InfoRender.DownloadInputParams) getDownloadParamsAroundAdvice(fragment, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declared to throw Throwable because the advice may proceed into a body that can throw any
     * checked exception.
     */
    static final void onActivityResultAroundBody(PlayerFragment fragment, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) throws Throwable {
        onActivityResultAroundAdvice(fragment, requestCode, resultCode, data, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The advice's result is discarded because the wrapped method returns void.
     */
    static final void intCallAroundBody(PlayerFragment fragment, int value, JoinPoint joinPoint) {
        intCallAroundAdvice(fragment, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void bundleCallAroundBody(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        bundleCallAroundAdvice(fragment, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onInitializeUIAroundBody(PlayerFragment fragment, View view, Bundle bundle, JoinPoint joinPoint) throws Throwable {
        onInitializeUIAroundAdvice(fragment, view, bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
