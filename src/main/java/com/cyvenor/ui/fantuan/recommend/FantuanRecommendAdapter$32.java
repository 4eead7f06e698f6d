/*
 * Inner list adapter for realtime ranking entries nested inside one outer recommend row. It fills
 * each entry's avatar, name, score text and rank, and wires click listeners that report back
 * through the outer adapter's item click listener. Each bind starts at setUI, which wraps its
 * arguments and a join point in HotShowClosure and hands it to the try/catch aspect. The closure
 * then calls bindRealtimeItemAdvice, which calls bindRealtimeItemSafely, which runs
 * bindRealtimeItem. The outer adapter, row position and item are fixed at construction and shared
 * by every child listener.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.runtime.internal.AroundClosure;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanDabangRankEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class FantuanRecommendAdapter$32 extends CommonRecyclerAdapter<FantuanDabangRankEntity.BangdanListBean> {
    /**
     * Static description of the setUI execution. The static initializer builds it once, so every
     * setUI call can make its join point from it.
     */
    private static JoinPoint.StaticPart setUIJoinPoint = null;
    /**
     * Number of entries that getCount reports. The caller sets it; it is not read from the list.
     */
    final int count;
    /**
     * Outer adapter, outer row position and outer item. Child click listeners read these through
     * their parent reference when they report a click.
     */
    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory jpf = new Factory("FantuanRecommendAdapter.java", FantuanRecommendAdapter$32.class);
        setUIJoinPoint = jpf.makeSJP("method-execution", jpf.makeMethodSig("1", "setUI", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter$32", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.fantuan.entity.FantuanDabangRankEntity$BangdanListBean:java.util.List", "holder:itemPosition1:data:payLoads", "", "void"), 1517);
    }

    static final void bindRealtimeItemAdvice(FantuanRecommendAdapter$32 fantuanRecomanda, CommonViewHolder holder, int position, FantuanDabangRankEntity.BangdanListBean data, List payloads, JoinPoint joinPoint) {
        bindRealtimeItemSafely(fantuanRecomanda, holder, position, data, payloads, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let binding errors through; other builds report them instead of crashing.
    private static final Object bindRealtimeItemSafely(FantuanRecommendAdapter$32 recomanda, CommonViewHolder holder, int position, FantuanDabangRankEntity.BangdanListBean data, List payloads, JoinPoint ajcThisJoinPoint, MainAppAspect aop, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindRealtimeItem(recomanda, holder, position, data, payloads, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindRealtimeItem(recomanda, holder, position, data, payloads, joinPoint);
        } else {
            try {
                bindRealtimeItem(recomanda, holder, position, data, payloads, joinPoint);
            } catch (Throwable throwable) {
                // Prints the stack trace and passes the throwable with the current activity stack
                // to CrashReporter. Views set before the failure stay as they are, and the app
                // does not crash.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    FantuanRecommendAdapter$32(final FantuanRecommendAdapter adapter, final List mList, final LayoutInflater mInflater, final int itemPosition, final FantuanRecommendItem item, final int count) {
        super(mList, mInflater);
        this.adapter = adapter;
        this.itemPosition = itemPosition;
        this.item = item;
        this.count = count;
    }

    @Override
    public int obtainLayoutResourceID(final int n) {
        return R.layout.item_fantuan_square_realtime_item;
    }

    private static final void bindRealtimeItem(final FantuanRecommendAdapter$32 recomanda, final CommonViewHolder holder, final int n, final FantuanDabangRankEntity.BangdanListBean bangdanListBean, final List list, final JoinPoint joinPoint) {
        final MgFrescoImageView mgFrescoImageView = (MgFrescoImageView) holder.getView(R.id.ivAvatar);
        // Loads the entry photo as a circular image with the default avatar as placeholder. The
        // listener object receives this adapter and the entry.
        ImageLoader.loadStringRes(mgFrescoImageView, bangdanListBean.photo, ImageRequest2.newBuilder(ImageLoader.defaultOptions).setDefaultImage(com.cyvenor.live.R.drawable.icon_default_avatar_login).setCircle(true).build(), new RealtimePhotoErrorListener(recomanda, bangdanListBean));
        final TextView textView = (TextView) holder.getView(com.cyvenor.live.R.id.name);
        textView.setText(bangdanListBean.fantuanName);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // Uses the preformatted scoreStr when it is non-null and falls back to score, then appends
        // the hot-value suffix from resources. For example, scoreStr null and score 1200 shows
        // 1200 followed by that suffix.
        final String string = ((bangdanListBean.scoreStr != null) ? bangdanListBean.scoreStr : bangdanListBean.score) + recomanda.adapter.mActivity.getResources().getString(R.string.fantuan_dabang_hotvalue);
        final TextView textView2 = (TextView) holder.getView(com.cyvenor.live.R.id.info);
        textView2.setText(string);
        ((TextView) holder.getView(R.id.number)).setText(String.valueOf(bangdanListBean.rank));
        // One listener instance serves both the whole row and the info text, so tapping either
        // reports the same way. Here n is the entry's position in this inner list.
        final RealtimeClickListener onClickListener = new RealtimeClickListener(recomanda, n);
        holder.getItemView().setOnClickListener(onClickListener);
        textView2.setOnClickListener(onClickListener);
        // The name and the avatar each get their own listener instance, so their taps are reported
        // apart from the row tap.
        textView.setOnClickListener(new RealtimeAdviceClickListener(recomanda, n));
        mgFrescoImageView.setOnClickListener(new FantuanRecommendAdapter$32$4(recomanda, n));
        final TextView textView3 = (TextView) holder.getView(R.id.btn_guanzhu);
        textView3.setText(R.string.fantuan_dabang_txt);
        textView3.setBackgroundResource(R.drawable.bg_fantuan_feed_item_follow_card_add_follow);
        textView3.setOnClickListener(new FantuanRecommendAdapter$32$5(recomanda, n));
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(final CommonViewHolder holder, final int n, final FantuanDabangRankEntity.BangdanListBean obj, @NonNull final List list) {
        try {
            // Packs the arguments, with n boxed, into a join point built from the static part.
            JoinPoint joinPoint = Factory.makeJP(FantuanRecommendAdapter$32.setUIJoinPoint, this, this, new Object[]{holder, Conversions.intObject(n), obj, list});
            // The closure state order must match the indexes read in HotShowClosure.run: receiver,
            // holder, boxed position, entry, payloads, join point.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HotShowClosure(new Object[]{this, holder, Conversions.intObject(n), obj, list, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable that escapes the aspect call goes through rethrow, so setUI keeps its
            // unchecked signature.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns a RuntimeException unchanged and throws an Error directly. Any other throwable is
     * wrapped in a new RuntimeException for the caller to throw.
     */
    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            return (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return new RuntimeException(throwable);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    /**
     * Runs bindRealtimeItemAdvice for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class HotShowClosure extends AroundClosure {
        HotShowClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            bindRealtimeItemAdvice((FantuanRecommendAdapter$32) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanDabangRankEntity.BangdanListBean) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }
}
