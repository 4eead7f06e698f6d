/*
 * Binds a list of comments into rows that all share one CommentViewHolder layout. Each row is
 * either a normal comment or an end marker (isEndCommend) that shows only a bottom title. Full
 * binds go through bindComment; binds with a PRAISE_PAYLOAD payload go through bindPayload, which
 * then also refreshes the praise count and icon and animates the icon when praised. Clicks on the
 * row and on the like area are passed to the listener from setListener, with action codes 18 and
 * 17, the comment and the bound position.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.detailplay.viewholder.CommentViewHolder;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter{

    private Context mContext;
    /**
     * This is the caller's list, not a copy; getItemCount and every bind read it directly, so
     * changes to it appear once the adapter is notified.
     */
    private List<CommentEntity.Data.Comment> list;

    public CommentAdapter(Context context, List<CommentEntity.Data.Comment> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row, including end markers, gets the same layout.
        CommentViewHolder sViewHolder = createCommentViewHolder(parent, viewType);

        return sViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The cast holds because every holder comes from createCommentViewHolder.
        bindPayload((CommentViewHolder)holder, position, payloads);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentViewHolder)holder, position);
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fantuan_detailplay_comment_night, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * The super call runs the base adapter's payload-free bind, which this class overrides to call
     * bindComment, so the row is fully bound before any payload step.
     */
    public void bindPayload(@NonNull CommentViewHolder sViewHolder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(sViewHolder, position, payloads);
        if (payloads.isEmpty()) {
            bindComment(sViewHolder, position);
        } else if(sViewHolder!=null){
            CommentEntity.Data.Comment comment = list.get(position);
            if (comment != null) {
                if (comment.isEndCommend) {
                    bindEndMarker(sViewHolder, comment);
                } else {
                    // A recycled holder may have shown an end marker, so its bottom title is
                    // hidden again here.
                    sViewHolder.rlRoot.findViewById(R.id.tvBottomTitle).setVisibility(View.GONE);
                    String tag = (String) payloads.get(0);
                    if(tag!=null && tag.equals(PRAISE_PAYLOAD)) {
                        // Both branches write the count; only the praised branch plays the
                        // heart-beat animation, so un-praising swaps the icon silently.
                        if (comment.isPraise) {
                            sViewHolder.tv_comment_praise.setText(comment.praiseNum);
                            sViewHolder.iv_comment_praise.setImageResource(com.rallerel.player.R.drawable.ic_comment_up_press);
                            sViewHolder.iv_comment_praise.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.heart_beat_scale));
                        } else {
                            sViewHolder.tv_comment_praise.setText(comment.praiseNum);
                            sViewHolder.iv_comment_praise.setImageResource(com.rallerel.player.R.drawable.ic_comment_up_default);
                        }
                    }

                }
            }
        }
    }

    /**
     * Hides every comment view and shows only the bottom title; bindComment makes them visible
     * again for normal rows.
     */
    private void bindEndMarker(CommentViewHolder sViewHolder, CommentEntity.Data.Comment comment) {
        sViewHolder.rlRoot.findViewById(R.id.tvBottomTitle).setVisibility(View.VISIBLE);
        sViewHolder.rlRoot.findViewById(R.id.frAvatarView).setVisibility(View.GONE);
        sViewHolder.rlRoot.findViewById(R.id.tvCommentContentLayout).setVisibility(View.GONE);
        sViewHolder.rlLike.setVisibility(View.GONE);
        sViewHolder.tv_comment_content.setVisibility(View.GONE);
        sViewHolder.rl_reply.setVisibility(View.GONE);
        sViewHolder.rlRoot.findViewById(R.id.tvBottomLine).setVisibility(View.GONE);

    }

    /**
     * Visibility is set for each view in both branches, because holders move between end-marker
     * rows and comment rows when they are recycled.
     */
    public void bindComment(CommentViewHolder sViewHolder, int position) {
        CommentEntity.Data.Comment comment = list.get(position);
        if (comment.isEndCommend) {
            bindEndMarker(sViewHolder, comment);
        } else {
            sViewHolder.rlRoot.findViewById(R.id.tvBottomTitle).setVisibility(View.GONE);
            sViewHolder.rlRoot.findViewById(R.id.frAvatarView).setVisibility(View.VISIBLE);
            sViewHolder.rlRoot.findViewById(R.id.tvCommentContentLayout).setVisibility(View.VISIBLE);
            sViewHolder.rlLike.setVisibility(View.VISIBLE);
            sViewHolder.tv_comment_content.setVisibility(View.VISIBLE);
            sViewHolder.rlRoot.findViewById(R.id.tvBottomLine).setVisibility(View.VISIBLE);

            if(comment.label !=null && comment.label.size()>0){
                // indexOf(2) boxes to Integer, so it matches only an Integer element equal to 2.
                // Without label entries the icon is hidden.
                sViewHolder.tv_comment_icon.setVisibility(comment.label.indexOf(2)>=0?View.VISIBLE:View.GONE);
            } else {
                sViewHolder.tv_comment_icon.setVisibility(View.GONE);
            }
            ImageLoader.loadImage(sViewHolder.iv_user_icon,comment.user.photo,R.drawable.icon_default_avatar_70);
            sViewHolder.tv_user_name.setText(comment.user.nickName);
            sViewHolder.tv_comment_time.setText(comment.date);
            sViewHolder.tv_comment_content.setText(comment.content);

            sViewHolder.rl_reply.setVisibility(comment.replyList != null && !comment.replyList.isEmpty() ? View.VISIBLE : View.GONE);
            // The reply block is shown for any non-empty replyList, but its preview text is filled
            // only when the first reply's nickname is non-empty, and cleared otherwise.
            if (comment.replyList != null && !comment.replyList.isEmpty() && !TextUtils.isEmpty(comment.replyList.get(0).user.nickName)) {
                // Example: nickname " ab " and content "hello" give "ab:hello", and the span from
                // 0 to 3 colours "ab:", the trimmed name plus its colon.
                SpannableString info = new SpannableString(comment.replyList.get(0).user.nickName.trim() + ":" + comment.replyList.get(0).content);
                info.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary)), 0, comment.replyList.get(0).user.nickName.trim().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sViewHolder.tv_reply_content.setText(info);
            } else {
                sViewHolder.tv_reply_content.setText("");
            }
            // The text is built as the find_all_str string, then commentNum, then the
            // replay_counts string; without replies the view keeps the text it had before.
            if (comment.replyList != null && comment.replyList.size()>=1) {
                sViewHolder.tv_more_reply.setText(mContext.getResources().getString(com.rallerel.player.R.string.find_all_str) + comment.commentNum + mContext.getResources().getString(com.rallerel.player.R.string.replay_counts));
            }

            sViewHolder.tv_comment_praise.setText(comment.praiseNum);
            if(comment.isPraise){
                sViewHolder.iv_comment_praise.setImageResource(com.rallerel.player.R.drawable.ic_comment_up_press);
            }else {
                sViewHolder.iv_comment_praise.setImageResource(com.rallerel.player.R.drawable.ic_comment_up_default);
            }
            // Listeners are set again on each bind so that they capture the comment and position
            // of this bind, not those of a recycled row.
            bindClickListeners(sViewHolder, comment, position);
        }
    }

    /**
     * onClick calls this without a null check, so it has to be set before any row can be clicked.
     */
    private CommentActionListener listener;

    public void setListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * position is fixed when the row is bound; if items shift later without a rebind, the reported
     * index is the old one.
     */
    private void bindClickListeners(CommentViewHolder sViewHolder, CommentEntity.Data.Comment comment, int position){

        sViewHolder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(18, comment, position);
            }
        });
        sViewHolder.rlLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAction(17, comment, position);
            }
        });
    }

    /**
     * Receives an action code, the comment as an Object, and the adapter position of the row.
     */
    public interface CommentActionListener{
        void onAction(int action, Object object, int position);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The tag that bindPayload compares the first payload against to choose a praise-only update.
     */
    public static final String PRAISE_PAYLOAD = "prise";
}
