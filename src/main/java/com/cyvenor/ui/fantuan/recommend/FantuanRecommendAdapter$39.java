/*
 * Binds one topic row of a nested recycler list. A non-null topic gets a row click listener, an
 * avatar (the topic image or a circular default), a title, a description and a discussion-count
 * line with its own click listener. setUI does not bind directly: it builds an AspectJ join point
 * and gives LibTryCatchRuntimeAspect a closure that, when run, calls bindTopic_aroundBody0, which
 * routes through MainAppAspect's around advice into bindTopicView. The static join-point part is
 * created once in the class initializer and reused for every bind.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.internal.Conversions;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class FantuanRecommendAdapter$39
extends CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> {
    /**
     * Static part of the setUI execution join point, set by initJoinPoints while the class
     * initializes; setUI passes it to Factory.makeJP on every call.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart bindTopicJoinPoint;
    /**
     * The outer adapter and recommendation item are captured at construction; the listeners made
     * in bindTopicView get this instance and can reach both fields through it.
     */
    final FantuanRecommendAdapter adapter;
    final FantuanRecommendItem item;

    static {
        // This must run before any setUI call, because setUI builds every join point from
        // bindTopicJoinPoint.
        FantuanRecommendAdapter$39.initJoinPoints();
    }

    /**
     * The topic list and inflater go to CommonRecyclerAdapter, which owns the rows.
     */
    FantuanRecommendAdapter$39(FantuanRecommendAdapter fantuanRecommendAdapter, List list, LayoutInflater layoutInflater, FantuanRecommendItem fantuanRecommendItem) {
        super(list, layoutInflater);
        this.adapter = fantuanRecommendAdapter;
        this.item = fantuanRecommendItem;
    }

    /**
     * A null topicBean leaves the holder's views and listeners as they were. The list and
     * joinPoint parameters are not read here.
     */
    private static final void bindTopicView(FantuanRecommendAdapter$39 fantuanRecommendAdapter$39, CommonViewHolder commonViewHolder, int itemPosition, FantuanTopicListEntity.DataBean.TopicBean topicBean, List list, org.aspectj.lang.JoinPoint joinPoint) {
        if (topicBean != null) {
            // The row listener gets this adapter and the row position.
            commonViewHolder.getItemView().setOnClickListener(new FantuanRecommendAdapter$39$1(fantuanRecommendAdapter$39, itemPosition));
            MgFrescoImageView mgFrescoImageView = (MgFrescoImageView)commonViewHolder.getView(R.id.ivAvatar);
            // The topic image is used only if it exists and has a non-empty URL; TextUtils.isEmpty
            // treats null as empty, so a null image or a null URL both take the else branch.
            if (topicBean.image != null && !TextUtils.isEmpty(topicBean.image.imgUrl)) {
                ImageLoader.loadAvatar(mgFrescoImageView, topicBean.image.imgUrl, com.rallerel.player.R.drawable.icon_default_avatar_90);
            } else {
                // With no usable URL, the bundled default avatar is loaded by resource id and
                // drawn as a circle.
                ImageRequest2 imageRequest2 = ImageRequest2.from(ImageLoader.defaultOptions).setCircle(true).build();
                ImageLoader.load(mgFrescoImageView, Integer.valueOf(com.rallerel.player.R.drawable.icon_default_avatar_90), imageRequest2, null);
            }
            ((TextView)commonViewHolder.getView(R.id.ivTopicName)).setText(topicBean.title);
            ((TextView)commonViewHolder.getView(R.id.ivDesc)).setText(topicBean.discription);
            ((TextView)commonViewHolder.getView(R.id.ivIntro)).setText(String.format("%s%s", topicBean.discessNumStr, BaseApplication.getContext().getResources().getString(R.string.topic_discuss_num)));
            ((TextView)commonViewHolder.getView(R.id.ivIntro)).setOnClickListener(new FantuanRecommendAdapter$39$2(fantuanRecommendAdapter$39));
        }
    }

    /**
     * The static part records setUI's declaring type, parameter types and names, and void return,
     * so the advice receives a full description of the bound method.
     */
    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("FantuanRecommendAdapter.java", FantuanRecommendAdapter$39.class);
        bindTopicJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter$39", "com.rallerel.imgo.widget.CommonViewHolder:int:com.rallerel.player.info.pop.FantuanTopicListEntity$DataBean$TopicBean:java.util.List", "holder:itemPosition:topicData:payLoads", "", "void"), 1820);
    }

    /**
     * The closure calls this method, which fetches the MainAppAspect singleton and hands the join
     * point to the advice as a ProceedingJoinPoint; the cast fails if it is not one.
     */
    static final void bindTopic_aroundBody0(FantuanRecommendAdapter$39 fantuanRecommendAdapter$39, CommonViewHolder commonViewHolder, int itemPosition, FantuanTopicListEntity.DataBean.TopicBean topicBean, List list, org.aspectj.lang.JoinPoint joinPoint) {
        bindTopic_aroundBody1$advice(fantuanRecommendAdapter$39, commonViewHolder, itemPosition, topicBean, list, joinPoint, MainAppAspect.aspectOf(), (org.aspectj.lang.ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds run the body directly; other builds report failures instead of crashing.
    private static final Object bindTopic_aroundBody1$advice(FantuanRecommendAdapter$39 fantuanRecommendAdapter$39, CommonViewHolder commonViewHolder, int itemPosition, FantuanTopicListEntity.DataBean.TopicBean topicBean, List list, org.aspectj.lang.JoinPoint joinPoint, MainAppAspect mainAppAspect, org.aspectj.lang.ProceedingJoinPoint proceedingJoinPoint) {
        // isOverSea is tested first, so an overseas build on the debug channel still takes this
        // branch; in both unguarded branches an exception propagates out toward setUI.
        if (AppBaseInfoUtil.isOverSea()) {
            bindTopicView(fantuanRecommendAdapter$39, commonViewHolder, itemPosition, topicBean, list, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindTopicView(fantuanRecommendAdapter$39, commonViewHolder, itemPosition, topicBean, list, proceedingJoinPoint);
        } else {
            // A Throwable thrown by the bind is printed, reported and swallowed here, so the
            // caller sees a normal return.
            try {
                bindTopicView(fantuanRecommendAdapter$39, commonViewHolder, itemPosition, topicBean, list, proceedingJoinPoint);
            }
            catch (Throwable throwable) {
                throwable.printStackTrace();
                // The current activity stack from the application object is sent along with the
                // throwable.
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_fantuan_page_topic_list_item;
    }

    /**
     * This is the adapter's bind hook. It packs the receiver, the arguments and the join point
     * into a FantuanTopicSetUIClosure and passes it, linked with a fixed flags value, to
     * excuteWithTryCatch.
     */
    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder commonViewHolder, int itemPosition, FantuanTopicListEntity.DataBean.TopicBean topicBean, @NonNull List<Object> payLoads) {
        try {
            // The argument array follows the parameter order given in initJoinPoints (holder,
            // position, topic, payloads); the int is boxed because join-point arguments are
            // Objects.
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(bindTopicJoinPoint, this, this, new Object[]{commonViewHolder, org.aspectj.runtime.internal.Conversions.intObject(itemPosition), topicBean, payLoads});
            LibTryCatchRuntimeAspect libTryCatchRuntimeAspect = LibTryCatchRuntimeAspect.aspectOf();
            // FantuanTopicSetUIClosure.run casts the state back by these indexes: 0 receiver, 1
            // holder, 2 boxed position, 3 topic, 4 payloads, 5 join point. Changing one side means
            // changing the other.
            Object[] objectArray = new Object[]{this, commonViewHolder, org.aspectj.runtime.internal.Conversions.intObject(itemPosition), topicBean, payLoads, joinPoint};
            FantuanTopicSetUIClosure fantuanTopicSetUIClosure = new FantuanTopicSetUIClosure(objectArray);
            libTryCatchRuntimeAspect.excuteWithTryCatch(fantuanTopicSetUIClosure.linkClosureAndJoinPoint(69648));
            return;
        }
        catch (Throwable throwable) {
            // Any throwable that escapes the aspect call, checked ones included, is rethrown
            // unchanged rather than wrapped.
            throw rethrow$(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type exists only so that callers can write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * Runs bindTopic_aroundBody0 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class FantuanTopicSetUIClosure extends AroundClosure {
        FantuanTopicSetUIClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The args parameter is ignored; everything comes from the state captured in setUI.
            Object[] state = this.state;
            // Conversions.intValue unboxes the position, reversing intObject in setUI.
            bindTopic_aroundBody0((FantuanRecommendAdapter$39) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanTopicListEntity.DataBean.TopicBean) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }
}
