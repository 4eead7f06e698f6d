/*
 * Renders one comment, the first entry of the list held by the base PlayerRender, into the player
 * detail view holder: author, level, date, read count, title or text, label icons, an image strip
 * or video cover, praise state, a reply preview and the settings, reply and share actions. init
 * delegates to bindComment, which hides each optional view and then shows it only when its data is
 * present, so rebinding the same holder leaves no stale content. Click handlers capture the
 * comment and pass praise, detail and analytics calls to the CommentActionListener from
 * setCommentListener. Those direct listener calls are null-checked, and a praise tap rebinds the
 * whole view through init.
 */
package com.cyvenor.ui.player.detail.render;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallerel.imgo.AppHolder;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.LoginState;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.BuildUtil;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.HtmlColorUtil;
import com.rallerel.imgo.util.NumUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.VodPfcFantuanValue;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerViewHolder;
import com.cyvenor.common.share.NewShareHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShareActivity;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.launch.LoginLauncher;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.detail.comment.CommentImageAdapter;
import com.cyvenor.ui.player.detail.comment.CommentListFragment;
import com.rallerel.player.comment.CommentSettingDialog;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CommentRender extends PlayerRender {

    /**
     * Receives the user's actions and the click reports. Handlers read this field when the tap
     * happens, so a listener set after binding still takes effect. While it is null, navigation
     * still works, but the report, praise and detail calls are skipped.
     */
    CommentListFragment.CommentActionListener commentListener;

    public CommentRender(Context context, PlayerViewHolder playerViewHolder, PlayerInfoEntity.VideoInfo videoInfo
        , CategoryBean categoryBean, List<CommentEntity.Data.Comment> data, RenderListener renderListener) {
        // The data list goes to the base class, and bindComment reads it back as list; only its
        // first element is ever rendered.
        super(context, playerViewHolder, videoInfo, categoryBean, data, renderListener);
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        // In a debug build bindComment runs without the local catch, so a failure propagates out
        // of init. In a release build any Throwable is printed and reported through
        // MobclickAgent.reportError, which can leave the view partly bound.
        if (BuildUtil.isDebug()) {
            bindComment();
        } else if ("debug".equals(BuildUtil.getBuildType())) {
            bindComment();
        } else {
            try {
                bindComment();
            } catch (Throwable t) {
                t.printStackTrace();
                MobclickAgent.reportError(ImgoApplication.getContext(), t);
            }
        }
    }

    private void bindComment() {
        // Nothing is bound without a comment and a holder; an empty list leaves the views as they
        // were.
        if (list == null || list.size() == 0 || holder == null) {
            return;
        }
        // The cast is needed because the base list is raw.
        CommentEntity.Data.Comment comment = (CommentEntity.Data.Comment) list.get(0);
        holder.setImageByUrl(context, R.id.ivHead, comment.user.photo, R.drawable.icon_default_avatar_70);
        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserProfile(comment);
                if (commentListener != null) {
                    // Only an avatar tap is reported here; nickname and level taps open the same
                    // profile without a report.
                    commentListener.reportClick("1", "15", "0", "");
                }
            }
        });
        holder.setText(R.id.tvNickName, comment.user.nickName);
        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserProfile(comment);
            }
        });
        // Each optional view is reset to GONE before it can be shown, because the holder may
        // already show another comment. A level of 0 or less keeps the badge hidden.
        holder.setVisibility(R.id.tvLevel, View.GONE);
        if (comment.user.level > 0) {
            holder.setVisibility(R.id.tvLevel, View.VISIBLE);
            holder.setText(R.id.tvLevel, context.getString(R.string.player_comment_user_level, comment.user.level));
        }
        holder.setOnClickListener(R.id.tvLevel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUserProfile(comment);
            }
        });
        holder.setVisibility(R.id.tvDate, View.GONE);
        if (!TextUtils.isEmpty(comment.date)) {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, comment.date);;
        }
        holder.setVisibility(R.id.tvReadNum, View.GONE);
        if (!TextUtils.isEmpty(comment.readNum)) {
            holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
            // For a readNum of "120", this shows " · 120" followed by the localized read-count
            // suffix.
            holder.setText(R.id.tvReadNum,
                    " · " + comment.readNum + context.getResources().getString(R.string.comment_read_num));;
        }
        holder.setOnClickListener(R.id.ivSettings, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, and it is given the listener as it stands,
                // which may be null.
                CommentSettingDialog settingDialog = new CommentSettingDialog(context, R.style.commentComplaintStyle,
                        R.layout.dialog_player_comment_setting, commentListener);
                settingDialog.createDialog(comment, "1");
                if (commentListener != null) {
                    commentListener.reportClick("1", "7", "0", "");
                }
            }
        });
        // tvContentDetail is always hidden here. A title takes precedence, so a comment that has
        // both a title and content shows only the title. Content without a title is capped at two
        // lines.
        holder.setVisibility(R.id.tvContentDetail, View.GONE);
        holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.GONE);
        holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
        if (!TextUtils.isEmpty(comment.title)) {
            holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
            holder.setText(com.cyvenor.live.R.id.tvTitle, comment.title);
        } else if (!TextUtils.isEmpty(comment.content)) {
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
            ((TextView)holder.getView(com.cyvenor.live.R.id.tvContent)).setMaxLines(2);
            holder.setText(com.cyvenor.live.R.id.tvContent, comment.content);
        }
        holder.setVisibility(R.id.llLabel, View.GONE);
        // Old icons are removed before new ones are added, so rebinding does not duplicate them.
        if (comment.label != null && comment.label.size() > 0) {
            holder.setVisibility(R.id.llLabel, View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.llLabel)).removeAllViews();
            // Values other than 1 or 2 add no view, so a label list of [3] shows an empty, visible
            // row. A list of [1, 2] adds the pinned icon, then the hot icon, each with a 5dp right
            // margin.
            for (Integer integer : comment.label) {
                // 1 marks a pinned comment, 2 a hot one
                if (integer == 1 || integer == 2) {
                    ImageView imageView = new ImageView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DensityUtil.dip2px(context, 5);
                    if (integer == 1) {
                        imageView.setImageResource(R.drawable.icon_fantuan_comments_top);
                    } else {
                        imageView.setImageResource(R.drawable.icon_fantuan_comments_hot);
                    }
                    ((LinearLayout)holder.getView(R.id.llLabel)).addView(imageView, layoutParams);
                }
            }
        }
        holder.setVisibility(R.id.rvPhoto, View.GONE);
        holder.setVisibility(R.id.rlVideo, View.GONE);
        // Type 1 with images shows the horizontal image strip, and type 2 with a video shows the
        // cover. Any other type, or missing media, leaves both views hidden.
        if (comment.type == 1) {
            if (comment.images != null && comment.images.size() > 0) {
                holder.setVisibility(R.id.rvPhoto, View.VISIBLE);
                // The context must be an Activity for this cast and for the video launch below.
                CommentImageAdapter commentImageAdapter = new CommentImageAdapter((Activity) context, "1", comment.images);
                LinearLayoutManagerWrapper linearLayoutManagerWrapper = new LinearLayoutManagerWrapper(context);
                // horizontal
                linearLayoutManagerWrapper.setOrientation(0);
                ((PlayerNestRecyclerView)holder.getView(R.id.rvPhoto)).setLayoutManager(linearLayoutManagerWrapper);
                ((PlayerNestRecyclerView)holder.getView(R.id.rvPhoto)).setAdapter(commentImageAdapter);
            }
        } else if (comment.type == 2) {
            if (comment.video != null) {
                holder.setVisibility(R.id.rlVideo, View.VISIBLE);
                holder.setImageByUrl(context, R.id.ivVideo, comment.video.coverUrl,
                        R.drawable.bg_video_placeholder);
                holder.setOnClickListener(R.id.rlVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (commentListener != null) {
                            commentListener.reportClick("1", "2", "0", "");
                        }
                        // The click is reported before this check, so taps on a video whose state
                        // is not 1 are counted even though they only show a toast.
                        if (comment.video.state != 1) {
                            ToastUtil.show(context.getResources().getString(R.string.video_play_audit_not_pass));
                            return;
                        }
                        MagnifierVideoActivity.start((Activity) context, holder, null, 0L, comment.video.videoId,
                                comment.video.size);
                    }
                });
            }
        }
        holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        if (!TextUtils.isEmpty(comment.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, comment.praiseNum);
            // A praised comment's count uses the orange color resource, and others use the minor
            // skin text color.
            holder.setTextColor(R.id.tvPraiseNum, comment.isPraise ? context.getResources().getColor(com.cyvenor.live.R.color.color_FF5F00) : context.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_minor));
        }
        holder.setImageResource(R.id.ivPraise, comment.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report code depends on the current praise state. It is sent before the
                // approval and login checks, so blocked taps are reported too.
                if (comment.isPraise) {
                    if (commentListener != null) {
                        commentListener.reportClick("1", "5", "0", "");
                    }
                } else {
                    if (commentListener != null) {
                        commentListener.reportClick("1", "4", "0", "");
                    }
                }
                // Praise, reply and share all require comment.state to be 1; any other state shows
                // a toast and stops there.
                if (comment.state != 1) {
                    ToastUtil.show(context.getResources().getString(R.string.comment_not_pass_praise));
                    return;
                }
                if (LoginState.isLogin()) {
                    if (comment.isPraise) {
                        if (commentListener != null) {
                            commentListener.cancelPraise(comment);
                        }
                    } else {
                        if (commentListener != null) {
                            commentListener.praise(comment);
                        }
                    }
                    // Rebinding reflects isPraise and praiseNum as they stand when the listener
                    // call returns.
                    init();
                } else {
                    // A logged-out user is sent to login, and no praise change is requested.
                    LoginLauncher.launch(23);
                }
            }
        });
        // commentNum is shown as the raw string; it is parsed only for the "view all" check
        // further down.
        holder.setText(R.id.tvReplyCount, comment.commentNum);
        holder.setOnClickListener(R.id.rlReply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment.state != 1) {
                    ToastUtil.show(context.getResources().getString(R.string.comment_not_pass_reply));
                    return;
                }
                // The context must be a VodPlayerPageActivity for this cast.
                if (context != null) {
                    ((VodPlayerPageActivity) context).showCommentReply("1", comment, 1);
                    if (commentListener != null) {
                        commentListener.reportClick("1", "3", "0", "");
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.rlShare, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comment.state != 1) {
                    ToastUtil.show(context.getResources().getString(R.string.comment_not_pass_share));
                    return;
                }

                // A video comment must also have an approved video before it can be shared.
                if (comment.type == 2 && comment.video != null && comment.video.state != 1) {
                    ToastUtil.show(context.getResources().getString(R.string.video_share_audit_not_pass));
                    return;
                }

                // The share card's image, title, URL and description are copied from the comment's
                // own shareInfo, and success reporting is turned off.
                ShareInfo shareInfo = new ShareInfo(comment.shareInfo.img, comment.shareInfo.title,
                        comment.shareInfo.url, comment.shareInfo.desc);
                shareInfo.setValue("2")
                        .setTypeList(new int[]{0, 1, 2, 3, 4, 5})
                        .setNeedReportShareSuccess(false);

                // Only type 2 comments are marked as video shares.
                if (comment.type == 2) {
                    shareInfo.setVideoShare(true);
                }
                MGShareActivity.start(context, shareInfo, 0, NewShareHelper.getInstance().getShareListener(context));
                if (commentListener != null) {
                    commentListener.reportClick("1", "6", "0", "");
                }
            }
        });
        holder.setVisibility(R.id.llReply, View.GONE);
        // The reply container is cleared before previews are added, so rebinding does not stack
        // old replies. Null entries are skipped.
        if (comment.replyList != null && comment.replyList.size() > 0) {
            holder.setVisibility(R.id.llReply, View.VISIBLE);
            ((LinearLayout)holder.getView(R.id.llReplyList)).removeAllViews();
            for (CommentEntity.Data.Comment.Reply reply : comment.replyList) {
                if (reply != null) {
                    TextView textView = new TextView(context);
                    // With no target user the prefix is "Alice: ". When toUser has a uuid it
                    // becomes "Alice " plus the reply_at string, then "Bob: ".
                    String nickName = reply.user.nickName + ": ";
                    if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                        nickName = reply.user.nickName + " " + context.getString(R.string.reply_at)
                                + reply.toUser.nickName + ": ";
                    }
                    // The name is always gray, and the reply text switches between a light and a
                    // dark color by night mode. Both parts go through Html.fromHtml as one string.
                    textView.setText(Html.fromHtml(HtmlColorUtil.colorText("#666666", nickName)
                            + HtmlColorUtil.colorText(SkinManager.getInstance().isNightMode() ? "#cbcbcb" : "#333333",
                            reply.content)));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Each preview gets a 12dp bottom margin except the one that indexOf finds at
                    // the last position, which gets 0.
                    layoutParams.bottomMargin = DensityUtil.dip2px(context,
                            comment.replyList.indexOf(reply) == (comment.replyList.size() - 1) ? 0 : 12);
                    ((LinearLayout)holder.getView(R.id.llReplyList)).addView(textView, layoutParams);
                }
            }
            holder.setVisibility(R.id.tvReplyNum, View.GONE);
            // The link appears only when the total exceeds the previews shown. For a commentNum of
            // "25" with 3 previews it shows the text with 25, and a tap opens the detail with
            // true.
            if (NumUtil.parseInt(comment.commentNum) > comment.replyList.size()) {
                holder.setVisibility(R.id.tvReplyNum, View.VISIBLE);
                holder.setText(R.id.tvReplyNum, context.getResources().getString(R.string.check_all_reply_comments,
                        NumUtil.parseInt(comment.commentNum)));
                holder.setOnClickListener(R.id.tvReplyNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (commentListener != null) {
                            commentListener.openCommentDetail(comment, true);
                            commentListener.reportClick("1", "13", "0", "");
                        }
                    }
                });
            }
        }
        // A tap anywhere else on the item opens the detail with false and sends the same report
        // code as the "view all" link.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (commentListener != null) {
                    commentListener.openCommentDetail(comment, false);
                    commentListener.reportClick("1", "13", "0", "");
                }
            }
        });
    }

    /**
     * Without a user there is nothing to open. Otherwise the homepage opens for the user's uuid,
     * and a click event carries that uuid as JSON. The comment's video id is added as cpid when a
     * video exists.
     */
    private void openUserProfile(CommentEntity.Data.Comment comment) {
        if (comment == null || comment.user == null) {
            return;
        }
        FantuanUserHomepageActivity.startHomepageDefault(context, comment.user.uuid, 0, null);
        VodPfcFantuanValue commentValue = new VodPfcFantuanValue(comment.user.uuid);
        String json = new Gson().toJson(commentValue);
        EventClickData eventClickData = new EventClickData("pfc",
                String.valueOf(27), json);
        if (comment.video != null) {
            eventClickData.setCpid(comment.video.videoId);
        }
        ClickEvent.createEvent(AppHolder.getInstance()).reportData(eventClickData);
    }

    @Override
    public List getList() {
        // This returns the same list the renderer reads from; it is not a copy.
        return list;
    }

    /**
     * The listener may be set at any time before a tap, and passing null turns the listener calls
     * off.
     */
    public void setCommentListener(CommentListFragment.CommentActionListener commentListener) {
        this.commentListener = commentListener;
    }

}
