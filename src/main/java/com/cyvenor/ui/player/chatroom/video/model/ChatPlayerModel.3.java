package com.cyvenor.ui.player.chatroom.video.model;

import android.os.Handler;
import com.rallerel.imgo.mvp.BaseModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.report.proxy.FreeReportProxy;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.ChatRoomCallback;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;
import java.util.List;

/**
 * Model behind the chat-room player. Each safeXxx helper below runs one step of this class inside
 * the same build-dependent crash guard.
 */
public class ChatPlayerModel extends BaseModel {

    /**
     * Kept as passed to the constructor; it may be null because the constructor never checks it.
     */
    ChatRoomCallback chatRoomCallback;

    ChatPlayerPresenter mPresenter;

    /**
     * Runs its tasks on the VOD system executor built in the constructor, not on the default one
     * that mHttpManager gets.
     */
    private TaskStarter mHttpTaskManager;

    /**
     * Built from the presenter's context alone, so it uses the TaskStarter defaults rather than
     * the VOD executor.
     */
    private TaskStarter mHttpManager;

    /**
     * Starts at 0 but the constructor overwrites it with getDefinition(). It reads 0 only while
     * getDefinition() itself is running.
     */
    int mCurrentDefinition = 0;

    /**
     * Assigned last in the constructor, so anything reached from getDefinition() during
     * construction still sees null here.
     */
    FreeReportProxy mFreeReportProxy;

    // Overseas and debug builds run the call unguarded; other builds catch and report any failure.
    private static final Object safeSwitchDefinitionRange(ChatPlayerModel target, int start, int end, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleVideoCompletion(target, start, end, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleVideoCompletion(target, start, end, staticPart);
            } else {
                // Catching Throwable also swallows Errors. In these builds a failing step is
                // logged and reported, and the caller carries on.
                try {
                    handleVideoCompletion(target, start, end, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    // Every guard in this class reports with the tag "1" and the current activity
                    // stack, so reports are not told apart by method.
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // Always null: the wrapped step returns nothing, so callers get no result from any branch.
        return null;
    }

    /**
     * Guards findRouterBelow for the given definition and list. This is the only value-returning
     * guard here not declared to throw Throwable.
     */
    private static final Object safeCheckDefinitionList(ChatPlayerModel target, int inputDefinition, List list, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            // The raw result is passed through the same helper in all three branches, so callers
            // see one form whatever the build.
            return org.aspectj.runtime.internal.Conversions.booleanObject(findRouterBelow(target, inputDefinition, list, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.booleanObject(findRouterBelow(target, inputDefinition, list, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.booleanObject(findRouterBelow(target, inputDefinition, list, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                // Reached only after a caught failure. Callers must accept null in place of a
                // result.
                return null;
            }
        }
    }

    /**
     * Guards onJustLookStart for the given source entity. The entity is forwarded unchanged and
     * not checked for null here.
     */
    private static final Object safeApplySourceEntity(ChatPlayerModel target, PlayerSourceEntity sourceEntity, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            onJustLookStart(target, sourceEntity, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                onJustLookStart(target, sourceEntity, staticPart);
            } else {
                try {
                    onJustLookStart(target, sourceEntity, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards reportPageReach. Failures are swallowed only outside overseas and debug builds.
     */
    private static final Object safeReleaseResources(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            reportPageReach(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                reportPageReach(target, staticPart);
            } else {
                try {
                    reportPageReach(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards requestPlayUrl. The flag is forwarded as given.
     */
    private static final Object safeSetFlag(ChatPlayerModel target, boolean inputFlag, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            requestPlayUrl(target, inputFlag, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                requestPlayUrl(target, inputFlag, staticPart);
            } else {
                try {
                    requestPlayUrl(target, inputFlag, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards applyErrorRetry. Both error codes are passed in the same order they arrive: target
     * first, then current.
     */
    private static final Object safeUpdateQuality(ChatPlayerModel target, int targetError, int currentError, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyErrorRetry(target, targetError, currentError, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyErrorRetry(target, targetError, currentError, staticPart);
            } else {
                try {
                    applyErrorRetry(target, targetError, currentError, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards applySourceData for the given source entity.
     */
    private static final Object safeLoadSource(ChatPlayerModel target, PlayerSourceEntity sourceEntity, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            applySourceData(target, sourceEntity, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applySourceData(target, sourceEntity, staticPart);
            } else {
                try {
                    applySourceData(target, sourceEntity, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards resolveDefinitionForNetwork. The result goes through the same wrapping helper as the
     * other value guards.
     */
    private static final Object safeReadDefinition(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionForNetwork(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionForNetwork(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionForNetwork(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                // Null here means the lookup failed, not that no definition exists. Callers cannot
                // tell the two apart once they unwrap.
                return null;
            }
        }
    }

    /**
     * Guards handleNetWorkChange with the given flag.
     */
    private static final Object safeSetSwitching(ChatPlayerModel target, boolean inputFlag, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleNetWorkChange(target, inputFlag, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleNetWorkChange(target, inputFlag, staticPart);
            } else {
                try {
                    handleNetWorkChange(target, inputFlag, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards applyErrorFailed. Its arguments mirror safeUpdateQuality, but it calls the failure
     * handler instead of the retry one.
     */
    private static final Object safeAdjustQuality(ChatPlayerModel target, int targetError, int currentError, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            applyErrorFailed(target, targetError, currentError, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                applyErrorFailed(target, targetError, currentError, staticPart);
            } else {
                try {
                    applyErrorFailed(target, targetError, currentError, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards resolveForcedDefinition. It returns null only when a guarded build caught a failure.
     */
    private static final Object safeReadQuality(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(resolveForcedDefinition(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(resolveForcedDefinition(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(resolveForcedDefinition(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards resolveDefinitionWithLimits. The result is wrapped the same way as the other
     * definition lookups.
     */
    private static final Object safeReadCount(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionWithLimits(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionWithLimits(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(resolveDefinitionWithLimits(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards getNonMobileNetworkFlag and wraps its result. It is not declared to throw Throwable.
     */
    private static final Object safeReadIndex(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return org.aspectj.runtime.internal.Conversions.intObject(getNonMobileNetworkFlag(target, staticPart));
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return org.aspectj.runtime.internal.Conversions.intObject(getNonMobileNetworkFlag(target, staticPart));
            } else {
                try {
                    return org.aspectj.runtime.internal.Conversions.intObject(getNonMobileNetworkFlag(target, staticPart));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards startPlayback2.
     */
    private static final Object safeRefreshLoad(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            startPlayback2(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startPlayback2(target, staticPart);
            } else {
                try {
                    startPlayback2(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards fillReportParams.
     */
    private static final Object safePrepare(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            fillReportParams(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                fillReportParams(target, staticPart);
            } else {
                try {
                    fillReportParams(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards startAsyncPlay.
     */
    private static final Object safeStart(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            startAsyncPlay(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                startAsyncPlay(target, staticPart);
            } else {
                try {
                    startAsyncPlay(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards resolveFreeDefinition.
     */
    private static final Object safeStop(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            resolveFreeDefinition(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                resolveFreeDefinition(target, staticPart);
            } else {
                try {
                    resolveFreeDefinition(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards resolveCdnUrl and returns its result unwrapped, so a null from the call and a null
     * after a caught failure look the same.
     */
    private static final Object safeReadUrl(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return resolveCdnUrl(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return resolveCdnUrl(target, staticPart);
            } else {
                try {
                    return resolveCdnUrl(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards formatSizeText and returns its result as is. It returns null after a caught failure.
     */
    private static final Object safeReadTitle(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return formatSizeText(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return formatSizeText(target, staticPart);
            } else {
                try {
                    return formatSizeText(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards replayVideo.
     */
    private static final Object safeNotifyChange(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            replayVideo(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                replayVideo(target, staticPart);
            } else {
                try {
                    replayVideo(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards handleVideoRenderStart.
     */
    private static final Object safeReset(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleVideoRenderStart(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleVideoRenderStart(target, staticPart);
            } else {
                try {
                    handleVideoRenderStart(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards warnNonWifiPlay.
     */
    private static final Object safeClose(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            warnNonWifiPlay(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                warnNonWifiPlay(target, staticPart);
            } else {
                try {
                    warnNonWifiPlay(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards buildJustLookTextMap. Callers must handle null, because a caught failure yields null
     * instead of a map.
     */
    private static final Object safeReadMap(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return buildJustLookTextMap(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return buildJustLookTextMap(target, staticPart);
            } else {
                try {
                    return buildJustLookTextMap(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards findInJustLookText and returns its result unwrapped.
     */
    private static final Object safeReadLabel(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            return findInJustLookText(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return findInJustLookText(target, staticPart);
            } else {
                try {
                    return findInJustLookText(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards sendVideoInfoRequest.
     */
    private static final Object safeUpdateInfo(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            sendVideoInfoRequest(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                sendVideoInfoRequest(target, staticPart);
            } else {
                try {
                    sendVideoInfoRequest(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards clearPlayData.
     */
    private static final Object safeRelease(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            clearPlayData(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                clearPlayData(target, staticPart);
            } else {
                try {
                    clearPlayData(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Guards findVideoName and returns its result unwrapped. It returns null after a caught
     * failure.
     */
    private static final Object safeReadKey(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return findVideoName(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return findVideoName(target, staticPart);
            } else {
                try {
                    return findVideoName(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * Guards findVideoId and returns its result unwrapped. It returns null after a caught failure.
     */
    private static final Object safeReadName(ChatPlayerModel target, org.aspectj.lang.JoinPoint pjp, MainAppAspect aspect, org.aspectj.lang.ProceedingJoinPoint staticPart) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            return findVideoId(target, staticPart);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                return findVideoId(target, staticPart);
            } else {
                try {
                    return findVideoId(target, staticPart);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
                return null;
            }
        }
    }

    /**
     * The presenter must not be null, because its context is read while the task starters are
     * built.
     */
    public ChatPlayerModel(Handler handler, ChatPlayerPresenter presenter, ChatRoomCallback chatRoomCallback) throws Throwable {
        super(handler);
        // This must come before the task starters are built, since both read
        // mPresenter.getContext().
        mPresenter = presenter;
        this.chatRoomCallback = chatRoomCallback;
        // The flag passed to TaskManager is fixed at false and the third TaskStarter argument is
        // null. Only this starter uses the VOD executor.
        mHttpTaskManager = new TaskStarter(mPresenter.getContext(), new TaskManager(ThreadManager.getSystemExecutorServiceForVod(),
                false), null);
        mHttpManager = new TaskStarter(mPresenter.getContext());
        // This runs after both task starters exist, so anything getDefinition() reaches can use
        // them. mFreeReportProxy is still null at this point.
        mCurrentDefinition = getDefinition();
        // Created last. Moving this above getDefinition() would change what that call sees.
        mFreeReportProxy = new FreeReportProxy();
    }
}
