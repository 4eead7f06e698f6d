package com.cyvenor.ui.channel.selected;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.nightmode.SkinModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.center.ChannelMessage;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * The static wrappers below share one shape: the fragment first, then the handler's own arguments
 * in their original order, then the join points. Only the failure policy depends on the build.
 */
public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {
    // Each wrapper runs its handler directly on overseas or debug builds; otherwise a failure is
    // printed and reported instead of being thrown.
    private static final Object guardedRefreshVisibleAds(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        // Overseas is tested before the channel, so an overseas build always lets exceptions
        // through, whatever its channel is.
        if (AppBaseInfoUtil.isOverSea()) {
            refreshVisibleAds(fragment, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshVisibleAds(fragment, pjp);
        } else {
            // Only this branch shields the caller. The two branches above let the handler's
            // exception reach the caller unchanged.
            try {
                refreshVisibleAds(fragment, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                // The activity stack is read when the failure is caught, so the report reflects
                // the screens open at that moment.
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // The result is null on every path, so no caller can tell a completed call from a reported
        // failure.
        return null;
    }

    /**
     * The alpha is forwarded as is; there is no range check here.
     */
    private static final Object guardedFloat(ChannelIndexFragment fragment, float alpha, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyShadowAlpha(fragment, alpha, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyShadowAlpha(fragment, alpha, pjp);
        } else {
            try {
                applyShadowAlpha(fragment, alpha, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The throws clause is needed because the overseas and debug branches pass the handler's
     * exceptions straight through.
     */
    private static final Object guardedIntFloatBool(ChannelIndexFragment fragment, int position, float fraction, boolean flag, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateFloorAndAdTitle(fragment, position, fraction, flag, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateFloorAndAdTitle(fragment, position, fraction, flag, pjp);
        } else {
            try {
                updateFloorAndAdTitle(fragment, position, fraction, flag, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * requestCode, resultCode and intent reach the handler unchanged. A null intent is forwarded,
     * not filtered.
     */
    private static final Object guardedActivityResult(ChannelIndexFragment fragment, int requestCode, int resultCode, Intent intent, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleActivityResultBody(fragment, requestCode, resultCode, intent, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleActivityResultBody(fragment, requestCode, resultCode, intent, pjp);
        } else {
            try {
                handleActivityResultBody(fragment, requestCode, resultCode, intent, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * first and second keep their order when passed on; nothing here validates either value.
     */
    private static final Object guardedTwoInts(ChannelIndexFragment fragment, int first, int second, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            checkPetRequest(fragment, first, second, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            checkPetRequest(fragment, first, second, pjp);
        } else {
            try {
                checkPetRequest(fragment, first, second, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * selectedFragment is forwarded without a null check, so any null handling belongs to
     * translateFloorView.
     */
    private static final Object guardedSelectedPage(ChannelIndexFragment fragment, int position, SelectedFragment selectedFragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            translateFloorView(fragment, position, selectedFragment, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            translateFloorView(fragment, position, selectedFragment, pjp);
        } else {
            try {
                translateFloorView(fragment, position, selectedFragment, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * first and second are untyped here. Any cast happens inside exposeBannerCreative, and outside
     * overseas and debug builds a failed cast is reported rather than thrown.
     */
    private static final Object guardedIntObjects(ChannelIndexFragment fragment, int position, Object first, Object second, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            exposeBannerCreative(fragment, position, first, second, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            exposeBannerCreative(fragment, position, first, second, pjp);
        } else {
            try {
                exposeBannerCreative(fragment, position, first, second, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The int is forwarded with no range check.
     */
    private static final Object guardedInt(ChannelIndexFragment fragment, int value, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onUserVisibleChanged(fragment, value, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onUserVisibleChanged(fragment, value, pjp);
        } else {
            try {
                onUserVisibleChanged(fragment, value, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * If initChannelFragment throws in the reporting branch, the fragment stays partly set up.
     * Nothing here retries or rolls back.
     */
    private static final Object guardedBundle(ChannelIndexFragment fragment, Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            initChannelFragment(fragment, bundle, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initChannelFragment(fragment, bundle, pjp);
        } else {
            try {
                initChannelFragment(fragment, bundle, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A message whose handling throws in the reporting branch is dropped after the report; it is
     * not requeued here.
     */
    private static final Object guardedMessage(ChannelIndexFragment fragment, Message message, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleMessageBody(fragment, message, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleMessageBody(fragment, message, pjp);
        } else {
            try {
                handleMessageBody(fragment, message, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Both view and bundle may reach the handler as null; this wrapper adds no checks.
     */
    private static final Object guardedViewBundle(ChannelIndexFragment fragment, View view, Bundle bundle, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyViewBundle(fragment, view, bundle, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyViewBundle(fragment, view, bundle, pjp);
        } else {
            try {
                applyViewBundle(fragment, view, bundle, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * An event whose handling fails is reported once and is not redelivered here.
     */
    private static final Object guardedEvent(ChannelIndexFragment fragment, MGBaseEvent event, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            doEventMessage(fragment, event, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doEventMessage(fragment, event, pjp);
        } else {
            try {
                doEventMessage(fragment, event, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A skin change that fails partway is not reverted here, so the screen can be left partly in
     * the old mode.
     */
    private static final Object guardedSkin(ChannelIndexFragment fragment, SkinModel skinModel, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            doNightModeChange(fragment, skinModel, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            doNightModeChange(fragment, skinModel, pjp);
        } else {
            try {
                doNightModeChange(fragment, skinModel, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Null handling for the pet info belongs to showPetWidget; nothing is checked here.
     */
    private static final Object guardedPetInfo(ChannelIndexFragment fragment, YeahPetInfoEntity yeahPetInfoEntity, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            showPetWidget(fragment, yeahPetInfoEntity, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            showPetWidget(fragment, yeahPetInfoEntity, pjp);
        } else {
            try {
                showPetWidget(fragment, yeahPetInfoEntity, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * position is not checked against the entity before it is passed on.
     */
    private static final Object guardedEntityAt(ChannelIndexFragment fragment, ChannelIndexEntity channelIndexEntity, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleEntityAt(fragment, channelIndexEntity, position, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleEntityAt(fragment, channelIndexEntity, position, pjp);
        } else {
            try {
                handleEntityAt(fragment, channelIndexEntity, position, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Null handling for the entity belongs to handleEntity; nothing is checked here.
     */
    private static final Object guardedEntity(ChannelIndexFragment fragment, ChannelIndexEntity channelIndexEntity, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleEntity(fragment, channelIndexEntity, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleEntity(fragment, channelIndexEntity, pjp);
        } else {
            try {
                handleEntity(fragment, channelIndexEntity, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A channel message that fails in the reporting branch is not handed back to its sender.
     */
    private static final Object guardedItem(ChannelIndexFragment fragment, ChannelMessage channelMessage, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleChannelMessage(fragment, channelMessage, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleChannelMessage(fragment, channelMessage, pjp);
        } else {
            try {
                handleChannelMessage(fragment, channelMessage, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * position is forwarded without being compared to the render data.
     */
    private static final Object guardedRenderData(ChannelIndexFragment fragment, RenderData renderData, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleModuleExposure(fragment, renderData, position, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleModuleExposure(fragment, renderData, position, pjp);
        } else {
            try {
                handleModuleExposure(fragment, renderData, position, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The result starts as null. When the handler throws in the reporting branch, null is returned
     * instead of a wrapped value.
     */
    private static final Object guardedStringResult(ChannelIndexFragment fragment, String url, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            // The handler's value is always passed through org.aspectj.b.a.e.mE before being
            // returned. Only the reporting branch can return null instead.
            result = org.aspectj.b.a.e.mE(isAdUrlInSecondFloor(fragment, url, pjp));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.b.a.e.mE(isAdUrlInSecondFloor(fragment, url, pjp));
        } else {
            try {
                result = org.aspectj.b.a.e.mE(isAdUrlInSecondFloor(fragment, url, pjp));
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Callers can receive null here as well as whatever mE returns, so they need to handle
        // both.
        return result;
    }

    /**
     * Only the fragment is forwarded; a failure outside overseas and debug builds leaves any
     * partial work in place.
     */
    private static final Object guardedNoArgs(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyNoArgs(fragment, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyNoArgs(fragment, pjp);
        } else {
            try {
                applyNoArgs(fragment, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * flag, first and second are forwarded in order. Null or empty strings are not checked here.
     */
    private static final Object guardedBoolStrings(ChannelIndexFragment fragment, boolean flag, String first, String second, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyChannelIndex(fragment, flag, first, second, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyChannelIndex(fragment, flag, first, second, pjp);
        } else {
            try {
                applyChannelIndex(fragment, flag, first, second, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * visible is forwarded even when it matches the previous call, so repeated values all reach
     * the handler.
     */
    private static final Object guardedBool(ChannelIndexFragment fragment, boolean visible, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyVisibilityChanged(fragment, visible, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyVisibilityChanged(fragment, visible, pjp);
        } else {
            try {
                applyVisibilityChanged(fragment, visible, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The alpha is forwarded without clamping.
     */
    private static final Object guardedSetFloat(ChannelIndexFragment fragment, float alpha, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applyHeaderAlpha(fragment, alpha, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            applyHeaderAlpha(fragment, alpha, pjp);
        } else {
            try {
                applyHeaderAlpha(fragment, alpha, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * position is forwarded with no range check, so negative values reach the handler.
     */
    private static final Object guardedSetInt(ChannelIndexFragment fragment, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            updateScrollUI(fragment, position, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            updateScrollUI(fragment, position, pjp);
        } else {
            try {
                updateScrollUI(fragment, position, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * text may be null or empty when it reaches the handler; this wrapper does not test it.
     */
    private static final Object guardedSetString(ChannelIndexFragment fragment, String text, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            focusBannerItem(fragment, text, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            focusBannerItem(fragment, text, pjp);
        } else {
            try {
                focusBannerItem(fragment, text, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * A reset that throws in the reporting branch may leave some tabs already reset and others
     * not.
     */
    private static final Object guardedRefresh(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            resetTabs(fragment, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resetTabs(fragment, pjp);
        } else {
            try {
                resetTabs(fragment, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * visible is not compared with the fragment's current hint, so every call, including a
     * repeated one, reaches the handler.
     */
    private static final Object guardedSetBool(ChannelIndexFragment fragment, boolean visible, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleUserVisibleHint(fragment, visible, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleUserVisibleHint(fragment, visible, pjp);
        } else {
            try {
                handleUserVisibleHint(fragment, visible, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The offset is forwarded as is; a negative value is not rejected here.
     */
    private static final Object guardedShowInt(ChannelIndexFragment fragment, int offset, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            accumulateScrollOffset(fragment, offset, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            accumulateScrollOffset(fragment, offset, pjp);
        } else {
            try {
                accumulateScrollOffset(fragment, offset, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * As with the reset wrapper, a failure partway through leaves earlier steps applied.
     */
    private static final Object guardedHide(ChannelIndexFragment fragment, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            resumeTabs(fragment, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            resumeTabs(fragment, pjp);
        } else {
            try {
                resumeTabs(fragment, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * hidden is not compared with the previous state, so repeated calls with the same value all
     * reach the handler.
     */
    private static final Object guardedToggle(ChannelIndexFragment fragment, boolean hidden, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleHiddenChanged(fragment, hidden, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleHiddenChanged(fragment, hidden, pjp);
        } else {
            try {
                handleHiddenChanged(fragment, hidden, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The target position is not clamped here; any bounds handling belongs to
     * scrollToPositionInternal.
     */
    private static final Object guardedStartInt(ChannelIndexFragment fragment, int position, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint pjp) {
        if (AppBaseInfoUtil.isOverSea()) {
            scrollToPositionInternal(fragment, position, pjp);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            scrollToPositionInternal(fragment, position, pjp);
        } else {
            try {
                scrollToPositionInternal(fragment, position, pjp);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }
}
