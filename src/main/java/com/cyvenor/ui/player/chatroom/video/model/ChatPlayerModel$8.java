/*
 * Handles the server's reply to a ticket purchase made from the chat player. `success` and
 * `failed` each build an AspectJ join point, pack their arguments into an `AroundClosure`, and
 * pass it to `LibTryCatchRuntimeAspect`. The closure calls `runSuccess` or `runFailed`, which
 * picks whether the handler runs bare or inside a catch that reports to `CrashReporter`. On
 * success the model's playback state is reset and playback is requested again. On failure a
 * business error builds an alert dialog, and any other error shows a short toast. The static
 * join-point parts are filled once by the static initializer before any callback runs.
 */
package com.cyvenor.ui.player.chatroom.video.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ChatPlayerModel$8 extends ImgoHttpCallBack<String> {
    /**
     * Static part for `success`, built in `ajc$preClinit`; `Factory.makeJP` in `success` reads it
     * for every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * The model that both handlers read and change; set only by the constructor.
     */
    final ChatPlayerModel model;
    final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action val$action;
    final boolean val$justlook;

    /**
     * Cached preview data is ignored, so only a real response can change playback state or show
     * UI.
     */
    @Override
    public void previewCache(String resultData) {
    }

    @Override
    @WithTryCatchRuntime
    public void success(String resultData) {
        try {
            // The state array's order (`this`, `resultData`, join point) must match the indexes
            // cast in `BuyTicketSuccessClosure.run`.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, resultData);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resultData, joinPoint};
            aspect.excuteWithTryCatch(new BuyTicketSuccessClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // `sneakyThrow` rethrows the caught throwable unchanged, so a checked exception
            // escapes even though `success` declares none.
            throw sneakyThrow(t);
        }
    }

    /**
     * Called only from the closure; the cast assumes the join point from `Factory.makeJP` is also
     * a `ProceedingJoinPoint`.
     */
    static final void runSuccess(ChatPlayerModel$8 _this, String resultData, JoinPoint thisJoinPoint) {
        successWithMainAppAspect(_this, resultData, thisJoinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) thisJoinPoint);
    }

    // Outside overseas and debug builds, a failure is reported to the crash handler instead of thrown.
    private static final Object successWithMainAppAspect(ChatPlayerModel$8 _this, String resultData,
            JoinPoint thisJoinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The overseas and debug branches let exceptions propagate to the try-catch aspect. The
        // result is always null.
        if (AppBaseInfoUtil.isOverSea()) {
            onBuyTicketSuccess(_this, resultData, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onBuyTicketSuccess(_this, resultData, proceedingJoinPoint);
        } else {
            try {
                onBuyTicketSuccess(_this, resultData, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The report carries the tag "1" and the current activity stack.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * `resultData` is the server's text, shown to the user as a long toast.
     */
    private static final void onBuyTicketSuccess(ChatPlayerModel$8 _this, String resultData, JoinPoint thisJoinPoint) {
        _this.model.log("buyTicket success");
        ToastUtil.showToastLong(resultData);
        // The callback may be absent, so the continue-count flag is set only when it exists.
        if (_this.model.chatRoomCallback != null) {
            _this.model.chatRoomCallback.setNeedContinueCount(true);
        }
        // `CdnA` and the trace id are reset before `requestPlayStepOne`, so the repeated play
        // request starts from this fresh state.
        _this.model.setCdnA(0);
        // The id is "VOD_", then the device id, then "_" and the current time formatted by
        // `DateUtil`; for device id "abc" this gives "VOD_abc_" followed by the time string.
        _this.model.setTraceId("VOD_" + AppBaseInfoUtil.getDeviceId() + "_" + DateUtil.getTimeSFMNone(System.currentTimeMillis()));
        ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(1));
        _this.model.requestPlayStepOne();
    }

    @Override
    @WithTryCatchRuntime
    public void failed(String resultData, int httpStatus, int code, @Nullable String info, @Nullable Throwable e) {
        try {
            // `Conversions.intObject` boxes `httpStatus` and `code` because join-point arguments
            // and closure state are `Object` arrays. The closure unboxes them at indexes 2 and 3.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this,
                    new Object[]{resultData, Conversions.intObject(httpStatus), Conversions.intObject(code), info, e});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, resultData, Conversions.intObject(httpStatus), Conversions.intObject(code), info, e,
                    joinPoint};
            // The state array must keep the seven-slot order that `BuyTicketFailedClosure.run`
            // casts from.
            aspect.excuteWithTryCatch(new BuyTicketFailedClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    static final void runFailed(ChatPlayerModel$8 _this, String resultData, int httpStatus, int code, String info,
            Throwable e, JoinPoint thisJoinPoint) {
        failedWithMainAppAspect(_this, resultData, httpStatus, code, info, e, thisJoinPoint, MainAppAspect.aspectOf(),
                (ProceedingJoinPoint) thisJoinPoint);
    }

    // Outside overseas and debug builds, a failure is reported to the crash handler instead of thrown.
    private static final Object failedWithMainAppAspect(ChatPlayerModel$8 _this, String resultData, int httpStatus,
            int code, String info, Throwable e, JoinPoint thisJoinPoint, MainAppAspect aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            onBuyTicketFailed(_this, resultData, httpStatus, code, info, e, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            onBuyTicketFailed(_this, resultData, httpStatus, code, info, e, proceedingJoinPoint);
        } else {
            try {
                onBuyTicketFailed(_this, resultData, httpStatus, code, info, e, proceedingJoinPoint);
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    private static final void onBuyTicketFailed(ChatPlayerModel$8 _this, String resultData, int httpStatus, int code, String info, Throwable e, JoinPoint thisJoinPoint) {
        // `info` may be null, in which case the log line reads "info:null".
        _this.model.log("buyTicket failed,code:" + code + ",info:" + info);
        // A business error never reaches the toast, because both switch branches return. Code
        // 10008 gets the not-enough-tickets dialog. Any other business code gets a dialog whose
        // text is the server's `info`.
        if (_this.getErrorType() == ErrorType.BUSINESS_ERROR) {
            switch (code) {
                case 10008:
                    // Building the dialog needs the presenter's view activity, so `mPresenter` and
                    // its view must be non-null here.
                    CommonAlertDialog dialog = new CommonAlertDialog(_this.model.mPresenter.getView().getActivity());
                    dialog.setContent(BaseApplication.getContext().getString(R.string.player_ticket_not_enough));
                    dialog.setLeftButton(R.string.cancel_str, new ChatPlayerModel$8$1(_this, dialog));
                    // The two buttons receive listeners built with `_this` and the same dialog, so
                    // each can act on the model and that dialog.
                    dialog.setRightButton(R.string.player_get_vip, new ChatPlayerModel$8$2(_this, dialog));
                    return;
                default:
                    CommonAlertDialog dialog2 = new CommonAlertDialog(_this.model.mPresenter.getView().getActivity());
                    dialog2.setContent(info);
                    dialog2.setLeftButton(R.string.player_iknow, new ChatPlayerModel$8$3(_this, dialog2));
                    // Only the single acknowledge button stays visible for generic business
                    // errors.
                    dialog2.setRightButtonVisible(false);
                    return;
            }
        }
        ToastUtil.showToastShort(R.string.player_operation_failed);
    }

    /**
     * Captures the model, the pay action and a flag for use by the handlers.
     */
    ChatPlayerModel$8(ChatPlayerModel chatPlayerModel, PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action, boolean z) {
        this.model = chatPlayerModel;
        this.val$action = action;
        this.val$justlook = z;
    }

    static {
        // Runs at class initialization, so both static parts exist before `success` or `failed`
        // can build a join point.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("ChatPlayerModel.java", ChatPlayerModel$8.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "success", "com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$8", "java.lang.String", "resultData", "", "void"), 2441);
        // The parameter types and names are colon-separated in the same order as `failed`'s
        // arguments.
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "failed", "com.cyvenor.ui.player.chatroom.video.model.ChatPlayerModel$8", "java.lang.String:int:int:java.lang.String:java.lang.Throwable", "resultData:httpStatus:code:info:e", "", "void"), 2458);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // Runs runSuccess for the try-catch aspect; the state is {ChatPlayerModel$8, String, JoinPoint}.
    static class BuyTicketSuccessClosure extends org.aspectj.runtime.internal.AroundClosure {
        BuyTicketSuccessClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The indexes follow the array built in `success`: 0 is the callback, 1 is the result
            // text, 2 is the join point.
            runSuccess((ChatPlayerModel$8) state[0], (String) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    // Runs runFailed for the try-catch aspect; the state is {ChatPlayerModel$8, String, int, int, String, Throwable, JoinPoint}.
    static class BuyTicketFailedClosure extends org.aspectj.runtime.internal.AroundClosure {
        BuyTicketFailedClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Slots 2 and 3 hold boxed ints and are unboxed with `Conversions.intValue` before
            // calling `runFailed`.
            runFailed((ChatPlayerModel$8) state[0], (String) state[1], Conversions.intValue(state[2]), Conversions.intValue(state[3]), (String) state[4], (Throwable) state[5], (JoinPoint) state[6]);
            return null;
        }
    }
}
