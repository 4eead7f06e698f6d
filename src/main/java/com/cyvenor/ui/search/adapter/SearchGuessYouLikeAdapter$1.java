/*
 * Handles a tap on one guess-you-like row by opening either the immersive play page or the
 * on-demand player route, then sending a recommendation report and a search click report built
 * from the adapter's whole list. onClick packs this listener, the view and a join point into a
 * closure run by LibTryCatchRuntimeAspect. dispatchOnClick leads through guardOnClick to
 * handleClick. The bound item comes from the fields set at bind time, while context, list and
 * report events are read from the adapter at tap time.
 */
package com.cyvenor.ui.search.adapter;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.SearchGuessYouLikeEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class SearchGuessYouLikeAdapter$1 implements View.OnClickListener {
    /**
     * Built once in preClinit and reused by every onClick call to create a fresh join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    /**
     * The adapter is read at click time for its context, list and report events, so the reports
     * reflect the list as it is when tapped.
     */
    final SearchGuessYouLikeAdapter adapter;
    final SearchGuessYouLikeEntity.DataBean bean;
    final int position;
    final int index;

    static {
        preClinit();
    }

    private static void preClinit() {
        Factory factory = new Factory("SearchGuessYouLikeAdapter.java", SearchGuessYouLikeAdapter$1.class);
        // Describes onClick(View) as a method-execution signature for the join points made in
        // onClick.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.cyvenor.ui.search.adapter.SearchGuessYouLikeAdapter$1", "android.view.View", "v", "", "void"), 122);
    }

    static final void dispatchOnClick(SearchGuessYouLikeAdapter$1 searchGuessYouLikeAdapter$1, View v, JoinPoint joinPoint) {
        guardOnClick(searchGuessYouLikeAdapter$1, v, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Navigation runs before both reports, so an exception while opening a page skips the reports.
     */
    private static final void handleClick(SearchGuessYouLikeAdapter$1 target, View v, JoinPoint joinPoint) {
        //plid不为空且不为0、播放类型为6并且网络可用时进入沉浸式页面，否则调用点播页面
        if (!TextUtils.isEmpty(target.bean.plid) && !"0".equals(target.bean.plid) && PlayerConstants.getPlPlayType() == 6
                && NetworkUtil.isNetworkAvailable()) {
            ImmersiveSeriesReportData.getInstance().clear();
            ImmersivePlayActivity.start(target.adapter.context, target.bean.videoId, target.bean.plid);
        } else {
            //调用点播页面
            new MGRouter.Builder()
                    .create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", target.bean.videoId)
                    .withString("plid", target.bean.plid)
                    .withString("clipid", target.bean.clipId)
                    .withLong("comment_id", -1L)
                    .build()
                    .open(target.adapter.context);
        }
        // Joins the video ids of all rows in list order, so rows A, B, C give "A,B,C". The comma
        // test uses indexOf, which finds the first equal element, so if the last element equals an
        // earlier one, a trailing comma is added.
        StringBuilder vids = new StringBuilder();
        for (SearchGuessYouLikeEntity.DataBean dataBean : target.adapter.guessYouLike.data) {
            vids.append(dataBean.videoId);
            if (target.adapter.guessYouLike.data.indexOf(dataBean) != target.adapter.guessYouLike.data.size() - 1) {
                vids.append(",");
            }
        }

        // Built the same way as vids, so entry i of rctypes belongs to entry i of vids.
        StringBuilder rctypes = new StringBuilder();
        for (SearchGuessYouLikeEntity.DataBean dataBean : target.adapter.guessYouLike.data) {
            rctypes.append(dataBean.rcType);
            if (target.adapter.guessYouLike.data.indexOf(dataBean) != target.adapter.guessYouLike.data.size() - 1) {
                rctypes.append(",");
            }
        }

        // This call gets the zero-based position, while the search click gets index + 1. For the
        // third row, this call gets 2 and reportSearchClick gets 3.
        target.adapter.recommendEvent.sendRecommendSearchsUserData(target.adapter.guessYouLike.ver, target.adapter.guessYouLike.reqid, vids.toString(), target.bean.videoId, target.position, "", rctypes.toString());
        target.adapter.searchReportEvent.reportSearchClick(target.bean.name, 0, String.valueOf(target.bean.videoId), target.index + 1, 1, 0, 0, 0, "0", "0", "0", "0", "0", "");
    }

    /**
     * Always returns null. On overseas builds and the debug channel, any throwable from
     * handleClick reaches the caller. On other builds it is printed, passed to CrashReporter with
     * the activity stack, and swallowed.
     */
    private static final Object guardOnClick(SearchGuessYouLikeAdapter$1 target, View v, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart) {
        if (AppBaseInfoUtil.isOverSea()) {
            handleClick(target, v, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            handleClick(target, v, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
        } else {
            try {
                handleClick(target, v, aspectJWithinTypeDeclaredAtWithinWithinCodeStaticPart);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * position is the bound position. index is the same value, kept as a second field.
     */
    SearchGuessYouLikeAdapter$1(SearchGuessYouLikeAdapter adapter, SearchGuessYouLikeEntity.DataBean dataBean, int position, int index) {
        this.adapter = adapter;
        this.bean = dataBean;
        this.position = position;
        this.index = index;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        try {
            // Each tap builds a new join point from the shared static part, with this listener as
            // this and target and the clicked view as its argument.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SearchGuessYouLikeAdapter$1$AjcClosure3(new Object[]{this, v, Factory.makeJP(onClickStaticPart, this, this, v)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    /**
     * Always throws. The type parameter is erased, so a checked Throwable escapes undeclared, and
     * the RuntimeException return type only lets callers write throw rethrow$(t).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
