package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.view.View;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * A screen-orientation-aware container that registers itself for every player event (buffer,
 * completion, error, info, pause, prepared, start, tick) and for the definition, error, free,
 * try-look and operation layouts. Many of its methods are intercepted by AspectJ advice, and the
 * static parts below describe those interception points.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, PlayerListener.OnTickListener, LiveSceneCallback, LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener, LiveFreeLayout.FreeListener, LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener, LivePlayCallback, PlayerLayoutListener {

    /**
     * Each static part starts as null and gets its value in ajc$preClinit. Advice that reads one
     * before that method has run gets null rather than a signature.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * The fields are ordered by string rather than by number (0, 1, 10 … 19, 2, 20 …). The number
     * suffix is only an identifier, so declaration order has no effect.
     */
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
    private static JoinPoint.StaticPart ajc$tjp_65 = null;
    private static JoinPoint.StaticPart ajc$tjp_66 = null;

    /**
     * 构建各个被织入方法执行点的静态连接点信息
     */
    private static void ajc$preClinit() {
        // The file name and lexical class given here become the source location of every join
        // point that this factory creates.
        Factory factory = new Factory("LivePlayView.java", LivePlayView.class);
        // "method-execution" marks the join point as the body of the method running, not the call
        // site. The modifiers argument is a hex string of java.lang.reflect.Modifier bits, so "4"
        // means protected. The trailing 293 is the source location that the join point reports.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onFinishInflate", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                293);
        // The parameter type and the parameter name are passed as separate strings. Here there is
        // one of each: LiveSourceEntity and liveSource. The empty string means no declared
        // exceptions.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackLiveSource", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "liveSource", "", "void"), 330);
        // "2" is Modifier.PRIVATE. Advice still runs here because this is an execution join point
        // inside the class itself.
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initDisplayViews", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                586);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initBarrageLayout", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                603);
        // The names here are not unique across interfaces. This onStart matches
        // PlayerListener.OnStartListener, while onPrepared, onPause and onTick belong to the other
        // player listeners implemented above.
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 610);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackLiveInfo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveInfoEntity", "liveInfoEntity", "", "void"), 630);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackStarList", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.StarListEntity", "starListEntity", "", "void"), 653);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackCameraList", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveCameraListEntity", "cameraListEntity", "", "void"), 665);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addBarrage", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "entity", "", "void"), 675);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addNewWord", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "wordNews", "", "void"), 686);
        // With several parameters, the types and the names are each joined by ':' and must line up
        // one to one. Here that is four types and four names: bigGift, starEntity, giftEntity and
        // onlyOneStar. The nested type is written in binary form with '$'
        // (StarListEntity$StarEntity). A '.' would name a class that does not exist.
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "addBigGift", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity:com.cyvenor.ui.liveroom.bean.StarListEntity$StarEntity:com.cyvenor.ui.liveroom.bean.LiveGiftEntity:boolean",
                "bigGift:starEntity:giftEntity:onlyOneStar", "", "void"), 697);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "continueVideo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                705);
        // Assignments follow the same string order as the fields, so tjp_2 comes after tjp_19.
        // Moving them around changes nothing, because each field is set exactly once here.
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeBarrage", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean",
                "openBarrage", "", "void"), 432);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startLivePlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveSourceEntity", "entity", "", "void"), 719);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "startPlayUrl", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                764);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "stopPlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 796);
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "freeViewState", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show", "",
                "void"), 804);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callFreeVideo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String",
                "free", "", "void"), 847);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showFreeIcon", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String", "icon:iconUrl", "", "void"), 858);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "switchFullScreen", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                866);
        // "4" is Modifier.PROTECTED, which matches the visibility of View.onConfigurationChanged.
        // The parameter is written with its fully qualified platform type.
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onConfigurationChanged", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "android.content.res.Configuration", "newConfig", "", "void"), 872);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideOnline", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 894);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "chatReplay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveChatDataEntity", "entity", "", "void"), 910);
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showBigGiftView", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show",
                "", "void"), 445);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "cleanView", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 918);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "turnOffVolume", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                936);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "turnOnVolume", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                949);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "switchCamera", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                962);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doLookComplete", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                973);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "viewState", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show", "",
                "void"), 987);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resume", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1006);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pause", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1030);
        // The four parameter types and names are each joined by ':'. The types come from several
        // packages in the player library and must keep their exact package paths.
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "dispatchMsg", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.rallerel.player.interfaces.ILayer:com.rallerel.player.msg.MsgEntity:java.lang.String:com.rallerel.player.center.MsgResponseCallback",
                "layer:msgEntity:dest:callback", "", "void"), 1059);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMsg", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.rallerel.player.msg.MsgEntity:com.rallerel.player.center.MsgResponseCallback", "msgEntity:callback",
                "", "void"), 1066);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showCamera", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 455);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "provideContext", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "",
                "android.app.Activity"), 1123);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "changeFullScreen", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1129);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showDefinition", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "show", "",
                "void"), 1158);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "clickDefinition", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity", "entity", "", "void"), 1169);
        // The method name "releaeVideo" is written exactly as the method is named. If this string
        // differs from the real method, the signature describes a method that does not exist.
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "releaeVideo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1194);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1204);
        // Three int parameters give three "int" entries and three names. The counts of the two
        // strings must stay equal.
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onTick", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int:int",
                "position:tickcount:tickdelay", "", "void"), 1212);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStartBuffer", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "type", "",
                "void"), 1220);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEndBuffer", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "type", "",
                "void"), 1230);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCompletion", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int", "what:extra",
                "", "void"), 1244);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateLiveConfig", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveConfigEntity", "data", "", "void"), 464);
        // The return type is the last argument. onInfo and onError return boolean, while most of
        // the other methods here return void.
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInfo", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int", "what:extra", "",
                "boolean"), 1274);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onError", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:int", "what:extra", "",
                "boolean"), 1317);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setYellingChecked", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "boolean", "check",
                "", "void"), 1335);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setInputText", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String",
                "text", "", "void"), 1343);
        // A non-void return type is spelled out in full, so advice that reads the signature sees
        // LiveItemSourceEntity.
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentLiveItemSourcePlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "",
                "", "com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity"), 1352);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCpn", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String", "cpn", "",
                "void"), 1357);
        // Primitive parameter types use their Java keyword ("int", "long", "boolean"), not a
        // wrapper class name.
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCdnT", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "cdnT", "", "void"),
                1364);
        ajc$tjp_57 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setPt", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "pt", "", "void"), 1371);
        ajc$tjp_58 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "android.view.View", "v", "",
                "void"), 1379);
        ajc$tjp_59 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "reload", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 1404);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initContent", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 480);
        // Two Strings and an int are listed in declaration order. The same order is used in the
        // names url, adUUID and awayAppType.
        ajc$tjp_60 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "jumpByUrl", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String:int", "url:adUUID:awayAppType", "", "void"), 1424);
        ajc$tjp_61 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showDownloadDialog", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String", "url:adUUID", "", "void"), 1490);
        ajc$tjp_62 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "addBufferingView", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.rallerel.player.widget.ImgoPlayer", "player", "", "void"), 1530);
        ajc$tjp_63 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareContainerVisibleChanged", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "boolean", "isVisible", "", "void"), 1584);
        ajc$tjp_64 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "pressShare", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int", "type", "", "void"),
                1596);
        // pressCommonShareItem is declared protected ("4"), unlike the public share callbacks
        // around it. The second parameter type comes from the player library's bean package.
        ajc$tjp_65 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "pressCommonShareItem", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "int:com.rallerel.player.bean.ShareParams", "type:shareParams", "", "void"), 1608);
        ajc$tjp_66 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "mapPlayReportParams", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "java.lang.String:java.lang.String:java.lang.String", "definition:cameraId:url", "", "void"), 1620);
        ajc$tjp_67 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "generateShareParams", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView",
                "com.cyvenor.ui.liveroom.bean.LiveConfigEntity", "data", "", "void"), 1638);
        // The long parameter is recorded as "long". A boxed Long would be a different signature.
        ajc$tjp_68 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setOnlineNum", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "long", "onlineNum", "",
                "void"), 1668);
        ajc$tjp_69 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setFreeIcon", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "int:java.lang.String",
                "freeIcon:iconUrl", "", "void"), 1679);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPrepared", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"), 527);
        ajc$tjp_70 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideFreeIcon", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1688);
        // This private isFinishing returns boolean and takes no arguments. It is described
        // separately from any isFinishing on Activity.
        ajc$tjp_71 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isFinishing", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "boolean"),
                1718);
        ajc$tjp_72 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updateRemote", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "java.lang.String",
                "reqRand", "", "void"), 1732);
        ajc$tjp_73 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initLiveAdLayer", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                1742);
        ajc$tjp_74 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVideoWidth", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "int"),
                1762);
        ajc$tjp_75 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getVideoHeight", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "int"),
                1771);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkAndPlay", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "boolean"),
                550);
        // This is the last assignment. It only builds descriptors and does not invoke any of the
        // listed methods.
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initDisplayLayout", "com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView", "", "", "", "void"),
                564);
    }
}
