/*
 * Binds a list of chat-room comments into RecyclerView rows, picking a row layout from each
 * comment's numeric type and filling it through one of five binding routines. getItemViewType
 * returns the layout resource itself, obtainLayoutResourceID hands it back unchanged, and setUI
 * switches on the same type codes to pick the binder. Text, picture and voice rows share a header
 * and footer built by setCommonTop and an inline reply preview built by setCommonReply, while
 * reply rows and the host-brief row draw their own. Three values set beforehand (topOnly,
 * expanded, hostTabs) shape the output, and each tap or long press is forwarded to one
 * OnCommentActionListener with the touched view id and a kind code, mostly a ContentKind constant.
 */
package com.cyvenor.ui.player.chatroom.detail.adapter;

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
import com.cyvenor.ui.player.chatroom.utils.ChatRoomUtils;
import com.cyvenor.ui.upgc.UpgcAccountType;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import java.util.List;

/**
 * Rows are bound from mDatas, the list inherited from CommonRecyclerAdapter. Binding reads the
 * flag fields at bind time, so a changed flag shows only on rows bound afterwards. The setters
 * below do not notify the adapter themselves.
 */
public class ChatRoomHostCommentListAdapter extends CommonRecyclerAdapter<CommentEntity.Data.Comment> {

    /**
     * Used for string, color and resource lookups and handed to image loading; unlike the other
     * fields it is package-private.
     */
    Context mContext;
    /**
     * Kept for the nested picture adapter built in setPicture; the superclass receives its own
     * inflater from the same context.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * When true and expanded is false, setCommonTop hides the digg icon. When true, llTop also
     * gets click and long-click listeners that report ContentKind.TOP.
     */
    private boolean topOnly;
    /**
     * Source for the host-brief row (type -1); when this is null or its desc is empty, that row's
     * item view is hidden.
     */
    private LiveConfigEntity.TabsBean hostTabs;
    /**
     * Expanded mode lifts the two-line cap on titles and suppresses the inline reply preview.
     * Collapsed mode caps titles at two lines and lists the whole replyList inline.
     */
    private boolean expanded;

    /**
     * Kind codes passed as the last argument of the listener callbacks, numbered consecutively
     * from UNKNOWN = 0 to TOOLBAR = 12, each one more than the previous constant. Inserting a
     * constant therefore shifts every value after it.
     */
    public static final class ContentKind {
        // 未知
        public static final int UNKNOWN = 0;
        // 头像
        public static final int AVATAR = UNKNOWN + 1;
        // 昵称
        public static final int NICKNAME = AVATAR + 1;
        // 日期
        public static final int DATE = NICKNAME + 1;
        // 内容
        public static final int CONTENT = DATE + 1;
        // 图片
        public static final int PICTURE = CONTENT + 1;
        // 视频
        public static final int VIDEO = PICTURE + 1;
        // 语音
        public static final int VOICE = VIDEO + 1;
        // 置顶
        public static final int TOP = VOICE + 1;
        // 评论
        public static final int COMMENT = TOP + 1;
        // 回复列表
        public  static final  int REPLY_LIST = COMMENT + 1;
        // 点赞
        public static final int PRAISE = REPLY_LIST + 1;
        // 工具条
        public static final int TOOLBAR = PRAISE + 1;
    }

    /**
     * Receives every click and long click from the rows. childrenID is the id of the touched view,
     * or 0 when the whole row or llTop was touched; position is normally the adapter position
     * captured when the row was bound.
     */
    public interface OnCommentActionListener {
        void onItemLongClick(int childrenID, CommonViewHolder holder, int position, CommentEntity.Data.Comment comment, int kind);

        void onItemClick(int childrenID, CommonViewHolder holder, int position, CommentEntity.Data.Comment comment, int kind);
    }

    /**
     * When null, row interactions are dropped, because every listener checks it before calling.
     */
    OnCommentActionListener itemListener;


    public ChatRoomHostCommentListAdapter(@NonNull Context context, @NonNull List<CommentEntity.Data.Comment> data) {
        super(data, LayoutInflater.from(context));
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setTopOnly(boolean topOnly) {
        this.topOnly = topOnly;
    }

    public void setHostTabs(LiveConfigEntity.TabsBean hostTabs) {
        this.hostTabs = hostTabs;
    }

    /**
     * Callers that toggle this on a visible list must rebind the rows, for example through
     * setData, before title line limits and reply previews change.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Replacing the listener also affects rows already bound, since each bound listener reads this
     * field when it fires rather than capturing its value.
     */
    public void setItemListener(OnCommentActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * replace list
     *
     * @param data list
     */
    @WithTryCatchRuntime
    public void setData(List<CommentEntity.Data.Comment> data) {
        // Stores the caller's list reference as mDatas, so later changes to that list are seen by
        // the adapter; notifyDataSetChanged then rebinds the visible rows.
        mDatas = data;
        notifyDataSetChanged();
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        // View types are layout resource ids, so the id chosen in getItemViewType is inflated
        // directly with no lookup table.
        return viewType;
    }

    @Override
    @WithTryCatchRuntime
    public int getItemViewType(int position) {
        // Positions at or past getCount() map to the empty template before mDatas is read, so
        // mDatas.get is reached only for positions below getCount().
        if (position >= getCount()) {
            return R.layout.item_live_host_comment_template_empty;
        }
        // Type codes: 0 text, 1 picture with text, 5 voice, -1001 reply, -1 host brief. Any other
        // code, for example 3, falls to the empty template. setUI switches on the same codes, so a
        // new type needs a case in both places.
        switch (mDatas.get(position).type) {
            case 0:
                return R.layout.item_chatroom_comment_text;
            case 1://图文
                return R.layout.item_live_host_comment_template_picture;
            case -1001:
                return R.layout.item_chatroom_comment_reply;
            case 5:
                return R.layout.item_chatroom_comment_voice;
            case -1:
                return R.layout.item_live_host_brief;
            default:
                return R.layout.item_live_host_comment_template_empty;
        }

    }

    /**
     * set adapter ui
     *
     * @param holder   viewholder
     * @param position 位置
     * @param data     数据
     */
    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull CommonViewHolder holder, final int position, @Nullable final CommentEntity.Data.Comment data, @Nullable List<Object> payLoads) {
        // A null item binds nothing and leaves the row as the holder last had it.
        if (data == null) {
            return;
        }

        // Unknown types bind nothing, leaving the empty template as inflated.
        switch (data.type) {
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
            case -1:
                setHostBrief(holder, data);
                break;
            default:
                break;
        }

    }

    /**
     * Fills the header and footer shared by text, picture and voice rows: avatar, badge, nickname,
     * date, digg icon, praise and reply counts, plus their listeners. Each optional view is set to
     * VISIBLE or GONE on both branches, because holders are recycled between rows.
     */
    @WithTryCatchRuntime
    private void setCommonTop(@NonNull final CommonViewHolder weakHolder, final int position, @Nullable final CommentEntity.Data.Comment data) {
        final CommonViewHolder holder = weakHolder;
        if (data == null) {
            return;
        }

        // A null user passes an empty URL, so the default avatar placeholder is shown.
        holder.setImageByUrl(mContext, R.id.ivHead, data.user == null ? "" : data.user.photo, R.drawable.icon_default_avatar_70);
        // The badge is reset first and only the three account types below turn it back on, so a
        // recycled row does not keep the previous user's badge.
        holder.setVisibility(R.id.ivPurpleStar, View.GONE);
        if (data.user != null) {
            // KIND_STAR and KIND_MGLIVE_ORRANGE share the orange badge, and KIND_MGLIVE_PURPLE
            // gets the purple one.
            if (data.user.accountType == UpgcAccountType.KIND_STAR.getValue()
                    || data.user.accountType == UpgcAccountType.KIND_MGLIVE_ORRANGE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
            } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_PURPLE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_purple);
            }
        }

        holder.setText(R.id.tvNickName, data.user == null ? "" : ChatRoomUtils.truncateNickName(data.user.nickName));

        // The date view is hidden when the date is null or empty.
        if (TextUtils.isEmpty(data.date)) {
            holder.setVisibility(R.id.tvDate, View.GONE);
        } else {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, data.date);
        }

        // In collapsed top-only mode both the digg icon and llTop are hidden. Otherwise llTop is
        // still hidden and the digg icon follows isTop(). For example, topOnly true with expanded
        // false hides the icon even for a top comment, while topOnly false shows it for any top
        // comment.
        if (topOnly && !expanded) {
            holder.setVisibility(R.id.ivDigg, View.GONE);
            holder.setVisibility(R.id.llTop, View.GONE);
        } else {
            holder.setVisibility(R.id.llTop, View.GONE);
            if (data.isTop()) {
                holder.setVisibility(R.id.ivDigg, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ivDigg, View.GONE);
            }
        }

        // The praise icon follows isPraise. The counts are shown as the given strings without
        // parsing, and each is hidden when null or empty.
        holder.setImageResource(R.id.ivPraise, data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        if (!TextUtils.isEmpty(data.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, data.praiseNum);
        } else {
            holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        }
        if (!TextUtils.isEmpty(data.commentNum)) {
            holder.setVisibility(R.id.tvReplyCount, View.VISIBLE);
            holder.setText(R.id.tvReplyCount, data.commentNum);
        } else {
            holder.setVisibility(R.id.tvReplyCount, View.GONE);
        }

        //onClick
        holder.setOnClickListener(com.rallerel.player.R.id.rlHead, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The avatar id comes from the player module's R class, and that same id is
                // reported back as childrenID.
                if (itemListener != null) {
                    itemListener.onItemClick(com.rallerel.player.R.id.rlHead, holder, position, data, ContentKind.AVATAR);
                }
            }
        });

        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.tvNickName, holder, position, data, ContentKind.NICKNAME);
                }
            }
        });
        holder.setOnClickListener(R.id.tvDate, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.tvDate, holder, position, data, ContentKind.DATE);
                }
            }
        });
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.rlPraise, holder, position, data, ContentKind.PRAISE);
                }
            }
        });
        holder.setOnClickListener(R.id.rlReply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.rlReply, holder, position, data, ContentKind.COMMENT);
                }
            }
        });
        // A tap elsewhere on the row reports CONTENT with childrenID 0. setCommonReply may
        // register an equivalent listener on the item view later, and setOnClickListener keeps
        // only the latest one.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(0, holder, position, data, ContentKind.CONTENT);
                }
            }
        });

        // llTop listeners are attached only in top-only mode; both report TOP with childrenID 0.
        if (topOnly) {
            holder.setOnClickListener(R.id.llTop, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick(0, holder, position, data, ContentKind.TOP);
                    }
                }
            });
            holder.setOnLongClickListener(R.id.llTop, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(0, holder, position, data, ContentKind.TOP);
                    }
                    // Returning false leaves the long press unconsumed, so Android may also
                    // deliver a click when the finger lifts. A listener can therefore receive both
                    // callbacks for one press.
                    return false;
                }
            });
        }

        // A long press on the row body reports UNKNOWN here, whereas setReply reports CONTENT for
        // the same gesture.
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(0, holder, position, data, ContentKind.UNKNOWN);
                }
                return false;
            }
        });

        // Child long clicks mirror the child clicks above, with the same ids and kinds.
        holder.setOnLongClickListener(com.rallerel.player.R.id.rlHead, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(com.rallerel.player.R.id.rlHead, holder, position, data, ContentKind.AVATAR);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.tvNickName, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.tvNickName, holder, position, data, ContentKind.NICKNAME);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.tvDate, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.tvDate, holder, position, data, ContentKind.DATE);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.rlPraise, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.rlPraise, holder, position, data, ContentKind.PRAISE);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.rlReply, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.rlReply, holder, position, data, ContentKind.COMMENT);
                }
                return false;
            }
        });
    }

    /**
     * Builds the inline reply preview under a comment. It runs only in collapsed mode with a
     * non-empty replyList, and otherwise hides llReply. Each bind rebuilds the reply TextViews
     * from scratch.
     */
    @WithTryCatchRuntime
    private void setCommonReply(@NonNull final CommonViewHolder weakHolder, final int position, @Nullable final CommentEntity.Data.Comment data) {
        final CommonViewHolder holder = weakHolder;
        if (data == null) {
            return;
        }

        if (!expanded && data.replyList != null && !data.replyList.isEmpty()) {
            holder.setVisibility(R.id.llReply, View.VISIBLE);
            LinearLayout llReplyList = (LinearLayout) holder.getView(R.id.llReplyList);
            if (llReplyList != null) {
                // Removing the old children first keeps a recycled holder from stacking replies
                // from earlier binds.
                llReplyList.removeAllViews();
                for (CommentEntity.Data.Comment.Reply r : data.replyList) {
                    // Null entries are skipped but still count toward replyList.size() in the
                    // margin check and the reply-count check below.
                    if (r == null) continue;

                    TextView tvReply = new TextView(mContext);
                    // A reply without a user gets no name prefix, only its content.
                    String username = "";
                    if (r.user != null) {
                        username = ChatRoomUtils.truncateNickName(r.user.nickName) + ": ";

                        // With a target uuid the prefix reads sender, a space, the reply_at
                        // string, target, then ": "; otherwise it is just sender followed by ": ".
                        // Both names pass through truncateNickName.
                        if (r.toUser != null && !TextUtils.isEmpty(r.toUser.uuid)) {
                            String p1 = ChatRoomUtils.truncateNickName(r.user.nickName);
                            String p2 = mContext.getString(R.string.reply_at);
                            String p3 = ChatRoomUtils.truncateNickName(r.toUser.nickName);
                            String p4 = ": ";
                            username = p1 + " " + p2 + p3 + p4;
                        }
                    }

                    // Name and content are wrapped in font-color tags and parsed as HTML together,
                    // giving a grey name and a lighter body inside one TextView.
                    String name = StringUtils.wrapperHtmlFontColorTag("#666666", username);
                    String content = StringUtils.wrapperHtmlFontColorTag("#cbcbcb", r.content);
                    tvReply.setText(Html.fromHtml(name + content));
                    // Each reply is 12sp, at most two lines, and ellipsized at the end.
                    tvReply.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    tvReply.setMaxLines(2);
                    tvReply.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 12dp gap goes below every reply except the last; for example, three
                    // replies get 12, 12 and 0dp.
                    p.bottomMargin = ScreenUtil.dip2px(mContext, data.replyList.indexOf(r) == data.replyList.size() -1 ? 0 : 12);
                    llReplyList.addView(tvReply, p);

                    // Reply taps report the parent comment and llReplyList's id; the individual
                    // reply is not passed to the listener.
                    tvReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemListener != null) {
                                itemListener.onItemClick(R.id.llReplyList, holder, position, data, ContentKind.CONTENT);
                            }
                        }
                    });
                    tvReply.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (itemListener != null) {
                                itemListener.onItemLongClick(R.id.llReplyList, holder, position, data, ContentKind.CONTENT);
                            }
                            return false;
                        }
                    });
                }
            }

            // The "see all" line appears only when the total exceeds the preview. For example,
            // commentNum "8" with 3 replies shows it with 8, while "3" with 3 replies hides it.
            if (NumericUtil.parseInt(data.commentNum) > data.replyList.size()) {
                holder.setVisibility(R.id.tvReplyNum, View.VISIBLE);
                holder.setText(R.id.tvReplyNum, mContext.getResources().getString(com.rallerel.player.R.string.check_all_reply_comments, NumericUtil.parseInt(data.commentNum)));
                holder.setOnClickListener(R.id.tvReplyNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (itemListener != null) {
                            itemListener.onItemClick(R.id.tvReplyNum, holder, position, data, ContentKind.CONTENT);
                        }
                    }
                });
                holder.setOnLongClickListener(R.id.tvReplyNum, new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (itemListener != null) {
                            itemListener.onItemLongClick(R.id.tvReplyNum, holder, position, data, ContentKind.CONTENT);
                        }
                        return false;
                    }
                });
            } else {
                holder.setVisibility(R.id.tvReplyNum, View.GONE);
            }

            // Replaces the row click set in setCommonTop with an equivalent CONTENT listener.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick(0, holder, position, data, ContentKind.CONTENT);
                    }
                }
            });
            // A long press on the preview container reports CONTENT with llReplyList's id.
            holder.setOnLongClickListener(R.id.llReplyList, new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemLongClick(R.id.llReplyList, holder, position, data, ContentKind.CONTENT);
                    }
                    return false;
                }
            });
        } else {
            // Expanded mode, a null list or an empty list all hide the whole preview block.
            holder.setVisibility(R.id.llReply, View.GONE);
        }
    }


    /**
     * Binds a type 0 row in this order: setCommonTop, the body text (capped at two lines unless
     * expanded), setCommonReply, then the tvTitle listeners.
     */
    @WithTryCatchRuntime
    private void setText(@NonNull final CommonViewHolder holder, final int position, @Nullable final CommentEntity.Data.Comment data) {
        if (data == null) {
            return;
        }

        setCommonTop(holder, position, data);

        ((TextView) holder.getView(com.cyvenor.live.R.id.tvTitle)).setMaxLines(expanded ? Integer.MAX_VALUE : 2);
        // Always visible for text rows. Content takes precedence, and title is used only when
        // content is null or empty.
        holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
        if (TextUtils.isEmpty(data.content)) {
            holder.setText(com.cyvenor.live.R.id.tvTitle, data.title);
        } else {
            holder.setText(com.cyvenor.live.R.id.tvTitle, data.content);
        }
        holder.setTextColor(com.cyvenor.live.R.id.tvTitle, mContext.getResources().getColor(R.color.color_cbcbcb));

        setCommonReply(holder, position, data);

        //onClick
        holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(com.cyvenor.live.R.id.tvTitle, holder, position, data, ContentKind.CONTENT);
                }
            }
        });

        holder.setOnLongClickListener(com.cyvenor.live.R.id.tvTitle, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(com.cyvenor.live.R.id.tvTitle, holder, position, data, ContentKind.CONTENT);
                }
                return false;
            }
        });
    }

    /**
     * Binds a type 1 row: header, title, horizontal image strip, reply preview and listeners.
     * Unlike text rows, title wins over content here, and the title view is hidden when both are
     * empty.
     */
    @WithTryCatchRuntime
    private void setPicture(@NonNull final CommonViewHolder wHolder, 
    					    final int position, 
    					    @Nullable final CommentEntity.Data.Comment data) {
    	
        final CommonViewHolder holder = wHolder;

        if (data == null) {
            return;
        }

        setCommonTop(holder, position, data);

        ((TextView) holder.getView(com.cyvenor.live.R.id.tvTitle)).setMaxLines(expanded ? Integer.MAX_VALUE : 2);

        // For example, title "T" with content "C" shows T; an empty title with content "C" shows
        // C; both empty hides the view.
        if (TextUtils.isEmpty(data.title)) {
            if (TextUtils.isEmpty(data.content)) {
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle,View.GONE);
            } else {
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle,View.VISIBLE);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.content);
            }
        } else {
            holder.setVisibility(com.cyvenor.live.R.id.tvTitle,View.VISIBLE);
            holder.setText(com.cyvenor.live.R.id.tvTitle, data.title);
        }

        // The cast expects the picture layout's rvList to be a NestRecyclerView.
        NestRecyclerView rvPicList = (NestRecyclerView) holder.getView(R.id.rvList);

        if (data.images != null && !data.images.isEmpty()) {
            holder.setVisibility(R.id.rvList, View.VISIBLE);
            // A new horizontal layout manager and a new adapter are created on every bind,
            // replacing whatever a recycled holder carried. The nested adapter reads data.images
            // directly.
            LinearLayoutManagerWrapper l = new LinearLayoutManagerWrapper(mContext);
            l.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvPicList.setLayoutManager(l);
            rvPicList.setAdapter(new CommonRecyclerAdapter<CommentEntity.Data.Comment.Image>(data.images, mLayoutInflater) {
                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.item_live_host_comment_picture;
                }

                @Override
                public void setUI(@NonNull final CommonViewHolder pictureHolder, int pictureIndex, @Nullable CommentEntity.Data.Comment.Image image, @Nullable List<Object> payLoads) {
                    // A null image passes a null URL, so the placeholder drawable is shown.
                    pictureHolder.setImageByUrl(mContext, R.id.ivPicture, image == null ? null : image.getSmall(), R.drawable.icon_default_avatar_70);
                    pictureHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (itemListener != null) {
                                // Reports the picture's own holder together with the outer row
                                // position and comment. pictureIndex is not passed, so the tapped
                                // picture is available only through pictureHolder.
                                itemListener.onItemClick(R.id.rvList, pictureHolder, position, data, ContentKind.PICTURE);
                            }
                        }
                    });
                }
            });

            // The container click is registered only when images exist.
            holder.setOnClickListener(R.id.rlImageContainer, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick(R.id.rlImageContainer, holder, position, data, ContentKind.CONTENT);
                    }
                }
            });
        } else {
            holder.setVisibility(R.id.rvList, View.GONE);
        }

        setCommonReply(holder, position, data);

        //onClick
        holder.setOnClickListener(com.cyvenor.live.R.id.tvTitle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(com.cyvenor.live.R.id.tvTitle, holder, position, data, ContentKind.CONTENT);
                }
            }
        });

        holder.setOnLongClickListener(com.cyvenor.live.R.id.tvTitle, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(com.cyvenor.live.R.id.tvTitle, holder, position, data, ContentKind.CONTENT);
                }
                return false;
            }
        });

        // A long press on the image strip reports CONTENT with rvList's id.
        holder.setOnLongClickListener(R.id.rvList, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.rvList, holder, position, data, ContentKind.CONTENT);
                }
                return false;
            }
        });
    }

    /**
     * Binds a type 5 row: header, duration label and bubble width, reply preview, playback
     * animation state and listeners. Playback state comes from data.mVoiceTempPlayStatus, so the
     * animation starts or stops only when the row is rebound.
     */
    @WithTryCatchRuntime
    private void setVoice(@NonNull final CommonViewHolder holder, final int position, @Nullable final CommentEntity.Data.Comment data) {
        if (data == null) {
            return;
        }

        setCommonTop(holder, position, data);

        // Without voice data, the label and width are left as the holder already had them.
        if (null != data.voice) {
            holder.setText(R.id.tvVoiceTime, mContext.getString(R.string.live_voice_time, String.valueOf(data.voice.time)));
            // The cast requires rlVoice to sit inside a LinearLayout. The params object is changed
            // in place and set back so the new width is laid out.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.getView(R.id.rlVoice).getLayoutParams();
            // Width steps with voice.time: up to 5 gives 120dp, up to 10 gives 140dp, up to 30
            // gives 160dp, and anything above gives 180dp. For example, time 12 gives 160dp, and 0
            // or a negative value gives 120dp.
            if (data.voice.time <= 5) {
                params.width = ScreenUtil.dip2px(mContext, 120);
            } else if (data.voice.time <= 10) {
                params.width = ScreenUtil.dip2px(mContext, 140);
            } else if (data.voice.time <= 30) {
                params.width = ScreenUtil.dip2px(mContext, 160);
            } else {
                params.width = ScreenUtil.dip2px(mContext, 180);
            }
            holder.getView(R.id.rlVoice).setLayoutParams(params);
        }

        setCommonReply(holder, position, data);

        ImageView ivPlayIcon = (ImageView) holder.getView(R.id.ivVoice);

        // 1: 正在播放
        if (data.mVoiceTempPlayStatus == 1) {
            // startAnimation returns false while the background is still the static icon set by
            // the stop branch. In that case the animation drawable is installed and started.
            if (!startAnimation(ivPlayIcon)) { //如果直接播放MAX没成功,则换成此
                ivPlayIcon.setBackgroundResource(R.drawable.anim_live_room_voice_play);
                startAnimation(ivPlayIcon);
            }

        } else {
            // Any other status rewinds and stops the animation, then swaps in the static icon,
            // which is why the next start attempt first returns false.
            stopAnimation(ivPlayIcon);
            ivPlayIcon.setBackgroundResource(R.drawable.icon_live_room_voice_max);
        }

        holder.setOnClickListener(R.id.rlVoice, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.rlVoice, holder, position, data, ContentKind.VOICE);
                }
            }
        });

        holder.setOnLongClickListener(R.id.rlVoice, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.rlVoice, holder, position, data, ContentKind.VOICE);
                }
                return false;
            }
        });

    }


    /**
     * Binds a type -1001 reply row with its own header. It handles avatar, badge, nickname, date
     * and praise like setCommonTop, but has no digg icon, reply count or reply preview.
     */
    @WithTryCatchRuntime
    private void setReply(@NonNull final CommonViewHolder weakHolder, final int position, @Nullable final CommentEntity.Data.Comment data) {
        final CommonViewHolder holder = weakHolder;
        if (data == null) {
            return;
        }

        holder.setImageByUrl(mContext, R.id.ivHead, data.user == null ? "" : data.user.photo, R.drawable.icon_default_avatar_70);
        holder.setVisibility(R.id.ivPurpleStar, View.GONE);
        if (data.user != null) {
            // Same badge mapping as setCommonTop, written as separate branches: star and orange
            // account types get the orange badge, purple gets purple.
            if (data.user.accountType == UpgcAccountType.KIND_STAR.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
            } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_ORRANGE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_orange);
            } else if (data.user.accountType == UpgcAccountType.KIND_MGLIVE_PURPLE.getValue()) {
                holder.setVisibility(R.id.ivPurpleStar, View.VISIBLE);
                holder.setImageResource(R.id.ivPurpleStar, R.drawable.icon_live_room_star_purple);
            }
        }

        holder.setText(R.id.tvNickName, data.user == null ? "" : ChatRoomUtils.truncateNickName(data.user.nickName));

        if (TextUtils.isEmpty(data.date)) {
            holder.setVisibility(R.id.tvDate, View.GONE);
        } else {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, data.date);
        }
        holder.setImageResource(R.id.ivPraise, data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        if (!TextUtils.isEmpty(data.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, data.praiseNum);
        } else {
            holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        }

        // tvContent is hidden first and shown only when the content is non-empty.
        holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
        String content = "";
        if (!TextUtils.isEmpty(data.content)) {
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
            content = data.content;


            // With a named target, the text comes from the reply_to string filled with the target
            // nickname and the original content. Here the nickname is not truncated, unlike in
            // reply previews.
            if (data.toUser != null && !TextUtils.isEmpty(data.toUser.nickName)) {
                content = mContext.getResources().getString(com.rallerel.player.R.string.reply_to, data.toUser.nickName, data.content);
            }

            holder.setText(com.cyvenor.live.R.id.tvContent, content);

        }

        //onClick
        holder.setOnClickListener(com.rallerel.player.R.id.rlHead, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(com.rallerel.player.R.id.rlHead, holder, position, data, ContentKind.AVATAR);
                }
            }
        });

        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.tvNickName, holder, position, data, ContentKind.NICKNAME);
                }
            }
        });
        holder.setOnClickListener(R.id.tvDate, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.tvDate, holder, position, data, ContentKind.DATE);
                }
            }
        });
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(R.id.rlPraise, holder, position, data, ContentKind.PRAISE);
                }
            }
        });

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemClick(0, holder, position, data, ContentKind.CONTENT);
                }
            }
        });

        // A long press on the row reports CONTENT here, not UNKNOWN as in setCommonTop.
        holder.getItemView().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(0, holder, position, data, ContentKind.CONTENT);
                }
                return false;
            }
        });

        holder.setOnLongClickListener(com.rallerel.player.R.id.rlHead, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(com.rallerel.player.R.id.rlHead, holder, position, data, ContentKind.AVATAR);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.tvNickName, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.tvNickName, holder, position, data, ContentKind.NICKNAME);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.tvDate, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.tvDate, holder, position, data, ContentKind.DATE);
                }
                return false;
            }
        });
        holder.setOnLongClickListener(R.id.rlPraise, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (itemListener != null) {
                    itemListener.onItemLongClick(R.id.rlPraise, holder, position, data, ContentKind.PRAISE);
                }
                return false;
            }
        });
    }

    /**
     * Binds the type -1 row from hostTabs rather than from the comment; the comment is only passed
     * through to the listener.
     */
    @WithTryCatchRuntime
    private void setHostBrief(@NonNull final CommonViewHolder holder, @NonNull final CommentEntity.Data.Comment data) {

        // Without hostTabs, or with an empty desc, the item view is set GONE so the row shows
        // nothing.
        if (hostTabs != null && !TextUtils.isEmpty(hostTabs.desc)) {
            holder.getItemView().setVisibility(View.VISIBLE);
            holder.setImageByUrl(mContext, R.id.ivHead, hostTabs.avatar, R.drawable.icon_default_avatar_70);
            holder.setText(R.id.desc, hostTabs.desc);

            holder.setOnClickListener(com.rallerel.player.R.id.rlHead, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        // Host taps report position 0 and kind -1, which lies outside the
                        // ContentKind range, whatever the row's actual position.
                        itemListener.onItemClick(com.rallerel.player.R.id.rlHead, holder, 0, data, -1);
                    }
                }
            });

            holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemListener != null) {
                        itemListener.onItemClick(R.id.tvNickName, holder, 0, data, -1);
                    }
                }
            });
        } else{
            holder.getItemView().setVisibility(View.GONE);
        }

    }

    /**
     * 重新开始背景上的帧动画
     *
     * @return 背景不是帧动画时返回 false
     */
    @WithTryCatchRuntime
    private boolean startAnimation(@Nullable ImageView view) {
        if (view == null) {
            return false;
        }
        Drawable background = view.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) background;
            // start() has no effect on an AnimationDrawable that is already running, so it is
            // stopped first to make the call restart it.
            if (drawable.isRunning()) {
                drawable.stop();
            }
            drawable.start();
            return true;
        }
        return false;
    }

    /**
     * Selecting frame 0 before stopping leaves the drawable on its first frame. A background that
     * is not an AnimationDrawable is left untouched.
     */
    @WithTryCatchRuntime
    private void stopAnimation(ImageView view) {
        Drawable background = view.getBackground();
        if (background instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) background;
            drawable.selectDrawable(0);
            drawable.stop();
        }
    }
}
