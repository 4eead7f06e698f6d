/*
 * Binds a comment thread into one list: the row at position 0 shows the main comment with its
 * title, labels, media, read count and share, reply and settings targets, while later rows show
 * replies. Each tap target set here is one of the small listener classes or an ImageListAdapter.
 * When tapped, each one reads this adapter's itemClickListener and passes it a numeric code, the
 * holder, the row position and the comment. The context and listener fields are package-visible so
 * those helpers can reach them.
 */
package com.cyvenor.ui.channel.immersive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class ImmersiveCommentReplyAdapter extends CommonRecyclerAdapter<CommentEntity.Data.Comment> {

    private LayoutInflater mLayoutInflater;
    /**
     * Package-visible so ImageListAdapter can size thumbnails and load images with it.
     */
    Context mContext;
    /**
     * Every click helper reads this when the tap happens, not when the row is bound, so it may be
     * set before or after binding; null means taps are ignored.
     */
    ImmersiveCommentAdapter.OnItemClickListener itemClickListener;

    public ImmersiveCommentReplyAdapter(@NonNull Context context, List<CommentEntity.Data.Comment> list, LayoutInflater mLayoutInflater) {
        super(list, mLayoutInflater);
        this.mContext = context;
        this.mLayoutInflater = mLayoutInflater;
    }

    public void setItemClickListener(ImmersiveCommentAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the position itself, so each position is its own type and only position 0 has type
     * 0.
     */
    @Override
    public int getType(int position) {
        return position;
    }

    /**
     * Type 0, the first row, gets the main comment layout and any other type gets the reply
     * layout; setUI fills the main-only views only for position 0.
     */
    @Override
    public int obtainLayoutResourceID(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.item_immersive_comment;
            default:
                return R.layout.item_immersive_reply_comment;
        }
    }

    /**
     * Each optional view is first set to GONE and shown only if its data is present, because a
     * recycled holder still carries the previous comment's visibility and text.
     */
    @WithTryCatchRuntime
    @Override
    public void setUI(final CommonViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment datas, @NonNull List<Object> payloads) {

        holder.setImageByUrl(mContext, R.id.ivHead, datas.user.photo, R.drawable.icon_default_avatar_70);
        holder.getView(R.id.ivHead).setOnClickListener(new AvatarClickListener(this, holder, itemPosition, datas));

        holder.setText(R.id.tvNickName, datas.user.nickName);
        holder.setOnClickListener(R.id.tvNickName, new NickNameClickListener(this, holder, itemPosition, datas));

        holder.setVisibility(R.id.tvLevel, View.GONE);
        // A level of 0 or below keeps the badge hidden, but its click listener is attached either
        // way.
        if (datas.user.level > 0) {
            holder.setVisibility(R.id.tvLevel, View.VISIBLE);
            holder.setText(R.id.tvLevel, mContext.getString(R.string.player_comment_user_level, datas.user.level));
        }
        holder.setOnClickListener(R.id.tvLevel, new LevelClickListener(this, holder, itemPosition, datas));

        holder.setVisibility(R.id.tvDate, View.GONE);
        if (!TextUtils.isEmpty(datas.date)) {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, datas.date);
        }
        holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        // The count turns color_FF4500 when the viewer has praised and the minor text color
        // otherwise; the icon below follows the same flag even when the count is empty.
        if (!TextUtils.isEmpty(datas.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, datas.praiseNum);
            holder.setTextColor(R.id.tvPraiseNum, datas.isPraise ? mContext.getResources().getColor(R.color.color_FF4500)
                    : mContext.getResources().getColor(R.color.skin_color_text_minor));
        }
        holder.setImageResource(R.id.ivPraise, datas.isPraise ? R.drawable.player_comment_praise
                : R.drawable.player_comment_cancel_praise);
        holder.setOnClickListener(R.id.rlPraise, new PraiseClickListener(this, holder, itemPosition, datas));

        //内容区
        holder.setVisibility(R.id.tvContent, View.GONE);
        if (!TextUtils.isEmpty(datas.content)) {
            holder.setVisibility(R.id.tvContent, View.VISIBLE);
            String replyContent = datas.content;
            // A reply aimed at a user with a non-empty uuid is formatted through reply_to with
            // that user's nickname and the content; otherwise the content is shown as is.
            if (null != datas.toUser && !TextUtils.isEmpty(datas.toUser.uuid)) {
                replyContent = mContext.getResources().getString(R.string.reply_to, datas.toUser.nickName, datas.content);
            }
            holder.setText(R.id.tvContent, replyContent);
        }

        // Only reply rows get a whole-row tap; the main comment row gets the settings, share,
        // reply and video targets below instead.
        if (itemPosition > 0) {
            holder.getItemView().setOnClickListener(new ItemClickListener(this, holder, itemPosition, datas));
        }

        //只有主评论
        if (itemPosition == 0) {
            //阅读数
            holder.setVisibility(R.id.tvReadNum, View.GONE);
            // For a readNum of "12" the text is " · 12" followed by the comment_read_num string.
            if (!TextUtils.isEmpty(datas.readNum)) {
                holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
                TextView textView = ((TextView) holder.getView(R.id.tvReadNum));
                textView.setText(" · " + datas.readNum + mContext.getResources().getString(R.string.comment_read_num));
            }
            //设置
            holder.setOnClickListener(R.id.ivSettings, new SettingsClickListener(this, holder, itemPosition, datas));

            //标题+内容
            holder.setVisibility(R.id.tvTitle, View.GONE);
            // tvContent is hidden again here, undoing the reply-formatted text set above, so the
            // main comment never shows the reply prefix.
            holder.setVisibility(R.id.tvContent, View.GONE);
            holder.setVisibility(R.id.tvContentDetail, View.GONE);
            // With both title and content, the title goes to tvTitle and the content to
            // tvContentDetail while tvContent stays hidden; with only one of them, a title uses
            // tvTitle and content uses tvContent.
            if (!TextUtils.isEmpty(datas.title) && !TextUtils.isEmpty(datas.content)) {
                holder.setVisibility(R.id.tvTitle, View.VISIBLE);
                holder.setVisibility(R.id.tvContentDetail, View.VISIBLE);
                holder.setText(R.id.tvTitle, datas.title);
                holder.setText(R.id.tvContentDetail, datas.content);
            } else if (!TextUtils.isEmpty(datas.title)) {
                holder.setVisibility(R.id.tvTitle, View.VISIBLE);
                holder.setText(R.id.tvTitle, datas.title);
            } else if (!TextUtils.isEmpty(datas.content)) {
                holder.setVisibility(R.id.tvContent, View.VISIBLE);
                holder.setText(R.id.tvContent, datas.content);
            }
            //标签(置顶、热评)
            holder.setVisibility(R.id.llLabel, View.GONE);
            if (null != datas.label && datas.label.size() > 0) {
                holder.setVisibility(R.id.llLabel, View.VISIBLE);
                LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llLabel);
                // Old icons are cleared first so that rebinding does not stack another set on top.
                linearLayout.removeAllViews();
                for (Integer labelValue : datas.label) {
                    // Only label values 1 and 2 get an icon, in list order; for [2, 1, 3] the row
                    // shows the _hot icon, then the _top icon, and skips 3.
                    if (labelValue == 1 || labelValue == 2) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 5);
                        if (labelValue == 1) {
                            imageView.setImageResource(R.drawable.icon_fantuan_comments_top);
                        } else {
                            imageView.setImageResource(R.drawable.icon_fantuan_comments_hot);
                        }
                        linearLayout.addView(imageView, layoutParams);
                    }
                }
            }
            //图片/视频
            holder.setVisibility(R.id.rvPhoto, View.GONE);
            holder.setVisibility(R.id.rlVideo, View.GONE);
            // Type 1 shows an image strip and type 2 a video cover; any other type leaves both
            // hidden, as does type 1 with no images or type 2 with no video.
            if (datas.type == 1) {
                if (datas.images != null && datas.images.size() > 0) {
                    holder.setVisibility(R.id.rvPhoto, View.VISIBLE);
                    MGRecyclerView photoRecyclerView = (MGRecyclerView) holder.getView(R.id.rvPhoto);
                    // A fresh horizontal layout manager and ImageListAdapter are built on every
                    // bind, given this row's position and comment so image taps can report them.
                    LinearLayoutManagerWrapper photoLayoutManager = new LinearLayoutManagerWrapper(mContext);
                    photoLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    photoRecyclerView.setLayoutManager(photoLayoutManager);

                    ImageListAdapter photoAdapter = new ImageListAdapter(this, datas.images, mLayoutInflater, itemPosition, datas);
                    photoRecyclerView.setAdapter(photoAdapter);
                }
            } else if (datas.type == 2) {
                if (null != datas.video) {
                    holder.setVisibility(R.id.rlVideo, View.VISIBLE);
                    holder.setImageByUrl(mContext, R.id.ivVideo, datas.video.coverUrl, R.drawable.bg_video_placeholder);
                    holder.setOnClickListener(R.id.rlVideo, new VideoClickListener(this, holder, itemPosition, datas));
                }
            }
            //回复
            holder.setVisibility(R.id.llReply, View.GONE);

            //分享
            holder.setOnClickListener(R.id.rlShare, new ShareClickListener(this, holder, itemPosition, datas));

            //回复
            holder.setText(R.id.tvReplyCount, datas.commentNum);
            // The inline reply list stays hidden; a tap on rlReply is forwarded through
            // ReplyClickListener instead.
            holder.setVisibility(R.id.llReplyList, View.GONE);
            holder.setOnClickListener(R.id.rlReply, new ReplyClickListener(this, holder, itemPosition, datas));
        }
    }
}
