/*
 * Renders the replies under one comment as RecyclerView rows through HeaderRecyclerAdapter, and
 * lets each row open the author's page, start a reply or toggle a like. The adapter holds the
 * caller's comment list by reference, so the owner changes that list and calls
 * notifyDataSetChanged itself. Each row reads its like state from PlaySessionFlags on bind, and a
 * like click writes it back there, so the state survives view recycling. setVideoInfo should be
 * called before any like click, because the video id and rdata go into every report and into the
 * like request.
 */
package com.cyvenor.noah.module_main.ui.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds.ColorResources;
import com.cyvenor.noah.res.ResourceIds.DrawableResources;
import com.cyvenor.noah.res.ResourceIds.IdResources;
import com.cyvenor.noah.res.ResourceIds.LayoutResources;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.adapter.HeaderRecyclerAdapter;

import java.util.List;

public class FilmCommentDetailAdapter extends HeaderRecyclerAdapter {
    private Context mContext;
    /**
     * Shared with the owner by reference; bindItem indexes it directly with the position it
     * receives.
     */
    private List<CommentModule> comments;
    private CommentReplyListener listener;
    private String mVid;
    /**
     * Report payload passed unchanged to BusinessReporter on each like or unlike; it stays null
     * until setVideoInfo is called.
     */
    private String rdata;

    public FilmCommentDetailAdapter(Context mContext, List<CommentModule> comments) {
        this.mContext = mContext;
        this.comments = comments;
    }

    public void setVideoInfo(String vid, String rdata) {
        this.mVid = vid;
        this.rdata = rdata;
    }

    public void setListener(CommentReplyListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(LayoutResources.layout_noah_film_detail_comment, parent, false);
        return new CommentViewHolder2(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The divider is hidden only on the last row. For example, with 5 comments the row at
        // position 4 gets isLastItem true.
        if (holder instanceof CommentViewHolder2) {
            ((CommentViewHolder2) holder).bind(comments.get(position), position == comments.size() - 1);
        }
    }

    @Override
    protected int getRealCount() {
        // A null list gives zero rows instead of throwing.
        return comments == null ? 0 : comments.size();
    }

    class CommentViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View mHeadLayout;
        private NoahDrawView userIcon;
        private TextView nameView;
        private TextView timeView;
        private TextView likeNumView;
        private ImageView likeIcon;
        private TextView contentView;
        private View likeLayout;
        private View mBottomLine;
        /**
         * The comment bound to this row. Each bind replaces it as the holder is recycled, and
         * onClick always acts on the current one.
         */
        private CommentModule comment;

        CommentViewHolder2(View itemView) {
            super(itemView);
            userIcon = (NoahDrawView) itemView.findViewById(IdResources.comment_user_icon);
            nameView = (TextView) itemView.findViewById(IdResources.comment_name);
            timeView = (TextView) itemView.findViewById(IdResources.comment_time);
            likeNumView = (TextView) itemView.findViewById(IdResources.comment_like_num);
            likeIcon = (ImageView) itemView.findViewById(IdResources.comment_like_icon);
            contentView = (TextView) itemView.findViewById(IdResources.comment_content);
            mBottomLine = itemView.findViewById(IdResources.comment_bottom_line);

            View commentReplyLayout = itemView.findViewById(IdResources.comment_reply_layout);
            // No row in this adapter shows the reply area.
            commentReplyLayout.setVisibility(View.GONE);

            mHeadLayout = itemView.findViewById(IdResources.comment_head_layout);
            mHeadLayout.setOnClickListener(this);
            likeLayout = itemView.findViewById(IdResources.comment_like_action_layout);
            likeLayout.setOnClickListener(this);
        }

        void bind(CommentModule comment, boolean isLastItem) {
            this.comment = comment;
            userIcon.setNetImage(comment.getCommentAvatar());
            nameView.setText(comment.getCommentBy());
            timeView.setText(comment.getDate());
            likeNumView.setText(comment.getUpCount());

            // The model's like flag is overwritten from the session flags, so the isLike check in
            // onClick matches the icon shown.
            if (PlaySessionFlags.isCommentLiked(comment.getCommentId())) {
                likeIcon.setImageResource(DrawableResources.ic_noah_comment_like);
                comment.setLike(true);
                likeNumView.setTextColor(mContext.getResources().getColor(ColorResources.noah_color_app_main));
            } else {
                likeIcon.setImageResource(DrawableResources.ic_noah_comment_dis_like);
                comment.setLike(false);
                likeNumView.setTextColor(mContext.getResources().getColor(ColorResources.noah_color_text_minor));
            }
            // The formatted count replaces the raw text set a few lines above.
            likeNumView.setText(CommonUtils.formatNumber(comment.getUpCount()));

            // Removes every exact run of four newlines. "a\n\n\n\nb" becomes "ab", while a run of
            // five leaves one newline behind.
            String content = comment.getContent().replace("\n\n\n\n", "");
            contentView.setText(content);
            contentView.setOnClickListener(this);

            if (isLastItem) {
                mBottomLine.setVisibility(View.INVISIBLE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Content taps start a reply. Nothing happens if setListener was never called.
            if (v == contentView) {
                if (listener != null) {
                    listener.onReplyClick(comment);
                }
            } else if (v == mHeadLayout) {
                PlayListManager.getInstance().openUserPage(mContext, comment.getUid());
            } else if (v == likeLayout) {
                // The count is parsed before any state changes. A count that is not a plain long
                // throws here, and the row is left untouched.
                try {
                    long likeNum = Long.valueOf(comment.getUpCount());
                    // Toggles from the model's flag. An upCount of "12" becomes 11 on unlike and
                    // 13 on like.
                    if (comment.isLike()) {
                        likeNum--;
                        likeNumView.setTextColor(mContext.getResources().getColor(ColorResources.noah_color_text_minor));
                        likeIcon.setImageResource(DrawableResources.ic_noah_comment_dis_like);
                        PlaySessionFlags.removeLikedComment(comment.getCommentId());
                        comment.setLike(false);
                        BusinessReporter.reportUnlike(mVid, rdata, comment.getCommentId());

                    } else {
                        likeNum++;
                        likeNumView.setTextColor(mContext.getResources().getColor(ColorResources.noah_color_app_main));
                        likeIcon.setImageResource(DrawableResources.ic_noah_comment_like);
                        PlaySessionFlags.addLikedComment(comment.getCommentId());
                        comment.setLike(true);

                        BusinessReporter.reportLike(mVid, rdata, comment.getCommentId());
                        // Only likes reach the server, and only for comments with an id. Replies
                        // added locally by the popup have an empty id until the send succeeds.
                        if (!TextUtils.isEmpty(comment.getCommentId())) {
                            NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                                    .addParam("videoId", mVid)
                                    .addParam("commentId", comment.getCommentId())
                                    .build();
                            NoahApiManager.getInstance().request(request);
                        }
                    }
                    // The new count is stored in the model so that the next bind of this row shows
                    // it too.
                    comment.setUpCount(String.valueOf(likeNum));
                    likeNumView.setText(CommonUtils.formatNumber(comment.getUpCount()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }
}
