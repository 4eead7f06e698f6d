package com.cyvenor.ui.player;
import android.os.Bundle;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.PlayerDetailCallback;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.download.FullScreenDownloadListFragment;
import com.cyvenor.ui.player.detail.render.InfoRender;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * This fragment is the player page. It takes external messages from PlayerCenter, player detail
 * callbacks and removal events from the full-screen download list. Every static *Advice method
 * below has the same shape. It tests two build flags, runs the matching *Body with the same
 * arguments plus the proceeding join point, and returns an Object, as around advice must. Keep a
 * new wrapper in this shape so all of them fail the same way.
 */
public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler, PlayerDetailCallback,
        FullScreenDownloadListFragment.RemoveListener {

    // Around-advice wrappers: overseas and debug builds let errors propagate,
    // other builds report them to the crash handler and carry on.

    private static final Object handleMsgEntityAdvice(PlayerFragment fragment, MsgEntity msgEntity, MsgResponseCallback callback,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // Overseas is tested first, so getChannel is never called for overseas builds. The
        // overseas and debug branches run the body the same way, so swapping the two tests changes
        // only which flag gets read.
        if (AppBaseInfoUtil.isOverSea()) {
            handleMsgEntityBody(fragment, msgEntity, callback, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMsgEntityBody(fragment, msgEntity, callback, proceedingJoinPoint);
        } else {
            // This branch catches Throwable, which includes Errors as well as exceptions, and does
            // not rethrow. The wrapper then returns normally, and the caller sees no sign that the
            // body failed.
            try {
                handleMsgEntityBody(fragment, msgEntity, callback, proceedingJoinPoint);
            } catch (Throwable e) {
                // The stack trace goes to standard error first and is then reported. The report
                // also carries the activity stack taken from the application object when the
                // failure happens.
                e.printStackTrace();
                // Every wrapper in this class passes the same first argument, "1". Reports from
                // these wrappers differ only in the throwable and the activity stack.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Around advice on a void join point still returns Object, and null is the value used
        // here. It is returned after success and after a caught failure alike, so the return value
        // cannot tell the two apart.
        return null;
    }

    /**
     * This one has no throws clause, unlike handleMsgEntityAdvice. The panel and layer are
     * forwarded as received, and no null check happens at this level.
     */
    private static final Object bindDlnaPanelAdvice(PlayerFragment fragment, DeviceListHorizontalPanel panel, DLNALayer layer,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindDlnaPanelBody(fragment, panel, layer, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindDlnaPanelBody(fragment, panel, layer, proceedingJoinPoint);
        } else {
            try {
                bindDlnaPanelBody(fragment, panel, layer, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object applyDownloadParamsAdvice(PlayerFragment fragment, InfoRender.DownloadInputParams downloadInputParams,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyDownloadParamsBody(fragment, downloadInputParams, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyDownloadParamsBody(fragment, downloadInputParams, proceedingJoinPoint);
        } else {
            try {
                applyDownloadParamsBody(fragment, downloadInputParams, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The index goes to the body unchanged. Any bounds rule for it must live in the body, because
     * this wrapper accepts any int.
     */
    private static final Object playStringAtAdvice(PlayerFragment fragment, String str, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            playStringAtBody(fragment, str, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playStringAtBody(fragment, str, index, proceedingJoinPoint);
        } else {
            try {
                playStringAtBody(fragment, str, index, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable because in the overseas and debug branches whatever the body throws
     * reaches the caller unchanged. Both string arguments and the index are forwarded as given;
     * nothing here checks them for null or range.
     */
    private static final Object openUrlWithIndexAdvice(PlayerFragment fragment, String str, String str2, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            openUrlWithIndexBody(fragment, str, str2, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            openUrlWithIndexBody(fragment, str, str2, index, proceedingJoinPoint);
        } else {
            try {
                openUrlWithIndexBody(fragment, str, str2, index, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showDownloadDialogAdvice(PlayerFragment fragment, String str, String str2, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            showDownloadDialogBody(fragment, str, str2, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showDownloadDialogBody(fragment, str, str2, proceedingJoinPoint);
        } else {
            try {
                showDownloadDialogBody(fragment, str, str2, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object toastExceptionInfoAdvice(PlayerFragment fragment, String str, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            toastExceptionInfoBody(fragment, str, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            toastExceptionInfoBody(fragment, str, proceedingJoinPoint);
        } else {
            try {
                toastExceptionInfoBody(fragment, str, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The list, start id, full-screen flag and item size are passed through untouched. Nothing
     * here checks the list for null or empty, or compares itemSize with the list's length.
     */
    private static final Object refreshCatcherAdvice(PlayerFragment fragment, List list, int startCid, boolean isFullScreen, int itemSize, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshCatcherBody(fragment, list, startCid, isFullScreen, itemSize, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshCatcherBody(fragment, list, startCid, isFullScreen, itemSize, proceedingJoinPoint);
        } else {
            try {
                refreshCatcherBody(fragment, list, startCid, isFullScreen, itemSize, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The map is forwarded by reference, so an empty or null map reaches the body as it is.
     */
    private static final Object refreshEntriesAdvice(PlayerFragment fragment, Map map, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshEntriesBody(fragment, map, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshEntriesBody(fragment, map, proceedingJoinPoint);
        } else {
            try {
                refreshEntriesBody(fragment, map, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object refreshPlayerAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshPlayerBody(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshPlayerBody(fragment, proceedingJoinPoint);
        } else {
            try {
                refreshPlayerBody(fragment, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setFlagAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setFlagBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setFlagBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                setFlagBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Any int value is forwarded, including zero or a negative number. This wrapper applies no
     * range rule.
     */
    private static final Object setVideoHeightAdvice(PlayerFragment fragment, int value, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setVideoHeightBody(fragment, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setVideoHeightBody(fragment, value, proceedingJoinPoint);
        } else {
            try {
                setVideoHeightBody(fragment, value, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The bundle goes to the body as received. A null bundle is not filtered out here.
     */
    private static final Object setInitBundleAdvice(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setInitBundleBody(fragment, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setInitBundleBody(fragment, bundle, proceedingJoinPoint);
        } else {
            try {
                setInitBundleBody(fragment, bundle, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable for the same reason as openUrlWithIndexAdvice. It has the same
     * parameter shape as selectCategoryAdvice and loadCategoryListAdvice, but each runs its own
     * body.
     */
    private static final Object presentCategoryAdvice(PlayerFragment fragment, CategoryBean categoryBean, List list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            presentCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            presentCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                presentCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The video info is forwarded as received. Nothing here checks it for null.
     */
    private static final Object onVideoStartedAdvice(PlayerFragment fragment, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onVideoStartedBody(fragment, videoInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onVideoStartedBody(fragment, videoInfo, proceedingJoinPoint);
        } else {
            try {
                onVideoStartedBody(fragment, videoInfo, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The chat room id is forwarded as received. A null or empty id is not checked at this level.
     */
    private static final Object setChatRoomIdAdvice(PlayerFragment fragment, String chatRoomId, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setChatRoomIdBody(fragment, chatRoomId, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setChatRoomIdBody(fragment, chatRoomId, proceedingJoinPoint);
        } else {
            try {
                setChatRoomIdBody(fragment, chatRoomId, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setRecommendMapAdvice(PlayerFragment fragment, Map map, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setRecommendMapBody(fragment, map, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setRecommendMapBody(fragment, map, proceedingJoinPoint);
        } else {
            try {
                setRecommendMapBody(fragment, map, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object isScrollableAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        Object result;
        // Around advice returns Object, so the primitive boolean from the body is boxed here. Each
        // of the three branches must box in the same way, or the types they return will differ.
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isScrollableBody(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isScrollableBody(fragment, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(isScrollableBody(fragment, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // A caught failure leaves the result null instead of a Boolean. This is the only
                // path on which this wrapper returns null; both unguarded branches always return a
                // boxed true or false.
                result = null;
            }
        }
        return result;
    }

    private static final Object updateSwitchAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateSwitchBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateSwitchBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                updateSwitchBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object setVideoPositionTypeAdvice(PlayerFragment fragment, int videoPositionType, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setVideoPositionTypeBody(fragment, videoPositionType, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setVideoPositionTypeBody(fragment, videoPositionType, proceedingJoinPoint);
        } else {
            try {
                setVideoPositionTypeBody(fragment, videoPositionType, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable so that the unguarded branches can rethrow whatever handleBundleBody
     * throws. Only the guarded branch absorbs it.
     */
    private static final Object handleBundleAdvice(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleBundleBody(fragment, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleBundleBody(fragment, bundle, proceedingJoinPoint);
        } else {
            try {
                handleBundleBody(fragment, bundle, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable. The category bean and list are forwarded without checks.
     */
    private static final Object selectCategoryAdvice(PlayerFragment fragment, CategoryBean categoryBean, List list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            selectCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            selectCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                selectCategoryBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object updateVideoInfoAdvice(PlayerFragment fragment, PlayerInfoEntity.VideoInfo videoInfo, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            updateVideoInfoBody(fragment, videoInfo, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateVideoInfoBody(fragment, videoInfo, proceedingJoinPoint);
        } else {
            try {
                updateVideoInfoBody(fragment, videoInfo, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object resetStateAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            resetStateBody(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetStateBody(fragment, proceedingJoinPoint);
        } else {
            try {
                resetStateBody(fragment, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable. The flag is forwarded unchanged.
     */
    private static final Object applyModeAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyModeBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyModeBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                applyModeBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable. Same parameters as presentCategoryAdvice, routed to a different
     * body.
     */
    private static final Object loadCategoryListAdvice(PlayerFragment fragment, CategoryBean categoryBean, List list, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            loadCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            loadCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                loadCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Boolean-returning wrapper, like isScrollableAdvice. It also declares Throwable because the
     * overseas and debug branches pass the body's throwables straight through.
     */
    private static final Object checkStateAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(fragment, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(fragment, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(checkStateBody(fragment, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                // As in isScrollableAdvice, the result is null only when the body threw in a
                // guarded build. Every other path returns a boxed Boolean.
                result = null;
            }
        }
        return result;
    }

    private static final Object setEnabledAdvice(PlayerFragment fragment, boolean flag, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setEnabledBody(fragment, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setEnabledBody(fragment, flag, proceedingJoinPoint);
        } else {
            try {
                setEnabledBody(fragment, flag, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable. The wrapper takes no arguments of its own apart from the fragment
     * and the join points.
     */
    private static final Object dispatchUpdateAdvice(PlayerFragment fragment, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            dispatchUpdateBody(fragment, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            dispatchUpdateBody(fragment, proceedingJoinPoint);
        } else {
            try {
                dispatchUpdateBody(fragment, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This declares Throwable. Both true and false reach the body unchanged.
     */
    private static final Object setTopPlayShowAdvice(PlayerFragment fragment, boolean isTopPlayShow, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            setTopPlayShowBody(fragment, isTopPlayShow, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setTopPlayShowBody(fragment, isTopPlayShow, proceedingJoinPoint);
        } else {
            try {
                setTopPlayShowBody(fragment, isTopPlayShow, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
