/*
 * Opens a detail screen that hosts one FantuanDetailFragment, and ties the shared FeedVideoManager
 * player to the screen's lifecycle. The static start method, onInitializeUI and onHandleMessage
 * follow one chain: each builds a JoinPoint from a static part set up in the static initializer,
 * wraps its arguments in a closure and hands that closure to LibTryCatchRuntimeAspect. When the
 * closure's run is called, it reaches an Advised method, then a guard method, and finally the
 * helper that does the real work. Launch values travel from start's Intent extras into the
 * fragment's argument Bundle under the same EXTRA_ keys. The lifecycle callbacks pause, play or
 * stop the player directly, without that chain.
 */
package com.cyvenor.ui.fantuan.detail;

import org.aspectj.runtime.internal.AroundClosure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.apm.aop.FrameDetectAnnotation;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.recommend.FeedVideoManager;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc starter 详情页
 */
@FrameDetectAnnotation(reportId = "7211")
public class FantuanDetailActivity extends RootActivity {
    private static final String TAG = "FantuanDetailPlayerActivity";

    /**
     * Keys shared by the launch Intent and the fragment argument Bundle. launchActivity writes
     * them, and initializeFragment copies them across under the same names.
     */
    public static final String EXTRA_FEED_ID = "extra_feed_id";
    public static final String EXTRA_FANTUAN_ID = "extra_fantuan_id";
    public static final String EXTRA_FEED_TYPE = "extra_feed_type";
    public static final String EXTRA_FROM = "extra_from";
    /**
     * BULLETIN_BOARD is the key of a boolean extra. FANTUAN_BULLETIN_BOARD is the value of
     * params[0] in start that switches that extra on.
     */
    public static final String BULLETIN_BOARD = "bulletin_board";
    public static final String FANTUAN_BULLETIN_BOARD = "fantuan_bulletin_board";

    /**
     * Message code that onHandleMessage answers by stopping the shared player. Any other what
     * value only reaches the superclass handler.
     */
    public static final int MSG_STOP_PLAYBACK = 0xa;

    /**
     * Created once in initializeFragment and reused if the UI is initialized again, so its
     * arguments are set only when it is first created.
     */
    FantuanDetailFragment detailFragment;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        try {
            // The JoinPoint carries this as both this and target, plus the Bundle. The closure
            // state repeats them so that run can rebuild the call to initializeUiAdvised.
            JoinPoint joinpoint = Factory.makeJP(onInitializeUiJoinPoint, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new FantuanDetailActivityInitializeUiClosure(new Object[]{this, savedInstanceState, joinpoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow never returns. The throw keyword here only tells the compiler that the
            // branch ends, so checked throwables pass out without being declared.
            throw rethrow(throwable);
        }
    }

    /**
     * Static parts describing the three wrapped methods. initJoinPoints fills them from the static
     * initializer, so they are set before any makeJP call can use them.
     */
    private static JoinPoint.StaticPart onInitializeUiJoinPoint;

    private static JoinPoint.StaticPart startJoinPoint;

    private static JoinPoint.StaticPart handleMessageJoinPoint;

    private static void initJoinPoints() {
        Factory joinPointFactory = new Factory("FantuanDetailActivity.java", FantuanDetailActivity.class);
        onInitializeUiJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("4", "onInitializeUI", "com.cyvenor.ui.fantuan.detail.FantuanDetailActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 47);
        startJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("89", "start", "com.cyvenor.ui.fantuan.detail.FantuanDetailActivity", "android.content.Context:java.lang.String:java.lang.String:int:int:[Ljava.lang.String;", "context:feedId:fantuanId:feedType:from:params", "", "void"), 74);
        handleMessageJoinPoint = joinPointFactory.makeSJP("method-execution",
                joinPointFactory.makeMethodSig("4", "onHandleMessage", "com.cyvenor.ui.fantuan.detail.FantuanDetailActivity", "android.os.Message", "msg", "", "void"), 114);
    }

    @WithTryCatchRuntime
    public static void start(final Context context, final String feedId, final String fantuanId, final int feedType, final int from, String... params) {
        try {
            // start is static, so this and target are null. The two ints are boxed with
            // Conversions.intObject because the argument and state arrays hold Objects.
            JoinPoint joinpoint = Factory.makeJP(startJoinPoint, null, null, new Object[]{context, feedId, fantuanId, Conversions.intObject(feedType), Conversions.intObject(from), params});
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new FantuanDetailActivityStartClosure(new Object[]{context, feedId, fantuanId, Conversions.intObject(feedType), Conversions.intObject(from), params, joinpoint}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is a process-wide singleton, so it is paused when this screen stops and
        // played again in onResume.
        FeedVideoManager.getInstance().pause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedVideoManager.getInstance().play();
    }

    @Override
    public void onBackPressed() {
        // Pause and then stop run before super, so playback ends before the default back handling
        // finishes the activity.
        FeedVideoManager.getInstance().pause();
        FeedVideoManager.getInstance().stop();
        super.onBackPressed();
    }

    @Override
    @WithTryCatchRuntime
    protected void onHandleMessage(Message msg) {
        try {
            JoinPoint joinpoint = Factory.makeJP(handleMessageJoinPoint, this, this, msg);
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(
                    new FantuanDetailActivityHandleMessageClosure(new Object[]{this, msg, joinpoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void startAdvised(final Context context, final String feedId, final String fantuanId, final int feedType, final int from, final String[] params, final JoinPoint joinPoint) {
        // The JoinPoint built in start is cast to ProceedingJoinPoint and passed to the guard
        // together with the aspect instance.
        guardStart(context, feedId, fantuanId, feedType, from, params, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void initializeUiAdvised(final FantuanDetailActivity activity, final Bundle savedInstanceState, final JoinPoint joinPoint) {
        guardInitializeUi(activity, savedInstanceState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void handleMessageAdvised(final FantuanDetailActivity activity, final Message msg, final JoinPoint joinPoint) {
        guardHandleMessage(activity, msg, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Runs once at class load, so the join point static parts exist before start or any
        // instance method builds a JoinPoint.
        initJoinPoints();
    }

    // Failures are printed and reported instead of thrown, except on overseas or debug builds.
    private static final Object guardStart(final Context context, final String feedId, final String fantuanId, final int feedType, final int from, final String[] params, final JoinPoint joinPoint, final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        Object result = null;
        // isOverSea is checked before the channel, so an overseas debug build takes the first
        // branch. Both of these branches behave the same way.
        if (AppBaseInfoUtil.isOverSea()) {
            launchActivity(context, feedId, fantuanId, feedType, from, params, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            launchActivity(context, feedId, fantuanId, feedType, from, params, proceedingJoinPoint);
        } else {
            try {
                launchActivity(context, feedId, fantuanId, feedType, from, params, proceedingJoinPoint);
            } catch (final Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    /**
     * Same three-way branch as guardStart, wrapping initializeFragment. The result stays null
     * because the wrapped method is void.
     */
    private static final Object guardInitializeUi(final FantuanDetailActivity activity, final Bundle savedInstanceState, final JoinPoint joinPoint, final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            initializeFragment(activity, savedInstanceState, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initializeFragment(activity, savedInstanceState, proceedingJoinPoint);
        } else {
            try {
                initializeFragment(activity, savedInstanceState, proceedingJoinPoint);
            } catch (final Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    /**
     * Same branch again, for handleFeedMessage. On the reporting path a throwing handler is
     * printed and reported, and the message goes no further.
     */
    private static final Object guardHandleMessage(final FantuanDetailActivity activity, final Message msg, final JoinPoint joinPoint, final MainAppAspect aspect, final ProceedingJoinPoint proceedingJoinPoint) {
        Object result = null;
        if (AppBaseInfoUtil.isOverSea()) {
            handleFeedMessage(activity, msg, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleFeedMessage(activity, msg, proceedingJoinPoint);
        } else {
            try {
                handleFeedMessage(activity, msg, proceedingJoinPoint);
            } catch (final Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.reportCrash("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return result;
    }

    private static final void launchActivity(final Context context, final String feedId, final String fantuanId, final int feedType, final int from, final String[] params, final JoinPoint joinPoint) {
        // A null context makes the call a no-op: nothing is launched and no error is raised.
        if (context != null) {
            Intent intent = new Intent(context, FantuanDetailActivity.class);
            intent.putExtra(EXTRA_FEED_ID, feedId);
            intent.putExtra(EXTRA_FANTUAN_ID, fantuanId);
            intent.putExtra(EXTRA_FEED_TYPE, feedType);
            intent.putExtra(EXTRA_FROM, from);
            // NEW_TASK is ORed into the existing flags, which Android requires when the given
            // context is not an activity.
            intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only the first extra param is checked. For example, start(ctx, "f1", "t1", 2, 3,
            // "fantuan_bulletin_board") puts BULLETIN_BOARD true. No params, or any other first
            // value, leaves the extra absent, and initializeFragment then reads it as false.
            if (params.length > 0 && TextUtils.equals(params[0], FANTUAN_BULLETIN_BOARD)) {
                intent.putExtra(BULLETIN_BOARD, true);
            }
            context.startActivity(intent);
        }
    }

    private static final void initializeFragment(final FantuanDetailActivity activity, final Bundle savedInstanceState, final JoinPoint joinPoint) {
        // The superclass initialization runs first, before the fragment is placed in the layout's
        // container.
        activity.superOnInitializeUI(savedInstanceState);
        if (activity.detailFragment == null) {
            activity.detailFragment = new FantuanDetailFragment();
            Bundle bundle = new Bundle();
            // Missing extras fall back to null for the strings, 0 for the two ints and false for
            // BULLETIN_BOARD.
            bundle.putString(EXTRA_FEED_ID, activity.getIntent().getStringExtra(EXTRA_FEED_ID));
            bundle.putString(EXTRA_FANTUAN_ID, activity.getIntent().getStringExtra(EXTRA_FANTUAN_ID));
            bundle.putInt(EXTRA_FEED_TYPE, activity.getIntent().getIntExtra(EXTRA_FEED_TYPE, 0));
            bundle.putInt(EXTRA_FROM, activity.getIntent().getIntExtra(EXTRA_FROM, 0));
            bundle.putBoolean(BULLETIN_BOARD, activity.getIntent().getBooleanExtra(BULLETIN_BOARD, false));
            activity.detailFragment.setArguments(bundle);
        }
        FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in fl_page_container, so repeated initialization
        // still shows a single detail fragment.
        fragmentTransaction.replace(R.id.fl_page_container, activity.detailFragment);
        // commitAllowingStateLoss lets the transaction go through even after state has been saved.
        // The cost is that the change can be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();

        // Any playback already running in the shared player is stopped once the fragment
        // transaction has been committed.
        FeedVideoManager.getInstance().stop();
    }

    private static final void handleFeedMessage(final FantuanDetailActivity activity, final Message msg, final JoinPoint joinPoint) {
        // Superclass handling runs for every message before the MSG_STOP_PLAYBACK check.
        activity.superOnHandleMessage(msg);
        switch (msg.what) {
            case MSG_STOP_PLAYBACK:
                FeedVideoManager.getInstance().stop();
                break;
            default:
                break;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no runtime check happens and the original throwable is
        // thrown unchanged.
        throw (T) thrown;
    }

    private void superOnInitializeUI(Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
    }

    private void superOnHandleMessage(Message msg) {
        super.onHandleMessage(msg);
    }

    /**
     * Runs initializeUiAdvised for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanDetailActivityInitializeUiClosure extends AroundClosure {
        FantuanDetailActivityInitializeUiClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // Index 0 is the activity, 1 the Bundle and 2 the JoinPoint, matching the array built
            // in onInitializeUI.
            Object[] state = this.state;
            initializeUiAdvised((FantuanDetailActivity) state[0], (Bundle) state[1], (JoinPoint) state[2]);
            return null;
        }
    }

    /**
     * Runs startAdvised for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanDetailActivityStartClosure extends AroundClosure {
        FantuanDetailActivityStartClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // state[3] and state[4] are unboxed with Conversions.intValue to restore feedType and
            // from. state[5] is the params array, passed on as is.
            startAdvised((Context) state[0], (String) state[1], (String) state[2], Conversions.intValue(state[3]), Conversions.intValue(state[4]), (String[]) state[5], (JoinPoint) state[6]);
            return null;
        }
    }

    /**
     * Runs handleMessageAdvised for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanDetailActivityHandleMessageClosure extends AroundClosure {
        FantuanDetailActivityHandleMessageClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Index 0 is the activity, 1 the Message and 2 the JoinPoint, matching the array built
            // in onHandleMessage.
            handleMessageAdvised((FantuanDetailActivity) state[0], (Message) state[1], (JoinPoint) state[2]);
            return null;
        }
    }
}
