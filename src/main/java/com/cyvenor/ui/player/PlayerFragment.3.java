package com.cyvenor.ui.player;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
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
import org.aspectj.runtime.internal.Conversions;

/**
 * Most entry points here go through two static layers. The *Advised method fetches the
 * MainAppAspect singleton and casts the join point to ProceedingJoinPoint. The matching *Guarded
 * method then decides, per build, whether an exception thrown by the *Body method reaches the
 * caller or is caught and reported. Every guard follows the same branch order, so a change to that
 * policy has to be made in each of them.
 */
public class PlayerFragment extends RootFragment implements PlayerCenter.ExternalMsgHandler, PlayerDetailCallback,
        FullScreenDownloadListFragment.RemoveListener {

    static final void onClickAdvised(PlayerFragment fragment, View view, JoinPoint joinPoint) throws Throwable {
        // The cast assumes the weaving runtime passed a ProceedingJoinPoint. If it passed anything
        // else, a ClassCastException is thrown here, before any guard runs, so that failure is
        // never caught or reported by the crash path.
        onClickGuarded(fragment, view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onEventAdvised(PlayerFragment fragment, MGBaseEvent event, JoinPoint joinPoint) throws Throwable {
        onEventGuarded(fragment, event, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void scrollListByAdvised(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper, float deltaY,
            int firstVisiblePosition, int lastVisiblePosition, int totalItemCount,
            JoinPoint joinPoint) throws Throwable {
        scrollListByGuarded(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition, totalItemCount,
                joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * This one has no throws clause, and neither does its guard, so the guard and body must not
     * declare checked exceptions. The same pairing holds for every Advised method without throws
     * Throwable. Adding a checked throw to one of those bodies means widening both signatures.
     */
    static final void scrollListToAdvised(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper, int position,
            JoinPoint joinPoint) {
        scrollListToGuarded(fragment, wrapper, position, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void playCategoryVideoAdvised(PlayerFragment fragment, CategoryBean categoryBean,
            PlayerVideoBean videoBean, boolean isFromAd, JoinPoint joinPoint) throws Throwable {
        playCategoryVideoGuarded(fragment, categoryBean, videoBean, isFromAd, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void showCategoryListAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        showCategoryListGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void updateVideoInfoAdvised(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            int playerState, JoinPoint joinPoint) throws Throwable {
        updateVideoInfoGuarded(fragment, info, playerState, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void handleExternalMsgAdvised(PlayerFragment fragment, MsgEntity entity,
            MsgResponseCallback callback, JoinPoint joinPoint) throws Throwable {
        handleExternalMsgGuarded(fragment, entity, callback, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void bindDlnaPanelAdvised(PlayerFragment fragment, DeviceListHorizontalPanel panel,
            DLNALayer layer, JoinPoint joinPoint) {
        bindDlnaPanelGuarded(fragment, panel, layer, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void attachInfoRenderAdvised(PlayerFragment fragment, InfoRender.DownloadInputParams params,
            JoinPoint joinPoint) {
        attachInfoRenderGuarded(fragment, params, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void reportEventAdvised(PlayerFragment fragment, String eventType, int value, JoinPoint joinPoint) {
        reportEventGuarded(fragment, eventType, value, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void openUrlWithIndexAdvised(PlayerFragment fragment, String url, String urlId, int position,
            JoinPoint joinPoint) throws Throwable {
        openUrlWithIndexGuarded(fragment, url, urlId, position, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void reportClickAdvised(PlayerFragment fragment, String first, String second, JoinPoint joinPoint) {
        reportClickGuarded(fragment, first, second, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void hintAdvised(PlayerFragment fragment, String message, JoinPoint joinPoint) {
        hintGuarded(fragment, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshListAdvised(PlayerFragment fragment, List list, int type, boolean hasMore, int page,
            JoinPoint joinPoint) {
        refreshListGuarded(fragment, list, type, hasMore, page, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void updateParamsAdvised(PlayerFragment fragment, Map map, JoinPoint joinPoint) {
        updateParamsGuarded(fragment, map, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onStartAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        onStartGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFullscreenAdvised(PlayerFragment fragment, boolean fullscreen, JoinPoint joinPoint) {
        setFullscreenGuarded(fragment, fullscreen, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void changeVideoSourceAdvised(PlayerFragment fragment, int position, JoinPoint joinPoint) {
        changeVideoSourceGuarded(fragment, position, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onActivityCreatedAdvised(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint) {
        onActivityCreatedGuarded(fragment, bundle, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void loadCategoryAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        loadCategoryGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void showVideoInfoAdvised(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            JoinPoint joinPoint) {
        showVideoInfoGuarded(fragment, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setMessageAdvised(PlayerFragment fragment, String message, JoinPoint joinPoint) {
        setMessageGuarded(fragment, message, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setParamsAdvised(PlayerFragment fragment, Map map, JoinPoint joinPoint) {
        setParamsGuarded(fragment, map, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setPlayingAdvised(PlayerFragment fragment, boolean playing, JoinPoint joinPoint) {
        setPlayingGuarded(fragment, playing, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * No throws clause here, so the guard and body behind it cannot declare checked exceptions
     * either.
     */
    static final boolean onBackPressedAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        // The guarded call comes back typed as Object, and Conversions unboxes it to the boolean
        // that onBackPressed must return. Whatever the guard returns is what decides whether the
        // back press counts as handled.
        return Conversions.booleanValue(onBackPressedGuarded(fragment, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint));
    }

    static final void setToupingAdvised(PlayerFragment fragment, int index, JoinPoint joinPoint) {
        setToupingGuarded(fragment, index, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onSaveInstanceStateAdvised(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint)
            throws Throwable {
        onSaveInstanceStateGuarded(fragment, bundle, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void prepareCategoryAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        prepareCategoryGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void setVideoInfoAdvised(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            JoinPoint joinPoint) {
        setVideoInfoGuarded(fragment, info, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onResumeAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        onResumeGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setAutoPlayAdvised(PlayerFragment fragment, boolean autoPlay, JoinPoint joinPoint)
            throws Throwable {
        setAutoPlayGuarded(fragment, autoPlay, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showCategoryAdvised(PlayerFragment fragment, CategoryBean categoryBean, List list,
            JoinPoint joinPoint) throws Throwable {
        showCategoryGuarded(fragment, categoryBean, list, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void setMuteAdvised(PlayerFragment fragment, boolean mute, JoinPoint joinPoint) {
        setMuteGuarded(fragment, mute, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean isPlayerVisibleAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        // As with onBackPressed, the visibility answer travels as an Object and is unboxed here. A
        // guard that discards the body's result would change what callers see.
        return Conversions.booleanValue(isPlayerVisibleGuarded(fragment, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint));
    }

    static final void onPauseAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onPauseGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setLoadingVisibilityAdvised(PlayerFragment fragment, boolean visible, JoinPoint joinPoint)
            throws Throwable {
        setLoadingVisibilityGuarded(fragment, visible, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onStopAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        onStopGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setPlayerActiveAdvised(PlayerFragment fragment, boolean active, JoinPoint joinPoint) {
        setPlayerActiveGuarded(fragment, active, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onDestroyViewAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onDestroyViewGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showControllerAdvised(PlayerFragment fragment, boolean show, JoinPoint joinPoint)
            throws Throwable {
        showControllerGuarded(fragment, show, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * onDestroy and onDetach run through the same guard. In release builds a failure during
     * teardown is reported instead of crashing, and the rest of the teardown in that body is
     * skipped.
     */
    static final void onDestroyAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onDestroyGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setupControlsVisibilityAdvised(PlayerFragment fragment, boolean visible, JoinPoint joinPoint)
            throws Throwable {
        setupControlsVisibilityGuarded(fragment, visible, joinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    static final void onDetachAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        onDetachGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshPageAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        refreshPageGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void playNextAdvised(PlayerFragment fragment, JoinPoint joinPoint) {
        playNextGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * release and reset may throw in overseas and debug builds, so callers on those builds see the
     * failure directly.
     */
    static final void releaseAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        releaseGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resetAdvised(PlayerFragment fragment, JoinPoint joinPoint) throws Throwable {
        resetGuarded(fragment, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas builds and the debug channel let exceptions through; all other builds catch them
    // and hand them to the crash reporter.
    private static final Object onActivityResultGuarded(PlayerFragment fragment, int requestCode, int resultCode,
            Intent intent, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onActivityResultBody(fragment, requestCode, resultCode, intent, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onActivityResultBody(fragment, requestCode, resultCode, intent, proceedingJoinPoint);
        } else {
            try {
                onActivityResultBody(fragment, requestCode, resultCode, intent, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                // The throwable is logged and reported, then dropped. Control returns normally, so
                // the caller carries on as if the body had succeeded, even if it stopped partway
                // through.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The body's own result is never captured here, so this guard always yields null. A caller
        // that needs a value cannot get it through this guard.
        return null;
    }

    /**
     * This guard declares no throws clause yet calls the body directly in two branches. That only
     * compiles while setPageIndexBody declares no checked exceptions. The catch branch still
     * catches unchecked ones.
     */
    private static final Object setPageIndexGuarded(PlayerFragment fragment, int index, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            setPageIndexBody(fragment, index, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            setPageIndexBody(fragment, index, proceedingJoinPoint);
        } else {
            try {
                setPageIndexBody(fragment, index, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A failure swallowed in onCreate lets the fragment lifecycle continue with whatever state was
     * set before the throw. Later callbacks may therefore run against partly initialised fields.
     */
    private static final Object onCreateGuarded(PlayerFragment fragment, Bundle bundle, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onCreateBody(fragment, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onCreateBody(fragment, bundle, proceedingJoinPoint);
        } else {
            try {
                onCreateBody(fragment, bundle, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * As with onCreate, a caught failure here leaves the view half set up while the fragment
     * proceeds to later lifecycle steps.
     */
    private static final Object onViewCreatedGuarded(PlayerFragment fragment, View view, Bundle bundle,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onViewCreatedBody(fragment, view, bundle, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onViewCreatedBody(fragment, view, bundle, proceedingJoinPoint);
        } else {
            try {
                onViewCreatedBody(fragment, view, bundle, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * In release builds a click handler that throws is reported and ignored. The user sees no
     * effect from the click, and the app does not crash.
     */
    private static final Object onClickGuarded(PlayerFragment fragment, View view, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onClickBody(fragment, view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onClickBody(fragment, view, proceedingJoinPoint);
        } else {
            try {
                onClickBody(fragment, view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Event delivery gets the same treatment. An exception in the handler is reported and the
     * event counts as consumed from the sender's point of view.
     */
    private static final Object onEventGuarded(PlayerFragment fragment, MGBaseEvent event, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onEventBody(fragment, event, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onEventBody(fragment, event, proceedingJoinPoint);
        } else {
            try {
                onEventBody(fragment, event, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * All positional arguments are forwarded unchanged. Any range checking of
     * firstVisiblePosition, lastVisiblePosition or totalItemCount is left to the body.
     */
    private static final Object scrollListByGuarded(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper,
            float deltaY, int firstVisiblePosition, int lastVisiblePosition, int totalItemCount, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollListByBody(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition, totalItemCount,
                    proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollListByBody(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition, totalItemCount,
                    proceedingJoinPoint);
        } else {
            try {
                scrollListByBody(fragment, wrapper, deltaY, firstVisiblePosition, lastVisiblePosition,
                        totalItemCount, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object scrollListToGuarded(PlayerFragment fragment, LinearLayoutManagerWrapper wrapper,
            int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollListToBody(fragment, wrapper, position, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollListToBody(fragment, wrapper, position, proceedingJoinPoint);
        } else {
            try {
                scrollListToBody(fragment, wrapper, position, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * isFromAd is passed through untouched. The guard never alters arguments, only whether a
     * failure propagates.
     */
    private static final Object playCategoryVideoGuarded(PlayerFragment fragment, CategoryBean categoryBean,
            PlayerVideoBean videoBean, boolean isFromAd, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            playCategoryVideoBody(fragment, categoryBean, videoBean, isFromAd, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            playCategoryVideoBody(fragment, categoryBean, videoBean, isFromAd, proceedingJoinPoint);
        } else {
            try {
                playCategoryVideoBody(fragment, categoryBean, videoBean, isFromAd, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object showCategoryListGuarded(PlayerFragment fragment, CategoryBean categoryBean,
            List list, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            showCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
        } else {
            try {
                showCategoryListBody(fragment, categoryBean, list, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * playerState is forwarded as given. Its meaning and valid values belong to the body.
     */
    private static final Object updateVideoInfoGuarded(PlayerFragment fragment, PlayerInfoEntity.VideoInfo info,
            int playerState, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint)
            throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateVideoInfoBody(fragment, info, playerState, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateVideoInfoBody(fragment, info, playerState, proceedingJoinPoint);
        } else {
            try {
                updateVideoInfoBody(fragment, info, playerState, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This is the only guard shown that returns a real value, and its result depends on the build.
     * Overseas and debug builds either return the built params or throw. Every other build returns
     * null when the body fails, so callers must accept a null DownloadInputParams.
     */
    private static final Object createDownloadInputParamsGuarded(PlayerFragment fragment,
            PlayerInfoEntity.VideoInfo info, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        InfoRender.DownloadInputParams params;
        if (AppBaseInfoUtil.isOverSea()) {
            params = createDownloadInputParamsBody(fragment, info, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            params = createDownloadInputParamsBody(fragment, info, proceedingJoinPoint);
        } else {
            try {
                params = createDownloadInputParamsBody(fragment, info, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // params is declared without an initializer, so every path must assign it. On this
                // path the caller receives null in place of a built DownloadInputParams.
                params = null;
            }
        }
        return params;
    }
}
