/*
 * Routes in-app jump requests to pages, either from a JumpAction (an action string plus a params
 * map) or from a Bundle of jump data, by calling ActivityJumper, switching PlayStateHelper tabs or
 * starting MainActivity. The public entry methods each build an AspectJ join point from a static
 * part prepared in initPointcuts, then hand a closure holding their arguments and that join point
 * to LibTryCatchRuntimeAspect. The package-private route methods pass a join point and the
 * MainAppAspect singleton to matching around methods. Each around method runs one private body
 * under the same guard: exceptions propagate in debug mode or debug builds, and otherwise are
 * printed and sent to CrashReporter. Each body that opens a page or changes a tab calls
 * initInjecter first. The only shared state is the set of static join point parts, which the
 * static initializer sets once.
 */
package com.cyvenor.ui.videoclips.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.h5.JumpAction;
import com.rallerel.imgo.util.UserTokenUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.compc_play.page.state.PlayStateHelper;
import com.cyvenor.noah.pro_framework.medium.navigation.ActivityJumper;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.toolslib.ResUtil;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * All members are static and no instance state exists, so callers use the class only through its
 * static methods.
 */
public class YouLiaoRouter {

    /**
     * Action strings that isNoahAction accepts and dispatchNoahAction routes. Matching uses
     * String.equals, so it is exact and case-sensitive: "NoahHome" does not match HOME_ACTION.
     */
    private static final String RELATIONS_ACTION = "noahrelations";
    private static final String HOME_ACTION = "noahhome";
    private static final String PROFILE_ACTION = "noahprofile";
    private static final String SEARCH_ACTION = "noahsearch";
    private static final String MUSIC_ACTION = "";
    private static final String MSG_ACTION = "";
    private static final String MANGO_DETAIL_ACTION = "";
    private static final String LIST_ACTION = "noahlist";

    /**
     * Each route method forwards its arguments to the around method of the same name, adding the
     * MainAppAspect singleton and the same join point cast to ProceedingJoinPoint. The cast throws
     * ClassCastException if a plain JoinPoint that is not a ProceedingJoinPoint is passed in. This
     * one ends in dispatchNoahAction.
     */
    static final void routeByAction(Context context, JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteByAction(context, jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in handleYouLiaoBundle, which switches the PlayStateHelper tab from the bundle.
     */
    static final void routeBundle(Bundle bundle, JoinPoint joinPoint) {
        aroundRouteBundle(bundle, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeVideoClipsDetail(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteVideoClipsDetail(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeNavigationVideoPage(String path, String type, String isFullScreen, JoinPoint joinPoint) {
        aroundRouteNavigationVideoPage(path, type, isFullScreen, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in resetNoahFeed, which opens the message page and takes no jump data.
     */
    static final void routeNoArgs(JoinPoint joinPoint) {
        aroundRouteNoArgs(joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeOpenMainActivity(Context context, JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteOpenMainActivity(context, jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeVideoClipsActivity(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteVideoClipsActivity(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * aroundCheckOutsideJump returns a boxed Boolean as an Object, which Conversions.booleanValue
     * turns back into a primitive.
     */
    static final boolean checkOutsideJump(JumpAction jumpAction, JoinPoint joinPoint) {
        return Conversions.booleanValue(aroundCheckOutsideJump(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * Ends in reportMid, which opens the music page with the "mid" param.
     */
    static final void routeMid(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteMid(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Ends in openNoahLink, which opens the search page.
     */
    static final void routeNoahPage(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteNoahPage(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeUserProfile(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteUserProfile(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeFansTab(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteFansTab(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeMangoDetail(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteMangoDetail(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void routeNoahList(JumpAction jumpAction, JoinPoint joinPoint) {
        aroundRouteNoahList(jumpAction, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs YouLiaoInjecter init ahead of any ActivityJumper or PlayStateHelper call in the same
     * body. It is called again on every jump, not only on the first one.
     */
    private static void initInjecter() {
        YouLiaoInjecter.getInstance().init();
    }

    /**
     * 页面跳转
     * @param path
     * @param type
     * @param isFullScreen
     * @param joinPoint
     */
    private static final void openVideoPage(String path, String type, String isFullScreen, JoinPoint joinPoint){
        initInjecter();
        // path, type and isFullScreen go to ActivityJumper exactly as given, with no null or empty
        // check in this method.
        ActivityJumper.openVideoPage(path, type, isFullScreen);
    }

    /**
     * 页面跳转
     * @param path
     * @param type
     * @param isFullScreen
     */
    @WithTryCatchRuntime
    public static void navigationVideoPage(String path, String type, String isFullScreen){
        // Every public or private entry method here follows the same pattern. Factory.makeJP
        // builds a join point from the static part that initPointcuts created, with null this and
        // target because the method is static. The arguments and join point are packed into a
        // closure, and the closure goes to LibTryCatchRuntimeAspect.excuteWithTryCatch.
        try {
            JoinPoint joinPoint = Factory.makeJP(navigationVideoPagePointcut,(Object) null,(Object) null,new Object[]{});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure1(new Object[]{path,type,isFullScreen,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Any Throwable that escapes the aspect is rethrown unchanged through rethrow, so
            // checked exceptions reach the caller without being wrapped.
            throw rethrow(throwable);
        }
    }

    private static final void navigateVideoClipsDetail(JumpAction jumpAction, JoinPoint joinPoint) {
        initInjecter();
        // The jump source is reported before any branch runs, so an exception from ReportBusiness
        // stops the jump before a page opens. It also means a report is sent whichever page is
        // chosen below.
        ReportBusiness.reportJumpSource(jumpAction.params.get(""), "", jumpAction.params.get("sdid"));
        String mangoType = jumpAction.params.get("mangoType");
        String format = jumpAction.params.get("episodeType");
        // mangoType takes precedence over episodeType. With mangoType "1" and episodeType "2", the
        // mango detail page opens and episodeType is ignored. With mangoType empty and episodeType
        // "2", the episode page opens with format "2" and type "8".
        if(!TextUtils.isEmpty(mangoType)){
            ActivityJumper.openMangoDetail(jumpAction.params.get(""));
        } else if(!TextUtils.isEmpty(format)) {
            ActivityJumper.openEpisodeVideoPage(jumpAction.params.get(""), format, "8", "");
        } else {
            // This fallback goes back through the public navigationVideoPage instead of calling
            // openVideoPage directly. The nested call therefore gets its own join point and its
            // own try-catch aspect.
            YouLiaoRouter.navigationVideoPage(ResUtil.safeString(jumpAction.params.get("")),"8", "");
        }
    }

    /**
     * 跳转视频
     * @param jumpAction
     */
    @WithTryCatchRuntime
    public static void gotoVideoClipsDetail(JumpAction jumpAction){
        try {
            // The join point records jumpAction as its single argument, and the closure carries
            // the same jumpAction.
            JoinPoint joinPoint = Factory.makeJP(gotoVideoClipsDetailPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure3(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void navigateVideoClipsActivity(JumpAction jumpAction, JoinPoint joinPoint) {
        initInjecter();
        // Reporting comes before opening, as in navigateVideoClipsDetail. The same "sdid" param is
        // reported here, but this path opens the collection page with no mango or episode
        // branching.
        ReportBusiness.reportJumpSource(jumpAction.params.get(""), "", jumpAction.params.get("sdid"));
        ActivityJumper.openVideoClipsCollection(ResUtil.safeString(jumpAction.params.get("")));
    }

    /**
     * 跳转短视频页面
     * @param jumpAction
     */
    @WithTryCatchRuntime
    public static void gotoVideoClipsActivity(JumpAction jumpAction){
        try {
            JoinPoint joinPoint = Factory.makeJP(gotoVideoClipsActivityPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure5(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void handleYouLiaoBundle(Bundle bundle, JoinPoint joinPoint) {
        initInjecter();
        // sdid is read even when the tab is not "home", but only the "home" branch uses it.
        String sdid = bundle.getString("");
        String tab = bundle.getString("","");
        // Only the exact values "discover", "feed" and "home" change anything. Any other tab
        // value, or a missing tab, leaves the current tab as it is. A null bundle throws at
        // getString before any tab logic runs.
        if("discover".equals(tab)) {
            PlayStateHelper.selectTab(4);
        } else if ("feed".equals(tab)) {
            PlayStateHelper.selectTab(2);
        } else if ("home".equals(tab)) {
            // pendingHomeId is assigned before selectTab(1), so the id is already in place when
            // the tab switch runs. The other two branches leave pendingHomeId untouched.
            PlayStateHelper.pendingHomeId = sdid;
            PlayStateHelper.selectTab(1);
        }
    }

    /**
     * 根据外跳数据切换悦聊页面的tab
     * @param bundle
     */
    @WithTryCatchRuntime
    public static void gotoYouLiaoPage(Bundle bundle) {
        try {
            JoinPoint joinPoint = Factory.makeJP(gotoYouLiaoPagePointcut,(Object) null,(Object) null,bundle);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure7(new Object[]{bundle,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 判断是否为悦聊外跳
     *
     * @param jumpAction
     * @return
     */
    @WithTryCatchRuntime
    public static boolean isOutsideJump(JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(isOutsideJumpPointcut,(Object) null,(Object) null,jumpAction);
            // The aspect returns an Object, which Conversions.booleanValue unboxes into the
            // primitive result.
            return Conversions.booleanValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure9(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536)));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final boolean isNoahAction(JumpAction jumpAction, JoinPoint joinPoint) {
        // A null jumpAction returns false without reading the action.
        if (jumpAction != null) {
            String action = jumpAction.action;
            // The action must equal one of the eight constants. For example, "noahlist" returns
            // true, while "noahlists" or a null action returns false, because "x".equals(null) is
            // false.
            if(RELATIONS_ACTION.equals(action) ||
                HOME_ACTION.equals(action) ||
                PROFILE_ACTION.equals(action) ||
                SEARCH_ACTION.equals(action) ||
                MUSIC_ACTION.equals(action) ||
                MSG_ACTION.equals(action) ||
                MANGO_DETAIL_ACTION.equals(action) ||
                LIST_ACTION.equals(action)) {
                return true;
            }
        }
        return false;
    }

    private static final void dispatchNoahAction(Context context, JumpAction jumpAction, JoinPoint joinPoint) {
        // A null jumpAction does nothing.
        if (jumpAction != null) {
            String action = jumpAction.action;
            // The constants are tested in the same order as in isNoahAction, and the first match
            // wins. Any action that isNoahAction accepts therefore reaches exactly one branch
            // here, and an unknown action falls through silently. Only the HOME_ACTION branch uses
            // context.
            if(RELATIONS_ACTION.equals(action)) {
                goRelations(jumpAction);
            } else if(HOME_ACTION.equals(action)) {
                goNoahHome(context, jumpAction);
            } else if(PROFILE_ACTION.equals(action)) {
                getNoahProfile(jumpAction);
            } else if(SEARCH_ACTION.equals(action)) {
                goNoahSearch(jumpAction);
            } else if(MUSIC_ACTION.equals(action)) {
                goNoahMusic(jumpAction);
            } else if(MSG_ACTION.equals(action)) {
                getNoahMsg();
            } else if(MANGO_DETAIL_ACTION.equals(action)) {
                goNoahMangoDetail(jumpAction);
            } else if(LIST_ACTION.equals(action)) {
                goNoahMangoList(jumpAction);
            }
        }
    }

    /**
     * 悦聊action管理
     * @param context
     * @param jumpAction
     */
    @WithTryCatchRuntime
    public static void doJump(Context context, JumpAction jumpAction) {
        try {
            // Both context and jumpAction are recorded as join point arguments and packed into the
            // closure.
            JoinPoint joinPoint = Factory.makeJP(doJumpPointcut,(Object) null,(Object) null,context,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure11(new Object[]{context,jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void resetNoahFeed(JoinPoint joinPoint) {
        initInjecter();
        // No jump data is read. After the injector runs, the message page opens unconditionally.
        ActivityJumper.openMessagePage();
    }

    @WithTryCatchRuntime
    private static void getNoahMsg() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getNoahMsgPointcut,(Object) null,(Object) null);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure13(new Object[]{joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    private static void goNoahMusic(JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goNoahMusicPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure15(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void reportMid(JumpAction jumpAction, JoinPoint joinPoint){
        initInjecter();
        // The "mid" param is passed to openMusicPage exactly as stored, without the
        // ResUtil.safeString call that most other bodies use.
        ActivityJumper.openMusicPage(jumpAction.params.get("mid"));
    }

    @WithTryCatchRuntime
    private static void goNoahSearch(JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goNoahSearchPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure17(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void openNoahLink(JumpAction jumpAction, JoinPoint joinPoint){
        initInjecter();
        // Opens the search page with one param, passed through ResUtil.safeString. jumpAction must
        // be non-null, or reading params throws before the page opens.
        ActivityJumper.openSearchPage(ResUtil.safeString(jumpAction.params.get("")));
    }

    @WithTryCatchRuntime
    private static void getNoahProfile(JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(getNoahProfilePointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure19(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void openUserProfile(JumpAction jumpAction, JoinPoint joinPoint){
        initInjecter();
        // The "uid" param is passed through ResUtil.safeString before the profile page opens.
        ActivityJumper.openProfilePage(ResUtil.safeString(jumpAction.params.get("uid")));
    }

    @WithTryCatchRuntime
    private static void goRelations(JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goRelationsPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure21(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void openFansTab(JumpAction jumpAction, JoinPoint joinPoint) {
        initInjecter();
        String tab = jumpAction.params.get("tab");
        // Only the exact value "fans" opens the fans page. "follow", any other value or a missing
        // tab param all open the follow page.
        if("fans".equals(tab)) {
            ActivityJumper.openFansPage();
        } else {
            ActivityJumper.openFollowPage();
        }
    }

    private static final void startMainActivity(Context context, JumpAction jumpAction, JoinPoint joinPoint){
        initInjecter();

        // tab and id are read from the JumpAction params and stored in the outgoing bundle. Both
        // pass through ResUtil.safeString before they are stored.
        String tab = jumpAction.params.get("tab");
        String id = jumpAction.params.get("");

        // context must be non-null, because it both builds the Intent and starts the activity.
        Intent intent = new Intent(context,MainActivity.class);
        intent.putExtra("extra_boot_outside", true);
        intent.putExtra("extra_outside_jump_type", 48);
        Bundle bundle = new Bundle();
        // The data bundle is filled completely and attached as "extra_outside_jump_data" before
        // startActivity. MainActivity then receives jump_position 1 together with the id and tab
        // values.
        bundle.putInt("jump_position", 1);
        bundle.putString("", ResUtil.safeString(id));
        bundle.putString("", ResUtil.safeString(tab));
        intent.putExtra("extra_outside_jump_data", bundle);
        // addFlags ORs this value into the flags the Intent already has, so flags set earlier are
        // kept.
        intent.addFlags(67108864);
        context.startActivity(intent);
    }
    @WithTryCatchRuntime
    private static void goNoahHome(Context context, JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goNoahHomePointcut,(Object) null,(Object) null,context,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure23(new Object[]{context,jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    private static void goNoahMangoDetail(JumpAction jumpAction) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goNoahMangoDetailPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure25(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void openMangoDetail(JumpAction jumpAction, JoinPoint joinPoint){
        initInjecter();
        String id = jumpAction.params.get("");
        // TextUtils.isEmpty is true for both null and zero length, so a missing or empty id opens
        // nothing and the method returns silently.
        if (!TextUtils.isEmpty(id)) {
            ActivityJumper.openMangoDetail(id);
        }
    }

    @WithTryCatchRuntime
    private static void goNoahMangoList(JumpAction jumpAction){
        try {
            JoinPoint joinPoint = Factory.makeJP(goNoahMangoListPointcut,(Object) null,(Object) null,jumpAction);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AjcClosure27(new Object[]{jumpAction,joinPoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static final void openNoahList(JumpAction jumpAction, JoinPoint joinPoint){
        initInjecter();
        // The jumpAction is not read, so every call opens the same list page.
        ActivityJumper.openMangoList();
    }
    /**
     * One static join point part for each entry method that calls Factory.makeJP. The fields stay
     * null until initPointcuts runs and are never reassigned after that.
     */
    private static JoinPoint.StaticPart navigationVideoPagePointcut = null;
    private static JoinPoint.StaticPart gotoVideoClipsDetailPointcut = null;
    private static JoinPoint.StaticPart goRelationsPointcut = null;
    private static JoinPoint.StaticPart goNoahHomePointcut = null;
    private static JoinPoint.StaticPart goNoahMangoDetailPointcut = null;
    private static JoinPoint.StaticPart goNoahMangoListPointcut = null;
    private static JoinPoint.StaticPart gotoVideoClipsActivityPointcut = null;
    private static JoinPoint.StaticPart gotoYouLiaoPagePointcut = null;
    private static JoinPoint.StaticPart isOutsideJumpPointcut = null;
    private static JoinPoint.StaticPart doJumpPointcut = null;
    private static JoinPoint.StaticPart getNoahMsgPointcut = null;
    private static JoinPoint.StaticPart goNoahMusicPointcut = null;
    private static JoinPoint.StaticPart goNoahSearchPointcut = null;
    private static JoinPoint.StaticPart getNoahProfilePointcut = null;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        // The Factory is tied to this class and source name. Each makeSJP call describes a
        // "method-execution" join point with the declaring type, the parameter types and names,
        // and the return type. There are 14 assignments, one for each pointcut field.
        Factory factory = new Factory("YouLiaoRouter.java", YouLiaoRouter.class);
        navigationVideoPagePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("9","navigationVideoPage","com.cyvenor.ui.videoclips.main.YouLiaoRouter","java.lang.String:java.lang.String:java.lang.String","","","void"),57);
        gotoVideoClipsDetailPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("9","gotoVideoClipsDetail","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),66);
        goRelationsPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","goRelations","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),198);
        goNoahHomePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","","com.cyvenor.ui.videoclips.main.YouLiaoRouter","android.content.Context:com.rallerel.imgo.h5.JumpAction","context:jumpAction","","void"),212);
        goNoahMangoDetailPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","goNoahMangoDetail","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),232);
        goNoahMangoListPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","goNoahMangoList","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),244);
        gotoVideoClipsActivityPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("9","gotoVideoClipsActivity","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),86);
        gotoYouLiaoPagePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("9","gotoYouLiaoPage","com.cyvenor.ui.videoclips.main.YouLiaoRouter","android.os.Bundle","outsideJumpData","","void"),96);
        isOutsideJumpPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("9","isOutsideJump","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","boolean"),114);
        doJumpPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("9","doJump","com.cyvenor.ui.videoclips.main.YouLiaoRouter","android.content.Context:com.rallerel.imgo.h5.JumpAction","context:jumpAction","","void"),130);
        getNoahMsgPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","getNoahMsg","com.cyvenor.ui.videoclips.main.YouLiaoRouter","","","","void"),159);
        goNoahMusicPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),168);
        goNoahSearchPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),178);
        getNoahProfilePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("","getNoahProfile","com.cyvenor.ui.videoclips.main.YouLiaoRouter","com.rallerel.imgo.h5.JumpAction","jumpAction","","void"),188);
    }

    // 调试包直接执行，其余情况捕获异常并上报
    private static final Object aroundRouteByAction(Context context, JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The two checks are alternatives: the runtime flag from UserTokenUtil.isDebugMode, or a
        // build type of exactly "debug". If either is true, exceptions propagate. For example, in
        // a release build with the flag off, an exception from dispatchNoahAction is printed and
        // reported with tag "1" and the current activity stack, then swallowed.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            dispatchNoahAction(context, jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            dispatchNoahAction(context, jumpAction, proceedingJoinPoint);
        } else {
            try {
                dispatchNoahAction(context, jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The body returns nothing, so null is returned whether or not an exception was swallowed.
        return null;
    }

    private static final Object aroundRouteBundle(Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard as aroundRouteByAction, applied to handleYouLiaoBundle. A null bundle
        // therefore crashes debug runs but is only reported in release runs.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            handleYouLiaoBundle(bundle, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            handleYouLiaoBundle(bundle, proceedingJoinPoint);
        } else {
            try {
                handleYouLiaoBundle(bundle, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteVideoClipsDetail(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to navigateVideoClipsDetail. Because the fallback branch inside
        // re-enters navigationVideoPage, a nested failure can be caught and reported one level
        // deeper first.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            navigateVideoClipsDetail(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            navigateVideoClipsDetail(jumpAction, proceedingJoinPoint);
        } else {
            try {
                navigateVideoClipsDetail(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteNavigationVideoPage(String path, String type, String isFullScreen, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to openVideoPage.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            openVideoPage(path, type, isFullScreen, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            openVideoPage(path, type, isFullScreen, proceedingJoinPoint);
        } else {
            try {
                openVideoPage(path, type, isFullScreen, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteNoArgs(JoinPoint aspectJP, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to resetNoahFeed.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            resetNoahFeed(proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            resetNoahFeed(proceedingJoinPoint);
        } else {
            try {
                resetNoahFeed(proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteOpenMainActivity(Context context, JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to startMainActivity. A null context or jumpAction surfaces in debug
        // runs and is reported, not thrown, in release runs.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            startMainActivity(context, jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            startMainActivity(context, jumpAction, proceedingJoinPoint);
        } else {
            try {
                startMainActivity(context, jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteVideoClipsActivity(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to navigateVideoClipsActivity.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            navigateVideoClipsActivity(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            navigateVideoClipsActivity(jumpAction, proceedingJoinPoint);
        } else {
            try {
                navigateVideoClipsActivity(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundCheckOutsideJump(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Unlike the void guards, this one carries a value. It holds the boxed isNoahAction result
        // on success and stays null when a failure is swallowed in a release run.
        Object obj = null;
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            obj = Conversions.booleanObject(isNoahAction(jumpAction, proceedingJoinPoint));
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            obj = Conversions.booleanObject(isNoahAction(jumpAction, proceedingJoinPoint));
        } else {
            try {
                obj = Conversions.booleanObject(isNoahAction(jumpAction, proceedingJoinPoint));
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                obj = null;
            }
        }
        return obj;
    }

    private static final Object aroundRouteMid(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to reportMid.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            reportMid(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            reportMid(jumpAction, proceedingJoinPoint);
        } else {
            try {
                reportMid(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteNoahPage(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to openNoahLink.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            openNoahLink(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            openNoahLink(jumpAction, proceedingJoinPoint);
        } else {
            try {
                openNoahLink(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteUserProfile(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to openUserProfile.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            openUserProfile(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            openUserProfile(jumpAction, proceedingJoinPoint);
        } else {
            try {
                openUserProfile(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteFansTab(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to openFansTab.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            openFansTab(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            openFansTab(jumpAction, proceedingJoinPoint);
        } else {
            try {
                openFansTab(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteMangoDetail(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to openMangoDetail. Note that an empty id is not an exception here:
        // it simply opens nothing.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            openMangoDetail(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            openMangoDetail(jumpAction, proceedingJoinPoint);
        } else {
            try {
                openMangoDetail(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundRouteNoahList(JumpAction jumpAction, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Same guard, applied to openNoahList.
        boolean isDebug = UserTokenUtil.isDebugMode();
        if (isDebug) {
            openNoahList(jumpAction, proceedingJoinPoint);
        } else if ("debug".equals(UserTokenUtil.getBuildType())) {
            openNoahList(jumpAction, proceedingJoinPoint);
        } else {
            try {
                openNoahList(jumpAction, proceedingJoinPoint);
            } catch (Throwable th) {
                th.printStackTrace();
                CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    // 将受检异常原样抛出，不需要在方法签名中声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
