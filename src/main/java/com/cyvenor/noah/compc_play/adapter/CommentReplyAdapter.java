/*
 * Shows a comment's replies as single text rows, each with the replier's name in white followed by
 * the reply in gray. Bottom margins are reset on every bind so only the last row has none. Any row
 * tap calls one no-argument listener, which the owning comment row maps to its parent comment.
 */
package com.cyvenor.noah.compc_play.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.CommentModule;

import java.util.List;

/**
 * 功能描述 ：评论的回复
 */
public class CommentReplyAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference; CommentAdapter's holder refills this same list before re-attaching the
     * adapter.
     */
    private List<CommentModule> mReplyList;
    private ReplyClickListener mReplyClickListener;


    public CommentReplyAdapter(Context context, List<CommentModule> list) {
        mContext = context;
        mReplyList = list;
    }

    public void setOnReplyClickListener(ReplyClickListener listener) {
        mReplyClickListener = listener;
    }

    /**
     * viewType is ignored; every row uses the same reply layout.
     */
    public ReplyViewHolder createReplyViewHolder(ViewGroup content, int viewType) {
        return new ReplyViewHolder(LayoutInflater.from(mContext)
                .inflate(ResourceIds.LayoutResources.layout_noah_comment_replay, content, false));
    }

    public void bindReplyViewHolder(ReplyViewHolder holder, int position) {
        holder.bind(mReplyList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mReplyList == null ? 0 : mReplyList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createReplyViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReplyViewHolder((ReplyViewHolder) holder, position);
    }


    /**
     * The inflated root view is itself the TextView.
     */
    class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mText;
        private int mDefaultBottomMargin;

        ReplyViewHolder(View v) {
            super(v);
            mText = (TextView) v;
            // Captures the layout's margin once, so a row that was last before can get it back
            // after being set to zero.
            mDefaultBottomMargin = ((ViewGroup.MarginLayoutParams) mText.getLayoutParams()).bottomMargin;
        }

        void bind(CommentModule entity, int position) {
            // The full-width colon is appended to the name, so it falls inside the white span.
            mText.setText(buildReplyText(entity.getCommentBy() + "：", entity.getContent()));
            mText.setOnClickListener(this);

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mText.getLayoutParams();
            // E.g. with 3 replies, position 2 gets 0 and positions 0 and 1 keep the layout margin.
            params.bottomMargin = position == mReplyList.size() - 1 ? 0 : mDefaultBottomMargin;
            mText.setLayoutParams(params);
        }

        private SpannableString buildReplyText(String name, String content) {
            StringBuilder builder = new StringBuilder();
            builder.append(name);
            builder.append(content);

            SpannableString str = new SpannableString(builder.toString());

            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#ffffff"));
            // E.g. a name of "ab：" (length 3) colors indices 0 to 2 white, and the span below
            // colors the rest gray.
            str.setSpan(span1, 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#979797"));
            str.setSpan(span3, name.length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            return str;
        }

        @Override
        public void onClick(View view) {
            // No position or comment is passed; the listener decides what the tap means.
            if (mReplyClickListener != null) {
                mReplyClickListener.onReplyClicked();
            }
        }
    }

    public interface ReplyClickListener {
        void onReplyClicked();
    }
}
