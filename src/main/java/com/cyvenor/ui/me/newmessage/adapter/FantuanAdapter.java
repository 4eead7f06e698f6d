/*
 * Shows a list of fan-group message beans in a RecyclerView, one inflated item_me_msg_fantuan row
 * per bean, and passes a clicked row's link type and link to an optional listener. Each public
 * callback boxes its arguments with an AspectJ join point built from a static part and hands them,
 * as a closure, to LibTryCatchRuntimeAspect. Each real body sits in an _aroundBody method, and a
 * matching $advice method calls it with a per-build error policy. Binding goes from
 * onBindViewHolder through bindItemAt and bindViewHolder to fillItemView, which sets texts,
 * visibilities and the row click handler.
 */
package com.cyvenor.ui.me.newmessage.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.StringUtils;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FantuanAdapter extends RecyclerView.Adapter<FantuanAdapter.FantuanViewHolder> {
    /**
     * All four parts stay null until the static initializer runs initJoinPointParts. They are read
     * in every callback.
     */
    private static JoinPoint.StaticPart onCreateViewHolderPart = null;
    private static JoinPoint.StaticPart bindViewHolderPart = null;
    private static JoinPoint.StaticPart onBindViewHolderPart = null;
    private static JoinPoint.StaticPart getItemCountPart = null;
    private Context mContext;
    /**
     * Kept as passed in and may be null, which the item count treats as zero items.
     */
    private java.util.List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList;
    /**
     * May be null, and then clicks on linked rows do nothing. It is public, so it can be set
     * directly or through setListener.
     */
    public OnLinkClickListener listener;

    public interface OnLinkClickListener {
        /**
         * Receives the clicked bean's linkType and link unchanged.
         */
        void onLinkClick(int linkType, String link);
    }

    private static final FantuanViewHolder onCreateViewHolder_aroundBody0(FantuanAdapter fantuanAdapter, ViewGroup parent, int viewType, JoinPoint joinPoint) {
        // Inflated with no parent, so the row is not attached here and RecyclerView attaches it
        // later.
        return new FantuanViewHolder(LayoutInflater.from(fantuanAdapter.mContext).inflate(R.layout.item_me_msg_fantuan, null));
    }

    public FantuanAdapter(Context context, java.util.List<MessageCenterFanTuanEntity.DataBean.MessageListBean> dataList) {
        this.mContext = context;
        this.dataList = dataList;
    }

    @Override
    @NonNull
    @WithTryCatchRuntime
    public FantuanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            // viewType is boxed with Conversions.intObject because the closure takes its arguments
            // as an Object array. The adapter is passed as both this and target of the join point.
            return (FantuanViewHolder) LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ShowFeedsClosure(new Object[]{this, parent, Conversions.intObject(viewType), Factory.makeJP(onCreateViewHolderPart, this, this, parent, Conversions.intObject(viewType))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect is thrown on unchanged. The throw keyword only
            // satisfies the compiler, since sneakyRethrow never returns.
            throw sneakyRethrow(throwable);
        }
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor and must keep the same names as the
     * binding class writes to.
     */
    public static class FantuanViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_arrow)
        public ImageView id_arrow;
        @BindView(R.id.id_big_image)
        public ImageView id_big_image;
        @BindView(R.id.id_content)
        public TextView id_content;
        @BindView(R.id.id_link)
        public View id_link_view;
        @BindView(R.id.id_time_axis)
        public TextView id_time_axis;
        @BindView(R.id.id_title)
        public TextView id_title;
        @BindView(R.id.id_link_text)
        public TextView link_text;
        @BindView(R.id.iv_fantuan_tag)
        public ImageView fantuan_tag;

        public FantuanViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private static final void bindItemAt_aroundBody3(FantuanAdapter fantuanAdapter, FantuanViewHolder holder, int position, JoinPoint joinPoint) throws Throwable {
        // position must be a valid index into dataList. A null bean is skipped, so a recycled
        // holder then keeps the views of whatever bean it showed before.
        MessageCenterFanTuanEntity.DataBean.MessageListBean bean = fantuanAdapter.dataList.get(position);
        if (bean != null) {
            fantuanAdapter.bindViewHolder(holder, bean);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onBindViewHolder(@NonNull FantuanViewHolder holder, int position) {
        try {
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new NewsFeedVideoClickClosure(new Object[]{this, holder, Conversions.intObject(position), Factory.makeJP(onBindViewHolderPart, this, this, holder, Conversions.intObject(position))}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    @WithTryCatchRuntime
    private void bindViewHolder(FantuanViewHolder holder, final MessageCenterFanTuanEntity.DataBean.MessageListBean bean) throws Throwable {
        // Unlike the public callbacks, this declares throws Throwable instead of rethrowing, so
        // bindItemAt_aroundBody3 passes any failure up.
        LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new SeeFeedVideoClosure(new Object[]{this, holder, bean, Factory.makeJP(bindViewHolderPart, this, this, holder, bean)}).linkClosureAndJoinPoint(69648));
    }

    private static final void fillItemView_aroundBody6(final FantuanAdapter fantuanAdapter, final FantuanViewHolder holder, final MessageCenterFanTuanEntity.DataBean.MessageListBean bean, JoinPoint joinPoint) {
        holder.id_time_axis.setText(bean.date);
        // Each field is reset when empty, not left alone, because holders are recycled and would
        // otherwise show a previous bean's text.
        if (bean.title != null) {
            holder.id_title.setText(bean.title);
        } else {
            holder.id_title.setText("");
        }
        // The image and tag are shown only when the image URL is non-empty.
        if (!TextUtils.isEmpty(bean.img)) {
            ImageLoader.loadImage(holder.id_big_image, bean.img, R.drawable.widght_default);
            holder.id_big_image.setVisibility(View.VISIBLE);
            // The tag is hidden for a null messageType or "4". For example, a non-empty img with
            // messageType "2" shows both image and tag, while "4" shows only the image.
            if (bean.messageType == null || bean.messageType.equals("4")) {
                holder.fantuan_tag.setVisibility(View.GONE);
            } else {
                holder.fantuan_tag.setVisibility(View.VISIBLE);
            }
        } else {
            holder.fantuan_tag.setVisibility(View.GONE);
            holder.id_big_image.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.content)) {
            // Content is parsed as HTML, so markup in the message is rendered rather than shown as
            // text.
            holder.id_content.setText(Html.fromHtml(StringUtils.getStringNonNull(bean.content)));
        } else {
            holder.id_content.setText("");
        }
        if (!TextUtils.isEmpty(bean.linkText)) {
            holder.link_text.setText(bean.linkText);
        } else {
            holder.link_text.setText("");
        }
        // A non-empty link shows the arrow and makes the whole row clickable. An empty link
        // removes the handler so a recycled row cannot fire an older bean's link.
        if (!TextUtils.isEmpty(bean.link)) {
            holder.id_arrow.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after binding still takes
                    // effect.
                    if (fantuanAdapter.listener != null) {
                        fantuanAdapter.listener.onLinkClick(bean.linkType, bean.link);
                    }
                }
            });
        } else {
            holder.id_arrow.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    public void setListener(OnLinkClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list gives 0; otherwise the count is the list's current size.
     */
    private static final int computeItemCount_aroundBody9(FantuanAdapter fantuanAdapter, JoinPoint joinPoint) {
        if (fantuanAdapter.dataList == null) {
            return 0;
        }
        return fantuanAdapter.dataList.size();
    }

    @Override
    @WithTryCatchRuntime
    public int getItemCount() {
        try {
            // The aspect returns a boxed value, which Conversions.intValue turns back into an int.
            return Conversions.intValue(LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new ZFeedVideoClosure(new Object[]{this, Factory.makeJP(getItemCountPart, this, this)}).linkClosureAndJoinPoint(69648)));
        } catch (Throwable throwable) {
            throw sneakyRethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so no check happens at run time and the original throwable goes
        // up as it is.
        throw (T) thrown;
    }

    static {
        initJoinPointParts();
    }

    private static void initJoinPointParts() {
        // The file name and class given here label every static part this factory makes.
        Factory factory = new Factory("FantuanAdapter.java", FantuanAdapter.class);
        // Method signatures are given as strings: modifier ("1" public, "2" private), name,
        // declaring type, colon-separated parameter types and names, exceptions, and return type.
        onCreateViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateViewHolder", "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter",
                "android.view.ViewGroup:int", "parent:viewType", "",
                "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter$FantuanViewHolder"), 45);
        // Nested types are written with $, and the modifier "2" marks bindViewHolder as private.
        bindViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindViewHolder", "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter",
                "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter$FantuanViewHolder:com.cyvenor.ui.me.newmessage.entity.MessageCenterFanTuanEntity$DataBean$MessageListBean",
                "holder:bean", "", "void"), 53);
        onBindViewHolderPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBindViewHolder", "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter",
                "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter$FantuanViewHolder:int", "holder:position", "", "void"),
                111);
        // Empty strings here mean no parameters and no declared exceptions.
        getItemCountPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "getItemCount", "com.cyvenor.ui.me.newmessage.adapter.FantuanAdapter", "", "", "", "int"), 121);
    }

    // Entry points used by the closures: each runs its body through the MainAppAspect advice.
    static final int proceedComputeItemCount(FantuanAdapter fantuanAdapter, JoinPoint joinPoint) {
        // The count body's result is boxed for the advice and unboxed here.
        return Conversions.intValue(computeItemCount_aroundBody11$advice(fantuanAdapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final FantuanViewHolder proceedOnCreateViewHolder(FantuanAdapter fantuanAdapter, ViewGroup parent, int viewType, JoinPoint joinPoint) {
        return (FantuanViewHolder) onCreateViewHolder_aroundBody1$advice(fantuanAdapter, parent, viewType, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void proceedBindItemAt(FantuanAdapter fantuanAdapter, FantuanViewHolder holder, int position, JoinPoint joinPoint) throws Throwable {
        bindItemAt_aroundBody5$advice(fantuanAdapter, holder, position, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void proceedFillItemView(FantuanAdapter fantuanAdapter, FantuanViewHolder holder, MessageCenterFanTuanEntity.DataBean.MessageListBean bean, JoinPoint joinPoint) {
        fillItemView_aroundBody7$advice(fantuanAdapter, holder, bean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let crashes through; other builds report them and go on.
    private static final Object onCreateViewHolder_aroundBody1$advice(FantuanAdapter fantuanAdapter, ViewGroup parent, int viewType, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        // In the reporting branch a failed inflate leaves obj null, so null comes back in place of
        // a holder.
        Object obj;
        if (AppBaseInfoUtil.isOverSea()) {
            obj = onCreateViewHolder_aroundBody0(fantuanAdapter, parent, viewType, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            obj = onCreateViewHolder_aroundBody0(fantuanAdapter, parent, viewType, proceedingJoinPoint);
        } else {
            try {
                obj = onCreateViewHolder_aroundBody0(fantuanAdapter, parent, viewType, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // The exception is printed, then reported with tag "1" and the application's
                // activity stack, and the caller goes on.
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                obj = null;
            }
        }
        return obj;
    }

    /**
     * Applies the same three-way policy to a single bind. It returns null because the bind
     * produces no value.
     */
    private static final Object bindItemAt_aroundBody5$advice(FantuanAdapter fantuanAdapter, FantuanViewHolder holder, int position, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) throws Throwable {
        if (AppBaseInfoUtil.isOverSea()) {
            bindItemAt_aroundBody3(fantuanAdapter, holder, position, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindItemAt_aroundBody3(fantuanAdapter, holder, position, proceedingJoinPoint);
        } else {
            try {
                bindItemAt_aroundBody3(fantuanAdapter, holder, position, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                // A bind failure is reported and swallowed, so the row keeps any views set before
                // the failure.
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Applies the same policy to filling a row. A failure midway leaves the fields set before it
     * in place, and any later fields keep recycled values.
     */
    private static final Object fillItemView_aroundBody7$advice(FantuanAdapter fantuanAdapter, FantuanViewHolder holder, MessageCenterFanTuanEntity.DataBean.MessageListBean bean, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            fillItemView_aroundBody6(fantuanAdapter, holder, bean, proceedingJoinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fillItemView_aroundBody6(fantuanAdapter, holder, bean, proceedingJoinPoint);
        } else {
            try {
                fillItemView_aroundBody6(fantuanAdapter, holder, bean, proceedingJoinPoint);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    /**
     * Applies the same policy to the item count. The count is boxed so it can share the Object
     * return type, and a failure yields null.
     */
    private static final Object computeItemCount_aroundBody11$advice(FantuanAdapter fantuanAdapter, JoinPoint joinPoint, MainAppAspect aspectOf, ProceedingJoinPoint proceedingJoinPoint) {
        Object obj;
        if (AppBaseInfoUtil.isOverSea()) {
            obj = Conversions.intObject(computeItemCount_aroundBody9(fantuanAdapter, proceedingJoinPoint));
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            obj = Conversions.intObject(computeItemCount_aroundBody9(fantuanAdapter, proceedingJoinPoint));
        } else {
            try {
                obj = Conversions.intObject(computeItemCount_aroundBody9(fantuanAdapter, proceedingJoinPoint));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                obj = null;
            }
        }
        return obj;
    }
}
