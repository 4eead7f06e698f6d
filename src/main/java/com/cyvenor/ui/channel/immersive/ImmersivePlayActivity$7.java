/*
 * Drives autoplay from the activity's RecyclerView scrolling. When scrolling comes to rest it asks
 * the activity for a video to play, and it passes each new scroll state to the adapter. On every
 * scroll it updates the hover title alpha, resets the player once the current item leaves the
 * visible range, and performs one pending alignment scroll. The public callbacks build an AspectJ
 * join point and hand a closure over their arguments to LibTryCatchRuntimeAspect. The static guard
 * methods route to aspect methods that run the private body methods, either directly or inside a
 * catch that reports to CrashReporter.
 */
package com.cyvenor.ui.channel.immersive;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class ImmersivePlayActivity$7 extends RecyclerView.OnScrollListener {
    /**
     * Both callbacks build their join points from these static parts, so they must be set before
     * either callback runs; the class initializer does that.
     */
    private static JoinPoint.StaticPart scrollStateChangedPoint = null;
    private static JoinPoint.StaticPart scrolledPoint = null;
    /**
     * The body methods read and write this activity's fields directly (layout manager, indices,
     * pendingScroll, adapter, player manager).
     */
    final ImmersivePlayActivity activity;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The file name and class given here label the static parts built below.
        Factory factory = new Factory("ImmersivePlayActivity.java", ImmersivePlayActivity$7.class);
        scrollStateChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScrollStateChanged", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$7", "android.support.v7.widget.RecyclerView:int", "recyclerView:newState", "", "void"), 651);
        scrolledPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScrolled", "com.cyvenor.ui.channel.immersive.ImmersivePlayActivity$7", "android.support.v7.widget.RecyclerView:int:int", "recyclerView:dx:dy", "", "void"), 661);
    }

    /**
     * The join point must really be a ProceedingJoinPoint or the cast throws ClassCastException;
     * the MainAppAspect singleton is fetched and the call is delegated.
     */
    static final void guardScrolled(ImmersivePlayActivity$7 host, RecyclerView recyclerView, int dx, int dy, JoinPoint joinPoint) throws Throwable {
        aspectScrolled(host, recyclerView, dx, dy, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Same shape as guardScrolled, but it declares no checked exceptions because the state-change
     * path declares none.
     */
    static final void guardScrollStateChanged(ImmersivePlayActivity$7 host, RecyclerView recyclerView, int newState, JoinPoint joinPoint) {
        aspectScrollStateChanged(host, recyclerView, newState, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let failures propagate; other builds report them to the crash handler.
    private static final Object aspectScrolled(ImmersivePlayActivity$7 host, RecyclerView recyclerView, int dx, int dy, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint aspectJoinPoint) throws Throwable {
        // isOverSea is checked first, so an overseas debug build also takes the unguarded path.
        if (AppBaseInfoUtil.isOverSea()) {
            host.scrolledBody(recyclerView, dx, dy, aspectJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            host.scrolledBody(recyclerView, dx, dy, aspectJoinPoint);
        } else {
            try {
                host.scrolledBody(recyclerView, dx, dy, aspectJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // After reporting, the throwable is swallowed, so in this branch a failing body
                // does not propagate back to RecyclerView.
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Uses the same three-way branching as aspectScrolled and needs no throws clause because
     * scrollStateChangedBody declares none.
     */
    private static final Object aspectScrollStateChanged(ImmersivePlayActivity$7 host, RecyclerView recyclerView, int newState, JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint aspectJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            host.scrollStateChangedBody(recyclerView, newState, aspectJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            host.scrollStateChangedBody(recyclerView, newState, aspectJoinPoint);
        } else {
            try {
                host.scrollStateChangedBody(recyclerView, newState, aspectJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    ImmersivePlayActivity$7(ImmersivePlayActivity activity) {
        this.activity = activity;
    }

    private void scrollStateChangedBody(RecyclerView recyclerView, int newState, JoinPoint joinPoint) {
        super.onScrollStateChanged(recyclerView, newState);
        // 0 is RecyclerView.SCROLL_STATE_IDLE, so playback is searched for only once scrolling has
        // stopped, not during drags or flings.
        if (newState == 0) {
            this.activity.findVideoToPlay();
        }
        // Runs for every state, after the play search, so the adapter sees each change including
        // the return to idle.
        this.activity.adapter.setScrollState(newState);
    }

    @Override
    @WithTryCatchRuntime
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        try {
            // newState is boxed so the join point can carry both arguments as Objects.
            JoinPoint joinPoint = Factory.makeJP(scrollStateChangedPoint, this, this, recyclerView, Conversions.intObject(newState));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // The array order (this, recyclerView, newState, joinPoint) matches the parameter
            // order of guardScrollStateChanged.
            Object[] objArr = new Object[]{this, recyclerView, Conversions.intObject(newState), joinPoint};
            aspect.excuteWithTryCatch(new ScrollStateChangedClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$0) {
            // An overriding callback cannot declare checked exceptions, so rethrow lets whatever
            // the aspect call throws escape unchanged instead of wrapped.
            rethrow(undeclared$0);
        }
    }

    private void scrolledBody(RecyclerView recyclerView, int dx, int dy, JoinPoint joinPoint) throws Throwable {
        super.onScrolled(recyclerView, dx, dy);
        // Either position can be RecyclerView.NO_POSITION when nothing is laid out, which the
        // reset check below guards against.
        int firstPosition = this.activity.mLayoutManager.findFirstVisibleItemPosition();
        int lastPosition = this.activity.mLayoutManager.findLastVisibleItemPosition();
        // The title alpha is updated on every scroll event, from the first visible position only,
        // before the playback checks.
        this.activity.setHoverTitleAlpha(firstPosition);
        // If either end position is NO_POSITION, the reset check is skipped. Otherwise the player resets
        // when mCurIndex is outside the visible range; e.g. visible 3..5 with mCurIndex 2 resets.
        if (!(firstPosition == RecyclerView.NO_POSITION || lastPosition == RecyclerView.NO_POSITION)) {
            if (this.activity.mCurIndex < firstPosition || this.activity.mCurIndex > lastPosition) {
                this.activity.playerManager.resetStatus(6);
            }
        }
        // The flag is cleared before the bounds checks, so the alignment is tried on only one
        // scroll event even if it is then skipped.
        if (this.activity.pendingScroll) {
            this.activity.pendingScroll = false;
            // Converts the adapter index to a child index by re-querying the first visible
            // position; e.g. currentIndex 7 with first visible 5 gives child 2.
            int n = this.activity.currentIndex - this.activity.mLayoutManager.findFirstVisibleItemPosition();
            // The two bounds keep getChildAt from returning null: a negative n means the target is
            // above the attached children, and n at or past the count means below.
            if (n >= 0) {
                if (n < recyclerView.getChildCount()) {
                    // Scrolls so the target's top ends topOffset pixels below the list top; e.g.
                    // top 500 with topOffset 120 scrolls by 380. The scroll fires onScrolled
                    // again, but pendingScroll is already false.
                    recyclerView.smoothScrollBy(0, recyclerView.getChildAt(n).getTop() - this.activity.topOffset);
                }
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        try {
            // With three arguments the array overload of makeJP is used.
            JoinPoint joinPoint = Factory.makeJP(scrolledPoint, this, this, new Object[]{recyclerView, Conversions.intObject(dx), Conversions.intObject(dy)});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = new Object[]{this, recyclerView, Conversions.intObject(dx), Conversions.intObject(dy), joinPoint};
            aspect.excuteWithTryCatch(new ScrolledClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$0) {
            rethrow(undeclared$0);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
