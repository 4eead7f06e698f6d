/*
 * Binds a comment thread in a RecyclerView: the row at position 0 shows the parent comment in
 * full, and every later row shows one reply in a compact layout. Click handlers check the
 * comment's audit state (state 1 passes) before acting. They hand praise, cancel-praise,
 * reply-target and analytics calls to the CommentActionListener. The host activity supplies
 * resources, image loading and screen launches. Replies open through
 * VodPlayerPageActivity.showReplyInput, shares through MGShareActivity, and avatar, nickname or
 * level taps open the author's homepage and report a click event.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallerel.imgo.AppHolder;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.LoginState;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DensityUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.data.VodPfcFantuanValue;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.helper.LoginLauncher;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;
import com.cyvenor.common.share.NewShareHelper;
import com.cyvenor.share.MGShareActivity;
import com.cyvenor.share.bean.ShareInfo;

import java.util.List;

/**
 * 评论二级回复列表
 */
public class CommentReplyAdapter extends PlayerRecyclerAdapter<CommentEntity.Data.Comment> {
    /**
     * Host screen used for strings, colours, image loading and launching dialogs or activities;
     * reply rows cast it to VodPlayerPageActivity when tapped.
     */
    Activity activity;
    /**
     * Receives the praise, cancel-praise, reply-target and report calls made from every row's
     * click handlers.
     */
    CommentListFragment.CommentActionListener listener;

    /**
     * The list goes to the base adapter; its first element is bound as the parent comment and
     * every later element as a reply to it.
     */
    CommentReplyAdapter(Activity activity, List<CommentEntity.Data.Comment> list, CommentListFragment.CommentActionListener listener) {
        super(list);
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Returning the position makes each row its own view type, so a holder built for one position
     * is not reused for another and getLayoutRes can pick the layout by index alone.
     */
    @Override
    public int getViewType(int position) {
        return position;
    }

    /**
     * Because the view type equals the position, type 0 is the parent row using item_comment, and
     * any other value, such as 3, is a reply row using item_reply_comment.
     */
    @Override
    public int getLayoutRes(int viewType) {
        return viewType == 0 ? R.layout.item_comment : R.layout.item_reply_comment;
    }

    /**
     * Runs for both layouts: the shared part binds author, level, date, praise and content, then
     * the position checks add either the whole-row reply tap or the parent-only header, media,
     * share and reply controls.
     */
    @Override
    @WithTryCatchRuntime
    public void setUI(PlayerRecyclerViewHolder holder, final int position, final CommentEntity.Data.Comment data, @NonNull List<Object> payloads) {
        holder.setImageByUrl(activity, R.id.ivHead, data.user.photo, R.drawable.icon_default_avatar_70);
        // The avatar tap opens the homepage and also reports an event; the nickname and level taps
        // below only open the homepage.
        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(data);
                listener.reportEvent("2", "15", "0", "");
            }
        });
        holder.setText(R.id.tvNickName, data.user.nickName);
        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(data);
            }
        });
        // Each optional view is hidden first and shown only when its value is present, so a
        // rebind, such as the one the praise tap triggers, never leaves a stale value showing.
        // Example: level 0 keeps tvLevel gone, while level 3 shows it formatted through
        // player_comment_user_level.
        holder.setVisibility(R.id.tvLevel, View.GONE);
        if (data.user.level > 0) {
            holder.setVisibility(R.id.tvLevel, View.VISIBLE);
            holder.setText(R.id.tvLevel, activity.getString(R.string.player_comment_user_level, data.user.level));
        }
        holder.setOnClickListener(R.id.tvLevel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(data);
            }
        });
        holder.setVisibility(R.id.tvDate, View.GONE);
        if (!TextUtils.isEmpty(data.date)) {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, data.date);
        }
        holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        if (!TextUtils.isEmpty(data.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, data.praiseNum);
            // The count uses the accent colour when the current user has already praised the
            // comment, and the minor text colour otherwise.
            holder.setTextColor(R.id.tvPraiseNum, data.isPraise ?
                    activity.getResources().getColor(com.cyvenor.live.R.color.color_FF5F00) :
                    activity.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_minor));
        }
        // The icon is set even when praiseNum is empty, so the praised state stays visible without
        // a count.
        holder.setImageResource(R.id.ivPraise, data.isPraise ?
                R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        // Tap order: a comment whose state is not 1 only gets a toast, a logged-out user is sent
        // to login, and otherwise isPraise decides whether the listener cancels or adds the
        // praise.
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.state != 1) {
                    ToastUtil.show(activity.getResources().getString(R.string.comment_not_pass_praise));
                    return;
                }
                if (LoginState.isLogin()) {
                    if (data.isPraise) {
                        listener.cancelPraise(data);
                        listener.reportEvent("2", "5"
                                , "0", "");
                    } else {
                        listener.praise(data);
                        listener.reportEvent("2", "4", "0", "");
                    }
                    // Rebinds this row so setUI redraws the praise icon, count and colour from
                    // data.
                    notifyItemChanged(position);
                } else {
                    // Nothing is praised in this branch; the user is only sent to the login flow.
                    LoginLauncher.launch(23);
                }
            }
        });

        holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
        if (!TextUtils.isEmpty(data.content)) {
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
            String content = data.content;
            // A reply addressed to a user with a non-empty uuid is rendered through the reply_to
            // template, filled with that user's nickname and the reply text; without a target the
            // raw content is shown.
            if (data.toUser != null && !TextUtils.isEmpty(data.toUser.uuid)) {
                content = activity.getResources().getString(R.string.reply_to, data.toUser.nickName, data.content);
            }
            holder.setText(com.cyvenor.live.R.id.tvContent, content);
        }
        // Only reply rows get a whole-row tap; the parent row uses its own rlReply button further
        // down.
        if (position > 0) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.state != 1) {
                        ToastUtil.show(activity.getResources().getString(R.string.comment_not_pass_reply));
                        return;
                    }
                    if (activity != null) {
                        // The reply target is set to this reply's author before the input opens,
                        // so the new reply is addressed to them.
                        listener.setReplyUser(data.user);
                        String hintContent = data.content;
                        if (!TextUtils.isEmpty(data.title)) {
                            hintContent = data.title;
                        }
                        ((VodPlayerPageActivity) activity).showReplyInput("2"
                                , data, 2);
                        listener.reportEvent("2", "13",
                                "0", "");
                    }
                }
            });
        }
        // Header-only bindings; this block also overrides the tvContent state set above for the
        // parent row.
        if (position == 0) {
            holder.setVisibility(R.id.tvReadNum, View.GONE);
            if (!TextUtils.isEmpty(data.readNum)) {
                holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
                ((TextView) holder.getView(R.id.tvReadNum)).setText(data.readNum + activity.getResources().getString
                        (R.string.comment_read_num));
            }
            holder.setOnClickListener(R.id.ivSettings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is skipped once the activity is gone or finishing, since a dialog
                    // cannot be shown on it then.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    CommentSettingDialog commentSettingDialog = new CommentSettingDialog(activity,
                            R.style.commentComplaintStyle, R.layout.dialog_player_comment_setting, listener);
                    commentSettingDialog.createDialog(data, "2");
                    listener.reportEvent("2", "7", "0", "");
                }
            });

            // All three text views start hidden, undoing the earlier tvContent binding. With both
            // title and content, tvTitle and tvContentDetail are shown; with only a title,
            // tvTitle; with only content, tvContent without the reply_to prefix.
            holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.GONE);
            holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.GONE);
            holder.setVisibility(R.id.tvContentDetail, View.GONE);
            if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
                holder.setVisibility(R.id.tvContentDetail, View.VISIBLE);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.title);
                holder.setText(R.id.tvContentDetail, data.content);
            } else if (!TextUtils.isEmpty(data.title)) {
                holder.setVisibility(com.cyvenor.live.R.id.tvTitle, View.VISIBLE);
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.title);
            } else if (!TextUtils.isEmpty(data.content)) {
                holder.setVisibility(com.cyvenor.live.R.id.tvContent, View.VISIBLE);
                holder.setText(com.cyvenor.live.R.id.tvContent, data.content);
            }

            // llLabel is cleared before icons are added, because rebinding the row would otherwise
            // append duplicates. Values other than 1 or 2 are skipped, so a list holding only such
            // values leaves llLabel visible but empty.
            holder.setVisibility(R.id.llLabel, View.GONE);
            if (data.label != null && data.label.size() > 0) {
                holder.setVisibility(R.id.llLabel, View.VISIBLE);
                ((LinearLayout) holder.getView(R.id.llLabel)).removeAllViews();
                for (Integer label : data.label) {
                    // 1: top, 2: hot
                    if (label == 1 || label == 2) {
                        ImageView ivLabel = new ImageView(activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A 5dp right margin, converted to pixels, spaces consecutive badges.
                        layoutParams.rightMargin = DensityUtil.dip2px(activity, 5.0f);
                        if (label == 1) {
                            ivLabel.setImageResource(R.drawable.icon_fantuan_comments_top);
                        } else {
                            ivLabel.setImageResource(R.drawable.icon_fantuan_comments_hot);
                        }
                        ((LinearLayout) holder.getView(R.id.llLabel)).addView(ivLabel, layoutParams);
                    }
                }

            }

            // The media area depends on type: 1 shows the images in a horizontal nested list, and
            // 2 shows a video cover. Any other type, or missing images or video, leaves both
            // hidden.
            holder.setVisibility(R.id.rvPhoto, View.GONE);
            holder.setVisibility(R.id.rlVideo, View.GONE);
            if (data.type == 1) {
                if (data.images != null && data.images.size() > 0) {
                    holder.setVisibility(R.id.rvPhoto, View.VISIBLE);
                    // A fresh adapter and layout manager are attached on each bind, so the strip
                    // reflects the current images list.
                    CommentImageAdapter photoAdapter = new CommentImageAdapter(activity, "2", data.images);
                    LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(activity);
                    layoutManagerWrapper.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ((PlayerNestRecyclerView) holder.getView(R.id.rvPhoto)).setLayoutManager(layoutManagerWrapper);
                    ((PlayerNestRecyclerView) holder.getView(R.id.rvPhoto)).setAdapter(photoAdapter);
                }
            } else if (data.type == 2) {
                if (data.video != null) {
                    holder.setVisibility(R.id.rlVideo, View.VISIBLE);
                    holder.setImageByUrl(activity, R.id.ivVideo, data.video.coverUrl, R.drawable
                            .bg_video_placeholder);
                    holder.setOnClickListener(R.id.rlVideo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event is reported before the audit check, so taps on a video
                            // that has not passed review are counted too.
                            listener.reportEvent("2", "2", "0", "");
                            if (data.video.state != 1) {
                                ToastUtil.show(activity.getResources().getString(R.string.video_play_audit_not_pass));
                                return;
                            }
                            MagnifierVideoActivity.start(activity, null, 0L, data.video.videoId, data.video.size);
                        }
                    });
                }
            }
            // The inline reply preview and reply list are always hidden on this parent row.
            holder.setVisibility(R.id.llReply, View.GONE);
            holder.setOnClickListener(R.id.rlShare, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: host still alive, comment approved, and for a video
                    // comment the video approved; only then is a ShareInfo built from the
                    // comment's share fields.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    //判断状态是否是成功
                    if (data.state != 1) {
                        ToastUtil.show(activity.getResources().getString(R.string.comment_not_pass_share));
                        return;
                    }

                    //不是成功状态的视频不允许分享
                    if (data.type == 2 && data.video != null && data.video.state != 1) {
                        ToastUtil.show(activity.getResources().getString(R.string.video_share_audit_not_pass));
                        return;
                    }

                    ShareInfo shareInfo = new ShareInfo(data.shareInfo.img, data.shareInfo.title,
                            data.shareInfo.url, data.shareInfo.desc);
                    // Six type codes, 0 through 5, are passed along with the value "2"; video
                    // comments are additionally flagged as video shares.
                    shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 5}).setValue("2");
                    if (data.type == 2) {
                        shareInfo.setVideoShare(true);
                    }
                    MGShareActivity.start(activity, shareInfo, 0, NewShareHelper.getInstance().createShareListener(activity));
                    listener.reportEvent("2", "6", "0", "");
                }
            });
            // commentNum is shown as given, without formatting.
            holder.setText(R.id.tvReplyCount, data.commentNum);
            holder.setVisibility(R.id.llReplyList, View.GONE);
            // A null reply user makes the new reply target the parent comment itself rather than
            // one author; hosts other than VodPlayerPageActivity ignore the tap.
            holder.setOnClickListener(R.id.rlReply, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.state != 1) {
                        ToastUtil.show(activity.getResources().getString(R.string.comment_not_pass_reply));
                        return;
                    }
                    if (activity instanceof VodPlayerPageActivity) {
                        listener.setReplyUser((CommentEntity.Data.Comment.User) null);
                        ((VodPlayerPageActivity) activity).showReplyInput("2", data, 2);
                        listener.reportEvent("2", "13",
                                "0", "");
                    }
                }
            });
        }

    }

    /**
     * Shared entry for the avatar, nickname and level taps, wrapped by the runtime try/catch
     * annotation; it only forwards to openUserHomepage.
     */
    @WithTryCatchRuntime
    final void onHeadClick(final CommentEntity.Data.Comment data) {
        openUserHomepage(data);
    }

    /**
     * Returns quietly when the comment or its author is missing. Otherwise it opens the author's
     * homepage, then reports a click whose value is the author's uuid serialized to JSON by Gson,
     * tagged with the comment's video id when there is one.
     */
    private void openUserHomepage(CommentEntity.Data.Comment data) {
        if (data == null || data.user == null) {
            return;
        }
        FantuanUserHomepageActivity.startHomepageDefault(activity, data.user.uuid, 0, null);

        VodPfcFantuanValue resultValue = new VodPfcFantuanValue(data.user.uuid);
        String values = new Gson().toJson(resultValue);
        // The event id is the string form of 27 and the first field is left empty.
        EventClickData eventClickData = new EventClickData("", String.valueOf(27), values);
        if (data.video != null) {
            eventClickData.setCpid(data.video.videoId);
        }
        ClickEvent.createEvent(AppHolder.getContext()).reportData(eventClickData);
    }


}
