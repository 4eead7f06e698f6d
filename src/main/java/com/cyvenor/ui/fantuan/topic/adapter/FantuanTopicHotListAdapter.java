/*
 * Feeds a RecyclerView with topic rows plus an optional trailing footer, marking the footer
 * through the bean's type field. setData appends topics, addBottomItem appends at most one footer
 * bean, and clearData empties the list; none of them notify the RecyclerView. Binding runs through
 * an AspectJ chain: onBindViewHolder builds a join point and hands a closure to
 * LibTryCatchRuntimeAspect. The closure calls bindHolderWithAspect, then guardBindHolder, then
 * bindHolder. In overseas and debug-channel builds, exceptions from binding propagate; otherwise
 * they are caught and sent to CrashReporter. Row clicks go to the registered OnTopicClickListener.
 */
package com.cyvenor.ui.fantuan.topic.adapter;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.ImgoApplication;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class FantuanTopicHotListAdapter extends RecyclerView.Adapter {

    private String TAG = getClass().getName();
    /**
     * Topics and the footer share this list; the footer is an otherwise empty TopicBean whose type
     * equals VIEW_TYPE_BOTTOM.
     */
    List<FantuanTopicListEntity.DataBean.TopicBean> mList = new ArrayList<FantuanTopicListEntity.DataBean.TopicBean>();

    private static final int VIEW_TYPE_TOPIC = 0;
    /**
     * Any bean whose type equals this value is drawn as the footer, whatever else it holds.
     */
    private static final int VIEW_TYPE_BOTTOM = 0x1000;
    OnTopicClickListener topicClickListener;

    /**
     * Null input is ignored and data is appended, not replaced. The caller must notify the adapter
     * itself.
     */
    public void setData(List<FantuanTopicListEntity.DataBean.TopicBean> data) {
        if (data != null) {
            mList.addAll(data);
        }
    }

    public void addBottomItem() {
        // The footer is added only to a non-empty list whose last item is not already a footer.
        // For example, three topics give four items after the first call and still four after a
        // second call.
        if (mList.size() > 0 && mList.get(mList.size()-1).type != VIEW_TYPE_BOTTOM) {
            FantuanTopicListEntity.DataBean.TopicBean bean = new FantuanTopicListEntity.DataBean.TopicBean();
            bean.type = VIEW_TYPE_BOTTOM;
            mList.add(bean);
        }
    }

    public void clearData() {
        mList.clear();
    }

    public void setOnTopicClickListener(OnTopicClickListener l) {
        topicClickListener = l;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions and null beans fall back to the topic type.
        int type = VIEW_TYPE_TOPIC;
        if (mList.size() > position) {
            FantuanTopicListEntity.DataBean.TopicBean topic = mList.get(position);
            if (topic != null && topic.type == VIEW_TYPE_BOTTOM) {
                //添加控制 type值
                type = VIEW_TYPE_BOTTOM;
            }
        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_BOTTOM) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fantuan_bottom_text, parent, false);
            holder = new BottomViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fantuan_topic, parent, false);
            holder = new TopicViewHolder2(rootView);
        }
        return holder;
    }

    /**
     * In overseas or debug-channel builds, binding runs without a guard so errors surface.
     * Otherwise any throwable is printed and reported with code "1" and the activity stack, and
     * the row is left as bound so far.
     */
    private static final Object guardBindHolder(final FantuanTopicHotListAdapter adapter, final RecyclerView.ViewHolder holder, final int n, final JoinPoint joinPoint, final MainAppAspect mainAppAspect, final ProceedingJoinPoint proceedingJoinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindHolder(adapter, holder, n, proceedingJoinPoint);
            return null;
        }
        if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindHolder(adapter, holder, n, proceedingJoinPoint);
            return null;
        }
        try {
            bindHolder(adapter, holder, n, proceedingJoinPoint);
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
            CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            return null;
        }
    }

    /**
     * Bridge called by the closure; it passes the aspect instance and the join point, cast to
     * ProceedingJoinPoint, on to the guard.
     */
    static final void bindHolderWithAspect(final FantuanTopicHotListAdapter adapter, final RecyclerView.ViewHolder holder, final int n, final JoinPoint joinPoint) {
        guardBindHolder(adapter, holder, n, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int n) {
        try {
            // The join point pairs the static part built in preClinit with this adapter, the
            // holder and the boxed position. The closure then carries them into the aspect.
            JoinPoint joinPoint = Factory.makeJP(onBindViewHolderJoinPoint, this, this, holder, Conversions.intObject(n));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, Conversions.intObject(n), joinPoint};
            // the closure runs bindHolderWithAspect inside the try/catch aspect
            aspect.excuteWithTryCatch(new BindViewHolderClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public int getItemCount() {
        return (mList == null ? 0 : mList.size());
    }

    /**
     * The generic cast lets a checked throwable be rethrown without declaring it, so
     * onBindViewHolder keeps its signature.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    class TopicViewHolder2 extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView descriptionView;
        TextView readNumView;
        ImageView mIvAvatar;

        /**
         * The bean last bound to this row; the click callback reads it, so it follows recycling.
         */
        FantuanTopicListEntity.DataBean.TopicBean topicBean;

        TopicViewHolder2(View view) {
            super(view);
            mTitle = view.findViewById(com.cyvenor.live.R.id.tvTitle);
            mIvAvatar = view.findViewById(R.id.ivImg);
            descriptionView = view.findViewById(R.id.tvDiscrition);
            readNumView = view.findViewById(R.id.tvReadTopic);
        }
    }

    /**
     * The footer row is made non-clickable when created.
     */
    private class BottomViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public BottomViewHolder(View view) {
            super(view);
            itemView = view;
            itemView.setClickable(false);
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(FantuanTopicListEntity.DataBean.TopicBean topic, int index);
    }

    /**
     * Built once in the static initializer before any bind, and reused for every join point.
     */
    private static JoinPoint.StaticPart onBindViewHolderJoinPoint;

    private static final void bindHolder(final FantuanTopicHotListAdapter adapter, final RecyclerView.ViewHolder holder, final int n, final JoinPoint joinPoint) {
        if (holder instanceof TopicViewHolder2) {
            // Rows show the empty-image placeholder until the avatar loads.
            final ImageRequest2 options = ImageRequest2.from(ImageLoader.defaultRequest).placeholder(com.cyvenor.live.R.drawable.icon_empty_normal).build();
            // The position comes from the holder, or from the bound index n while the holder has
            // none. The click callback below captures it.
            final int position = holder.getAdapterPosition() == RecyclerView.NO_POSITION ? n : holder.getAdapterPosition();
            // Empty lists and null beans leave the row untouched; the position is not checked
            // against the list size beyond that.
            if (adapter.mList != null && !adapter.mList.isEmpty() && adapter.mList.get(position) != null) {
                // The format string gets the read count first and the discussion count second.
                final String readTxt = String.format(BaseApplication.getContext().getResources().getString(R.string.fantuan_topic_hot_list_item_read_topic_txt), adapter.mList.get(position).readNumStr, adapter.mList.get(position).discessNumStr);
                ((TopicViewHolder2) holder).mTitle.setText(adapter.mList.get(position).title);
                ((TopicViewHolder2) holder).descriptionView.setText(adapter.mList.get(position).discription);
                ((TopicViewHolder2) holder).readNumView.setText(readTxt);
                ((TopicViewHolder2) holder).topicBean = adapter.mList.get(position);
                // Rows whose bean has no image skip the load and keep whatever the view last
                // showed.
                if (adapter.mList.get(position).image != null) {
                    final String imgUrl = adapter.mList.get(position).image.imgUrl;
                    ImageLoader.loadStringRes(((TopicViewHolder2) holder).mIvAvatar, imgUrl, options, new ImageLoadListener2() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError() {
                            // Only failures are reported. The URL is the one taken from the list
                            // at bind time.
                            UEECReportEvent.createEvent().reportLoadImageError("topic hotlist avatar ", imgUrl);
                        }
                    });
                }
                // Each bind replaces the row's listener. The callback passes the holder's current
                // bean and the position captured at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (adapter.topicClickListener != null) {
                            adapter.topicClickListener.onTopicClick(((TopicViewHolder2) holder).topicBean, position);
                        }
                    }
                });
            }
        } else if (holder instanceof BottomViewHolder) {
            final View itemView;
            // Footer rows only need to be made visible; they carry no data.
            if ((itemView = ((BottomViewHolder) holder).itemView) != null) {
                itemView.setVisibility(View.VISIBLE);
            }
        }
    }

    private static void preClinit() {
        // Builds the static join-point part describing onBindViewHolder's execution signature,
        // which every bind reuses.
        final Factory factory = new Factory("FantuanTopicHotListAdapter.java", FantuanTopicHotListAdapter.class);
        FantuanTopicHotListAdapter.onBindViewHolderJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBindViewHolder", "com.cyvenor.ui.fantuan.topic.adapter.FantuanTopicHotListAdapter", "android.support.v7.widget.RecyclerView$ViewHolder:int", "holder:position", "", "void"), 103);
    }

    static {
        // Runs once at class load, so onBindViewHolderJoinPoint is set before the first bind.
        preClinit();
    }

    /**
     * Runs bindHolderWithAspect for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class BindViewHolderClosure extends AroundClosure {
        BindViewHolderClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            // The state holds the adapter, the holder, the boxed position and the join point, in
            // that order. The args passed to run are ignored.
            Object[] state = this.state;
            bindHolderWithAspect((FantuanTopicHotListAdapter) state[0], (RecyclerView.ViewHolder) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
            return null;
        }
    }
}
