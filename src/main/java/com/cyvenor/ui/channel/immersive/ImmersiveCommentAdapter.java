/*
 * Binds comment entries into recycled list rows and turns every tap into one callback. setUI fills
 * a row from a Comment: avatar, nickname, level, date, read count, title or content, label icons,
 * an image strip or video cover, praise, reply and share controls, and inline replies. It then
 * attaches click listeners. Each listener calls the single OnItemClickListener with a numeric
 * action code matching ActionType, the holder, the row position, the comment and an index. The
 * photo strip gets its own nested CommonRecyclerAdapter on each bind, sharing this adapter's
 * inflater and context.
 */
package com.cyvenor.ui.channel.immersive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public class ImmersiveCommentAdapter extends CommonRecyclerAdapter<CommentEntity.Data.Comment> {
    /**
     * Kept alongside the superclass copy so the nested photo adapter built in setUI can inflate
     * its tiles with the same inflater.
     */
    private LayoutInflater mLayoutInflater;
    Context mContext;
    /**
     * Null until setItemClickListener is called; every handler checks for null, so taps before
     * then do nothing.
     */
    OnItemClickListener itemClickListener;
    /**
     * Codes for the first argument of onItemClick. setUI passes the numbers directly rather than
     * these names: 1 user (avatar, nickname, level), 2 settings, 3 picture, 4 video, 5 praise, 7
     * reply, 8 share, 9 item (the whole row or the all-replies link).
     */
    public static final class ActionType {
        public static final int UNKNOWN = 0;
        public static final int USER = 1;
        public static final int SETTINGS = 2;
        public static final int PICTURE = 3;
        public static final int VIDEO = 4;
        public static final int PRAISE = 5;
        public static final int COMMENT = 6;
        public static final int REPLY = 7;
        public static final int SHARE = 8;
        public static final int ITEM = 9;
    }

    public ImmersiveCommentAdapter(Context context, List<CommentEntity.Data.Comment> data,LayoutInflater inflater) {
        super(data, inflater);
        mContext = context;
        mLayoutInflater = inflater;
    }

    /**
     * Handlers read this field when a tap happens, not when the row is bound, so replacing it also
     * affects rows already on screen.
     */
    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return R.layout.item_immersive_comment;
    }

    /**
     * Rows are recycled, so each optional view is hidden first and shown again only when this
     * comment has data for it. Without that reset, the previous comment's level, date, title,
     * labels or replies would remain. Listeners are reattached on every bind and capture
     * itemPosition and mData as they were at bind time.
     */
    @Override
    @WithTryCatchRuntime
    public void setUI(final CommonViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment mData, @NonNull List<Object> payloads) {
        // user is dereferenced without a check here and below, so every comment needs a non-null
        // user.
        holder.setImageByUrl(mContext, com.rallerel.imgo.activity.R.id.ivHead, mData.user.photo, com.rallerel.imgo.activity.R.drawable.icon_default_avatar_70);
        holder.getView(com.rallerel.imgo.activity.R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(1, holder, itemPosition, mData, 0);
            }
        });
        holder.setText(com.rallerel.imgo.activity.R.id.tvNickName, mData.user.nickName);
        holder.setOnClickListener(com.rallerel.imgo.activity.R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(1, holder, itemPosition, mData, 0);
            }
        });
        holder.setVisibility(com.rallerel.imgo.activity.R.id.tvLevel, View.GONE);
        // A level of 0 or below keeps the badge hidden; level 3, for example, is formatted into
        // player_comment_user_level. The badge's click listener is set either way.
        if (mData.user.level > 0) {
            holder.setVisibility(com.rallerel.imgo.activity.R.id.tvLevel, View.VISIBLE);
            holder.setText(com.rallerel.imgo.activity.R.id.tvLevel, mContext.getString(R.string.player_comment_user_level,mData.user.level));
        }
        holder.setOnClickListener(com.rallerel.imgo.activity.R.id.tvLevel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(1, holder, itemPosition, mData, 0);
            }
        });
        holder.setVisibility(com.rallerel.imgo.activity.R.id.tvDate, View.GONE);
        if (!TextUtils.isEmpty(mData.date)) {
            holder.setVisibility(com.rallerel.imgo.activity.R.id.tvDate, View.VISIBLE);
            holder.setText(com.rallerel.imgo.activity.R.id.tvDate, mData.date);
        }
        holder.setVisibility(com.rallerel.imgo.activity.R.id.tvReadNum,View.GONE);
        if (!TextUtils.isEmpty(mData.readNum)){
            holder.setVisibility(com.rallerel.imgo.activity.R.id.tvReadNum,View.VISIBLE);
            // Shown as a separator, the count, then the comment_read_num string, e.g. " · 120"
            // followed by that suffix.
            holder.setText(com.rallerel.imgo.activity.R.id.tvReadNum," · "+mData.readNum+mContext.getResources().getString(com.rallerel.imgo.activity.R.string.comment_read_num));
        }
        holder.setOnClickListener(com.rallerel.imgo.activity.R.id.ivSettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(2, holder, itemPosition, mData, 0);
            }
        });
        // Title takes precedence. Content appears only when the title is empty, and it is capped
        // at two lines. When both are empty, neither shows. tvContentDetail stays hidden in every
        // case.
        holder.setVisibility(com.rallerel.imgo.activity.R.id.tvContentDetail, View.GONE);
        holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.GONE);
        holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
        if (!TextUtils.isEmpty(mData.title)) {
            holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
            holder.setText(com.cyvenor.live.R.id.tvTitle, mData.title);
        } else if (!TextUtils.isEmpty(mData.content)){
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
            ((TextView) holder.getView(com.cyvenor.live.R.id.tvContent)).setMaxLines(2);
            holder.setText(com.cyvenor.live.R.id.tvContent, mData.content);
        }
        holder.setVisibility(R.id.llLabel, View.GONE);
        // Only label values 1 and 2 add an icon: 1 the top icon, 2 the hot icon, each with a 5dp
        // right margin. Other values are skipped, so a list like [3] leaves the container visible
        // but empty. removeAllViews runs first because the recycled row may still hold the
        // previous comment's icons.
        if (mData.label != null && mData.label.size() > 0) {
            holder.setVisibility(R.id.llLabel, View.VISIBLE);
            ((LinearLayout)holder.getView(R.id.llLabel)).removeAllViews();
            for (Integer label : mData.label) {
                if (label == 1 || label == 2) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = ScreenUtil.dip2px(mContext, 5);
                    if (label == 1) {
                        imageView.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_fantuan_comments_top);
                    } else {
                        imageView.setImageResource(com.rallerel.imgo.activity.R.drawable.icon_fantuan_comments_hot);
                    }
                    ((LinearLayout)holder.getView(R.id.llLabel)).addView(imageView,layoutParams);
                }
            }
        }
        holder.setVisibility(com.rallerel.imgo.activity.R.id.rvPhoto,View.GONE);
        holder.setVisibility(com.rallerel.imgo.activity.R.id.rlVideo,View.GONE);
        // Media depends on type. Type 1 shows the image strip when images is non-empty, type 2
        // shows the video cover when video is non-null, and any other type shows neither.
        if (mData.type == 1) {
            if (mData.images != null && mData.images.size() > 0) {
                holder.setVisibility(com.rallerel.imgo.activity.R.id.rvPhoto,View.VISIBLE);
                MGRecyclerView rvPhoto = (MGRecyclerView) holder.getView(com.rallerel.imgo.activity.R.id.rvPhoto);
                // A fresh horizontal layout manager and adapter are created on every bind, so the
                // strip always shows this comment's images rather than a recycled row's.
                LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
                layoutManager.setOrientation(LinearLayout.HORIZONTAL);
                rvPhoto.setLayoutManager(layoutManager);
                rvPhoto.setAdapter(new CommonRecyclerAdapter<CommentEntity.Data.Comment.Image>(mData.images, mLayoutInflater) {

                    @Override
                    public void setUI(CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment.Image mData, @NonNull List<Object> payloads) {
                        bindImage(holder,itemPosition,mData,payloads);
                    }

                    @Override
                    public int obtainLayoutResourceID(int viewType) {
                        return R.layout.item_pic_comment;
                    }

                    // Tile width depends on how many images the strip holds: one image is 176dp,
                    // two split the screen width minus 25dp, three or more are 95dp each. For
                    // example, on a 1080px screen where dip2px(25) gives 75px, two images get
                    // (1080 - 75) / 2 = 502px each after integer division. An empty list would
                    // give width 0, but the strip is only built when images is non-empty.
                    public void bindImage(final CommonViewHolder holder, final int imagePosition, CommentEntity.Data.Comment.Image image, @NonNull List<Object> payloads) {
                        int width = 0;
                        if (getDatas().size() == 1) {
                            width = ScreenUtil.dip2px(mContext, 176);
                        } else if (getDatas().size() == 2) {
                            width = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 25)) /2;
                        } else if (getDatas().size() > 2) {
                            width = ScreenUtil.dip2px(mContext, 95);
                        }
                        // Each tile fills the strip's height.
                        RecyclerView.LayoutParams imageLayoutParams = new RecyclerView.LayoutParams(width,RecyclerView.LayoutParams.MATCH_PARENT);
                        imageLayoutParams.rightMargin = ScreenUtil.dip2px(mContext, 3);
                        holder.getView(R.id.rlImage).setLayoutParams(imageLayoutParams);
                        // Image type 1 is loaded through setGifUrl; any other type is loaded as a
                        // still image. Both use the small URL and the same placeholder.
                        if (image.type == 1) {
                            holder.setGifUrl(mContext,com.rallerel.imgo.activity.R.id.ivPic,image.small, com.cyvenor.live.R.drawable.shape_placeholder);
                        } else {
                            holder.setImageByUrl(mContext,com.rallerel.imgo.activity.R.id.ivPic,image.small, com.cyvenor.live.R.drawable.shape_placeholder);
                        }
                        // Here holder is the tile's own holder, because bindImage's parameter
                        // shadows the outer one, while itemPosition and mData still come from the
                        // enclosing setUI.
                        holder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // reports the outer comment's position and the tapped image's index
                                if (itemClickListener != null) itemClickListener.onItemClick(3, holder, itemPosition, mData, imagePosition);
                            }
                        });
                    }
                });
            }
        } else if (mData.type == 2) {
            if (mData.video != null) {
                holder.setVisibility(com.rallerel.imgo.activity.R.id.rlVideo,View.VISIBLE);
                // The cover loads from video.coverUrl, and tapping rlVideo reports action 4 with
                // index 0.
                holder.setImageByUrl(mContext,com.rallerel.imgo.activity.R.id.ivVideo,mData.video.coverUrl, com.rallerel.imgo.activity.R.drawable.bg_video_placeholder);
                holder.setOnClickListener(com.rallerel.imgo.activity.R.id.rlVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(4, holder, itemPosition, mData, 0);
                    }
                });
            }
        }
        holder.setVisibility(com.rallerel.imgo.activity.R.id.tvPraiseNum, View.GONE);
        // The praise count hides when empty. When shown, it uses the color_FF4500 resource if
        // isPraise is set, else the minor text skin color.
        if (!TextUtils.isEmpty(mData.praiseNum)) {
            holder.setVisibility(com.rallerel.imgo.activity.R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(com.rallerel.imgo.activity.R.id.tvPraiseNum,mData.praiseNum);
            holder.setTextColor(com.rallerel.imgo.activity.R.id.tvPraiseNum,mData.isPraise ? mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500) :
                    mContext.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_minor));
        }
        // The icon follows isPraise even when the count is hidden.
        holder.setImageResource(com.rallerel.imgo.activity.R.id.ivPraise,
                mData.isPraise ? com.rallerel.imgo.activity.R.drawable.player_comment_praise : com.rallerel.imgo.activity.R.drawable.player_comment_cancel_praise);
        holder.setOnClickListener(com.rallerel.imgo.activity.R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(5, holder, itemPosition, mData, 0);
            }
        });
        // The reply count is set from commentNum directly, without the empty check used for the
        // praise count.
        holder.setText(com.rallerel.imgo.activity.R.id.tvReplyCount,mData.commentNum);
        holder.setOnClickListener(com.rallerel.imgo.activity.R.id.rlReply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(7, holder, itemPosition, mData, 0);
            }
        });
        holder.setOnClickListener(com.rallerel.imgo.activity.R.id.rlShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(8, holder, itemPosition, mData, 0);
            }
        });
        holder.setVisibility(com.rallerel.imgo.activity.R.id.llReply, View.GONE);
        // Inline replies are rebuilt on each bind after llReplyList is cleared, and null entries
        // are skipped.
        if (mData.replyList != null && mData.replyList.size() > 0) {
            holder.setVisibility(com.rallerel.imgo.activity.R.id.llReply, View.VISIBLE);
            ((LinearLayout)holder.getView(com.rallerel.imgo.activity.R.id.llReplyList)).removeAllViews();
            for (CommentEntity.Data.Comment.Reply reply : mData.replyList) {
                if (reply != null) {
                    TextView textView = new TextView(mContext);
                    String nickName = reply.user.nickName + ": ";
                    // The prefix is "Name: ", or "Name", a space, the reply_at string and "ToName:
                    // " when toUser has a non-empty uuid.
                    if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                        nickName = reply.user.nickName + " " + mContext.getString(com.rallerel.imgo.activity.R.string.reply_at) + reply.toUser.nickName + ": ";
                    }
                    // The name is wrapped in #666666 and the content in #cbcbcb in night mode or
                    // #333333 otherwise, then parsed with Html.fromHtml. The mode is read at bind
                    // time, so existing rows keep their colors until they are rebound.
                    textView.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#666666",nickName) +
                            StringUtils.wrapperHtmlFontColorTag(SkinManager.getInstance().isNightModeOn() ? "#cbcbcb" : "#333333",reply.content)
                    ));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams replyLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every reply but the last gets a 12dp bottom gap; with three replies, the
                    // first two get 12dp and the last gets 0.
                    replyLayoutParam.bottomMargin = ScreenUtil.dip2px(mContext, mData.replyList.indexOf(reply) == mData.replyList.size() - 1 ? 0 : 12);
                    ((LinearLayout)holder.getView(com.rallerel.imgo.activity.R.id.llReplyList)).addView(textView,replyLayoutParam);
                }
            }
            holder.setVisibility(com.rallerel.imgo.activity.R.id.tvReplyNum, View.GONE);
            // The all-replies link appears only when the parsed commentNum exceeds the replies
            // shown. For example, commentNum "5" with 2 inline replies shows it with 5, while "2"
            // with 2 replies hides it. Its tap sends action 9 with index 1, which tells it apart
            // from a plain row tap.
            if (NumericUtil.parseInt(mData.commentNum) > mData.replyList.size()) {
                holder.setVisibility(com.rallerel.imgo.activity.R.id.tvReplyNum, View.VISIBLE);
                holder.setText(com.rallerel.imgo.activity.R.id.tvReplyNum, mContext.getResources().getString(R.string.check_all_reply_comments, NumericUtil.parseInt(mData.commentNum)));
                holder.setOnClickListener(com.rallerel.imgo.activity.R.id.tvReplyNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) itemClickListener.onItemClick(9, holder, itemPosition, mData, 1);
                    }
                });
            }
        }
        // A tap on the row outside any child with its own listener reports action 9 with index 0;
        // child views that have listeners report their own codes instead.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) itemClickListener.onItemClick(9, holder, itemPosition, mData, 0);
            }
        });
    }

    /**
     * index carries the tapped image's position for action 3, 1 for the all-replies link, and 0
     * for every other action. holder is the tile's holder for action 3 and the row's holder
     * otherwise.
     */
    public interface OnItemClickListener {
        void onItemClick(int actionType, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment mData, int index);
    }
}
