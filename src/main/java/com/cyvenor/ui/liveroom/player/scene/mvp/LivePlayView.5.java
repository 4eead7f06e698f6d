package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.interfaces.PlayerListener;
import com.rallerel.player.widget.ScreenOrientationContainer;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.barrage.LiveBarragePresenter;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageView;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.player.layout.LayoutListener;
import com.cyvenor.ui.liveroom.player.layout.LiveDefinitionLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveErrorLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveFreeLayout;
import com.cyvenor.ui.liveroom.player.layout.LiveTryLookLayout;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;
import com.cyvenor.ui.player.layout.PlayerLayoutListener;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Player container for the live room. It registers itself as the click handler, the player event
 * listener and the listener for every overlay layout, so all of these callbacks arrive on this one
 * instance.
 */
public class LivePlayView extends ScreenOrientationContainer implements View.OnClickListener, IPlayCenter,
        PlayerListener.OnBufferListener, PlayerListener.OnCompletionListener, PlayerListener.OnErrorListener,
        PlayerListener.OnInfoListener, PlayerListener.OnPauseListener, PlayerListener.OnPreparedListener,
        PlayerListener.OnStartListener, PlayerListener.OnTickListener, LiveSceneCallback,
        LiveDefinitionLayout.DefinitionListener, LiveErrorLayout.ErrorListener, LiveFreeLayout.FreeListener,
        LiveTryLookLayout.TryLookListener, LiveOperationView.OperationListener,
        LivePlayCallback, PlayerLayoutListener {

    /**
     * Looked up in initViews; it stays null until the view has finished inflating.
     */
    private TextView onlineNumView;
    /**
     * May still be null when initViews runs, so the star info set there can come from a null list.
     */
    @Nullable
    private StarListEntity starList;

    /**
     * This and mainView are the two click targets wired in initViews. Both route to this view's
     * onClick.
     */
    private ImageView coverImage;
    private View mainView;
    private MgFrescoImageView bgImageView;
    /**
     * Dereferenced in initViews only after initLiveAdLayer and initDisplayLayout, so it must be
     * non-null by the time those two calls return.
     */
    private LayoutListener layerController;
    /**
     * Source of barragePresenter. It has to be found before the presenter is read.
     */
    private LiveBarrageView barrageView;
    //header
    LiveOperationView operationView;
    /**
     * Nullable because getPresenter is stored without a check. Every use must guard against null.
     */
    @Nullable
    private LiveBarragePresenter barragePresenter;

    /**
     * Kept separately from getContext so code run from the constructor can reach the context that
     * was passed in.
     */
    Context mContext;

    // Each advice runs its woven body; outside overseas and debug builds a throwable
    // is reported to the crash handler instead of being rethrown.
    private static final Object aroundBody1$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The overseas and debug branches behave the same. Both run the body unguarded, so the
        // throwable reaches the caller. The check order only decides which condition is tested
        // first.
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody1(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody1(view, proceedingJoinPoint);
        } else {
            // This catches Throwable, so Errors such as OutOfMemoryError are also swallowed here
            // once they have been reported.
            try {
                aroundBody1(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                // The stack trace is printed before the report, so logcat shows the failure even
                // if the report call itself fails.
                throwable.printStackTrace();
                // The activity stack is read at report time, so the report reflects the screens
                // open when the failure happened.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        // Always null, whichever branch ran. A caller never gets a value from this advice, only
        // the side effects of the body.
        return null;
    }

    /**
     * Same pattern as the advice above. The boolean is passed straight through to the body
     * unchanged.
     */
    private static final Object aroundBody2$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody2(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody2(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody2(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Not declared to throw Throwable, unlike its neighbours. The int is handed through to the
     * body as is.
     */
    private static final Object aroundBody3$advice(LivePlayView view, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody3(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody3(view, value, proceedingJoinPoint);
        } else {
            try {
                aroundBody3(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * The text is passed through to the body without a null or empty check at this level.
     */
    private static final Object aroundBody4$advice(LivePlayView view, String text, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody4(view, text, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody4(view, text, proceedingJoinPoint);
        } else {
            try {
                aroundBody4(view, text, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody5$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody5(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody5(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody5(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody6$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody6(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody6(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody6(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody7$advice(LivePlayView view, int value, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody7(view, value, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody7(view, value, proceedingJoinPoint);
        } else {
            try {
                aroundBody7(view, value, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody8$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // This is the only advice in the first group that returns the body's value. The result is
        // wrapped by e.mE before it is returned.
        Object result;
        if (AppBaseInfoUtil.isOverSea()) {
            // Unguarded. If the body throws, no value is produced and the throwable propagates.
            result = org.aspectj.runtime.internal.Conversions.booleanObject(aroundBody8(view, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            result = org.aspectj.runtime.internal.Conversions.booleanObject(aroundBody8(view, proceedingJoinPoint));
        } else {
            try {
                result = org.aspectj.runtime.internal.Conversions.booleanObject(aroundBody8(view, proceedingJoinPoint));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // On a reported failure the caller receives null instead of a value, so the caller
                // must tolerate null.
                result = null;
            }
        }
        // In the unguarded branches this is the wrapped body result. In the guarded branch it is
        // null after a failure.
        return result;
    }

    private static final Object aroundBody9$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody9(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody9(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody9(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody10$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody10(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody10(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody10(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody11$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody11(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody11(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody11(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody12$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody12(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody12(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody12(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody13$advice(LivePlayView view, boolean flag, JoinPoint joinPoint,
            MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody13(view, flag, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody13(view, flag, proceedingJoinPoint);
        } else {
            try {
                aroundBody13(view, flag, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody14$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody14(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody14(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody14(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody15$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody15(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody15(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody15(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody16$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody16(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody16(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody16(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody17$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody17(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody17(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody17(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody18$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody18(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody18(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody18(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody19$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody19(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody19(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody19(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody20$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody20(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody20(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody20(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody21$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody21(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody21(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody21(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody22$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody22(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody22(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody22(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody23$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody23(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody23(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody23(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody24$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody24(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody24(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody24(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody25$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody25(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody25(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody25(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody26$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody26(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody26(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody26(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody27$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody27(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody27(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody27(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody28$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        // This advice returns the body's Activity rather than null, so callers get a real value
        // unless a failure was caught.
        Activity activity;
        if (AppBaseInfoUtil.isOverSea()) {
            activity = aroundBody28(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            activity = aroundBody28(view, proceedingJoinPoint);
        } else {
            try {
                activity = aroundBody28(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // A caught failure yields a null Activity. Callers must not assume the result is
                // non-null in release builds.
                activity = null;
            }
        }
        // In overseas and debug builds this value can only come from a successful body.
        return activity;
    }

    private static final Object aroundBody29$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody29(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody29(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody29(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody30$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody30(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody30(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody30(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody31$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            aroundBody31(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            aroundBody31(view, proceedingJoinPoint);
        } else {
            try {
                aroundBody31(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final Object aroundBody32$advice(LivePlayView view, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        // The entity from the body is passed back as is, with no wrapping unlike advice 8.
        LiveItemSourceEntity entity;
        if (AppBaseInfoUtil.isOverSea()) {
            entity = aroundBody32(view, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            entity = aroundBody32(view, proceedingJoinPoint);
        } else {
            try {
                entity = aroundBody32(view, proceedingJoinPoint);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
                // On a caught failure the caller sees a null entity rather than an exception.
                entity = null;
            }
        }
        // A null here can mean either a null from the body or a swallowed failure. The two cases
        // cannot be told apart.
        return entity;
    }

    /**
     * This is the two-argument constructor, the one used when the view is created from a layout.
     */
    public LivePlayView(@NonNull Context context, @NonNull AttributeSet attrs) throws Throwable {
        super(context, attrs);
        // Assigned before initContent, so anything initContent reaches through mContext sees this
        // context instead of null.
        mContext = context;
        initContent();
    }

    /**
     * Finish-inflate work. Child views exist only after inflation, so every lookup below depends
     * on the layout having been inflated.
     */
    private static final void initViews(LivePlayView livePlayView, JoinPoint joinPoint) throws Throwable {
        // The superclass finish-inflate step runs first, before any child is read or wired here.
        livePlayView.super$onFinishInflate();
        // The layout must contain every id looked up below. A missing id leaves the field null,
        // and the calls that follow then throw.
        livePlayView.operationView = (LiveOperationView) livePlayView.findViewById(R.id.navOperation);
        livePlayView.mainView = livePlayView.findViewById(R.id.playBack);
        livePlayView.coverImage = (ImageView) livePlayView.findViewById(R.id.freeicon);
        livePlayView.bgImageView = (MgFrescoImageView) livePlayView.findViewById(R.id.previewCover);
        livePlayView.onlineNumView = (TextView) livePlayView.findViewById(R.id.onlineNum);
        // Listeners are attached only after both lookups succeed. A null mainView or coverImage
        // would throw here.
        livePlayView.mainView.setOnClickListener(livePlayView);
        livePlayView.coverImage.setOnClickListener(livePlayView);
        // The input view starts hidden before the operation view is given its owner and callback.
        livePlayView.operationView.showInputView(false);
        // The operation view receives this instance both as its play view and as its operation
        // callback, so events it raises come back here.
        livePlayView.operationView.setLivePlayView(livePlayView);
        livePlayView.operationView.setLiveOperationCallback(livePlayView);
        // Looked up late, but it has to come before getPresenter on the next line, which reads
        // from it.
        livePlayView.barrageView = (LiveBarrageView) livePlayView.findViewById(R.id.barrageView);
        // Stored without a null check, which is why the field is marked @Nullable.
        livePlayView.barragePresenter = livePlayView.barrageView.getPresenter();
        // The ad layer is initialised before the display layout. Both must finish before
        // layerController is used on the following line.
        livePlayView.initLiveAdLayer();
        livePlayView.initDisplayLayout();
        // Loading is shown as the starting state. This requires layerController to be non-null
        // after the two init calls.
        livePlayView.layerController.showLoadingView();
        // This runs last and uses whatever starList holds at inflate time, which may still be
        // null.
        livePlayView.operationView.setStarInfo(SceneLiveUtils.getActStar(livePlayView.starList));
    }
}
