/*
 * Binds a channel module made of a title, two styled buttons (ll_1 and ll_2) and a horizontal
 * RecyclerView of cards built from renderData.svideofeed.data.vs. initializeUI and the inner
 * adapter's setUI follow the same chain: build an AspectJ join point, pass a closure to
 * LibTryCatchRuntimeAspect, then a wrap method, then a guarded method that may catch and report,
 * and finally the body (bindRender or bindItem). One listener, SvideofeedRender$1, serves both
 * buttons and every card's image and title, and reads renderCallback and renderData from this
 * render. The card adapter is created on the first bind and given the new list on later binds.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelSvideofeedEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

public class SvideofeedRender extends BaseRender {
    private static JoinPoint.StaticPart initializeUIJoinPoint = null;
    /**
     * Action codes passed as the last argument of renderCallback.onItemChanged. The click listener
     * sends EXCHANGE, ITEM and MORE.
     */
    public static final int ACTION_EXCHANGE = -1;
    public static final int ACTION_ITEM = 0;
    public static final int ACTION_MORE = 1;
    public static final int ACTION_REFRESH = 2;
    /**
     * Created once per render in the constructor and attached only when a new adapter is
     * installed, so rebinding the same render keeps the same manager.
     */
    private final LinearLayoutManagerWrapper layoutManager;
    /**
     * One listener per render, shared by ll_1, ll_2 and every card's image and title. It tells
     * them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new SvideofeedRender$1(this);

    /**
     * Set as the view tag on each card's image and title in bindItem. Only index is filled, with
     * the card's adapter position.
     */
    public static class ItemTag {
        public int index = 0;
        public int type = 0;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("SvideofeedRender.java", SvideofeedRender.class);
        initializeUIJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "initializeUI", "com.cyvenor.ui.channel.common.render.SvideofeedRender", "", "", "", "boolean"), 57);
    }

    // Called by the woven closure; routes the real body through MainAppAspect's guard.
    static final boolean wrapInitializeUI(SvideofeedRender svideofeedRender, JoinPoint joinPoint) {
        // When guardedBind swallows an exception it returns null, and Conversions.booleanValue
        // turns that into false.
        return Conversions.booleanValue(guardedBind(svideofeedRender, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    private static final Object guardedBind(SvideofeedRender svideofeedRender, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Overseas builds and the "debug" channel let exceptions from bindRender escape. Other
        // builds report them to CrashReporter and return null instead of a Boolean.
        if (AppBaseInfoUtil.isOverSea()) {
            return Conversions.booleanObject(bindRender(svideofeedRender, proceedingJoinPoint));
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            return Conversions.booleanObject(bindRender(svideofeedRender, proceedingJoinPoint));
        }
        try {
            return Conversions.booleanObject(bindRender(svideofeedRender, proceedingJoinPoint));
        } catch (Throwable th) {
            th.printStackTrace();
            CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    private static final boolean bindRender(SvideofeedRender svideofeedRender, JoinPoint joinPoint) {
        // Returns false and binds nothing when renderData is null, its svideofeed is null, or
        // svideofeed.isValid() fails. Only after this check is svideofeed.data.vs read.
        if (svideofeedRender.renderData == null || svideofeedRender.renderData.svideofeed == null || !svideofeedRender.renderData.svideofeed.isValid()) {
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
        // search_guess_you_like string.
        svideofeedRender.viewHolder.setText(R.id.tvTitle, TextUtils.isEmpty(svideofeedRender.renderData.data.moduleTitle) ? svideofeedRender.mContext.getString(com.rallerel.imgo.activity.R.string.search_guess_you_like) : svideofeedRender.renderData.data.moduleTitle);
        svideofeedRender.viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.more, View.GONE);
        svideofeedRender.viewHolder.setOnClickListener(com.rallerel.imgo.activity.R.id.ll_2, svideofeedRender.mOnClickListener);
        // keepAlive styles both buttons together: true gives color_DBB361 text with the _vip
        // backgrounds and icons, and false gives color_FF4500 with the orange ones. ll_1 and ll_2
        // share one listener, which sends ACTION_MORE and ACTION_EXCHANGE.
        svideofeedRender.viewHolder.setTextColor(com.rallerel.imgo.activity.R.id.tv_exchange, svideofeedRender.mContext.getResources().getColor(svideofeedRender.keepAlive ? R.color.color_DBB361 : R.color.color_FF4500));
        svideofeedRender.viewHolder.setText(com.rallerel.imgo.activity.R.id.tv_exchange, svideofeedRender.mContext.getResources().getString(com.rallerel.imgo.activity.R.string.template_title_other));
        svideofeedRender.viewHolder.setBackgroundRes(com.rallerel.imgo.activity.R.id.ll_2, svideofeedRender.keepAlive ? com.rallerel.imgo.activity.R.drawable.shape_more_with_exchange_btn_vip_bg : com.rallerel.imgo.activity.R.drawable.shape_more_with_exchange_btn_bg);
        svideofeedRender.viewHolder.getView(com.rallerel.imgo.activity.R.id.icon_2).setBackgroundResource(svideofeedRender.keepAlive ? com.rallerel.imgo.activity.R.drawable.channel_refreshbutton_vip : com.rallerel.imgo.activity.R.drawable.channel_refreshbutton_orange);
        svideofeedRender.viewHolder.setOnClickListener(com.rallerel.imgo.activity.R.id.ll_1, svideofeedRender.mOnClickListener);
        svideofeedRender.viewHolder.setTextColor(com.rallerel.imgo.activity.R.id.title_more, svideofeedRender.mContext.getResources().getColor(svideofeedRender.keepAlive ? R.color.color_DBB361 : R.color.color_FF4500));
        svideofeedRender.viewHolder.setBackgroundRes(com.rallerel.imgo.activity.R.id.ll_1, svideofeedRender.keepAlive ? com.rallerel.imgo.activity.R.drawable.shape_more_with_exchange_btn_vip_bg : com.rallerel.imgo.activity.R.drawable.shape_more_with_exchange_btn_bg);
        svideofeedRender.viewHolder.getView(com.rallerel.imgo.activity.R.id.icon_1).setBackgroundResource(svideofeedRender.keepAlive ? com.rallerel.imgo.activity.R.drawable.channel_morebutton_vip : com.rallerel.imgo.activity.R.drawable.channel_morebutton_orange);
        svideofeedRender.viewHolder.setText(com.rallerel.imgo.activity.R.id.title_more, svideofeedRender.mContext.getResources().getString(R.string.more));
        List<ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity> list = svideofeedRender.renderData.svideofeed.data.vs;
        // The holder's tag holds the whole item list, not a single item.
        svideofeedRender.viewHolder.setTag(list);
        RecyclerView recyclerView = (RecyclerView) svideofeedRender.viewHolder.getView(com.rallerel.imgo.activity.R.id.rvList);
        // A recycled holder may carry another adapter type or none at all. Only in that case is a
        // new InnerCommonAdapter built, the layout manager attached and change animations turned
        // off. An existing InnerCommonAdapter just receives the new list.
        if (recyclerView.getAdapter() == null || !(recyclerView.getAdapter() instanceof InnerCommonAdapter)) {
            // Passing renderCallback here makes the adapter constructor assign this render's own
            // field back to the same value.
            recyclerView.setAdapter(svideofeedRender.new InnerCommonAdapter(list, LayoutInflater.from(svideofeedRender.mContext), svideofeedRender.renderCallback));
            recyclerView.setLayoutManager(svideofeedRender.layoutManager);
            if (recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
        } else {
            ((InnerCommonAdapter) recyclerView.getAdapter()).notifyDataSetChanged(list);
        }
        return true;
    }

    public SvideofeedRender(Context context, CommonViewHolder commonViewHolder, RenderData renderData) {
        super(context, commonViewHolder, renderData);
        // Orientation 0 is LinearLayoutManager's horizontal orientation, and false means not
        // reversed.
        this.layoutManager = new LinearLayoutManagerWrapper(context, 0, false);
    }

    @Override
    @WithTryCatchRuntime
    public boolean initializeUI() {
        // Returns the boolean the aspect chain yields. The catch hands any Throwable on unchanged
        // through rethrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(initializeUIJoinPoint, this, this);
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] objArr = {this, joinPoint};
            return Conversions.booleanValue(libTryCatchRuntimeAspect.excuteWithTryCatch(new InitializeUIClosure(objArr).linkClosureAndJoinPoint(69648)));
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Same erased-generic cast as the listener's rethrow: it throws any Throwable without
        // declaring it.
        throw (T) thrown;
    }

    /**
     * Adapter for the card list, using item_template_svideo_item for every view type. It reads
     * mOnClickListener from the enclosing render, so it is created through that render's instance.
     */
    class InnerCommonAdapter extends CommonRecyclerAdapter<ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity> {
        private static JoinPoint.StaticPart setUIJoinPoint = null;
        private final Context mContext;

        static {
            initJoinPoints();
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("SvideofeedRender.java", InnerCommonAdapter.class);
            setUIJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.channel.common.render.SvideofeedRender$InnerCommonAdapter", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.net.entity.ChannelSvideofeedEntity$ChannelSvideofeedVsIItemEntity:java.util.List", "holder:itemPosition:data:payLoads", "", "void"), 117);
        }

        @Override
        public int obtainLayoutResourceID(int i) {
            return com.rallerel.imgo.activity.R.layout.item_template_svideo_item;
        }

        private InnerCommonAdapter(List<ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity> list, LayoutInflater layoutInflater, BaseRender.RenderCallback renderCallback) {
            super(list, layoutInflater);
            this.mContext = layoutInflater.getContext();
            // Side effect on the enclosing render: the callback passed in replaces its
            // renderCallback.
            SvideofeedRender.this.renderCallback = renderCallback;
        }

        @Override
        @WithTryCatchRuntime
        public void setUI(CommonViewHolder commonViewHolder, int i, ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity itemEntity, @NonNull List<Object> list) {
            // Same aspect chain as initializeUI, ending in bindItem for position i.
            try {
                JoinPoint joinPoint = Factory.makeJP(setUIJoinPoint, this, this, new Object[]{commonViewHolder, Conversions.intObject(i), itemEntity, list});
                LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
                Object[] objArr = {this, commonViewHolder, Conversions.intObject(i), itemEntity, list, joinPoint};
                libTryCatchRuntimeAspect.excuteWithTryCatch(new InitPlayerClosure(objArr).linkClosureAndJoinPoint(69648));
            } catch (Throwable th) {
                throw rethrow(th);
            }
        }

        static final void wrapSetUI(InnerCommonAdapter innerCommonAdapter, CommonViewHolder commonViewHolder, int i, ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity itemEntity, List list, JoinPoint joinPoint) {
            guardedBindItem(innerCommonAdapter, commonViewHolder, i, itemEntity, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }

        private static final Object guardedBindItem(InnerCommonAdapter innerCommonAdapter, CommonViewHolder commonViewHolder, int i, ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity itemEntity, List list, JoinPoint joinPoint, MainAppAspect mainAppAspect, ProceedingJoinPoint proceedingJoinPoint) {
            // Same build-dependent guard as guardedBind. A swallowed exception leaves the card
            // with whatever bindItem had set before the failure.
            if (AppBaseInfoUtil.isOverSea()) {
                bindItem(innerCommonAdapter, commonViewHolder, i, itemEntity, list, proceedingJoinPoint);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                bindItem(innerCommonAdapter, commonViewHolder, i, itemEntity, list, proceedingJoinPoint);
            } else {
                try {
                    bindItem(innerCommonAdapter, commonViewHolder, i, itemEntity, list, proceedingJoinPoint);
                } catch (Throwable th) {
                    th.printStackTrace();
                    CrashReporter.report("1", th, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
            return null;
        }

        private static final void bindItem(InnerCommonAdapter innerCommonAdapter, CommonViewHolder commonViewHolder, int i, ChannelSvideofeedEntity.ChannelSvideofeedVsIItemEntity itemEntity, List list, JoinPoint joinPoint) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) commonViewHolder.getView(com.rallerel.imgo.activity.R.id.llLayout1).getLayoutParams();
            // Edge margins: the first card gets 10dp on the left, the last gets 7dp on the right,
            // and middle cards get none. The first test wins, so a one-card list gets only the
            // 10dp left margin. Middle cards are set to zero because recycled holders may still
            // carry an edge margin.
            if (i == 0) {
                layoutParams.setMargins(ScreenUtil.dip2px(ImgoApplication.getContext(), 10.0f), 0, 0, 0);
            } else if (i == innerCommonAdapter.getItemCount() - 1) {
                layoutParams.setMargins(0, 0, ScreenUtil.dip2px(ImgoApplication.getContext(), 7.0f), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            commonViewHolder.setImageByUrl(innerCommonAdapter.mContext, com.rallerel.imgo.activity.R.id.ivImage1, itemEntity.image, R.drawable.shape_placeholder);
            commonViewHolder.setText(R.id.tvTitle1, itemEntity.title);
            // A new ItemTag on each bind keeps the index matched to the current position after
            // recycling. The listener reads it back when the card is clicked.
            ItemTag itemTag = new ItemTag();
            itemTag.index = i;
            commonViewHolder.getView(com.rallerel.imgo.activity.R.id.ivImage1).setTag(itemTag);
            commonViewHolder.getView(R.id.tvTitle1).setTag(itemTag);
            commonViewHolder.setOnClickListener(com.rallerel.imgo.activity.R.id.ivImage1, innerCommonAdapter.getOuter().mOnClickListener);
            commonViewHolder.setOnClickListener(R.id.tvTitle1, innerCommonAdapter.getOuter().mOnClickListener);
        }

        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        private SvideofeedRender getOuter() {
            // Lets the static bindItem reach the enclosing render's shared listener.
            return SvideofeedRender.this;
        }
    }
}
