package com.cyvenor.ui.channel.selected;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.widget.RefreshableTab;
import com.cyvenor.ui.channel.dynamic.DynamicFeedCallback;
import com.cyvenor.ui.channel.refresh.ChannelRefreshCallback;
import com.cyvenor.ui.channel.secondfloor.SecondFloorHost;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds one AspectJ static join point per method execution of this fragment; the table is static,
 * so every instance shares the same descriptors.
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab,
        ChannelRefreshCallback, SecondFloorHost, DynamicFeedCallback {

    /**
     * Each field stays null until initJoinPoints has run. They are plain static fields with no
     * locking, so they are safe to read only after that one-time setup has finished.
     */
    private static JoinPoint.StaticPart callbackFeedPoint;
    private static JoinPoint.StaticPart createInsertFeedPoint;
    private static JoinPoint.StaticPart enableSecondFloorPoint;
    private static JoinPoint.StaticPart onStopPoint;
    private static JoinPoint.StaticPart setUserVisibleHintPoint;
    private static JoinPoint.StaticPart onHiddenChangedPoint;
    private static JoinPoint.StaticPart onHandleMessagePoint;
    private static JoinPoint.StaticPart onDestroyViewPoint;
    private static JoinPoint.StaticPart onDestroyPoint;
    private static JoinPoint.StaticPart onActivityResultPoint;
    private static JoinPoint.StaticPart scrollToTopPoint;
    private static JoinPoint.StaticPart getFeedIndexPoint;
    private static JoinPoint.StaticPart handleMsgPoint;
    private static JoinPoint.StaticPart getColumFeedIndexPoint;
    private static JoinPoint.StaticPart getNewsFeedDataPoint;
    private static JoinPoint.StaticPart getChannelDataPoint;
    private static JoinPoint.StaticPart getChannelIndexPoint;
    private static JoinPoint.StaticPart getMgPetInfoPoint;
    private static JoinPoint.StaticPart showMgKidPoint;
    private static JoinPoint.StaticPart setChannelIndexPoint;
    private static JoinPoint.StaticPart setNewsTabLayoutPoint;
    private static JoinPoint.StaticPart findFocusItemForVideoPreviewPoint;
    private static JoinPoint.StaticPart onScrollStateChangedPoint;
    private static JoinPoint.StaticPart onInitializeUIPoint;
    private static JoinPoint.StaticPart onScrolledPoint;
    private static JoinPoint.StaticPart computeMaxDepthPoint;
    private static JoinPoint.StaticPart scrollToPoint;
    private static JoinPoint.StaticPart updateUIColorPoint;
    private static JoinPoint.StaticPart getCurrentUserVisiblePoint;
    private static JoinPoint.StaticPart bannerExposuredPoint;
    private static JoinPoint.StaticPart findExposuredItemViewPoint;
    private static JoinPoint.StaticPart adapterToExposuredPoint;
    private static JoinPoint.StaticPart updateMainUIPoint;
    private static JoinPoint.StaticPart isCurrentUserPositionPoint;
    private static JoinPoint.StaticPart innerOnRefreshBeginPoint;
    private static JoinPoint.StaticPart onResumePoint;
    private static JoinPoint.StaticPart onStartPoint;
    private static JoinPoint.StaticPart onPausePoint;
    private static JoinPoint.StaticPart onNightModeChangePoint;
    private static JoinPoint.StaticPart refreshCompletePoint;
    private static JoinPoint.StaticPart computeVerticalScrollOffsetPoint;
    private static JoinPoint.StaticPart specialDefaultPoint;
    private static JoinPoint.StaticPart onEventMessagePoint;
    private static JoinPoint.StaticPart onRefreshNonePoint;
    private static JoinPoint.StaticPart requestRefreshAdPoint;
    private static JoinPoint.StaticPart refreshChannelPoint;
    private static JoinPoint.StaticPart handlerNomalStatePoint;
    private static JoinPoint.StaticPart beginRefreshPoint;
    private static JoinPoint.StaticPart twoLevelReleasedPoint;
    private static JoinPoint.StaticPart twoLevelFinishPoint;
    private static JoinPoint.StaticPart visibleTabPoint;
    private static JoinPoint.StaticPart setViewPageTouchAllowedPoint;
    private static JoinPoint.StaticPart resetTopLayoutPoint;
    private static JoinPoint.StaticPart setRefreshLayoutTopPaddingPoint;
    private static JoinPoint.StaticPart setTopShadowMaskAlphaPoint;
    private static JoinPoint.StaticPart onHeaderMovingPoint;
    private static JoinPoint.StaticPart resetChannelDataPoint;
    private static JoinPoint.StaticPart setTranslationFloorYPoint;
    private static JoinPoint.StaticPart closeSecondFloorPoint;
    private static JoinPoint.StaticPart adPreLoadUrlPoint;
    private static JoinPoint.StaticPart onBackPoint;
    private static JoinPoint.StaticPart setAdVisiblePoint;
    private static JoinPoint.StaticPart isOpenSecondFloorPoint;
    private static JoinPoint.StaticPart resetHeaderAlphaPoint;

    // Registers the AspectJ join points of the traced method executions.
    private static void initJoinPoints() {
        // The file name and class given here go into every join point built from this factory.
        // They become its source location, so renaming the file or moving the class means updating
        // both strings.
        Factory factory = new Factory("ChannelIndexFragment.java", ChannelIndexFragment.class);
        // The trailing number is the source line recorded for the join point. The colon-separated
        // lists of parameter types and parameter names must pair up one-to-one; here there is one
        // type and one name.
        callbackFeedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "callbackFeed", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.net.entity.ChannelIndexEntity", "entity", "", "void"), 412);
        // The first argument to makeMethodSig is the modifier bit mask written as a decimal
        // string, following java.lang.reflect.Modifier: "1" is public and "2" is private. The
        // parameter names, including "posion", must match the declared method exactly as written.
        createInsertFeedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "createInsertFeed", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.net.entity.ChannelIndexEntity:int", "entity:posion", "", "void"), 449);
        // A method with no parameters uses empty strings for both the type list and the name list.
        // An empty exceptions string means no throws clause is declared.
        enableSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "enableSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                964);
        // The lifecycle callbacks each get their own descriptor. Changing a callback's visibility
        // or signature means editing the matching strings here, because nothing checks them
        // against the real method.
        onStopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStop", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 971);
        setUserVisibleHintPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setUserVisibleHint", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean",
                "isVisibleToUser", "", "void"), 979);
        onHiddenChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHiddenChanged", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "hidden",
                "", "void"), 988);
        onHandleMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onHandleMessage", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "android.os.Message",
                "msg", "", "void"), 997);
        onDestroyViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroyView", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1154);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 1169);
        // With several parameters, the types and names are listed in declaration order, e.g.
        // "int:int:android.content.Intent" pairs with "requestCode:resultCode:data". That gives
        // three entries on each side; an uneven count would misdescribe the signature.
        onActivityResultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onActivityResult", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 1181);
        scrollToTopPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollToTop", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 1212);
        getFeedIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getFeedIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1224);
        // Assignments need not follow source order. This one records a lower line than its
        // neighbours, and each statement is independent of the others, so reordering them changes
        // nothing.
        handleMsgPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "handleMsg", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.ui.channel.msg.ChannelMsgEntity", "msgEntity", "", "void"), 462);
        getColumFeedIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getColumFeedIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1236);
        getNewsFeedDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getNewsFeedData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1315);
        getChannelDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getChannelData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1382);
        getChannelIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getChannelIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1405);
        // The two int parameters are listed in the same order as their names, start then end.
        // Swapping either list alone would attach each name to the wrong position.
        getMgPetInfoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMgPetInfo", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int:int", "start:end",
                "", "void"), 1599);
        showMgKidPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showMgKid", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.rallerel.player.bean.YeahPetInfoEntity", "entity", "", "void"), 1642);
        // Fully qualified names are required for non-primitive types, such as java.lang.String,
        // while primitives like boolean are written bare.
        setChannelIndexPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setChannelIndex", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "boolean:java.lang.String:java.lang.String", "isCachedData:finalUrl:sessionId", "", "void"), 1685);
        setNewsTabLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setNewsTabLayout", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                1890);
        findFocusItemForVideoPreviewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "findFocusItemForVideoPreview", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "",
                "", "void"), 2012);
        onScrollStateChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onScrollStateChanged", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int",
                "newState", "", "void"), 2113);
        onInitializeUIPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitializeUI", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 673);
        onScrolledPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onScrolled", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int", "dy", "", "void"),
                2152);
        computeMaxDepthPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "computeMaxDepth", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int", "dy", "",
                "void"), 2191);
        scrollToPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "scrollTo", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int", "position", "",
                "void"), 2209);
        updateUIColorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateUIColor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2262);
        // The last argument of makeMethodSig is the return type. It must track the method, so a
        // method returning boolean is described with "boolean" and not "void".
        getCurrentUserVisiblePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getCurrentUserVisible", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2287);
        // Parameters declared as Object are still written fully qualified as java.lang.Object, in
        // the same order as curNum, data and holder.
        bannerExposuredPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bannerExposured", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "int:java.lang.Object:java.lang.Object", "curNum:data:holder", "", "void"), 2294);
        findExposuredItemViewPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "findExposuredItemView", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "void"), 2330);
        adapterToExposuredPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "adapterToExposured", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.cyvenor.ui.channel.common.bean.RenderData:int", "renderData:pos", "", "void"), 2365);
        updateMainUIPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "updateMainUI", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2408);
        isCurrentUserPositionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isCurrentUserPosition", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2416);
        innerOnRefreshBeginPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "innerOnRefreshBegin", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "void"), 703);
        onResumePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 2427);
        onStartPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onStart", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 2437);
        onPausePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"), 2443);
        // Modifier "4" is protected in the Modifier bit mask. If this method's access level
        // changes, this string must change with it, or the descriptor will report the wrong
        // visibility.
        onNightModeChangePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onNightModeChange", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.rallerel.imgo.nightmode.SkinModel", "newskin", "", "void"), 2455);
        refreshCompletePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshComplete", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "success",
                "", "void"), 2467);
        // This descriptor returns int, so any advice reading it sees an int-valued method. If the
        // method's return type changes, update this string in step.
        computeVerticalScrollOffsetPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "computeVerticalScrollOffset", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "",
                "", "int"), 2507);
        specialDefaultPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "specialDefault", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "boolean"),
                2530);
        onEventMessagePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 2536);
        onRefreshNonePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onRefreshNone", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2618);
        requestRefreshAdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "requestRefreshAd", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2631);
        refreshChannelPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "refreshChannel", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                721);
        handlerNomalStatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handlerNomalState", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean",
                "isDraging", "", "void"), 2639);
        beginRefreshPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "beginRefresh", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2649);
        twoLevelReleasedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "twoLevelReleased", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2661);
        twoLevelFinishPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "twoLevelFinish", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2680);
        visibleTabPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "visibleTab", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "visible", "",
                "void"), 2707);
        setViewPageTouchAllowedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setViewPageTouchAllowed", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean",
                "enable", "", "void"), 2718);
        // The parameter name is recorded as "placePlaceholderHeight" and must stay identical to
        // the declared parameter name.
        resetTopLayoutPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetTopLayout", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int",
                "placePlaceholderHeight", "", "void"), 2732);
        setRefreshLayoutTopPaddingPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setRefreshLayoutTopPadding", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int",
                "topHeight", "", "void"), 2738);
        setTopShadowMaskAlphaPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTopShadowMaskAlpha", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "float",
                "alpha", "", "void"), 2767);
        // Three mixed-type parameters, int, float and boolean, are listed in order against offset,
        // percent and isDraging. Both lists have three entries.
        onHeaderMovingPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onHeaderMoving", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "int:float:boolean",
                "offset:percent:isDraging", "", "void"), 2780);
        resetChannelDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "resetChannelData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                732);
        // A parameter of an application type is written with its full package, here
        // com.cyvenor.ui.channel.selected.SelectedFragment, alongside the primitive offset.
        setTranslationFloorYPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "setTranslationFloorY", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "int:com.cyvenor.ui.channel.selected.SelectedFragment", "offset:fragment", "", "void"), 2816);
        closeSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "closeSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                2835);
        // Like onBack and isOpenSecondFloor below, this method returns boolean, and the
        // descriptor's return type must match it.
        adPreLoadUrlPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "adPreLoadUrl", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "java.lang.String",
                "url", "", "boolean"), 2851);
        onBackPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBack", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "boolean"), 2862);
        setAdVisiblePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setAdVisible", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "visible", "",
                "void"), 2887);
        isOpenSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isOpenSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2899);
        // The float parameter alpha is described with the bare primitive name "float".
        resetHeaderAlphaPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "resetHeaderAlpha", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "float", "alpha", "",
                "void"), 2909);
        isUseOperationPostionPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "isUseOperationPostion", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "",
                "boolean"), 2922);
        isNewsNaviPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "isNewsNavi", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "boolean"),
                2966);
        startHuguSmallVideoPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "startHuguSmallVideo", "com.cyvenor.ui.channel.selected.ChannelIndexFragment",
                "java.lang.String", "channelId", "", "void"), 3073);
        // The recorded line numbers are not in ascending order across the table. Each value
        // belongs to its own method and is never compared with the others.
        onInitializeDataPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onInitializeData", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "android.os.Bundle",
                "savedInstanceState", "", "void"), 762);
        notityAutoUpdatePoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "notityAutoUpdate", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                3090);
        findResumeAdPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "findResumeAd", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                3118);
        // A single boolean parameter named visible. visibleTab and setAdVisible above use the same
        // name, but each descriptor is distinct because the method names differ.
        onVisibleChangedPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onVisibleChanged", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "boolean", "visible",
                "", "void"), 837);
        handleSecondFloorPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "handleSecondFloor", "com.cyvenor.ui.channel.selected.ChannelIndexFragment", "", "", "", "void"),
                932);
    }
}
