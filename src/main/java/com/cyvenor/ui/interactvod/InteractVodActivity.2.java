package com.cyvenor.ui.interactvod;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.interfaces.PlayerCallback;
import com.cyvenor.ui.download.DownloadListFragment;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.detail.render.InfoRender;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 互动点播页
 * InteractVodActivity
 */
@Route(path = "/mgtv/InteractVodActivity")
public class InteractVodActivity extends RootActivity implements VipEntryRender.VipEntryCallBack, PlayerCallback, DownloadListFragment.DownloadListCallback,
        PlayerDetailHost, InfoRender.InfoActionListener {
    /**
     * Static join point descriptors, one per advised method, shared by every instance of the
     * activity. Each stays null until ajc$preClinit assigns it, so nothing may read these fields
     * before that method has run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * The fields are listed in string order of their suffix, so tjp_10 follows tjp_1. The suffix
     * itself rises with the method's line, for example tjp_0 at 264, tjp_1 at 294, tjp_2 at 319
     * and tjp_10 at 558.
     */
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    private static JoinPoint.StaticPart ajc$tjp_23;
    private static JoinPoint.StaticPart ajc$tjp_24;
    private static JoinPoint.StaticPart ajc$tjp_25;
    private static JoinPoint.StaticPart ajc$tjp_26;
    private static JoinPoint.StaticPart ajc$tjp_27;
    private static JoinPoint.StaticPart ajc$tjp_28;
    private static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_3;
    private static JoinPoint.StaticPart ajc$tjp_30;
    private static JoinPoint.StaticPart ajc$tjp_31;
    private static JoinPoint.StaticPart ajc$tjp_32;
    private static JoinPoint.StaticPart ajc$tjp_33;
    private static JoinPoint.StaticPart ajc$tjp_34;
    private static JoinPoint.StaticPart ajc$tjp_35;
    private static JoinPoint.StaticPart ajc$tjp_36;
    private static JoinPoint.StaticPart ajc$tjp_37;
    private static JoinPoint.StaticPart ajc$tjp_38;
    private static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_4;
    private static JoinPoint.StaticPart ajc$tjp_40;
    private static JoinPoint.StaticPart ajc$tjp_41;
    private static JoinPoint.StaticPart ajc$tjp_42;
    private static JoinPoint.StaticPart ajc$tjp_43;
    private static JoinPoint.StaticPart ajc$tjp_44;
    private static JoinPoint.StaticPart ajc$tjp_45;
    private static JoinPoint.StaticPart ajc$tjp_46;
    private static JoinPoint.StaticPart ajc$tjp_47;
    private static JoinPoint.StaticPart ajc$tjp_48;
    private static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_5;
    private static JoinPoint.StaticPart ajc$tjp_50;
    private static JoinPoint.StaticPart ajc$tjp_51;
    private static JoinPoint.StaticPart ajc$tjp_52;
    private static JoinPoint.StaticPart ajc$tjp_53;
    private static JoinPoint.StaticPart ajc$tjp_54;
    private static JoinPoint.StaticPart ajc$tjp_55;
    private static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_57;
    private static JoinPoint.StaticPart ajc$tjp_58;
    private static JoinPoint.StaticPart ajc$tjp_59;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_60;
    private static JoinPoint.StaticPart ajc$tjp_61;
    private static JoinPoint.StaticPart ajc$tjp_62;
    private static JoinPoint.StaticPart ajc$tjp_63;
    private static JoinPoint.StaticPart ajc$tjp_64;
    private static JoinPoint.StaticPart ajc$tjp_65;
    private static JoinPoint.StaticPart ajc$tjp_66;

    /**
     * Builds the static join point descriptors of the woven methods.
     */
    private static void ajc$preClinit() {
        // The file name and class given to this Factory become the source location of every
        // descriptor built below. Each makeSJP call adds its trailing line number to that
        // location.
        Factory factory = new Factory("InteractVodActivity.java", InteractVodActivity.class);
        // "method-execution" makes the join point the running body of the method, so advice
        // attached to it runs inside the activity with the activity as this. The signature
        // arguments are, in order: modifier bits, method name, declaring type, parameter types,
        // parameter names, declared exceptions and return type.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitializeUI", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 264);
        // Modifier strings are java.lang.reflect.Modifier bits in decimal: "1" is public, "2"
        // private and "4" protected. initPlayer is private, so it gets "2". An empty parameter
        // type list and an empty name list mean the method takes no arguments.
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initPlayer", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 294);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshStatusBar", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 558);
        // With several parameters, both the type list and the name list are joined with ':'. The
        // two lists must have the same count and order, here Intent then Bundle.
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onIntentAction", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.content.Intent:android.os.Bundle", "intent:savedInstanceState", "", "void"), 564);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNewIntent", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.content.Intent",
                "intent", "", "void"), 588);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "compareIdStr", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:java.lang.String", "originId:newId", "", "boolean"), 639);
        // onStart carries "4" because the Activity lifecycle callbacks it overrides are protected.
        // If the method's visibility changes, this descriptor no longer describes it.
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStart", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 655);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 663);
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onPause", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 674);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 685);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "finish", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 746);
        // Return types are fully qualified names. The empty string before the return type means no
        // declared exceptions.
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getStarInfoBean", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "com.rallerel.player.bean.CategoryBean"), 757);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initInfo", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 319);
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showShareDialog", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 774);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showSendCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:boolean", "videoId:shouldShowTopicEntry", "", "void"), 813);
        // Nested types use the binary name with '$', as in CommentEntity$Data$Comment, which is
        // the form Class.forName accepts, not the dotted source form. The parameter type list and
        // the name list line up one to one: String pos, Comment comment, int type.
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showReplyCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:com.rallerel.player.bean.CommentEntity$Data$Comment:int", "pos:comment:type", "",
                "void"), 862);
        // Generic parameters appear only as their erased raw type, so ArrayList is recorded
        // without its element type.
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCommentPicFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.util.ArrayList:int", "urls:position", "", "void"), 911);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.support.v4.app.Fragment", "fragment", "", "void"), 930);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popSendCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:boolean", "sujectId:shouldShowTopicEntry", "", "void"), 967);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popReplyCommentFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:com.rallerel.player.bean.CommentEntity$Data$Comment:int", "pos:comment:type", "",
                "void"), 975);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "popCommentPicFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.util.ArrayList:int", "urls:position", "", "void"), 983);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "checkAccountCertification", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "boolean"), 992);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1031);
        // tjp_3 is assigned between tjp_29 and tjp_30 only because of the string ordering. Each
        // descriptor depends solely on its own field, so the order of assignments in this method
        // does not matter.
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 364);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCloseDownloadList", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1047);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDownloadItemClicked", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.cyvenor.ui.player.detail.render.InfoRender$DownloadInputParams", "data", "", "void"), 1052);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onShareItemClicked", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1057);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVipDialogShow", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.lang.String", "title",
                "", "void"), 1063);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showHalfWebViewFragment", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:com.teltenix.ads.api.AdWidgetInfoImp", "loadUrl:infoImp", "", "void"), 1071);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestFloatAd", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1107);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVideoEntity", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.util.Map",
                "videoEntity", "", "void"), 1164);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRecommendEntity", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.util.Map",
                "recommendEntity", "", "void"), 1172);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doPlayNext", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:com.rallerel.player.bean.PlayerVideoBean:boolean",
                "category:videoDetail:changeClip", "", "void"), 1180);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "doSetVideoInfoEntity", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.PlayerInfoEntity$VideoInfo:int", "videoInfo:dataType", "", "void"), 1188);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initViews", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 381);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "currentList", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 1246);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "selectionList", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:java.util.List", "category:list", "", "void"), 1254);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "videoInfoFailed", "com.cyvenor.ui.interactvod.InteractVodActivity", "int", "dataType", "",
                "void"), 1262);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isPlayLastOne", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "isPlayLast", "",
                "void"), 1271);
        // Primitive parameter types are written by their plain Java names, int and boolean, with
        // no descriptor letters.
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setRelativeInfo", "com.cyvenor.ui.interactvod.InteractVodActivity", "java.lang.String:int",
                "relativeId:relativeDt", "", "void"), 1284);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setModuleType", "com.cyvenor.ui.interactvod.InteractVodActivity", "int:int", "display:dataType",
                "", "void"), 1292);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "feedPlaying", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "isPlaying", "",
                "void"), 1300);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startPlayFeed", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1308);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "notifyWifi", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1313);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "videoInfo", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:java.lang.String:java.lang.String:int:int", "videoId:clipId:plId:dataType:type", "",
                "void"), 1337);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initDetailTabs", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 411);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "updatePlayingData", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CategoryBean:com.rallerel.player.bean.PlayerVideoBean", "category:videoBean",
                "", "void"), 1345);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "loadMoreSelection", "com.cyvenor.ui.interactvod.InteractVodActivity", "int:boolean:int",
                "type:isNext:newType", "", "void"), 1353);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "selectionMoreData", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.util.List:int:boolean:int", "list:dataType:isNext:newType", "", "void"), 1361);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestBannerAd", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1369);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scroll", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper:int", "layoutManager:dy", "", "void"), 1377);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "calculateStartY", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1392);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "playFeed", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.PlayerVideoBean", "feed", "", "void"), 1400);
        ajc$tjp_57 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getClipid", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "java.lang.String"),
                1410);
        ajc$tjp_58 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPlid", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "java.lang.String"),
                1422);
        ajc$tjp_59 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onConfigurationChanged", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.content.res.Configuration", "newConfig", "", "void"), 1432);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollInfoRv", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "limit", "", "void"),
                476);
        ajc$tjp_60 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onWindowFocusChanged", "com.cyvenor.ui.interactvod.InteractVodActivity", "boolean", "hasFocus",
                "", "void"), 1466);
        ajc$tjp_61 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "backToFront", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1495);
        ajc$tjp_62 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getPlayerVersion", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "java.lang.String"), 1517);
        ajc$tjp_63 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getCurrentDefinition", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "int"),
                1523);
        // Array parameters use the JVM descriptor form: "[Ljava.lang.String;" is String[] and "[I"
        // is int[]. These match the permissions and grantResults arguments.
        ajc$tjp_64 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onRequestPermissionsResult", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "int:[Ljava.lang.String;:[I", "requestCode:permissions:grantResults", "", "void"), 1615);
        ajc$tjp_65 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1630);
        ajc$tjp_66 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "stopDLNA", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1691);
        ajc$tjp_67 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showInfoFloat", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.view.View:com.rallerel.imgo.util.AnimationUtil$BaseAnimCallBack", "child:callBack", "", "void"),
                1698);
        ajc$tjp_68 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideInfoFloat", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "android.view.View:com.rallerel.imgo.util.AnimationUtil$BaseAnimCallBack", "child:callBack", "", "void"),
                1707);
        ajc$tjp_69 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideInfoFloat", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.view.View", "child",
                "", "void"), 1715);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollCommentRv", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 495);
        ajc$tjp_70 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setPlaceHolderHeight", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "int"),
                1758);
        ajc$tjp_71 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onRestoreInstanceState", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Bundle",
                "savedInstanceState", "", "void"), 1809);
        ajc$tjp_72 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showCommentInfoFromOuter", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1827);
        ajc$tjp_73 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showCommentInfoView", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "com.rallerel.player.bean.CommentEntity$Data$Comment:boolean", "comment:isLocation", "", "void"), 1879);
        ajc$tjp_74 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "hideCommentInfoView", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                1930);
        ajc$tjp_75 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "refreshAvatar", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 1961);
        ajc$tjp_76 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showSendCommentEdit", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                2011);
        ajc$tjp_77 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "hideSendCommentEdit", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"),
                2037);
        ajc$tjp_78 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getAdPreviewContainer", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "",
                "android.widget.FrameLayout"), 2065);
        ajc$tjp_79 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "lockScreen", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 2071);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setCommentCount", "com.cyvenor.ui.interactvod.InteractVodActivity", "int", "count", "", "void"),
                529);
        ajc$tjp_80 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "unLockScreen", "com.cyvenor.ui.interactvod.InteractVodActivity", "", "", "", "void"), 2077);
        ajc$tjp_81 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "jumpByUrl", "com.cyvenor.ui.interactvod.InteractVodActivity",
                "java.lang.String:java.lang.String:int", "url:adUUID:awayAppType", "", "void"), 2083);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleMessage", "com.cyvenor.ui.interactvod.InteractVodActivity", "android.os.Message", "msg",
                "", "void"), 537);
    }
}
