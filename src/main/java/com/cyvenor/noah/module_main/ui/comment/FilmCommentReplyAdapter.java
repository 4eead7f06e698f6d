/*
 * Lists reply comments as single text rows, each showing the author name and the content in two
 * colours. onCreateViewHolder and onBindViewHolder only forward to createHolder and bindComment,
 * which inflate the row layout and pass the comment at the given position to the holder. The
 * holder reads the shared comments list to decide whether its row is the last one. Any row click
 * goes to the one optional OnReplyClickListener, which receives no position or comment.
 */
package com.cyvenor.noah.module_main.ui.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.toolslib.CommonUtils;

import java.util.List;

public class FilmCommentReplyAdapter extends RecyclerView.Adapter {

    private Context mContext;

    /**
     * Read both for the item count and by the holder's last-row check; a null list gives zero
     * rows, so bind is never reached in that case.
     */
    private List<CommentModule> comments;

    private OnReplyClickListener replyListener;

    public FilmCommentReplyAdapter(Context context, List<CommentModule> comments) {
        mContext = context;
        this.comments = comments;
    }

    public void setReplyClickListener(OnReplyClickListener listener) {
        replyListener = listener;
    }

    public CommentViewHolder2 createHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder2(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_noah_comment_replay, parent, false));
    }

    public void bindComment(CommentViewHolder2 holder, int position) {
        holder.bind(comments.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder2) holder, position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * Called with no arguments, so the receiver cannot tell which reply was tapped.
     */
    public interface OnReplyClickListener {
        void onReplyClick();
    }

    class CommentViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mText;

        private int mBottomMargin;

        CommentViewHolder2(View itemView) {
            super(itemView);
            // The inflated row root must itself be the TextView, since the whole item view is cast
            // to it.
            mText = (TextView) itemView;
            // Captures the margin from the freshly inflated layout before bind ever changes it, so
            // it can be restored on recycled holders.
            mBottomMargin = ((ViewGroup.MarginLayoutParams) itemView.getLayoutParams()).bottomMargin;
        }

        void bind(CommentModule comment, int position) {
            mText.setText(buildStyledText(comment.getCommentBy() + "\uff1a", comment.getContent()));
            mText.setOnClickListener(this);

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mText.getLayoutParams();
            // Only the final row drops its bottom margin; with three comments, position 2 gets 0
            // and positions 0 and 1 get the saved margin. Setting the saved value back on other
            // rows matters because a recycled holder may still carry the 0 from an earlier
            // last-row bind.
            layoutParams.bottomMargin = position == comments.size() - 1 ? 0 : mBottomMargin;
            mText.setLayoutParams(layoutParams);
        }

        private SpannableString buildStyledText(String name, String content) {
            SpannableString spannableString = new SpannableString(name + content);
            // Name and content get separate colour spans split at name.length(): for a 4-character
            // name part and 2-character content, the spans cover [0,4) and [4,6).
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.noah_color_text_primary)), 0, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(CommonUtils.getColor(R.color.noah_color_text_minor)), name.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        @Override
        public void onClick(View v) {
            if (replyListener != null) {
                replyListener.onReplyClick();
            }
        }
    }

}
