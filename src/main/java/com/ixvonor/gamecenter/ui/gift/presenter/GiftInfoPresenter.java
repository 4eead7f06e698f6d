/*
 * Presenter that issues a gift's info and seize requests through the shared TaskStarter and
 * reports each outcome to a GiftSeizeView. giftInfo sends its request directly with an anonymous
 * callback. seizeGift instead builds a join point and a closure, so that its request body,
 * seizeGiftBody, runs inside the crash handler aspect's excuteWithTryCatch. A request is skipped
 * when checkTaskStarter returns false, and success and failure callbacks reach the view only while
 * it is attached. The static join-point part used by seizeGift is prepared in the class
 * initializer before any call.
 */
package com.ixvonor.gamecenter.ui.gift.presenter;

import android.support.annotation.Nullable;

import com.ixvonor.gamecenter.global.entity.gift.GiftInfo;
import com.ixvonor.gamecenter.ui.base.MangoGamesBasePresenter;
import com.ixvonor.gamecenter.ui.gift.presenter.GiftInfoPresenter$1;
import com.ixvonor.gamecenter.ui.gift.view.GiftSeizeView;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class GiftInfoPresenter extends MangoGamesBasePresenter<GiftSeizeView> {

    public GiftInfoPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    @WithTryCatchRuntime
    public void seizeGift(ImgoHttpParams params) {
        try {
            // The request body runs through the crash handler's try-catch aspect.
            JoinPoint joinPoint = Factory.makeJP(seizeGiftJoinPoint, this, this, params);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new GiftInfoPresenter$SeizeGiftClosure(new Object[]{this, params, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new RuntimeException(t);
        }
    }

    public void giftInfo(ImgoHttpParams params) {
        if (checkTaskStarter()) {
            HttpCallBack<GiftInfo> httpCallback = new HttpCallBack<GiftInfo>() {
                // Cached preview results are ignored, so only the network outcome reaches the
                // view.
                @Override
                public void previewCache(GiftInfo previewResult) {
                }

                @Override
                public void success(GiftInfo result) {
                    if (isAttached()) {
                        getView().onRequestGiftInfoSuccess(result);
                    }
                }

                @Override
                public void failed(@Nullable GiftInfo errorResult,
                                   int httpCode, int mgtvCode,
                                   @Nullable String msg, @Nullable Throwable throwable) {
                    super.failed(errorResult, httpCode, mgtvCode, msg, throwable);
                    if (isAttached()) {
                        getView().onRequestGiftInfoFailed(mgtvCode, msg);
                    }
                }
            };
            getTaskStarter().startTask("https://api.games.example/game/hall/gift/info", params, httpCallback);
        }
    }

    /**
     * Static description of seizeGift's execution, filled in by preClinit and shared by every
     * seizeGift call. It is null until the class initializer runs.
     */
    private static JoinPoint.StaticPart seizeGiftJoinPoint = null;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory joinPointFactory = new Factory("GiftInfoPresenter.java", GiftInfoPresenter.class);
        seizeGiftJoinPoint = joinPointFactory.makeSJP("method-execution", joinPointFactory.makeMethodSig("1", "seizeGift", "com.ixvonor.gamecenter.ui.gift.presenter.GiftInfoPresenter", "com.rallerel.imgo.net.ImgoHttpParams", "params", "", "void"), 26);
    }

    /**
     * Actual seize request, run by the aspect through GiftInfoPresenter$SeizeGiftClosure rather
     * than called directly. Its parameter order matches the closure's state array.
     */
    static final void seizeGiftBody(GiftInfoPresenter presenter, ImgoHttpParams params, JoinPoint joinPoint) {
        if (presenter.checkTaskStarter()) {
            presenter.getTaskStarter().startTask("https://api.games.example/game/hall/gift/seize", params, new GiftInfoPresenter$1(presenter));
        }
    }

}
