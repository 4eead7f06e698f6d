package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity;
import java.util.ArrayList;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FantuanStarHomepageFragment extends BaseFragment {
    /**
     * Every static part stays null until initJoinPoints has run. Any path that reads one earlier
     * gets null instead of a join point description.
     */
    private static JoinPoint.StaticPart onViewClickedPart = null;
    private static JoinPoint.StaticPart showStarIntroductionDialogPart = null;
    private static JoinPoint.StaticPart toggleFullScreenModePart = null;
    private static JoinPoint.StaticPart onInitializeDataPart = null;
    private static JoinPoint.StaticPart showUpgradeDialogPart = null;
    private static JoinPoint.StaticPart requestUpgradeInfoPart = null;
    private static JoinPoint.StaticPart requestSigninPart = null;
    private static JoinPoint.StaticPart getUserMainInfoPart = null;
    private static JoinPoint.StaticPart showBaseInfoPart = null;
    private static JoinPoint.StaticPart getStarProductsPart = null;
    private static JoinPoint.StaticPart updateJoinButtonStatePart = null;
    private static JoinPoint.StaticPart updateDabangInfoUIPart = null;
    private static JoinPoint.StaticPart setArgumentsPart = null;
    private static JoinPoint.StaticPart getFantuanBangdanInfoPart = null;
    private static JoinPoint.StaticPart signState2StringPart = null;
    private static JoinPoint.StaticPart getFantuanTaskToastPart = null;
    private static JoinPoint.StaticPart getFansLevelPart = null;
    private static JoinPoint.StaticPart requestStarFeedsPart = null;
    private static JoinPoint.StaticPart initSmartTabLayoutPart = null;
    private static JoinPoint.StaticPart showStarInfoPart = null;
    private static JoinPoint.StaticPart handleSortListenerPart = null;
    private static JoinPoint.StaticPart initSortListenerPart = null;
    private static JoinPoint.StaticPart showUserAvatarInnerPart = null;
    private static JoinPoint.StaticPart onInitializeUIPart = null;
    private static JoinPoint.StaticPart switchToTabPart = null;
    private static JoinPoint.StaticPart showGuidePart = null;
    private static JoinPoint.StaticPart onEventMessagePart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    private static JoinPoint.StaticPart jump2TargetPart = null;
    private static JoinPoint.StaticPart addOrRemoveFollowPart = null;
    private static JoinPoint.StaticPart addOrRemoveFollowWithTypePart = null;
    private static JoinPoint.StaticPart showShareDialogPart = null;
    private static JoinPoint.StaticPart doPublishClickPart = null;
    private static JoinPoint.StaticPart doDabangForStarPart = null;
    private static JoinPoint.StaticPart getSortTypePart = null;
    private static JoinPoint.StaticPart closeWebDialogPart = null;
    private static JoinPoint.StaticPart getUUIdPart = null;
    private static JoinPoint.StaticPart handleSortClickPart = null;
    private static JoinPoint.StaticPart dispatchTouchEventPart = null;
    private static JoinPoint.StaticPart reportExposurePart = null;
    private static JoinPoint.StaticPart resetExposureDabangStatePart = null;
    private static JoinPoint.StaticPart upgradeTitleBgPart = null;
    private static JoinPoint.StaticPart colloectExposureDataPart = null;
    private static JoinPoint.StaticPart sortType2ReportTypePart = null;
    private static JoinPoint.StaticPart sendPvDataPart = null;
    private static JoinPoint.StaticPart onResumePart = null;
    private static JoinPoint.StaticPart getCpnPart = null;
    private static JoinPoint.StaticPart onPausePart = null;

    // Builds the method-execution join points that MainAppAspect is woven into
    private static void initJoinPoints() {
        // The file name and class given here become the source location that every join point
        // built by this factory reports.
        Factory factory = new Factory("FantuanStarHomepageFragment.java", FantuanStarHomepageFragment.class);
        // The first makeMethodSig argument holds java.lang.reflect.Modifier flags in hex. "1" is
        // public, "2" is private and "4" is protected. Each value must match the real method's
        // modifiers, or the signature the aspect sees is wrong.
        onViewClickedPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onViewClicked", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.view.View", "view", "", "void"), 443);
        showStarIntroductionDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showStarIntroductionDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 487);
        setArgumentsPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setArguments", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.os.Bundle", "args", "", "void"), 496);
        // Parameter types and parameter names are parallel colon-separated lists. For example,
        // "android.view.View:android.os.Bundle" pairs with "contentView:savedInstanceState", so
        // both lists must keep the same count and order. Empty strings mean no parameters, and the
        // empty exception-types argument means no declared exceptions.
        onInitializeUIPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.view.View:android.os.Bundle", "contentView:savedInstanceState", "", "void"), 522);
        getSortTypePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getSortType", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "int"), 633);
        // "a" is 0x8 | 0x2, which means private static. This method runs without an instance, so
        // its join point reports no this object.
        sortType2ReportTypePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("a", "sortType2ReportType", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "sortType", "", "int"), 647);
        sendPvDataPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "sendPvData", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 660);
        onResumePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onResume", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 682);
        getCpnPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getCpn", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "java.lang.String"), 715);
        onPausePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPause", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 736);
        toggleFullScreenModePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "toggleFullScreenMode", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 747);
        onInitializeDataPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4", "onInitializeData", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.os.Bundle", "savedInstanceState", "", "void"), 759);
        showUpgradeDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showUpgradeDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.cyvenor.ui.fantuan.userhomepage.entity.FansUpgradeEntity", "resultData", "", "void"), 809);
        requestUpgradeInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestUpgradeInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 828);
        requestSigninPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestSignin", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 859);
        getUserMainInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getUserMainInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "refresh", "", "void"), 904);
        showBaseInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showBaseInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 956);
        getStarProductsPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getStarProducts", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 975);
        updateJoinButtonStatePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateJoinButtonState", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "signState", "", "void"), 1014);
        updateDabangInfoUIPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "updateDabangInfoUI", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1036);
        getFantuanBangdanInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getFantuanBangdanInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1083);
        signState2StringPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "signState2String", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "state", "", "java.lang.String"), 1124);
        getFantuanTaskToastPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getFantuanTaskToast", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1141);
        getFansLevelPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "getFansLevel", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1192);
        requestStarFeedsPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requestStarFeeds", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean:boolean", "refresh:firstRequest", "", "void"), 1226);
        initSmartTabLayoutPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initSmartTabLayout", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1329);
        showStarInfoPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showStarInfo", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "java.util.ArrayList", "worksBeans", "", "void"), 1345);
        handleSortListenerPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "handleSortListener", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "java.util.List", "list", "", "void"), 1660);
        initSortListenerPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initSortListener", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "java.util.List", "list", "", "void"), 1701);
        showUserAvatarInnerPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showUserAvatarInner", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.rallerel.imgo.widget.MgFrescoImageView:java.lang.String:int", "view:url:defaultResId", "", "void"), 1709);
        switchToTabPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "switchToTab", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1732);
        showGuidePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showGuide", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1776);
        onEventMessagePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onEventMessage", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.rallerel.imgo.mgevent.base.MGBaseEvent", "event", "", "void"), 1834);
        onDestroyPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onDestroy", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 1856);
        // The nested enum appears under its binary name with "$". Renaming or moving JumpType
        // means updating this string and the one in addOrRemoveFollowWithTypePart.
        jump2TargetPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "jump2Target", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$JumpType", "type", "", "void"), 1944);
        // addOrRemoveFollow is overloaded, so each overload has its own static part. Only the
        // parameter lists tell the two apart: "boolean" here, and "boolean" plus JumpType in the
        // next one. A new overload needs a new part of its own.
        addOrRemoveFollowPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "addOrRemoveFollow", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "jumpToPublishPage", "", "void"), 1959);
        addOrRemoveFollowWithTypePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "addOrRemoveFollow", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean:com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment$JumpType", "jumpToPublishPage:jumpType", "", "void"), 1965);
        showShareDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showShareDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2112);
        doPublishClickPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "doPublishClick", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2159);
        doDabangForStarPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "doDabangForStar", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "isClickDabang", "", "void"), 2265);
        closeWebDialogPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "closeWebDialog", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2383);
        getUUIdPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getUUId", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "java.lang.String"), 2452);
        handleSortClickPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "handleSortClick", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2476);
        dispatchTouchEventPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "dispatchTouchEvent", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "android.view.MotionEvent", "ev", "", "boolean"), 2490);
        reportExposurePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "reportExposure", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2501);
        resetExposureDabangStatePart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "resetExposureDabangState", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "", "", "", "void"), 2512);
        upgradeTitleBgPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "upgradeTitleBg", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "boolean", "isChangeWhite", "", "void"), 2520);
        colloectExposureDataPart = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "colloectExposureData", "com.cyvenor.ui.fantuan.userhomepage.FantuanStarHomepageFragment", "int", "stype", "", "void"), 2555);
    }

    // Closure bodies: each runs the matching method through its MainAppAspect around advice
    static final void updateJoinButtonStateClosureBody(FantuanStarHomepageFragment fragment, int signState, JoinPoint joinPoint) {
        // The same join point is passed twice, once as JoinPoint and once cast to
        // ProceedingJoinPoint. The caller must pass a ProceedingJoinPoint, or this cast throws
        // ClassCastException. The same rule holds for every closure body in this class.
        updateJoinButtonStateAroundAdvice(fragment, signState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setArgumentsClosureBody(FantuanStarHomepageFragment fragment, Bundle args, JoinPoint joinPoint) {
        // MainAppAspect.aspectOf() returns the single aspect instance. AspectJ throws
        // NoAspectBoundException here if that instance has not been created.
        setArgumentsAroundAdvice(fragment, args, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This body declares throws Throwable and passes on whatever the advice throws, so its caller
     * must catch or declare it. Bodies without a throws clause cannot pass on checked exceptions.
     */
    static final void onInitializeUIClosureBody(FantuanStarHomepageFragment fragment, View contentView, Bundle savedInstanceState, JoinPoint joinPoint)
            throws Throwable {
        onInitializeUIAroundAdvice(fragment, contentView, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onViewClickedClosureBody(FantuanStarHomepageFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        onViewClickedAroundAdvice(fragment, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onEventMessageClosureBody(FantuanStarHomepageFragment fragment, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        onEventMessageAroundAdvice(fragment, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showUserAvatarInnerClosureBody(FantuanStarHomepageFragment fragment, MgFrescoImageView view, String url, int defaultResId,
            JoinPoint joinPoint) {
        showUserAvatarInnerAroundAdvice(fragment, view, url, defaultResId, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void jump2TargetClosureBody(FantuanStarHomepageFragment fragment, JumpType type, JoinPoint joinPoint) {
        jump2TargetAroundAdvice(fragment, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showUpgradeDialogClosureBody(FantuanStarHomepageFragment fragment, FansUpgradeEntity resultData, JoinPoint joinPoint)
            throws Throwable {
        showUpgradeDialogAroundAdvice(fragment, resultData, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showStarInfoClosureBody(FantuanStarHomepageFragment fragment, ArrayList worksBeans, JoinPoint joinPoint) throws Throwable {
        showStarInfoAroundAdvice(fragment, worksBeans, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void handleSortListenerClosureBody(FantuanStarHomepageFragment fragment, List list, JoinPoint joinPoint) {
        handleSortListenerAroundAdvice(fragment, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showStarIntroductionDialogClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        showStarIntroductionDialogAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This is the three-argument overload. It forwards jumpToPublishPage and jumpType unchanged to
     * the advice overload with the same parameter list.
     */
    static final void addOrRemoveFollowClosureBody(FantuanStarHomepageFragment fragment, boolean jumpToPublishPage, JumpType jumpType, JoinPoint joinPoint) {
        addOrRemoveFollowAroundAdvice(fragment, jumpToPublishPage, jumpType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void getUserMainInfoClosureBody(FantuanStarHomepageFragment fragment, boolean refresh, JoinPoint joinPoint) {
        getUserMainInfoAroundAdvice(fragment, refresh, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void requestStarFeedsClosureBody(FantuanStarHomepageFragment fragment, boolean refresh, boolean firstRequest, JoinPoint joinPoint) {
        requestStarFeedsAroundAdvice(fragment, refresh, firstRequest, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean dispatchTouchEventClosureBody(FantuanStarHomepageFragment fragment, MotionEvent ev, JoinPoint joinPoint) {
        // Conversions.booleanValue unboxes the Object the around advice returns. A null result
        // becomes false, and a result that is not a Boolean throws ClassCastException.
        return Conversions.booleanValue(dispatchTouchEventAroundAdvice(fragment, ev, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int getSortTypeClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        // Same unboxing for an int. A null advice result becomes 0, so a caller cannot tell
        // "advice returned nothing" from a sort type that really is 0.
        return Conversions.intValue(getSortTypeAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final String signState2StringClosureBody(FantuanStarHomepageFragment fragment, int state, JoinPoint joinPoint) {
        // A plain cast rather than a conversion. A null advice result passes through as null, and
        // any result that is not a String throws ClassCastException.
        return (String) signState2StringAroundAdvice(fragment, state, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onInitializeDataClosureBody(FantuanStarHomepageFragment fragment, Bundle savedInstanceState, JoinPoint joinPoint) {
        onInitializeDataAroundAdvice(fragment, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void initSortListenerClosureBody(FantuanStarHomepageFragment fragment, List list, JoinPoint joinPoint) throws Throwable {
        initSortListenerAroundAdvice(fragment, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This is the two-argument overload, with no JumpType. It calls the matching two-argument
     * advice overload, not the JumpType one.
     */
    static final void addOrRemoveFollowClosureBody(FantuanStarHomepageFragment fragment, boolean jumpToPublishPage, JoinPoint joinPoint) {
        addOrRemoveFollowAroundAdvice(fragment, jumpToPublishPage, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void colloectExposureDataClosureBody(FantuanStarHomepageFragment fragment, int stype, JoinPoint joinPoint) {
        colloectExposureDataAroundAdvice(fragment, stype, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void sendPvDataClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        sendPvDataAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void doDabangForStarClosureBody(FantuanStarHomepageFragment fragment, boolean isClickDabang, JoinPoint joinPoint) {
        doDabangForStarAroundAdvice(fragment, isClickDabang, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onResumeClosureBody(FantuanStarHomepageFragment fragment, JoinPoint joinPoint) {
        onResumeAroundAdvice(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void upgradeTitleBgClosureBody(FantuanStarHomepageFragment fragment, boolean isChangeWhite, JoinPoint joinPoint) {
        upgradeTitleBgAroundAdvice(fragment, isChangeWhite, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The name and nesting of this enum are part of the method signatures built in initJoinPoints,
     * where it appears as FantuanStarHomepageFragment$JumpType.
     */
    enum JumpType {
        UNKNOWN,
        DABANG
    }

}
