/*
 * Shows a film's comments as rows of a load-more list, each with a nested reply list, and handles
 * taps on each row. The base adapter builds and binds comment rows through createItemViewHolder
 * and bindItem, and builds the footer through createFootViewHolder. getRealCount tells it how many
 * comment rows there are. Each row reads its like state from PlaySessionFlags when it is bound,
 * and writes it back there and into the CommentModule when it is tapped, so a rebound row shows
 * the same state. setVideoInfo supplies the ids that like reports and the like request carry.
 */
package com.cyvenor.noah.module_main.adapter.film;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.listener.CommentReplyListener;
import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.CommentModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.module_main.ui.comment.FilmCommentReplyAdapter;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.viewlib.loadMoreView.FootLoadingViewHolder;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilmDetailAdapter extends LoadMoreAdapter {

    /**
     * Used to inflate rows and to read colours and strings, and passed on when opening a user
     * page.
     */
    private Context mContext;
    /**
     * Held by reference, so each count and bind call sees the owner's list as it is at that
     * moment.
     */
    private List<CommentModule> comments;

    private String mVid;
    private String collectionId;


    /**
     * Stores the video and collection ids that onClick passes to BusinessReporter and puts in the
     * like request; until this is called, both are null.
     */
    public void setVideoInfo(String videoId, String _collectionId){
        mVid = videoId;
        collectionId = _collectionId;
    }

    /**
     * Receives a tap on a row's reply area and a tap on any reply inside the nested list, both
     * with the parent comment.
     */
    private CommentClickListener commentClickListener;

    /**
     * Receives a tap on a comment's text body, through CommentReplyListener.onReplyClick.
     */
    private CommentReplyListener contentClickListener;

    public interface CommentClickListener {
        void onCommentClick(CommentModule comment);
    }

    public void setCommentClickListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    public void setContentClickListener(CommentReplyListener listener) {
        this.contentClickListener = listener;
    }


    /**
     * comments may be null; getRealCount then reports zero rows.
     */
    public FilmDetailAdapter(Context context, List<CommentModule> comments) {
        mContext = context;
        this.comments = comments;
    }

    protected CommentViewHolder createCommentViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(ResourceIds.LayoutResources.layout_noah_film_detail_comment, parent, false);
     return   new CommentViewHolder(view);
    }

    protected void bindComment(CommentViewHolder holder, int position) {
        CommentModule itemData = comments.get(position);
        // Only the final comment gets isLast, so with 3 comments only position 2 hides its bottom
        // divider.
        holder.bind(itemData, position == comments.size() - 1);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int realPosition) {
        // realPosition is used directly as the index into comments.
        bindComment((CommentViewHolder) holder, realPosition);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
       return createCommentViewHolder(parent);
    }

    @Override
    public int getRealCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    protected FootViewHolder createFootViewHolder(ViewGroup parent) {
        return FootLoadingViewHolder.Creator.create(mContext, parent);
    }


    /**
     * One per visible row; each holder owns its own reply adapter and backing list, so rows never
     * share reply data.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, FilmCommentReplyAdapter.OnReplyClickListener {

        private View mView;

        private View mHeadLayout;

        private View likeAction;
        private View mBottomLine;

        private RelativeLayout replyLayout;

        private NoahDrawView userIcon;

        private TextView nameText;

        private TextView timeText;

        private TextView likeNumText;

        private ImageView likeIcon;

        private TextView contentText;

        private TextView showAllText;

        private RecyclerView replyList;

        private TextView mTag;


        /**
         * The comment bound most recently; every click handler acts on it, so a recycled holder
         * acts on its new comment.
         */
        private CommentModule comment;

        private FilmCommentReplyAdapter replyAdapter;

        /**
         * Backing list of replyAdapter; bind clears and refills it instead of building a new
         * adapter.
         */
        private List<CommentModule> mDataList = new ArrayList<>();

        CommentViewHolder(View view) {
            super(view);
            mView = view;

            mTag = mView.findViewById(ResourceIds.IdResources.comment_tag);
            replyLayout = view.findViewById(ResourceIds.IdResources.comment_reply_layout);
            userIcon = view.findViewById(ResourceIds.IdResources.comment_user_icon);
            nameText = view.findViewById(ResourceIds.IdResources.comment_name);
            timeText = view.findViewById(ResourceIds.IdResources.comment_time);
            likeNumText = view.findViewById(ResourceIds.IdResources.comment_like_num);
            likeIcon = view.findViewById(ResourceIds.IdResources.comment_like_icon);
            contentText = view.findViewById(ResourceIds.IdResources.comment_content);
            showAllText = view.findViewById(ResourceIds.IdResources.comment_show_all_comments);
            replyList = view.findViewById(ResourceIds.IdResources.comment_reply_list);
            replyList.setLayoutManager(new LinearLayoutManager(FilmDetailAdapter.this.mContext, LinearLayoutManager.VERTICAL, false));
            replyAdapter = new FilmCommentReplyAdapter(FilmDetailAdapter.this.mContext, mDataList);
            mBottomLine = mView.findViewById(ResourceIds.IdResources.comment_bottom_line);
            likeAction = mView.findViewById(ResourceIds.IdResources.comment_like_action_layout);
            mHeadLayout = mView.findViewById(ResourceIds.IdResources.comment_head_layout);
            // Only these three views get a listener here; replyLayout gets its listener in bind,
            // and only when there are replies.
            mHeadLayout.setOnClickListener(this);
            contentText.setOnClickListener(this);
            likeAction.setOnClickListener(this);

        }

        void bind(CommentModule entity, boolean isLast) {
            this.comment = entity;

            userIcon.setNetImage(entity.getCommentAvatar());
            nameText.setText(entity.getCommentBy());
            timeText.setText(entity.getDate());
            likeNumText.setText(entity.getUpCount());
            // Like state comes from the session flags, not the model; the model's flag is
            // overwritten to match, because onClick decides between like and unlike by reading
            // comment.isLike().
            boolean isCommentLike = PlaySessionFlags.isCommentLiked(entity.getCommentId());
            if (isCommentLike) {
                likeIcon.setImageResource(ResourceIds.ImageResources.ic_noah_video_comment_like);
                entity.setLike(true);
                likeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.noah_color_app_main));
            } else {
                likeIcon.setImageResource(ResourceIds.ImageResources.ic_noah_video_comment_dislike);
                entity.setLike(false);
                likeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.noah_color_text_minor));
            }

            likeNumText.setText(CommonUtils.formatNumber(entity.getUpCount()));
            String contentStr = entity.getContent();

            if (!TextUtils.isEmpty(contentStr)) {
                // Removes every exact run of four newlines, so "a\n\n\n\nb" becomes "ab"; a null
                // or empty text skips this.
                contentStr = contentStr.replace("\n\n\n\n", "");
            }

            contentText.setText(contentStr);
            List<CommentModule> replyDatas = entity.getReplyList();

            // Both null and empty reply lists hide the whole reply area.
            if (replyDatas != null && !replyDatas.isEmpty()) {
                replyLayout.setVisibility(View.VISIBLE);
                replyLayout.setOnClickListener(this);
                mDataList.clear();
                mDataList.addAll(replyDatas);

                replyAdapter.setReplyClickListener(this);

                // The adapter is set again on each bind, so the list redraws with the refilled
                // mDataList.
                replyList.setAdapter(replyAdapter);

                // With one reply the "show all" text is hidden; with 5 replies, the formatted
                // count of "5" is put into the string resource.
                if (replyDatas.size() == 1) {
                    showAllText.setVisibility(View.GONE);
                } else {
                    showAllText.setVisibility(View.VISIBLE);
                    String replyCount = CommonUtils.formatNumber(String.valueOf(entity.getReplyList().size()));
                    showAllText.setText((mContext.getString(ResourceIds.StringResources.noah_comment_show_all, replyCount)));
                }
            } else {
                replyLayout.setVisibility(View.GONE);
            }

            // Only hot comments show the corner label tag; any other comment hides it.
            boolean isHot = entity.isHot();

            if(isHot){
                mTag.setVisibility(View.VISIBLE);
                mTag.setText(entity.getCornerLabel());
            }else{
                mTag.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the last row the same height as the others.
            if(isLast){
                mBottomLine.setVisibility(View.INVISIBLE);
            }else{
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            if (v == replyLayout) {
                if (commentClickListener != null) {
                    commentClickListener.onCommentClick(comment);
                }
            } else if (v == mHeadLayout) {
                PlayListManager.getInstance().openUserPage(mContext, comment.getUid());
            } else if(v == contentText){
                if(contentClickListener!= null){
                    contentClickListener.onReplyClick(comment);
                }
            }else if(v ==  likeAction){
               // A tap while logged out starts login and leaves the like state and count
               // unchanged.
               if(!PlayListManager.getInstance().isLogin()){
                   PlayListManager.getInstance().login();
               }else{
                   try {
                       // The count is parsed before any state changes, so a non-numeric upCount
                       // throws here and the catch leaves everything untouched.
                       long likeNumber = Long.valueOf(comment.getUpCount());
                       if(comment.isLike()){
                           BusinessReporter.reportCommentUnlike(mVid, collectionId, comment.getCommentId());
                           likeNumber --;
                           likeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.noah_color_text_minor));
                           likeIcon.setImageResource(ResourceIds.ImageResources.ic_noah_video_comment_dislike);
                           // Removing the flag makes the next bind of this comment show it as
                           // unliked.
                           PlaySessionFlags.removeLikedComment(comment.getCommentId());

                           comment.setLike(false);
                       }else{
                           BusinessReporter.reportCommentLike(mVid, collectionId, comment.getCommentId());
                           likeNumber ++;
                           likeNumText.setTextColor(mContext.getResources().getColor(ResourceIds.ColorResources.noah_color_app_main));
                           likeIcon.setImageResource(ResourceIds.ImageResources.ic_noah_video_comment_like);
                           PlaySessionFlags.addLikedComment(comment.getCommentId());
                           comment.setLike(true);

                           // Only the like branch sends a request, carrying videoId and commentId,
                           // and only when the comment id is not empty; unliking only reports.
                           if (!TextUtils.isEmpty(comment.getCommentId())) {
                               NetworkRequest request = new NetworkRequest.NetworkRequestBuilder().addParam("videoId", mVid)
                                       .addParam("commentId", comment.getCommentId())
                                       .build();

                               NoahApiManager.getInstance().likeComment(request);
                           }

                       }
                       // Clamps at zero: unliking a comment whose count reads "0" gives -1, which
                       // is stored as 0.
                       likeNumber = likeNumber >= 0 ? likeNumber : 0;
                       comment.setUpCount(String.valueOf(likeNumber));
                       likeNumText.setText(CommonUtils.formatNumber(comment.getUpCount()));
                   }catch (Exception e){
                       e.printStackTrace();
                   }
               }

            }
        }

        @Override
        public void onReplyClick() {
            if (commentClickListener != null) {
                commentClickListener.onCommentClick(comment);
            }
        }
    }
}
