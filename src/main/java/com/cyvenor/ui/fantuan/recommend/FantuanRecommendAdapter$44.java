/*
 * Binds the cards of a nested list built from dataBean.list. Every position except the last shows
 * a user's avatar and nickname and sends code 22 when clicked; the last position uses its own
 * layout and sends code 18. getItemViewType returns a layout resource id, which
 * obtainLayoutResourceID passes through unchanged. setUI reaches bindFollowCardView through the
 * same AspectJ chain as the other adapters: a closure given to LibTryCatchRuntimeAspect, then
 * bindFollowCard_aroundBody0, then the MainAppAspect advice.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class FantuanRecommendAdapter$44
extends CommonRecyclerAdapter<FantuanFollowEntity.DataBean.ListBean> {
    /**
     * Static join point for setUI, created once in the class initializer and reused by every bind.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart bindFollowJoinPoint;
    final FantuanRecommendAdapter adapter;
    /**
     * The size of its list decides which position is the last card, in both getItemViewType and
     * bindFollowCardView, so it has to stay in step with the list passed to the super constructor.
     */
    final FantuanFollowEntity.DataBean dataBean;
    /**
     * The outer row position and item are read by the card click listeners, so a click reports the
     * outer row together with the card's own position.
     */
    final int itemPosition;
    final FantuanRecommendItem item;

    static {
        FantuanRecommendAdapter$44.initJoinPoints();
    }

    /**
     * The card list and inflater go to CommonRecyclerAdapter; the other values are kept for layout
     * choice and click reporting.
     */
    FantuanRecommendAdapter$44(FantuanRecommendAdapter fantuanRecommendAdapter, List list, LayoutInflater layoutInflater, FantuanFollowEntity.DataBean dataBean, int itemPosition, FantuanRecommendItem fantuanRecommendItem) {
        super(list, layoutInflater);
        this.adapter = fantuanRecommendAdapter;
        this.dataBean = dataBean;
        this.itemPosition = itemPosition;
        this.item = fantuanRecommendItem;
    }

    // The last card is the "more" entry; the others show a followed user.
    private static final void bindFollowCardView(FantuanRecommendAdapter$44 fantuanRecommendAdapter$44, CommonViewHolder commonViewHolder, int childPosition, FantuanFollowEntity.DataBean.ListBean listBean, List list, org.aspectj.lang.JoinPoint joinPoint) {
        // Example: with a list of 5, position 4 is the last card and only its click listener is
        // set; listBean is not read on that path.
        if (childPosition == fantuanRecommendAdapter$44.dataBean.list.size() - 1) {
            commonViewHolder.setOnClickListener(R.id.cardView, new FantuanRecommendAdapter$44$1(fantuanRecommendAdapter$44, childPosition));
        } else {
            // showUserAvatar is not declared in this class, so it is inherited; it gets the user's
            // photo and the default avatar drawable.
            fantuanRecommendAdapter$44.showUserAvatar((MgFrescoImageView)commonViewHolder.getView(R.id.ivAvatar), listBean.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            // The title id comes from a different R class than the other view ids in this adapter.
            commonViewHolder.setText(com.cyvenor.live.R.id.tvTitle, listBean.nickName);
            commonViewHolder.setOnClickListener(R.id.cardView, new FantuanRecommendAdapter$44$2(fantuanRecommendAdapter$44, childPosition));
        }
    }

    /**
     * The static part records setUI's declaring type, parameter types and names, and void return,
     * for use by the advice.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FantuanRecommendAdapter.java", FantuanRecommendAdapter$44.class);
        bindFollowJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter$44", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.fantuan.entity.FantuanFollowEntity$DataBean$ListBean:java.util.List", "holder:childPosition:listData:payLoads", "", "void"), 2011);
    }

    /**
     * Called by the closure, this passes the join point to MainAppAspect's advice as a
     * ProceedingJoinPoint.
     */
    static final void bindFollowCard_aroundBody0(FantuanRecommendAdapter$44 fantuanRecommendAdapter$44, CommonViewHolder commonViewHolder, int childPosition, FantuanFollowEntity.DataBean.ListBean listBean, List list, org.aspectj.lang.JoinPoint joinPoint) {
        bindFollowCard_aroundBody1$advice(fantuanRecommendAdapter$44, commonViewHolder, childPosition, listBean, list, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report failures instead of crashing.
    private static final Object bindFollowCard_aroundBody1$advice(FantuanRecommendAdapter$44 fantuanRecommendAdapter$44, CommonViewHolder commonViewHolder, int childPosition, FantuanFollowEntity.DataBean.ListBean listBean, List list, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // isOverSea is tested before the channel; in both unguarded branches a failure propagates
        // toward setUI.
        if (AppBaseInfoUtil.isOverSea()) {
            bindFollowCardView(fantuanRecommendAdapter$44, commonViewHolder, childPosition, listBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindFollowCardView(fantuanRecommendAdapter$44, commonViewHolder, childPosition, listBean, list, proceedingJoinPoint);
        } else {
            // A Throwable from the bind is printed, reported and swallowed, and setUI then returns
            // normally.
            try {
                bindFollowCardView(fantuanRecommendAdapter$44, commonViewHolder, childPosition, listBean, list, proceedingJoinPoint);
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Example: with 3 entries, positions 0 and 1 get the user-card layout and position 2 gets the
     * other layout; with an empty list, size - 1 is -1 and no position matches.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == this.dataBean.list.size() - 1) {
            return R.layout.item_fantuan_my_follow_card_template_more;
        }
        return R.layout.item_fantuan_my_follow_card_template;
    }

    // The view type already is the layout resource id.
    @Override
    public int obtainLayoutResourceID(int viewType) {
        return viewType;
    }

    /**
     * This is the bind hook. It boxes the position, builds the join point and hands a
     * FantuanFollowSetUIClosure, linked with a fixed flags value, to excuteWithTryCatch.
     */
    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder commonViewHolder, int childPosition, FantuanFollowEntity.DataBean.ListBean listBean, @NonNull List<Object> payLoads) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(bindFollowJoinPoint, this, this, new Object[]{commonViewHolder, org.aspectj.runtime.internal.Conversions.intObject(childPosition), listBean, payLoads});
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            // FantuanFollowSetUIClosure.run reads these indexes back: 0 receiver, 1 holder, 2
            // boxed position, 3 list entry, 4 payloads, 5 join point.
            Object[] objectArray = new Object[]{this, commonViewHolder, org.aspectj.runtime.internal.Conversions.intObject(childPosition), listBean, payLoads, joinPoint};
            FantuanFollowSetUIClosure fantuanFollowSetUIClosure = new FantuanFollowSetUIClosure(objectArray);
            libTryCatchRuntimeAspect.excuteWithTryCatch(fantuanFollowSetUIClosure.linkClosureAndJoinPoint(69648));
            return;
        }
        catch (Throwable throwable) {
            // Any throwable that escapes the aspect call is rethrown unchanged, without wrapping.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Runs bindFollowCard_aroundBody0 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanFollowSetUIClosure extends AroundClosure {
        FantuanFollowSetUIClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Conversions.intValue reverses the boxing done in setUI; the args parameter is
            // ignored.
            bindFollowCard_aroundBody0((FantuanRecommendAdapter$44) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanFollowEntity.DataBean.ListBean) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }
}
