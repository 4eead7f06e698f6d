/*
 * Binds a list of comment entries for an audio room into a recycler view, choosing one layout per
 * entry type and filling it in. getItemViewType maps each entry's numeric type to a layout
 * resource, and obtainLayoutResourceID returns that id unchanged, so the view type and the layout
 * are the same number. setUI forwards to dispatchUi, which routes on the same type to a per-type
 * setter. Each setter delegates to a bind method; the text, picture and voice binders share one
 * header/footer binder and one reply-preview binder. The fields topEnabled, expanded and hostInfo
 * are set from outside and read only at bind time, and every tap or long press goes to one
 * ItemClickListener tagged with an ItemKind code.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyvenor.ui.liveroom.detail.adapter.CommentImageListAdapter;
import com.cyvenor.ui.upgc.UpgcAccountType;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import java.util.List;

/**
 * 主播留言adapter
 */
public class HostCommentListAdapter extends CommonRecyclerAdapter<CommentEntity.Data.Comment> {

    /**
     * Context used for image loading, string and resource lookups, dp-to-pixel conversion and
     * creating the reply TextViews.
     */
    Context mContext;
    /**
     * Kept separately from the superclass's inflater and handed to each CommentImageListAdapter
     * built for a picture row.
     */
    private LayoutInflater mLayoutInflater;
    /**
     * When true and expanded is false, the header shows the top toggle (llTop) instead of the digg
     * marker. Only when true are the llTop click and long-click handlers attached.
     */
    private boolean topEnabled;
    /**
     * Single receiver for every click and long click in every row type; each handler checks it for
     * null at event time, so it may be set after binding.
     */
    ItemClickListener itemClickListener;
    /**
     * Source of the host brief row; if it is null or its desc is empty, that row's whole item view
     * is hidden.
     */
    private LiveConfigEntity.TabsBean hostInfo;

    /**
     * When true, titles show unlimited lines, the nested reply preview is hidden and the top
     * toggle is replaced by the digg marker.
     */
    private boolean expanded;

    /**
     * The superclass receives its own inflater built from the same context; a second one is kept
     * here for the image strip adapters.
     */
    public HostCommentListAdapter(@NonNull Context mContext, @NonNull List<CommentEntity.Data.Comment> dataList) {
        super(dataList, LayoutInflater.from(mContext));
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Only stores the flag; rows already on screen change only after they are rebound, for example
     * through setData.
     */
    public void setTopEnabled(boolean topEnabled) {
        this.topEnabled = topEnabled;
    }

    public void setHostInfo(LiveConfigEntity.TabsBean hostInfo) {
        this.hostInfo = hostInfo;
    }

    /**
     * Like setTopEnabled, this does not notify, so the caller must trigger a rebind for the new
     * state to show.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the held list reference itself rather than copying it, then redraws every row;
     * later changes to the caller's list are visible to the adapter.
     */
    @WithTryCatchRuntime
    public void setData(List<CommentEntity.Data.Comment> data) {
        mDatas = data;
        notifyDataSetChanged();
    }

    // the view type already is the layout resource id
    @Override
    public int obtainLayoutResourceID(int type) {
        return type;
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        // Example: an entry of type 5 yields the voice layout, while type 3 or any position at or
        // past getCount() yields the empty template. dispatchUi then leaves that template unbound.
        int layout;
        if (position >= getCount()) {
            layout = R.layout.item_audio_live_host_comment_template_empty;
        } else {
            // These type codes must stay in step with the switch in dispatchUi; a type that gets a
            // layout here but no case there would show an unfilled template.
            int itemType = mDatas.get(position).type;
            switch (itemType) {
                // Type -1 is the host brief row and -1001 a standalone reply row; the other codes
                // are comment bodies.
                case -1:
                    layout = R.layout.item_audio_live_host_brief;
                    break;
                case 0:
                    layout = R.layout.item_audio_live_host_comment_template_text;
                    break;
                case 1:
                    layout = R.layout.item_audio_live_host_comment_template_picture;
                    break;
                case 5:
                    layout = R.layout.item_audio_live_host_comment_template_voice;
                    break;
                case -1001:
                    layout = R.layout.item_audio_live_host_comment_template_reply;
                    break;
                default:
                    layout = R.layout.item_audio_live_host_comment_template_empty;
                    break;
            }
        }
        return layout;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data, @Nullable List<Object> payLoads) {
        dispatchUi(holder, position, data, payLoads);
    }

    /**
     * Null data binds nothing, and unknown types fall through to the default case, leaving the
     * empty template as inflated. Only the host brief case is called without the position.
     */
    private void dispatchUi(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data, @Nullable List<Object> payLoads) {
        if (data == null) return;
        int itemType = data.type;
        switch (itemType) {
            case -1:
                setHostBrief(holder, data);
                break;
            case 0:
                setText(holder, position, data);
                break;
            case 1:
                setPicture(holder, position, data);
                break;
            case 5:
                setVoice(holder, position, data);
                break;
            case -1001:
                setReply(holder, position, data);
                break;
            default:
                break;
        }
    }


    /**
     * Binds the header and footer shared by text, picture and voice comments: avatar, badge,
     * nickname, date, top/digg state, praise and reply counts, plus all their click and long-click
     * handlers.
     */
    private void bindCommonInfo(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data == null) return;
        // A null user loads an empty URL, which falls back to the default avatar resource.
        holder.setImageByUrl(mContext, R.id.ivHead, data.user == null ? "" : data.user.photo, R.drawable.icon_default_avatar_70);
        // The badge is reset to GONE first because holders are recycled; without this a badge from
        // a previous row would remain on a user with no qualifying account type.
        holder.setVisibility(R.id.ivPurpleStar, View.GONE);
        if (data.user != null) {
            // Two account types share the orange star; a third gets the purple one. All other
            // types keep the hidden badge.
            if (data.user.accountType == UpgcAccountType.KIND_STAR.getValue() || data.user.accountType == UpgcAccountType.KIND_MGLIVE_ORRANGE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
            } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_PURPLE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_purple);
            }
        }
        holder.setText(R.id.tvNickName, data.user == null ? "" : data.user.nickName);
        if (TextUtils.isEmpty(data.date)) {
            holder.setVisibility(R.id.tvDate, View.GONE);
        } else {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, data.date);
        }
        // Example: topEnabled=true and expanded=false shows llTop with the pressed icon if
        // isTop(), else the plain icon. In any other combination llTop is hidden and ivDigg is
        // shown only for top comments.
        if (topEnabled && !expanded) {
            holder.setVisibility(R.id.ivDigg, View.GONE);
            holder.setVisibility(R.id.llTop, View.VISIBLE);
            if (data.isTop()) {
                holder.setImageResource(R.id.ivTop, R.drawable.icon_liveroom_comment_top_pressed);
            } else {
                holder.setImageResource(R.id.ivTop, R.drawable.icon_liveroom_comment_top);
            }
        } else {
            holder.setVisibility(R.id.llTop, View.GONE);
            if (data.isTop()) {
                holder.setVisibility(R.id.ivDigg, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ivDigg, View.GONE);
            }
        }
        holder.setImageResource(R.id.ivPraise, data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        // Empty count strings hide their views instead of showing "0" or a blank label; the
        // strings are shown as given, without formatting.
        if (TextUtils.isEmpty(data.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        } else {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, data.praiseNum);
        }
        if (TextUtils.isEmpty(data.commentNum)) {
            holder.setVisibility(R.id.tvReplyCount, View.GONE);
        } else {
            holder.setVisibility(R.id.tvReplyCount, View.VISIBLE);
            holder.setText(R.id.tvReplyCount, data.commentNum);
        }

        // Every handler captures the position from this bind and passes index 0; the receiver
        // tells the touched area apart only by the ItemKind code.
        holder.setOnClickListener(com.rallerel.player.R.id.rlHead, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.HEAD, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.tvNickName, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.NICKNAME, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.tvDate, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.DATE, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.rlPraise, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.PRAISE, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.rlReply, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.REPLY, holder, position, data, 0);
            }
        });

        // A whole-row tap reports COMMENT. bindReplies sets an identical row listener again later
        // in the same bind.
        holder.getItemView().setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.COMMENT, holder, position, data, 0);
            }

        });

        // The listeners for the top toggle are registered only in this mode, matching the branch
        // above where llTop is made visible.
        if (topEnabled) {
            holder.setOnClickListener(R.id.llTop, view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ItemKind.TOP, holder, position, data, 0);
                }
            });
            holder.setOnLongClickListener(R.id.llTop, view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(ItemKind.TOP, holder, position, data, 0);
                }
                return true;
            });
        }

        // Long-click handlers return true to consume the event, so a long press does not also fire
        // the click listener on the same view.
        holder.getItemView().setOnLongClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.COMMENT, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(com.rallerel.player.R.id.rlHead, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.HEAD, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.tvNickName, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.NICKNAME, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.tvDate, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.DATE, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.rlPraise, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.PRAISE, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.rlReply, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.REPLY, holder, position, data, 0);
            }
            return true;
        });
    }

    @WithTryCatchRuntime
    private void setCommonTop(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        bindCommonInfo(holder, position, data);
    }

    /**
     * Shows up to the full replyList as one-line previews under a comment, plus a "view all" link
     * when the total count exceeds what is listed. It is hidden entirely when expanded or when
     * there are no replies.
     */
    private void bindReplies(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data == null) return;
        if (expanded || data.replyList == null || data.replyList.isEmpty()) {
            holder.setVisibility(R.id.llReply, View.GONE);
            return;
        }
        holder.setVisibility(R.id.llReply, View.VISIBLE);
        LinearLayout llReplyList = (LinearLayout) holder.getView(R.id.llReplyList);
        if (llReplyList != null) {
            // Holders are recycled, so earlier reply views are removed first; otherwise each
            // rebind would append another copy of the replies.
            llReplyList.removeAllViews();
            for (CommentEntity.Data.Comment.Reply reply : data.replyList) {
                // Null entries are skipped, but they still count toward replyList.size() in the
                // margin and view-all checks below.
                if (reply == null) continue;
                TextView textView = new TextView(mContext);
                // Prefix is "nick: ", or "nick <reply_at>target: " when the reply addresses a user
                // with a non-empty uuid. With no user there is no prefix.
                String nameStr = "";
                if (reply.user != null) {
                    nameStr = reply.user.nickName + ": ";
                    if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                        nameStr = reply.user.nickName + " " + mContext.getString(R.string.reply_at) + reply.toUser.nickName + ": ";
                    }
                }
                // Two HTML font-color segments are concatenated and parsed: the name in a fixed
                // gray and the content in a color read from a string resource.
                textView.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#666666", nameStr) + StringUtils.wrapperHtmlFontColorTag(mContext.getString(com.cyvenor.live.R.string.color_host_comment_list_text), reply.content)));
                // Each preview line is 12sp and capped at two lines with a trailing ellipsis.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                textView.setMaxLines(2);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The last reply gets no bottom margin and the others get 12dp; for three replies
                // the margins are 12, 12, 0 dp.
                params.bottomMargin = ScreenUtil.dip2px(mContext, (data.replyList.indexOf(reply) == (data.replyList.size() - 1)) ? 0 : 12);
                llReplyList.addView(textView, params);
                // Tapping any preview line reports REPLY for the parent comment with index 0, so
                // the receiver is not told which reply line was tapped.
                textView.setOnClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(ItemKind.REPLY, holder, position, data, 0);
                    }
                });
                textView.setOnLongClickListener(view -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemLongClick(ItemKind.REPLY, holder, position, data, 0);
                    }
                    return true;
                });
            }
        }

        // Example: commentNum "5" with 2 replies in the list shows the link filled with 5; with
        // commentNum "2" the link is hidden.
        if (NumericUtil.parseInt(data.commentNum) > data.replyList.size()) {
            holder.setVisibility(R.id.tvReplyNum, View.VISIBLE);
            holder.setText(R.id.tvReplyNum, mContext.getResources().getString(com.rallerel.player.R.string.check_all_reply_comments, NumericUtil.parseInt(data.commentNum)));
            holder.setOnClickListener(R.id.tvReplyNum, view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ItemKind.REPLY, holder, position, data, 0);
                }
            });
            holder.setOnLongClickListener(R.id.tvReplyNum, view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClick(ItemKind.REPLY, holder, position, data, 0);
                }
                return true;
            });
        } else {
            holder.setVisibility(R.id.tvReplyNum, View.GONE);
        }

        // Sets the same COMMENT row listener that bindCommonInfo already attached.
        holder.getItemView().setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.COMMENT, holder, position, data, 0);
            }
        });

        // A long press on the reply container itself, outside any preview line, also reports
        // REPLY.
        holder.setOnLongClickListener(R.id.llReplyList, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.REPLY, holder, position, data, 0);
            }
            return true;
        });
    }

    @WithTryCatchRuntime
    private void setCommonReply(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        bindReplies(holder, position, data);
    }

    /**
     * Fills a plain text comment: header first, then the body text, then the reply preview, then
     * the body's click handlers.
     */
    private void bindTextContent(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data == null) return;
        setCommonTop(holder, position, data);

        TextView tvContent = (TextView) holder.getView(com.cyvenor.live.R.id.tvTitle);
        // Collapsed rows cap the body at two lines; expanded rows show it in full.
        tvContent.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
        // The title wins over the content. Example: empty title and content "hi" shows "hi"; both
        // empty hides the view.
        if (TextUtils.isEmpty(data.title)) {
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
        // Replies are bound after the header so bindReplies' row listener is the last one set.
        setCommonReply(holder, position, data);

        // Taps on the body report CONTENT rather than the row-level COMMENT kind.
        holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.CONTENT, holder, position, data, 0);
            }
        });
        holder.setOnLongClickListener(com.cyvenor.live.R.id.tvTitle, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.CONTENT, holder, position, data, 0);
            }
            return true;
        });

    }

    @WithTryCatchRuntime
    private void setText(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        bindTextContent(holder, position, data);
    }

    /**
     * Fills a picture comment with the same header and title-or-content rule as text comments,
     * plus a horizontal strip of images and the reply preview.
     */
    private void bindPictureContent(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data == null) return;
        setCommonTop(holder, position, data);

        TextView tvContent = (TextView) holder.getView(com.cyvenor.live.R.id.tvTitle);
        tvContent.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
        if (TextUtils.isEmpty(data.title)) {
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

        NestRecyclerView recyclerView = (NestRecyclerView) holder.getView(R.id.rvList);
        // The image strip gets a fresh layout manager and CommentImageListAdapter on every bind. The
        // rlImageContainer click is attached only when images exist.
        if (data.images == null || data.images.isEmpty()) {
            holder.setVisibility(R.id.rvList, View.GONE);
        } else {
            holder.setVisibility(R.id.rvList, View.VISIBLE);
            // The strip scrolls horizontally; the layout manager is replaced on each bind along
            // with the adapter.
            LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            // The strip adapter receives the row position and the comment together with the image
            // list.
            CommentImageListAdapter adapter = new CommentImageListAdapter(data.images, mLayoutInflater, position, data) {
            };
            recyclerView.setAdapter(adapter);
            holder.setOnClickListener(R.id.rlImageContainer, view -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(ItemKind.PICTURE, holder, position, data, 0);
                }
            });
        }
        setCommonReply(holder, position, data);

        holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.CONTENT, holder, position, data, 0);
            }
        });
        holder.setOnLongClickListener(com.cyvenor.live.R.id.tvTitle, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.CONTENT, holder, position, data, 0);
            }
            return true;
        });
        // A long press on the image strip reports PICTURE, the same kind as a tap on the image
        // container.
        holder.setOnLongClickListener(R.id.rvList, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.PICTURE, holder, position, data, 0);
            }
            return true;
        });

    }

    @WithTryCatchRuntime
    private void setPicture(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        bindPictureContent(holder, position, data);
    }


    /**
     * Fills a voice comment: header, a duration label, a bubble whose width grows with the
     * duration, the reply preview and a play animation driven by the entry's play status.
     */
    private void bindVoiceContent(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data == null) return;
        setCommonTop(holder, position, data);

        if (data.voice != null) {
            // The duration is inserted as text into a format string resource.
            holder.setText(R.id.tvVoiceTime, mContext.getString(R.string.live_voice_time, String.valueOf(data.voice.time)));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.rlVoice).getLayoutParams();
            // Width buckets: up to 5 gives 90dp, 6–10 gives 105dp, 11–30 gives 135dp and longer
            // gives 160dp; for example 12 gives 135dp.
            if (data.voice.time <= 5) {
                params.width = ScreenUtil.dip2px(mContext, 90);
            } else if (data.voice.time <= 10) {
                params.width = ScreenUtil.dip2px(mContext, 105);
            } else if (data.voice.time <= 30) {
                params.width = ScreenUtil.dip2px(mContext, 135);
            } else {
                params.width = ScreenUtil.dip2px(mContext, 160);
            }
            // The modified params are assigned back so the view is laid out again at the new
            // width.
            holder.getView(R.id.rlVoice).setLayoutParams(params);
        }
        setCommonReply(holder, position, data);
        ImageView ivVoice = (ImageView) holder.getView(R.id.ivVoice);
        // Status 1 means playing. If the current background is not an animation, startAnimation
        // returns false, so the animated background is set and started on the second call.
        if (data.mVoiceTempPlayStatus == 1) {
            if (!startAnimation(ivVoice) && ivVoice != null) {
                ivVoice.setBackgroundResource(R.drawable.anim_live_room_voice_play);
                startAnimation(ivVoice);
            }
        } else {
            // The null check matters here because stopVoiceAnimation reads the background without
            // checking for null; afterwards the static icon replaces the animation.
            if (ivVoice != null) {
                stopAnimation(ivVoice);
                ivVoice.setBackgroundResource(R.drawable.icon_live_room_voice_max);
            }
        }

        // Taps on the voice bubble report VOICE; playback itself is left to the listener.
        holder.setOnClickListener(R.id.rlVoice, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.VOICE, holder, position, data, 0);
            }
        });
        holder.setOnLongClickListener(R.id.rlVoice, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.VOICE, holder, position, data, 0);
            }
            return true;
        });

    }

    @WithTryCatchRuntime
    private void setVoice(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        bindVoiceContent(holder, position, data);
    }

    /**
     * Fills a standalone reply row (type -1001). It repeats the avatar, badge, nickname, date and
     * praise binding of bindCommonInfo but has no top/digg state, reply count or nested replies.
     */
    private void bindReplyContent(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        if (data == null) return;
        holder.setImageByUrl(mContext, R.id.ivHead, data.user == null ? "" : data.user.photo, R.drawable.icon_default_avatar_70);
        holder.setVisibility(R.id.ivPurpleStar, View.GONE);
        if (data.user != null) {
            if (data.user.accountType == UpgcAccountType.KIND_STAR.getValue() || data.user.accountType == UpgcAccountType.KIND_MGLIVE_ORRANGE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
            } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_PURPLE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_purple);
            }
        }
        holder.setText(R.id.tvNickName, data.user == null ? "" : data.user.nickName);
        if (TextUtils.isEmpty(data.date)) {
            holder.setVisibility(R.id.tvDate, View.GONE);
        } else {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, data.date);
        }
        holder.setImageResource(R.id.ivPraise, data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        if (TextUtils.isEmpty(data.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        } else {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, data.praiseNum);
        }

        // Content is hidden first and shown only if non-empty. When the reply names a target user,
        // the text becomes the reply_to format filled with that nickname and the content.
        holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
        if (!(TextUtils.isEmpty(data.content))) {
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
            String text = data.content;
            if (data.toUser != null && !TextUtils.isEmpty(data.toUser.nickName)) {
                text = mContext.getResources().getString(com.rallerel.player.R.string.reply_to, data.toUser.nickName, data.content);
            }
            holder.setText(com.cyvenor.live.R.id.tvContent, text);

        }

        holder.setOnClickListener(com.rallerel.player.R.id.rlHead, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.HEAD, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.tvNickName, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.NICKNAME, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.tvDate, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.DATE, holder, position, data, 0);
            }
        });

        holder.setOnClickListener(R.id.rlPraise, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.PRAISE, holder, position, data, 0);
            }
        });

        // The row is tappable and long-pressable as COMMENT, like other rows; there is no REPLY
        // handler on this row type.
        holder.getItemView().setOnClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.COMMENT, holder, position, data, 0);
            }
        });

        holder.getItemView().setOnLongClickListener(view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.COMMENT, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(com.rallerel.player.R.id.rlHead, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.HEAD, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.tvNickName, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.NICKNAME, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.tvDate, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.DATE, holder, position, data, 0);
            }
            return true;
        });

        holder.setOnLongClickListener(R.id.rlPraise, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(ItemKind.PRAISE, holder, position, data, 0);
            }
            return true;
        });

    }

    @WithTryCatchRuntime
    private void setReply(@NonNull CommonViewHolder holder, int position, @Nullable CommentEntity.Data.Comment data) {
        bindReplyContent(holder, position, data);
    }

    /**
     * Fills the host brief row from hostInfo rather than from the comment. The row is hidden when
     * hostInfo is missing or has an empty desc, and its taps report HOST with position 0.
     */
    private void bindHostBrief(@NonNull CommonViewHolder holder, @Nullable CommentEntity.Data.Comment data) {
        if (hostInfo == null || TextUtils.isEmpty(hostInfo.desc)) {
            holder.getItemView().setVisibility(View.GONE);
            return;
        }
        // Made visible again explicitly because a recycled holder may have been hidden by the
        // branch above.
        holder.getItemView().setVisibility(View.VISIBLE);
        holder.setImageByUrl(mContext, R.id.ivHead, hostInfo.avatar, R.drawable.icon_default_avatar_70);
        holder.setText(R.id.desc, hostInfo.desc);
        holder.setOnClickListener(com.rallerel.player.R.id.rlHead, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.HOST, holder, 0, data, 0);
            }
        });

        holder.setOnClickListener(R.id.tvNickName, view -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(ItemKind.HOST, holder, 0, data, 0);
            }
        });
    }

    @WithTryCatchRuntime
    private void setHostBrief(@NonNull CommonViewHolder holder, @NonNull CommentEntity.Data.Comment data) {
        bindHostBrief(holder, data);
    }


    /**
     * Returns true only when the view's background is an AnimationDrawable, which the voice binder
     * uses to decide whether it must install one. A running animation is stopped first so start()
     * replays it from the beginning instead of having no effect.
     */
    private boolean startVoiceAnimation(ImageView ivVoice) {
        if (ivVoice == null) {
            return false;
        }
        Drawable drawable = ivVoice.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = ((AnimationDrawable) drawable);
            if (animation.isRunning()) {
                animation.stop();
            }
            animation.start();
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private boolean startAnimation(@Nullable ImageView voiceWave) {
        return startVoiceAnimation(voiceWave);
    }

    /**
     * Selects frame 0 before stopping so the view rests on the first frame. The caller must pass a
     * non-null view.
     */
    private void stopVoiceAnimation(ImageView ivVoice) {
        Drawable drawable = ivVoice.getBackground();
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animation = ((AnimationDrawable) drawable);
            animation.selectDrawable(0);
            animation.stop();
        }
    }

    @WithTryCatchRuntime
    private void stopAnimation(ImageView ivVoice) {
        stopVoiceAnimation(ivVoice);
    }

    /**
     * The kind argument is an ItemKind code. Position is the one captured when the row was bound
     * (0 for the host row), and index is 0 in every call this adapter makes.
     */
    public interface ItemClickListener {
        void onItemClick(int kind, CommonViewHolder holder, int position, CommentEntity.Data.Comment comment, int index);

        void onItemLongClick(int kind, CommonViewHolder holder, int position, CommentEntity.Data.Comment comment, int index);
    }

    /**
     * Int codes passed as the kind argument of ItemClickListener to say which part of a row was
     * touched.
     */
    public static final class ItemKind {
        public static final int UNKNOWN = 0;
        public static final int HEAD = 1;
        public static final int NICKNAME = 2;
        public static final int DATE = 3;
        public static final int CONTENT = 4;
        public static final int PICTURE = 5;
        public static final int VIDEO = 6;
        public static final int HOST = 7;
        public static final int TOP = 8;
        public static final int COMMENT = 9;
        public static final int PRAISE = 10;
        public static final int REPLY = 11;
        public static final int VOICE = 12;
    }

}
