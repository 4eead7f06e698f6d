/*
 * Feeds a RecyclerView of comments followed by one "more comments" footer row. Row data is read
 * live from the ActionListener's CommentResponse list, so the host must keep getCommentListEntity
 * current and call the notify methods after changing it. Three private methods run their bodies
 * through LibTryCatchRuntimeAspect. Each builds a JoinPoint from a static part prepared in the
 * static initializer and packs its arguments into an AjcClosure, and the matching static
 * _aroundBody method does the real work. Taps on the like area and on the footer are passed back
 * to the ActionListener.
 */
package com.talvibex.reconfiguration.adapter.details;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.Comment;
import com.talvibex.reconfiguration.activity.details.bean.CommentResponse;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.util.MGLog;
import com.talvibex.reconfiguration.viewholder.details.CommentItemViewHolder;
import com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.lang.JoinPoint;

/**
 * <p>评论适配器</p>
 */
public class CommentAdapter extends GHRfBaseAdapter<Comment> {

    /**
     * Log tag passed to every MGLog call in this adapter.
     */
    private static final String tag = "detail_CommentAdapter";

    /**
     * Static join point parts for getMoreLayout, bindMoreViewHolder and bindItemViewHolder, in
     * that order. They are filled once by ajc$preClinit and read by makeJP on every call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    private Context mContext;
    /**
     * Holds the list given to setDatas. The row methods below read from the ActionListener's list
     * instead.
     */
    private List<Comment> mList;

    /**
     * Supplies the comment data and receives like and more requests. Only getItemCount checks it
     * for null; the other row methods dereference it directly.
     */
    private ActionListener mActionListener;
    /**
     * Created lazily in bindMoreViewHolder_aroundBody2 and then shared by every footer bind.
     */
    private MoreClickListener mMoreClickListener;

    /**
     * View type values. getItemViewType returns only these two numbers.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_MORE = 2;

    static {
        // Runs during class initialization, so the static parts exist before any advised method
        // builds a JoinPoint.
        ajc$preClinit();
    }

    // Join point descriptions for the methods routed through LibTryCatchRuntimeAspect
    private static void ajc$preClinit() {
        // Each makeSJP pairs an execution kind with a method signature. Parameter types and
        // parameter names are colon-separated lists in matching order.
        Factory factory = new Factory("CommentAdapter.java", CommentAdapter.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getMoreLayout", "com.talvibex.reconfiguration.adapter.details.CommentAdapter", "", "",
                "", "android.widget.LinearLayout"), 61);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindMoreViewHolder", "com.talvibex.reconfiguration.adapter.details.CommentAdapter",
                "com.talvibex.reconfiguration.viewholder.details.DetailCommonFootVH", "holder", "", "void"), 115);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "bindItemViewHolder", "com.talvibex.reconfiguration.adapter.details.CommentAdapter",
                "com.talvibex.reconfiguration.viewholder.details.CommentItemViewHolder:com.talvibex.reconfiguration.activity.details.bean.Comment:int",
                "holder:bean:position", "", "void"), 132);
    }

    public CommentAdapter(Context context, ActionListener listener) {
        mList = new ArrayList<>();
        this.mContext = context;
        this.mActionListener = listener;
        mList.clear();
    }

    @Override
    public void setDatas(List<Comment> list) {
        // Keeps the caller's list reference. A null list throws NullPointerException at
        // list.toString() before notifyDataSetChanged runs.
        this.mList = list;
        MGLog.d(tag, "list:" + list.toString());
        notifyDataSetChanged();
    }

    /**
     * Refreshes one row by adapter position. Comments occupy positions 0 to size-1 and the footer
     * sits at position size.
     */
    public void onNotifyItemChanged(int position) {
        this.notifyItemChanged(position);
    }

    @Override
    protected Comment getItem(int position) {
        // Indexes the listener's list directly, so the footer position (size) throws
        // IndexOutOfBoundsException.
        return mActionListener.getCommentListEntity().list.get(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two cases. getItemViewType only produces 1
        // or 2.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {
            // The comment layout is inflated with a null parent, so layout params declared on its
            // root are not applied.
            case TYPE_ITEM:
                // 展示评论数据
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_comment_layout, null);
                viewHolder = new CommentItemViewHolder(itemView);
                break;
            // The footer view comes from getMoreLayout, which sets its own layout params because
            // it also inflates with a null parent.
            case TYPE_MORE:
                // 更多评论
                viewHolder = new DetailCommonFootVH(getMoreLayout());
                break;
        }

        return viewHolder;
    }

    @WithTryCatchRuntime
    private LinearLayout getMoreLayout() {
        try {
            // The adapter is passed as both the executing object and the target; the method takes
            // no arguments.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The aspect receives the closure, and the layout body runs only when that closure's
            // run is invoked. Whatever the aspect returns is cast to LinearLayout.
            return (LinearLayout) aspect.excuteWithTryCatch(new CommentAdapter$AjcClosure1(args)
                    .linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            // rethrow$ passes a checked Throwable on unchanged, without wrapping or declaring it.
            throw rethrow$(undeclared$);
        }
    }

    static final LinearLayout getMoreLayout_aroundBody0(CommentAdapter adapter, JoinPoint joinPoint) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(adapter.mContext).inflate(R.layout.gh_rf_item_foot_more,
                null);
        // Explicit MATCH_PARENT width and WRAP_CONTENT height replace the params lost by inflating
        // without a parent, so the footer spans the list width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        TextView moreGiftTextTv = (TextView) view.findViewById(R.id.id_tv_include_more_text);
        moreGiftTextTv.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        /*
         *  0~size => item
         *  size => MORE
         */
        List<Comment> list = mActionListener.getCommentListEntity().list;
        MGLog.d(tag, "position = " + position + " , size = " + list.size());
        int type;
        // With 3 comments, positions 0 to 2 give TYPE_ITEM and position 3 gives TYPE_MORE, which
        // matches getItemCount's 3 + 1.
        if (position < list.size()) {
            type = TYPE_ITEM;
            MGLog.d(tag, "ViewType = " + type);
        } else if (position == list.size()) {
            type = TYPE_MORE;
            MGLog.d(tag, "ViewType = " + type);
        } else {
            // Positions past the footer fall back to 1, the same value as TYPE_ITEM.
            type = 1;
            MGLog.d(tag, "position = " + position + " , type = " + type);
        }

        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, not by view type. The comment is fetched by the raw
        // position, which is valid because comments occupy positions 0 to size-1.
        if (holder instanceof CommentItemViewHolder) {
            Comment bean = mActionListener.getCommentListEntity().list.get(position);
            bindItemViewHolder(((CommentItemViewHolder) holder), bean, position);
        } else if (holder instanceof DetailCommonFootVH) {
            bindMoreViewHolder((DetailCommonFootVH) holder);
        }
    }

    @WithTryCatchRuntime
    private void bindMoreViewHolder(DetailCommonFootVH holder) {
        try {
            // The footer holder is recorded as the join point's single argument.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this, holder);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, holder, joinPoint};
            // The closure carries the adapter, the holder and the join point. The body runs only
            // if the aspect invokes the closure.
            aspect.excuteWithTryCatch(new CommentAdapter$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void bindMoreViewHolder_aroundBody2(CommentAdapter adapter, DetailCommonFootVH holder, JoinPoint joinPoint) {
        holder.moreGiftTextTv.setText(R.string.gh_rf_comment_more);
        if (adapter.mMoreClickListener == null) {
            adapter.mMoreClickListener = adapter.new MoreClickListener();
        }
        holder.moreGiftClickAreaLl.setOnClickListener(adapter.mMoreClickListener);
    }

    @WithTryCatchRuntime
    private void bindItemViewHolder(CommentItemViewHolder holder, Comment comment, int position) {
        try {
            // Unlike the other two methods, this join point gets an empty argument array. The
            // holder, comment and position reach the body only through the closure state.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this, new Object[]{});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Conversions.intObject boxes the position so it fits the Object array; AjcClosure5
            // unboxes it.
            Object[] args = {this, holder, comment, org.aspectj.runtime.internal.Conversions.intObject(position), joinPoint};
            aspect.excuteWithTryCatch(new CommentAdapter$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void bindItemViewHolder_aroundBody4(CommentAdapter adapter, CommentItemViewHolder holder,
            Comment comment, int position, JoinPoint joinPoint) {
        // A null comment or holder leaves the row showing whatever was bound to it before.
        if (comment == null || holder == null) {
            return;
        }
        // The position is saved on the holder so that mLikeViewListener can read it back when the
        // like area is tapped.
        holder.setTag(position);

        // user
        if (comment.user != null) {
            // Without a user, the avatar and name are not touched, so a recycled holder keeps the
            // values from an earlier bind.
            GHImageLoader.getInstance().loadAvatar(holder.mIconView, comment.user.getPhoto());
            holder.mUserNameView.setText(comment.user.getNickName());
        }
        // date
        holder.mTimeView.setText(comment.date);
        // content
        holder.mContentView.setText(comment.content);
        // score
        holder.mStarView.setStar(comment.score);
        // likeStatus
        if (comment.likeStatus) {
            // Both branches set an image, so a recycled holder always shows the current like
            // status.
            holder.mLikeView.setImageResource(R.drawable.like_color);
        } else {
            holder.mLikeView.setImageResource(R.drawable.like_gray);
        }
        // 热门评论 label
        if (comment.label != null && comment.label.contains(2)) {
            // The label is shown only when the list contains the value 2. Otherwise it is GONE and
            // takes no space.
            holder.mHotCommentView.setVisibility(View.VISIBLE);
        } else {
            holder.mHotCommentView.setVisibility(View.GONE);
        }
        // praiseNum
        holder.mLikeNum.setText(String.valueOf(comment.praiseNum));
        // like click
        holder.mLikeAreaView.setTag(holder);
        // The click area's tag points to the holder, giving the shared listener a path from view
        // to holder to position.
        holder.mLikeAreaView.setOnClickListener(adapter.mLikeViewListener);
    }

    @Override
    public int getItemCount() {
        // A null at any step of the chain (listener, entity, list) yields 0 rows, not even the
        // footer.
        if (mActionListener != null && mActionListener.getCommentListEntity() != null &&
                mActionListener.getCommentListEntity().list != null) {
            // The +1 is the footer row. An empty list gives a count of 1, with the footer at
            // position 0.
            return mActionListener.getCommentListEntity().list.size() +1;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the throwable leaves unchanged. The
        // RuntimeException return type lets callers write throw rethrow$(...).
        throw (T) thrown;
    }

    /**
     * A single listener instance, created when the field is initialized, is shared by every
     * comment row.
     */
    private View.OnClickListener mLikeViewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommentItemViewHolder viewHolder = (CommentItemViewHolder) view.getTag();
            // This is the position recorded at the row's last bind. If rows move without a rebind,
            // it can refer to a different comment.
            int position = viewHolder.getTag();
            mActionListener.onLikeRequest(position);
        }
    };

    /**
     * Host-side contract: it provides the current CommentResponse and handles like requests by
     * position and requests for more comments.
     */
    public interface ActionListener {
        CommentResponse getCommentListEntity();

        void onLikeRequest(int position);

        void onMoreItemRequest();
    }

    /**
     * <p>查看更多评论</p>
     */
    private class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // As an inner class, it reads the adapter's mActionListener at click time.
            mActionListener.onMoreItemRequest();
        }
    }
}
