/*
 * Loads a game's gift bags and exchanges a gift bag for a code through the TaskStarter given to
 * the constructor. Each public entry point packs its arguments and a JoinPoint into a closure and
 * passes it to LibTryCatchRuntimeAspect. The closure's run calls the matching static do method,
 * which builds HttpParams and starts the request. Results come back through GiftListCallback or
 * GiftExchangeCallback, which call this presenter's view.
 */
package com.talvibex.reconfiguration.activity.details.gift;

import android.support.annotation.Nullable;
import android.util.Log;

import com.talvibex.reconfiguration.base.BasePresenter;
import com.talvibex.reconfiguration.util.MGLog;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

public class GiftPresenter extends BasePresenter<GiftView> {

    private static final String TAG = "detailGiftPresenter";

    /**
     * Number of gift bags asked for on each list call; it is sent as pageSize.
     */
    private static final int PAGESIZE = 10;

    // GENERATED CODE: START
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_1 = null;

    /**
     * Builds the static JoinPoint descriptions for listGift and exchange from their names and
     * parameter types. The static block below runs this once, when the class loads, so both parts
     * exist before either method can use them.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("GiftPresenter.java", GiftPresenter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "listGift", "com.talvibex.reconfiguration.activity.details.gift.GiftPresenter", "java.lang.String:java.lang.String", "appId:userId", "", "void"), 43);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "exchange", "com.talvibex.reconfiguration.activity.details.gift.GiftPresenter", "java.lang.String:java.lang.String", "userId:giftbagId", "", "void"), 91);
    }

    static {
        ajc$preClinit();
    }
    // GENERATED CODE: END

    public GiftPresenter(TaskStarter taskStarter) {
        super(taskStarter);
    }

    /**
     * 游戏礼包数据列表
     */
    // GENERATED CODE: START
    @WithTryCatchRuntime
    public void listGift(String appId, @Nullable String userId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, appId, userId);
            // The array order must match the indexes read in GiftListClosure.run: presenter,
            // appId, userId, joinPoint.
            GiftListClosure closure = new GiftListClosure(new Object[]{this, appId, userId, joinPoint});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Any throwable that escapes the aspect call leaves this method unchanged, checked
            // ones included.
            throw rethrow(thrown);
        }
    }

    static final void doListGift(GiftPresenter object, String appId, String userId, org.aspectj.lang.JoinPoint joinPoint) {
        {
            // GENERATED CODE: END

            MGLog.d("listGift.........");
            // Without a TaskStarter the request is skipped with only a warning, and the view gets
            // neither success nor failure.
            if (object.getTaskStarter() == null) {
                Log.w(TAG, "on listGift taskStarter is null.");
                return;
            }
            HttpParams params = new HttpParams();
            params.put("id", appId);
            params.put("pageSize", PAGESIZE);
            // userId may be null, as the listGift parameter allows, and is passed to put as given.
            params.put("userId", userId);
            object.getTaskStarter().startTask("https://api.portal.example/f/v3/game/getGameGiftBag", params, new GiftListCallback(object));

        }
    }

    /**
     * 兑换礼包
     */
    // GENERATED CODE: START
    @WithTryCatchRuntime
    public void exchange(String userId, String id) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, userId, id);
            // The array order must match GiftExchangeClosure.run: presenter, userId, id,
            // joinPoint.
            GiftExchangeClosure closure = new GiftExchangeClosure(new Object[]{this, userId, id, joinPoint});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    static final void doExchange(GiftPresenter object, String userId, String id, org.aspectj.lang.JoinPoint joinPoint) {
        {
            // GENERATED CODE: END

            if (object.getTaskStarter() == null) {
                Log.w(TAG, "on exchange taskStarter is null.");
                return;
            }
            HttpParams params = new HttpParams();
            params.put("giftBagId", id);
            params.put("userId", userId);
            object.getTaskStarter().startTask("https://api.portal.example/f/v3/game/getGiftBagCode", params, new GiftExchangeCallback(object));

        }
    }

    // Rethrows the throwable unchanged, without wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
