/*
 * Binds a live-room host comment list in a RecyclerView. Each row's layout is chosen from the
 * comment's server type, then filled in. getItemViewType maps types -1001, -1, 0, 1 and 5 to the
 * reply, host-brief, text, picture and voice layouts, and setUI sends the same types to setReply,
 * setHostBrief, setText, setPicture and setVoice. The text, picture and voice binders first call
 * setCommonTop for the user header, praise and pin controls, then setCommonReply for the inline
 * reply preview. The flags showTop and expanded and the briefInfo value, set from outside, change
 * what these binders show. Each tap or long press goes to one CommentItemListener with a
 * ClickTarget code, the row position, the comment and a view id.
 */
package com.cyvenor.ui.liveroom.detail.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CommentEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.upgc.UpgcAccountType;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import java.util.List;

/**
 * Description : 主播列表 adapter
 */
public class HostCommentListAdapter extends CommonRecyclerAdapter<CommentEntity.Data.Comment> {

    /**
     * Codes passed as clickType to CommentItemListener, so that one callback can tell which part
     * of a row was touched. The view id passed alongside a code tells controls apart where two of
     * them share the same code.
     */
    public static final class ClickTarget {
        public static final int UNKNOWN = 0; // 未知区域
        public static final int AVATAR = 1; // 用户头像
        public static final int NICKNAME = 2; // 用户昵称
        public static final int DATE = 3; // 评论时间
        public static final int CONTENT = 4; // 评论文本
        public static final int PICTURE = 5; // 评论图片
        public static final int VIDEO = 6; // 评论视频
        public static final int PRAISE = 7; // 点赞
        public static final int TOP = 8; // 置顶
        public static final int COMMENT = 9;// 评论
        public static final int REPLY = 10;// 回复
        public static final int REPLY_LIST = 11; // 回复列表
        public static final int REPLY_MORE = 12; // 回复更多按钮
    }

    /**
     * Callback for row interactions. Both methods get the same arguments. clickTarget is the id of
     * the view that received the event, except for some whole-row and reply events, where a
     * related container id is sent instead.
     */
    public interface CommentItemListener {
        /**
         * 评论列表点击事件
         * 备注：请勿在本函数中进行耗时任务
         * @param clickType   点击区域，见 ClickTarget
         * @param holder      界面句柄
         * @param itemPosition 当前position
         * @param data        当前item的数据
         * @param clickTarget 被点击控件的 id
         */
        void onItemClick(int clickType, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment data, int clickTarget);

        /**
         * Long-press counterpart of onItemClick. Every long-click handler in this adapter returns
         * true after calling it, so the press is consumed even while no listener is set.
         */
        void onItemLongClick(int clickType, CommonViewHolder holder, int itemPosition, CommentEntity.Data.Comment data, int clickTarget);
    }

    /**
     * Kept so that setPicture can build a nested CommentImageListAdapter without asking the
     * context again.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * Used for string lookups, avatar loading, dp-to-px conversion and creating the reply
     * TextViews in setCommonReply.
     */
    Context mContext;
    /**
     * When this is true and expanded is false, setCommonTop shows the pin control llTop instead of
     * the ivDigg badge. The flag also decides whether llTop gets any click handlers at all.
     */
    private boolean showTop; // 显示 top 操作
    /**
     * Supplies the avatar and description for the type -1 row. When it is null or its desc is
     * empty, that row's view is hidden.
     */
    private LiveConfigEntity.TabsBean briefInfo;
    /**
     * May be null. Every handler checks it at the moment it fires, so events are dropped while it
     * is unset, and a listener set later is picked up by rows that were already bound.
     */
    CommentItemListener itemListener;
    /**
     * When true, titles show all lines, the reply preview is hidden and the pin control is not
     * offered. Bound rows only reflect a change on their next bind.
     */
    private boolean expanded; // 是否展开

    /**
     * The list is handed to the base class, and the bind methods read it back through mDatas. The
     * context is kept for resources, and its inflater for the nested image lists.
     */
    public HostCommentListAdapter(@NonNull Context context, @NonNull List<CommentEntity.Data.Comment> list) {
        super(list, LayoutInflater.from(context));
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Only stored; no notify is made, so visible rows change once they are rebound.
     */
    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    /**
     * Only stored; the brief row re-reads it on its next bind.
     */
    public void setBriefInfo(LiveConfigEntity.TabsBean briefInfo) {
        this.briefInfo = briefInfo;
    }

    /**
     * Only stored; the caller must trigger a rebind for visible rows to switch between collapsed
     * and expanded.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * 设置事件监听器
     */
    public void setItemListener(CommentItemListener listener) {
        // Replaces any earlier listener. Handlers read this field when they fire, so rows that are
        // already bound use the new listener at once.
        itemListener = listener;
    }

    /**
     * adapter 数据替换
     */
    @WithTryCatchRuntime
    public void setData(List<CommentEntity.Data.Comment> list) {
        // Swaps the backing list reference and redraws every row. The given list itself becomes
        // the adapter's data, so the caller's later changes to it show up on the next bind.
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * view type 即布局资源 id，直接返回
     * @param viewType 布局类型
     * @return  布局资源 id
     */
    @Override
    public int obtainLayoutResourceID(int viewType) {
        // getItemViewType already returns a layout resource id, so the view type is passed back
        // unchanged as the layout to inflate.
        return viewType;
    }

    /**
     * 获取 type，类型由服务端直接下发，-1 为主播介绍
     * @return 布局类型
     */
    @WithTryCatchRuntime
    @Override
    public int getItemViewType(int position) {
        // A position at or past getCount() falls back to the empty template. For example, a
        // comment of type 1 yields item_live_host_comment_template_picture.
        int layoutId;
        if (position >= getCount()) {
            layoutId = R.layout.item_live_host_comment_template_empty;
        } else {
            switch (mDatas.get(position).type) {
                case -1001: { // 回复消息
                    layoutId = R.layout.item_live_host_comment_template_reply;
                    break;
                }
                case -1: { // 主播介绍
                    layoutId = R.layout.item_live_host_brief;
                    break;
                }
                case 0:{// 纯文本
                    layoutId = R.layout.item_live_host_comment_template_text;
                    break;
                }
                case 1: { // 纯图片
                    layoutId = R.layout.item_live_host_comment_template_picture;
                    break;
                }
                case 5: { // 音频
                    layoutId = R.layout.item_live_host_comment_template_voice;
                    break;
                }
                // Any other type, for example 3, gets the empty template, and setUI binds nothing
                // for it.
                default:{
                    layoutId = R.layout.item_live_host_comment_template_empty;
                    break;
                }
            }
        }
        return layoutId;
    }

    /**
     * 根据类型分发
     */
    @WithTryCatchRuntime
    @Override
    public void setUI(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data, @Nullable List<Object> payloads) {
        // A null item binds nothing. The case labels here must stay in step with getItemViewType,
        // because each binder looks up the view ids of its matching layout.
        if (data != null) {
            switch (data.type) {
                case -1001: { // 回复消息
                    setReply(holder, position, data);
                    break;
                }
                case -1: {
                    setHostBrief(holder, data);
                    break;
                }
                case 0: {   // 纯文本
                    setText(holder, position, data);
                    break;
                }
                case 1: { // 纯图片
                    setPicture(holder, position, data);
                    break;
                }
                case 5: { // 音频
                    setVoice(holder, position, data);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * 用户基础信息：头像+昵称+等
     */
    @WithTryCatchRuntime
    private void setCommonTop(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        // Fills the header and action bar shared by text, picture and voice rows, and wires their
        // listeners. Callers run it before setCommonReply, which may replace the whole-row tap
        // handler set here.
        if (data != null) {
            // 基础信息 用户 日期
            holder.setImageByUrl(mContext, R.id.ivHead, data.user == null ? "" : data.user.photo, R.drawable.icon_default_avatar_70); // 头像
            // The badge is hidden first, so a recycled row that showed a badge does not keep it
            // for a user without one. Only the star, orange and purple account types turn it back
            // on.
            holder.setVisibility(R.id.ivPurpleStar, View.GONE);
            if (data.user != null) {
                if (data.user.accountType == UpgcAccountType.KIND_STAR.getValue() || data.user.accountType == UpgcAccountType.KIND_MGLIVE_ORRANGE.getValue()) { // 主播
                    holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                    holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
                } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_PURPLE.getValue()) {
                    holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                    holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_purple);
                }
            }
            holder.setText(R.id.tvNickName, data.user == null ? "" : data.user.nickName); // 昵称
            // An empty or null date hides the date view, so no text from a previous bind is left
            // showing.
            if (TextUtils.isEmpty(data.date)) {
                holder.setVisibility(R.id.tvDate, View.GONE);
            } else {
                holder.setVisibility(R.id.tvDate, View.VISIBLE);
                holder.setText(R.id.tvDate, data.date); // 日期
            }

            /**顶部只有在非展开时候才会展示*/
            if (showTop && !expanded) {
                holder.setVisibility(R.id.ivDigg, View.GONE);
                holder.setVisibility(R.id.llTop, View.VISIBLE);
                if (data.isTop()) {
                    holder.setImageResource(R.id.ivTop, R.drawable.icon_liveroom_comment_top_pressed);
                } else {
                    holder.setImageResource(R.id.ivTop, R.drawable.icon_liveroom_comment_top);
                }
            }
            else {
                holder.setVisibility(R.id.llTop, View.GONE);
                if (data.isTop()) {
                    holder.setVisibility(R.id.ivDigg, View.VISIBLE);
                }
                else {
                    holder.setVisibility(R.id.ivDigg, View.GONE);
                }
            }

            // 点赞 转发/评论(回复)
            holder.setImageResource(R.id.ivPraise, data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
            // Counts arrive as strings. Only null or empty hides the number, so a server value of
            // "0" is still shown as 0.
            if (TextUtils.isEmpty(data.praiseNum)) {
                holder.setVisibility(R.id.tvPraiseNum, View.GONE);
            } else {
                holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
                holder.setText(R.id.tvPraiseNum, data.praiseNum);
            }

            // Same rule for the reply count: for example, "3" shows 3, and an empty string hides
            // tvReplyCount.
            if (TextUtils.isEmpty(data.commentNum)) {
                holder.setVisibility(R.id.tvReplyCount, View.GONE);
            } else {
                holder.setVisibility(R.id.tvReplyCount, View.VISIBLE);
                holder.setText(R.id.tvReplyCount, data.commentNum);
            }

            // 基础填充事件
            holder.setOnClickListener(com.rallerel.player.R.id.rlHead, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.AVATAR, holder, position, data, com.rallerel.player.R.id.rlHead);
                }
            });
            holder.setOnClickListener(R.id.tvNickName, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.NICKNAME, holder, position, data, R.id.tvNickName);
                }
            });
            holder.setOnClickListener(R.id.tvDate, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.DATE, holder, position, data, R.id.tvDate);
                }
            });
            holder.setOnClickListener(R.id.rlPraise, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.PRAISE, holder, position, data, R.id.rlPraise);
                }
            });
            holder.setOnClickListener(R.id.rlReply, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.COMMENT, holder, position, data, R.id.rlReply);
                }
            });
            // A whole-row tap reports COMMENT with the row's own view id. setCommonReply replaces
            // this handler with one that reports REPLY when it shows a reply preview.
            holder.getItemView().setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.COMMENT, holder, position, data, holder.getItemView().getId());
                }
            });

            // 基础事件点击
            holder.setOnLongClickListener(com.rallerel.player.R.id.rlHead, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.AVATAR, holder, position, data, com.rallerel.player.R.id.rlHead);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.tvNickName, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.NICKNAME, holder, position, data, R.id.tvNickName);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.tvDate, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.DATE, holder, position, data, R.id.tvDate);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.rlPraise, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.PRAISE, holder, position, data, R.id.rlPraise);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.rlReply, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.REPLY, holder, position, data, R.id.rlReply);
                }
                return true;
            });
            // Pin handlers are attached only when showTop is set. They are attached even while
            // expanded keeps llTop hidden.
            if (showTop) {
                holder.setOnClickListener(R.id.llTop, v -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(ClickTarget.TOP, holder, position, data, R.id.llTop);
                    }
                });
                holder.setOnLongClickListener(R.id.llTop, v -> {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(ClickTarget.TOP, holder, position, data, R.id.llTop);
                    }
                    return true;
                });
            }
            // A whole-row long press reports COMMENT, but passes rlReply as the target id rather
            // than the row's own id.
            holder.getItemView().setOnLongClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.COMMENT, holder, position, data, R.id.rlReply);
                }
                return true;
            });
        }
    }

    /**
     * Builds the inline preview under a comment: one TextView per non-null reply, plus a "view
     * all" link when the comment has more replies than are previewed. It runs only when expanded
     * is off and replyList has items; otherwise llReply is hidden.
     */
    @WithTryCatchRuntime
    private void setCommonReply(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data != null) {
            LinearLayout llReplyList;
            if (!expanded && data.replyList != null && !data.replyList.isEmpty()) {
                holder.setVisibility(R.id.llReply, View.VISIBLE);
                llReplyList = (LinearLayout) holder.getView(R.id.llReplyList);
                if (llReplyList != null) {
                    // Lines added by the last bind of this recycled row are removed first;
                    // otherwise reply lines would pile up on each rebind.
                    llReplyList.removeAllViews();
                    for (CommentEntity.Data.Comment.Reply reply : data.replyList) {
                        if (reply != null) {
                            TextView textView = new TextView(mContext);
                            String content = "";
                            // The prefix is "nick: ", or nick, then a space, the reply_at string
                            // and the target's nick, then ": " when the reply names a target with
                            // a non-empty uuid. A reply without a user gets an empty prefix.
                            if (reply.user != null) {
                                content = reply.user.nickName + ": ";
                                if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                                    content = reply.user.nickName + " " + mContext.getString(R.string.reply_at) + reply.toUser.nickName + ": ";
                                }
                            }
                            // The prefix is wrapped in a grey #666666 font tag and the body in the
                            // colour from a string resource. Html.fromHtml then parses both into
                            // one styled line.
                            textView.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#666666", content)
                                    + StringUtils.wrapperHtmlFontColorTag(mContext.getString(com.cyvenor.live.R.string.color_host_comment_list_text), reply.content)));
                            // Each line is 12sp, capped at two lines, with a trailing ellipsis.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            textView.setMaxLines(2);
                            textView.setEllipsize(TextUtils.TruncateAt.END);

                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // A 12dp gap goes below every reply line except the last, which gets
                            // 0. With three replies, lines one and two get 12dp and line three
                            // gets none.
                            int i = data.replyList.indexOf(reply);
                            layoutParams.bottomMargin = ScreenUtil.dip2px(mContext, i == data.replyList.size() - 1 ? 0 : 12);
                            llReplyList.addView(textView, layoutParams);

                            // Every line reports REPLY_LIST with llReplyList as the id, whichever
                            // reply was tapped, so the listener receives the parent comment rather
                            // than the reply.
                            textView.setOnClickListener(v -> {
                                if (itemListener != null) {
                                    itemListener.onItemClick(ClickTarget.REPLY_LIST, holder, position, data, R.id.llReplyList);
                                }
                            });
                            textView.setOnLongClickListener(v -> {
                                if (itemListener != null) {
                                    itemListener.onItemLongClick(ClickTarget.REPLY_LIST, holder, position, data, R.id.llReplyList);
                                }
                                return true;
                            });
                        }
                    }
                }

                // Example: commentNum "5" with 2 previewed replies shows tvReplyNum, formatted
                // with 5. commentNum "2" with 2 replies hides it.
                if (NumericUtil.parseInt(data.commentNum) > data.replyList.size()) {
                    holder.setVisibility(R.id.tvReplyNum, View.VISIBLE);
                    holder.setText(R.id.tvReplyNum, mContext.getResources().getString(com.rallerel.player.R.string.check_all_reply_comments, NumericUtil.parseInt(data.commentNum)));
                    holder.setOnClickListener(R.id.tvReplyNum, v -> {
                        if (itemListener != null) {
                            itemListener.onItemClick(ClickTarget.REPLY_MORE, holder, position, data, R.id.tvReplyNum);
                        }
                    });
                    holder.setOnLongClickListener(R.id.tvReplyNum, v -> {
                        if (itemListener != null) {
                            itemListener.onItemLongClick(ClickTarget.REPLY_MORE, holder, position, data, R.id.tvReplyNum);
                        }
                        return true;
                    });
                } else {
                    holder.setVisibility(R.id.tvReplyNum, View.GONE);
                }
                // This replaces the whole-row tap set in setCommonTop, so a row with a reply
                // preview reports REPLY with llReply as the id.
                holder.getItemView().setOnClickListener(v -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(ClickTarget.REPLY, holder, position, data, R.id.llReply);
                    }
                });
                holder.setOnLongClickListener(R.id.llReplyList, v -> {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(ClickTarget.REPLY, holder, position, data, R.id.llReplyList);
                    }
                    return true;
                });
            } else {
                // 无回复的不加 清理状态
                holder.setVisibility(R.id.llReply, View.GONE);
            }
        }
    }

    /**
     * Text row. The order is header, then title or content, then the reply preview, then the
     * text's own tap handlers.
     */
    @WithTryCatchRuntime
    private void setText(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data != null) {
            setCommonTop(holder, position, data);
            TextView tvTitle = (TextView) holder.getView(com.cyvenor.live.R.id.tvTitle);
            // Collapsed rows clip the text to two lines; expanded rows show it whole. The title
            // wins over the content, and the view is hidden when both are empty.
            tvTitle.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
            if (TextUtils.isEmpty(data.title)) {
                // sub text
                if (TextUtils.isEmpty(data.content)) {
                    holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.GONE);
                } else {
                    holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
                    holder.setText(com.cyvenor.live.R.id.tvTitle, data.content);
                }
            } else {
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.title);
            }
            // Must run after setCommonTop, so that its whole-row handler can replace the one set
            // there.
            setCommonReply(holder, position, data);
            holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.CONTENT, holder, position, data, com.cyvenor.live.R.id.tvTitle);
                }
            });
            holder.setOnLongClickListener(com.cyvenor.live.R.id.tvTitle, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.CONTENT, holder, position, data, com.cyvenor.live.R.id.tvTitle);
                }
                return true;
            });
        }
    }

    /**
     * Picture row. It works like setText, with a horizontal image strip between the text and the
     * reply preview.
     */
    @WithTryCatchRuntime
    private void setPicture(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data != null) {
            setCommonTop(holder, position, data);
            TextView tvTitle = (TextView) holder.getView(com.cyvenor.live.R.id.tvTitle);
            tvTitle.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
            if (TextUtils.isEmpty(data.title)) {
                // sub text
                if (TextUtils.isEmpty(data.content)) {
                    holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.GONE);
                } else {
                    holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
                    holder.setText(com.cyvenor.live.R.id.tvTitle, data.content);
                }
            } else {
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.title);
            }
            NestRecyclerView rvList = (NestRecyclerView) holder.getView(R.id.rvList);
            // A comment without images hides the strip.
            if (data.images == null || data.images.isEmpty()) {
                holder.setVisibility(R.id.rvList, View.GONE);
            } else {
                holder.setVisibility(R.id.rvList, View.VISIBLE);
                // A new layout manager and a new CommentImageListAdapter are built on every bind,
                // so the nested list always shows this comment's images. The adapter also receives
                // the row position and the comment.
                LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManagerWrapper.HORIZONTAL);
                rvList.setLayoutManager(linearLayoutManager);
                CommentImageListAdapter commentImageListAdapter = new CommentImageListAdapter(data.images, mLayoutInflater, position, data);
                rvList.setAdapter(commentImageListAdapter);
                // A tap on the image container reports PICTURE. This handler is attached only when
                // there are images.
                holder.setOnClickListener(R.id.rlImageContainer, v -> {
                    if (itemListener != null) {
                        itemListener.onItemClick(ClickTarget.PICTURE, holder, position, data, R.id.rlImageContainer);
                    }
                });
            }
            /**回复*/
            setCommonReply(holder, position, data);
            /**end*/
            holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.CONTENT, holder, position, data, com.cyvenor.live.R.id.tvTitle);
                }
            });
            holder.setOnLongClickListener(com.cyvenor.live.R.id.tvTitle, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.CONTENT, holder, position, data, com.cyvenor.live.R.id.tvTitle);
                }
                return true;
            });
            // A long press on the strip reports PICTURE with rvList as the id.
            holder.setOnLongClickListener(R.id.rvList, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.PICTURE, holder, position, data, R.id.rvList);
                }
                return true;
            });
        }
    }

    /**
     * Voice row. It shows the header, a duration label and a bubble sized by clip length, the
     * reply preview, and a wave icon that animates while this comment's clip is marked as playing.
     */
    @WithTryCatchRuntime
    private void setVoice(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data != null) {
            setCommonTop(holder, position, data);
            /**音频*/
            if (data.voice != null) {
                // The label is built from the live_voice_time string, with the time inserted as
                // text.
                holder.setText(R.id.tvVoiceTime, mContext.getString(R.string.live_voice_time, String.valueOf(data.voice.time)));
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.getView(R.id.rlVoice).getLayoutParams();
                // Bubble width steps up with voice.time: up to 5 gives 90dp, up to 10 gives 105dp,
                // up to 30 gives 135dp, and anything longer gives 160dp. For example, a time of 12
                // falls in the 135dp step.
                if (data.voice.time <= 5) {
                    layoutParams.width = ScreenUtil.dip2px(mContext, 90);
                } else if (data.voice.time <= 10) {
                    layoutParams.width = ScreenUtil.dip2px(mContext, 105);
                } else if (data.voice.time <= 30) {
                    layoutParams.width = ScreenUtil.dip2px(mContext, 135);
                } else {
                    layoutParams.width = ScreenUtil.dip2px(mContext, 160);
                }
                // The edited params are set back on the view so that the new width is laid out.
                holder.getView(R.id.rlVoice).setLayoutParams(layoutParams);
            }

            /**回复*/
            setCommonReply(holder, position, data);
            /**end*/

            ImageView ivVoice = (ImageView) holder.getView(R.id.ivVoice);
            // Status 1 plays the wave animation. If the recycled view's background is not an
            // animation, startAnimation returns false, so the animated drawable is set and started
            // again. Any other status stops the animation on its first frame and restores the
            // still icon.
            if (data.mVoiceTempPlayStatus == 1) {
                if (!startAnimation(ivVoice)) {
                    ivVoice.setBackgroundResource(R.drawable.anim_live_room_voice_play);
                    startAnimation(ivVoice);
                }
            } else {
                stopAnimation(ivVoice);
                ivVoice.setBackgroundResource(R.drawable.icon_live_room_voice_max);
            }

            // A tap on the bubble reports CONTENT with rlVoice as the id.
            holder.setOnClickListener(R.id.rlVoice, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.CONTENT, holder, position, data, R.id.rlVoice);
                }
            });
            holder.setOnLongClickListener(R.id.rlVoice, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.CONTENT, holder, position, data, R.id.rlVoice);
                }
                return true;
            });
        }
    }

    /**
     * 回复消息
     */
    @WithTryCatchRuntime
    private void setReply(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        // Reply-message row (type -1001). It repeats the header and praise logic of setCommonTop
        // without the pin, the top badge, the reply count, the reply preview or the rlReply
        // handlers.
        if (data != null) {
            holder.setImageByUrl(mContext, R.id.ivHead, data.user == null ? "" : data.user.photo, R.drawable.icon_default_avatar_70); // 头像
            holder.setVisibility(R.id.ivPurpleStar, View.GONE);
            if (data.user != null) {
                if (data.user.accountType == UpgcAccountType.KIND_STAR.getValue() || data.user.accountType == UpgcAccountType.KIND_MGLIVE_ORRANGE.getValue()) { // 主播
                    holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                    holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
                } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_PURPLE.getValue()) {
                    holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                    holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_purple);
                }
            }
            holder.setText(R.id.tvNickName, data.user == null ? "" : data.user.nickName); // 昵称
            if (TextUtils.isEmpty(data.date)) {
                holder.setVisibility(R.id.tvDate, View.GONE);
            } else {
                holder.setVisibility(R.id.tvDate, View.VISIBLE);
                holder.setText(R.id.tvDate, data.date); // 日期
            }
            // 点赞 转发/评论(回复)
            holder.setImageResource(R.id.ivPraise, data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
            if (TextUtils.isEmpty(data.praiseNum)) {
                holder.setVisibility(R.id.tvPraiseNum, View.GONE);
            } else {
                holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
                holder.setText(R.id.tvPraiseNum, data.praiseNum);
            }

            // 评论内容
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
            if (!TextUtils.isEmpty(data.content)) {
                holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
                String content = data.content;
                // When toUser has a nickname, the content is formatted through the reply_to string
                // with that name and the original text. Otherwise it is shown as is.
                if (data.toUser != null && !TextUtils.isEmpty(data.toUser.nickName))
                    content = mContext.getResources().getString(com.rallerel.player.R.string.reply_to, data.toUser.nickName, data.content);
                holder.setText(com.cyvenor.live.R.id.tvContent, content);
            }

            // 基础填充事件
            holder.setOnClickListener(com.rallerel.player.R.id.rlHead, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.AVATAR, holder, position, data, com.rallerel.player.R.id.rlHead);
                }
            });
            holder.setOnClickListener(R.id.tvNickName, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.NICKNAME, holder, position, data, R.id.tvNickName);
                }
            });
            holder.setOnClickListener(R.id.tvDate, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.DATE, holder, position, data, R.id.tvDate);
                }
            });
            holder.setOnClickListener(R.id.rlPraise, v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.PRAISE, holder, position, data, R.id.rlPraise);
                }
            });
            // A whole-row tap reports COMMENT with the row's own id, the same as in setCommonTop.
            holder.getItemView().setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemClick(ClickTarget.COMMENT, holder, position, data, holder.getItemView().getId());
                }
            });

            // 基础事件点击
            holder.getItemView().setOnLongClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.COMMENT, holder, position, data, R.id.rlReply);
                }
                return true;
            });
            holder.setOnLongClickListener(com.rallerel.player.R.id.rlHead, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.AVATAR, holder, position, data, com.rallerel.player.R.id.rlHead);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.tvNickName, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.NICKNAME, holder, position, data, R.id.tvNickName);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.tvDate, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.DATE, holder, position, data, R.id.tvDate);
                }
                return true;
            });
            holder.setOnLongClickListener(R.id.rlPraise, v -> {
                if (itemListener != null) {
                    itemListener.onItemLongClick(ClickTarget.PRAISE, holder, position, data, R.id.rlPraise);
                }
                return true;
            });
        }
    }

    /**
     * 绑定主播介绍 此处为 -1
     */
    @WithTryCatchRuntime
    private void setHostBrief(@NonNull CommonViewHolder holder, @NonNull CommentEntity.Data.Comment data) {
        // With nothing to show, the row view is only hidden. The item keeps its place in the list,
        // and no handlers are attached.
        if (briefInfo == null || TextUtils.isEmpty(briefInfo.desc)) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        }
        // Visibility is restored explicitly, because a recycled brief row may have been hidden by
        // an earlier bind.
        holder.getItemView().setVisibility(View.VISIBLE);
        holder.setImageByUrl(mContext, R.id.ivHead, briefInfo.avatar, R.drawable.icon_default_avatar_70); // 头像
        holder.setText(R.id.desc, briefInfo.desc);
        // 基础填充事件
        holder.setOnClickListener(com.rallerel.player.R.id.rlHead, v -> {
            if (itemListener != null) {
                //  延续普通的结构推出来,方便各种事件统计
                itemListener.onItemClick(ClickTarget.AVATAR, holder, 0, data, com.rallerel.player.R.id.rlHead);
            }
        });
        holder.setOnClickListener(R.id.tvNickName, v -> {
            if (itemListener != null) {
                //  延续普通的结构推出来,方便各种事件统计
                itemListener.onItemClick(ClickTarget.NICKNAME, holder, 0, data, R.id.tvNickName);
            }
        });
    }


    //////////////////////////////////////////////////////////////////////
    // 动画处理逻辑

    /**
     * 开始播放
     * @param voiceWave
     * @return 背景是否为可播放的动画
     */
    @WithTryCatchRuntime
    private boolean startAnimation(@Nullable ImageView voiceWave) {
        // Returns true only when the background is an AnimationDrawable. A running animation is
        // stopped first, so that start() replays it from its first frame.
        if (voiceWave == null) {
            return false;
        }
        Drawable drawable = voiceWave.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.start();
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private void stopAnimation(ImageView voiceWave) {
        // Selecting frame 0 before stopping leaves the drawable on its first frame. The view is
        // read directly, so callers must pass a non-null view.
        Drawable drawable = voiceWave.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = (AnimationDrawable) drawable;
            animation.selectDrawable(0);
            animation.stop();
        }
    }

}
