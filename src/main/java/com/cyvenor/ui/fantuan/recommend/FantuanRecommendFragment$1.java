/*
 * Listens to scrolling of the recommend list. onScrollStateChanged packs its arguments into a
 * ScrollClosure and hands it to LibTryCatchRuntimeAspect. The closure's run goes through
 * scrollJoinPoint and guardScrollStateChanged to handleScrollStateChanged, which does the
 * idle-state work. onScrolled runs directly: it turns pull-to-refresh off on downward scrolls and
 * stores the last visible position in the fragment, and the handler reads that position on the
 * next idle state to decide whether to load more. The static initializer must fill
 * scrollJoinPointStaticPart before any scroll event.
 */
package com.cyvenor.ui.fantuan.recommend;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/* compiled from: FantuanRecommendFragment.java */
class FantuanRecommendFragment$1 extends RecyclerView.OnScrollListener {
    /**
     * Outer fragment whose fields (mPtrFrameLayout, mDataList, mLastVisibleItemPosition,
     * dataLoader, adapter) both callbacks read and write.
     */
    final /* synthetic */ FantuanRecommendFragment this$0;

    /**
     * Built once in ajc$preClinit, and each onScrollStateChanged call wraps it in a fresh join
     * point, so it must be set before the first scroll callback.
     */
    private static JoinPoint.StaticPart scrollJoinPointStaticPart = null;

    private static void ajc$preClinit() {
        Factory factory = new Factory("FantuanRecommendFragment.java", FantuanRecommendFragment$1.class);
        // The signature names the method, the declaring type, the parameter types and names, and
        // the void return, so the join point describes onScrollStateChanged exactly.
        scrollJoinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onScrollStateChanged", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendFragment$1", "android.support.v7.widget.RecyclerView:int", "recyclerView:newState", "", "void"), 316);
    }

    // Entry point used by the closure: routes the call through MainAppAspect's guard.
    static final /* synthetic */ void scrollJoinPoint(FantuanRecommendFragment$1 fantuanRecommendFragment$1, RecyclerView recyclerView, int i, JoinPoint joinPoint) throws Throwable {
        // The cast relies on the join point passed in through the closure also being a
        // ProceedingJoinPoint.
        guardScrollStateChanged(fantuanRecommendFragment$1, recyclerView, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let errors through; other builds catch and report them.
    private static final /* synthetic */ Object guardScrollStateChanged(FantuanRecommendFragment$1 fantuanRecommendFragment$1, RecyclerView recyclerView, int i, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            handleScrollStateChanged(fantuanRecommendFragment$1, recyclerView, i, proceedingJoinPoint);
        } else {
            // The channel is read only to compare it with "debug".
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                handleScrollStateChanged(fantuanRecommendFragment$1, recyclerView, i, proceedingJoinPoint);
            } else {
                // On this path any throwable from the handler is printed, reported to
                // CrashReporter with the application's activity stack, and then swallowed, so the
                // scroll callback returns normally.
                try {
                    handleScrollStateChanged(fantuanRecommendFragment$1, recyclerView, i, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        // The result is always null and scrollJoinPoint discards it.
        return null;
    }

    FantuanRecommendFragment$1(FantuanRecommendFragment fantuanRecommendFragment) {
        this.this$0 = fantuanRecommendFragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        try {
            // Uses this as both the executing object and the target, and boxes the int scroll
            // state with Conversions.
            JoinPoint joinPoint = Factory.makeJP(scrollJoinPointStaticPart, this, this, recyclerView, Conversions.intObject(i));
            LibTryCatchRuntimeAspect aspectOf = LibTryCatchRuntimeAspect.aspectOf();
            // The order must match the casts in ScrollClosure.run: the listener, the view, the
            // boxed state, the join point.
            Object[] objArr = {this, recyclerView, Conversions.intObject(i), joinPoint};
            aspectOf.excuteWithTryCatch(new ScrollClosure(objArr).linkClosureAndJoinPoint(69648));
        } catch (Throwable th) {
            // rethrow lets a checked throwable escape even though onScrollStateChanged declares
            // none.
            throw rethrow(th);
        }
    }

    private static final /* synthetic */ void handleScrollStateChanged(FantuanRecommendFragment$1 fantuanRecommendFragment$1, RecyclerView recyclerView, int i, JoinPoint joinPoint) throws Throwable {
        FantuanRecommendItem fantuanRecommendItem;
        // The static handler cannot call super itself, so it goes through the instance helper
        // first.
        fantuanRecommendFragment$1.superOnScrollStateChanged(recyclerView, i);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // childCount counts the attached child views and itemCount counts the adapter's items;
        // both are read for every state but used only in the load-more test.
        int childCount = layoutManager.getChildCount();
        int itemCount = layoutManager.getItemCount();
        // All of this runs only when scrolling stops.
        if (i == RecyclerView.SCROLL_STATE_IDLE) {
            fantuanRecommendFragment$1.this$0.sendShowEvent(2);
            if (SessionManager.isUserLogined() && fantuanRecommendFragment$1.this$0.getRealVisible()) {
                // Only for a logged-in user while the fragment reports itself really visible,
                // message 22 is cleared and then posted again with a 2000 delay.
                fantuanRecommendFragment$1.this$0.removeMessages(22);
                fantuanRecommendFragment$1.this$0.sendMessageDelayed(22, 2000L);
            }
            if (fantuanRecommendFragment$1.this$0.pageType == 0) {
            }
            // position is also the starting index of the ad loop below.
            int position = fantuanRecommendFragment$1.this$0.mLayoutManager.findFirstVisibleItemPosition();
            if (position == 0) {
                CommonViewHolder commonViewHolder = (CommonViewHolder) recyclerView.findViewHolderForAdapterPosition(0);
                // The first item's view must exist and have its top at or below the list top
                // (getTop() >= 0) before pull-to-refresh is turned back on; a null holder or view
                // leaves the frame as it is.
                if (!(commonViewHolder == null || commonViewHolder.getItemView() == null || commonViewHolder.getItemView().getTop() < 0)) {
                    if (!(fantuanRecommendFragment$1.this$0.mPtrFrameLayout == null || fantuanRecommendFragment$1.this$0.mPtrFrameLayout.isEnabled())) {
                        fantuanRecommendFragment$1.this$0.mPtrFrameLayout.setEnabled(true);
                    }
                }
            }
            FeedHelper.autoPlay(fantuanRecommendFragment$1.this$0.mRecyclerView, fantuanRecommendFragment$1.this$0.mDataList);
            // More data loads when the last visible index, minus loadState, reaches three quarters
            // of the remaining count; for example, with itemCount 10 and loadState 2 the bound is
            // (8*3)/4 = 6, so the last visible index must be at least 8, and only while dataLoader
            // exists and has more data.
            if (childCount > 0 && itemCount > 0 && fantuanRecommendFragment$1.this$0.mLastVisibleItemPosition - fantuanRecommendFragment$1.this$0.loadState >= ((itemCount - fantuanRecommendFragment$1.this$0.loadState) * 3) / 4 && fantuanRecommendFragment$1.this$0.dataLoader != null && fantuanRecommendFragment$1.this$0.dataLoader.hasMoreData()) {
                fantuanRecommendFragment$1.this$0.getSearchKeyword();
                fantuanRecommendFragment$1.this$0.dataLoader.loadData(false);
            }
            // Checks every visible position; the bounds test skips -1, which
            // findFirstVisibleItemPosition returns when nothing is visible, and any index past
            // mDataList.
            for (; position <= fantuanRecommendFragment$1.this$0.mLayoutManager.findLastVisibleItemPosition(); position++) {
                if (position >= 0 && position < fantuanRecommendFragment$1.this$0.mDataList.size()) {
                    fantuanRecommendItem = fantuanRecommendFragment$1.this$0.mDataList.get(position);
                    // resumeAd is called once for each visible item of type -24.
                    if (fantuanRecommendItem.itemType == -24) {
                        fantuanRecommendFragment$1.this$0.adapter.resumeAd();
                    }
                }
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Any downward scroll (dy > 0) turns pull-to-refresh off; only the idle handler turns it
        // on again, once the first item's top reaches the list top.
        if (dy > 0 && this.this$0.mPtrFrameLayout != null && this.this$0.mPtrFrameLayout.isEnabled()) {
            this.this$0.mPtrFrameLayout.setEnabled(false);
        }
        // The cast assumes a LinearLayoutManager; the stored position feeds the load-more test on
        // the next idle state.
        LinearLayoutManager layoutManager = ( LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            this.this$0.mLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so the original throwable is thrown unchanged, whatever its
        // type.
        throw (T) thrown;
    }

    // Lets the static handler reach the superclass implementation.
    private void superOnScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    static {
        // Runs once when the class loads, so the static join point part exists before any instance
        // receives callbacks.
        ajc$preClinit();
    }

    /** Runs onScrollStateChanged's body for the try/catch aspect; the state is this, the view, the boxed state and the join point. */
    static class ScrollClosure extends AroundClosure {
        ScrollClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Unpacks the array in the order onScrollStateChanged built it, and unboxes the scroll
            // state back to an int.
            scrollJoinPoint((FantuanRecommendFragment$1) state[0], (RecyclerView) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }
}
