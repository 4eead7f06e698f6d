package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.content.res.Configuration;
import android.view.View;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.bean.ShareParams;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Live-room player container that implements the player, layout and scene callback interfaces
 * listed here. Many of its calls go through the static pairs below, where each static method hands
 * its arguments to a matching $advice method together with MainAppAspect.aspectOf(). The static
 * methods keep no state; all state belongs to the LivePlayView passed in as their first argument.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener,
        IPlayCenter, PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener,
        PlayerListener.OnErrorListener, PlayerListener.OnInfoListener, PlayerListener.OnPauseListener,
        PlayerListener.OnPreparedListener, PlayerListener.OnStartListener, PlayerListener.OnTickListener,
        LiveSceneCallback, LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener2,
        LiveFreeLayout.FreeListener, LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener,
        LivePlayCallback, PlayerLayoutListener {

    /**
     * The joinPoint must be a ProceedingJoinPoint, or the cast throws ClassCastException before
     * any advice runs. The advice returns an Object, and this method passes it to
     * org.aspectj.runtime.internal.Conversions.bY to get the int it returns. If the advice swallowed a failure, it
     * returns null, and bY receives that null.
     */
    static final int getRenderHeight_aroundBody20(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        return org.aspectj.runtime.internal.Conversions.intValue(getRenderHeight_aroundBody19$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * The three tick ints are passed on unchanged and in the same order, so (1, 2, 3) arrives as
     * first=1, second=2, third=3. This method returns nothing, so a swallowed failure leaves no
     * trace here apart from the crash report.
     */
    static final void doOnTick_aroundBody22(LivePlayView view, int first, int second, int third, JoinPoint joinPoint) {
        doOnTick_aroundBody21$advice(view, first, second, third, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declares Throwable because the advice lets a failure of onPlayerInfo reach the caller on the
     * overseas and debug paths.
     */
    static final void onPlayerInfo_aroundBody(LivePlayView view, int first, int second, JoinPoint joinPoint) throws Throwable {
        onPlayerInfo_aroundBody$advice(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void shareWithPlayer_aroundBody6(LivePlayView view, int value, ShareParams shareParams, JoinPoint joinPoint) {
        shareWithPlayer_aroundBody5$advice(view, value, shareParams, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Neither this method nor its advice declares checked exceptions. Only unchecked ones can
     * escape on the unguarded paths.
     */
    static final void onPlayerError_aroundBody(LivePlayView view, int value, String text, JoinPoint joinPoint) {
        onPlayerError_aroundBody$advice(view, value, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void hideAfterShare_aroundBody44(LivePlayView view, int value, JoinPoint joinPoint) {
        hideAfterShare_aroundBody43$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void onLiveTimeUpdate_aroundBody(LivePlayView view, long value, JoinPoint joinPoint) {
        onLiveTimeUpdate_aroundBody$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void handleConfigurationChanged_aroundBody24(LivePlayView view, Configuration configuration, JoinPoint joinPoint) throws Throwable {
        handleConfigurationChanged_aroundBody23$advice(view, configuration, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void handleViewClick_aroundBody26(LivePlayView view, View clickedView, JoinPoint joinPoint) throws Throwable {
        handleViewClick_aroundBody25$advice(view, clickedView, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Layer, message, text and callback are passed through as received. MainAppAspect.aspectOf()
     * is called again on every call; the aspect is not kept in a field.
     */
    static final void sendLayerMessage_aroundBody28(LivePlayView view, ILayer layer, MsgEntity msgEntity, String text,
            MsgResponseCallback callback, JoinPoint joinPoint) {
        sendLayerMessage_aroundBody27$advice(view, layer, msgEntity, text, callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void sendMessage_aroundBody30(LivePlayView view, MsgEntity msgEntity, MsgResponseCallback callback, JoinPoint joinPoint)
            throws Throwable {
        sendMessage_aroundBody29$advice(view, msgEntity, callback, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void attachPlayer_aroundBody4(LivePlayView view, ImgoPlayer player, JoinPoint joinPoint) {
        attachPlayer_aroundBody3$advice(view, player, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showCameraList_aroundBody32(LivePlayView view, LiveCameraListEntity entity, JoinPoint joinPoint) throws Throwable {
        showCameraList_aroundBody31$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showGiftChat_aroundBody34(LivePlayView view, LiveChatDataEntity entity, StarListEntity.StarEntity starEntity,
            LiveGiftEntity giftEntity, boolean flag, JoinPoint joinPoint) throws Throwable {
        showGiftChat_aroundBody33$advice(view, entity, starEntity, giftEntity, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showChatData_aroundBody36(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        showChatData_aroundBody35$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void applyLiveConfig_aroundBody38(LivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint) throws Throwable {
        applyLiveConfig_aroundBody37$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showLiveInfo_aroundBody40(LivePlayView view, LiveInfoEntity entity, JoinPoint joinPoint) {
        showLiveInfo_aroundBody39$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showItemSource_aroundBody95(LivePlayView view, LiveItemSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        showItemSource_aroundBody94$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showLiveSource_aroundBody48(LivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        showLiveSource_aroundBody47$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showStarList_aroundBody46(LivePlayView view, StarListEntity entity, JoinPoint joinPoint) throws Throwable {
        showStarList_aroundBody45$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void reportEventWithCode_aroundBody50(LivePlayView view, String first, String second, int value, JoinPoint joinPoint) throws Throwable {
        reportEventWithCode_aroundBody49$advice(view, first, second, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void reportEventWithExtra_aroundBody52(LivePlayView view, String first, String second, String third, JoinPoint joinPoint) {
        reportEventWithExtra_aroundBody51$advice(view, first, second, third, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void reportEvent_aroundBody54(LivePlayView view, String first, String second, JoinPoint joinPoint) throws Throwable {
        reportEvent_aroundBody53$advice(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void reportSingleEvent_aroundBody56(LivePlayView view, String text, JoinPoint joinPoint) throws Throwable {
        reportSingleEvent_aroundBody55$advice(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resetPlayerState_aroundBody58(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        resetPlayerState_aroundBody57$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setPlayFlag_aroundBody60(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        setPlayFlag_aroundBody59$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateLiveIndex_aroundBody62(LivePlayView view, int value, JoinPoint joinPoint) {
        updateLiveIndex_aroundBody61$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateChatData_aroundBody64(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        updateChatData_aroundBody63$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateLiveConfig2_aroundBody66(LivePlayView view, LiveConfigEntity entity, JoinPoint joinPoint) {
        updateLiveConfig2_aroundBody65$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateLiveSource_aroundBody68(LivePlayView view, LiveSourceEntity entity, JoinPoint joinPoint) throws Throwable {
        updateLiveSource_aroundBody67$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateTextPair_aroundBody70(LivePlayView view, String first, String second, JoinPoint joinPoint) {
        updateTextPair_aroundBody69$advice(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateText_aroundBody72(LivePlayView view, String text, JoinPoint joinPoint) throws Throwable {
        updateText_aroundBody71$advice(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void refreshView_aroundBody74(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        refreshView_aroundBody73$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateFlag_aroundBody76(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        updateFlag_aroundBody75$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * The two ints are passed through as received. The boolean comes from handing the advice's
     * Object result to org.aspectj.runtime.internal.Conversions.cf, so a null from a swallowed failure reaches cf as
     * well.
     */
    static final boolean getLiveDataRange_aroundBody78(LivePlayView view, int first, int second, JoinPoint joinPoint) throws Throwable {
        return org.aspectj.runtime.internal.Conversions.booleanValue(getLiveDataRange_aroundBody77$advice(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void dispatchIndex_aroundBody80(LivePlayView view, int value, JoinPoint joinPoint) {
        dispatchIndex_aroundBody79$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchChatData_aroundBody82(LivePlayView view, LiveChatDataEntity entity, JoinPoint joinPoint) throws Throwable {
        dispatchChatData_aroundBody81$advice(view, entity, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void dispatchText_aroundBody84(LivePlayView view, String text, JoinPoint joinPoint) {
        dispatchText_aroundBody83$advice(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void pauseLiveTimer_aroundBody86(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        pauseLiveTimer_aroundBody85$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setControlsVisible_aroundBody88(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        setControlsVisible_aroundBody87$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same shape as getLiveDataRange: the ints are passed through, and the advice's Object result,
     * which may be null, goes to org.aspectj.runtime.internal.Conversions.cf.
     */
    static final boolean fetchLiveData_aroundBody90(LivePlayView view, int first, int second, JoinPoint joinPoint) throws Throwable {
        return org.aspectj.runtime.internal.Conversions.booleanValue(fetchLiveData_aroundBody89$advice(view, first, second, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void setDefinitionIndex_aroundBody92(LivePlayView view, int value, JoinPoint joinPoint) {
        setDefinitionIndex_aroundBody91$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setLiveTitle_aroundBody94(LivePlayView view, String text, JoinPoint joinPoint) throws Throwable {
        setLiveTitle_aroundBody93$advice(view, text, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void hideLiveLayers_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        hideLiveLayers_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void toggleFullScreen_aroundBody98(LivePlayView view, boolean flag, JoinPoint joinPoint) {
        toggleFullScreen_aroundBody97$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void switchCamera_aroundBody(LivePlayView view, int value, JoinPoint joinPoint) throws Throwable {
        switchCamera_aroundBody$advice(view, value, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setLiveMuted_aroundBody(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        setLiveMuted_aroundBody$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Takes no input beyond the view. The boolean is produced by org.aspectj.runtime.internal.Conversions.cf from
     * whatever the advice returns.
     */
    static final boolean queryLiveState_aroundBody100(LivePlayView view, JoinPoint joinPoint) {
        return org.aspectj.runtime.internal.Conversions.booleanValue(queryLiveState_aroundBody99$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void releaseLivePlayer_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        releaseLivePlayer_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setLoadingVisible_aroundBody(LivePlayView view, boolean flag, JoinPoint joinPoint) throws Throwable {
        setLoadingVisible_aroundBody$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resumeLivePlay_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        resumeLivePlay_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setTitleVisible_aroundBody(LivePlayView view, boolean flag, JoinPoint joinPoint) {
        setTitleVisible_aroundBody$advice(view, flag, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void stopLivePlay_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        stopLivePlay_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void showLoadingView_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        showLoadingView_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void hideLoadingView_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        hideLoadingView_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void updateLayoutSize_aroundBody(LivePlayView view, JoinPoint joinPoint) throws Throwable {
        updateLayoutSize_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resetLiveTimer_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        resetLiveTimer_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void detachLivePlayer_aroundBody(LivePlayView view, JoinPoint joinPoint) {
        detachLivePlayer_aroundBody$advice(view, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Guarded calls: run directly overseas and on the debug channel; elsewhere a crash is
    // reported and swallowed instead of being rethrown.
    private static final Object applyHiddenIcons_aroundBody11$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The overseas check comes first, so an overseas build on the debug channel takes this
        // branch. The outcome is the same either way, because neither of the first two branches
        // catches anything. The channel test is written as "debug".equals(...), so a null channel
        // falls through to the guarded branch instead of throwing NullPointerException.
        if (AppBaseInfoUtil.isOverSea()) {
            applyHiddenIcons(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyHiddenIcons(view, proceedingJoinPoint);
        } else {
            // Only this branch catches. The catch is for Throwable, so Errors such as
            // OutOfMemoryError are swallowed here as well as exceptions.
            try {
                applyHiddenIcons(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The stack trace is printed before reporting, so it reaches the log even if
                // CrashReporter.report throws. A throw from the report itself is not caught and
                // leaves this method.
                throwable.printStackTrace();
                // Every guarded call in this class reports with the same first argument "1" and
                // with the activity stack taken from ImgoApplication at the moment of the failure.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null. The wrapped call produces no value, so callers cannot tell a swallowed
        // failure from success through the return value.
        return null;
    }

    /**
     * Same guard as applyHiddenIcons, but no checked exceptions are declared. On the unguarded
     * paths, only unchecked failures of hideFreeIconView can reach the caller.
     */
    private static final Object hideFreeIconView_aroundBody13$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideFreeIconView(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideFreeIconView(view, proceedingJoinPoint);
        } else {
            try {
                hideFreeIconView(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * This variant returns a value. The call's result is passed to org.aspectj.runtime.internal.Conversions.mE and
     * returned as Object.
     */
    private static final Object isActivityUnavailable_aroundBody1$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // Assigned on every branch, including the catch, so the return below always has a definite
        // value.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isActivityUnavailable(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(isActivityUnavailable(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(isActivityUnavailable(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // After a swallowed failure the caller receives null instead of a value from mE.
                // Any code that unpacks this result has to handle null.
                result = null;
            }
        }
        return result;
    }

    /**
     * Same guard pattern. A failure inside createAdLayer outside the overseas and debug paths is
     * reported, and the view carries on without an exception.
     */
    private static final Object createAdLayer_aroundBody15$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            createAdLayer(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            createAdLayer(view, proceedingJoinPoint);
        } else {
            try {
                createAdLayer(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * getRenderWidth and getRenderHeight have the same shape: both pass the result through
     * org.aspectj.runtime.internal.Conversions.xu and return null after a swallowed failure. Callers that unpack the size
     * must handle that null.
     */
    private static final Object getRenderWidth_aroundBody17$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderWidth(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderWidth(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.intObject(getRenderWidth(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * A null here reaches org.aspectj.runtime.internal.Conversions.bY in getRenderHeight_aroundBody20, which turns this
     * Object into the int height.
     */
    private static final Object getRenderHeight_aroundBody19$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderHeight(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.intObject(getRenderHeight(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.intObject(getRenderHeight(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                result = null;
            }
        }
        return result;
    }

    /**
     * Tick callbacks come through here. In the guarded branch, a throw from doOnTick affects only
     * that one tick: it is reported and the caller continues.
     */
    private static final Object doOnTick_aroundBody21$advice(LivePlayView view, int first, int second, int third, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            doOnTick(view, first, second, third, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doOnTick(view, first, second, third, proceedingJoinPoint);
        } else {
            try {
                doOnTick(view, first, second, third, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Guards onPlayerInfo with the same branch order. This advice also declares Throwable,
     * matching its static caller.
     */
    private static final Object onPlayerInfo_aroundBody$advice(LivePlayView view, int first, int second, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onPlayerInfo(view, first, second, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPlayerInfo(view, first, second, proceedingJoinPoint);
        } else {
            try {
                onPlayerInfo(view, first, second, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The share value and ShareParams are passed through as received. Outside the overseas and
     * debug paths, a failure while sharing is reported rather than thrown.
     */
    private static final Object shareWithPlayer_aroundBody5$advice(LivePlayView view, int value, ShareParams shareParams,
            JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            shareWithPlayer(view, value, shareParams, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            shareWithPlayer(view, value, shareParams, proceedingJoinPoint);
        } else {
            try {
                shareWithPlayer(view, value, shareParams, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The player's error value and text are passed through as received. A throw while handling a
     * player error is itself reported and swallowed on the guarded path.
     */
    private static final Object onPlayerError_aroundBody$advice(LivePlayView view, int value, String text, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onPlayerError(view, value, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onPlayerError(view, value, text, proceedingJoinPoint);
        } else {
            try {
                onPlayerError(view, value, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The int is passed through as received. As in the other void variants, a swallowed failure
     * still returns null.
     */
    private static final Object hideAfterShare_aroundBody43$advice(LivePlayView view, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            hideAfterShare(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            hideAfterShare(view, value, proceedingJoinPoint);
        } else {
            try {
                hideAfterShare(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The long time value is passed on unchanged, so a value such as 5000L arrives as 5000L.
     * Failures on the guarded path are reported like the others.
     */
    private static final Object onLiveTimeUpdate_aroundBody$advice(LivePlayView view, long value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onLiveTimeUpdate(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onLiveTimeUpdate(view, value, proceedingJoinPoint);
        } else {
            try {
                onLiveTimeUpdate(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
