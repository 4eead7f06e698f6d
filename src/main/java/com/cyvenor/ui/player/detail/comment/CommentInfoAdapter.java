/*
 * Binds a list of comments into RecyclerView rows: the first row is the main comment, with title,
 * body, images or video, settings, share and reply controls, and every later row is a reply. Each
 * bind first fills the author block and the praise control shared by all rows, then does the work
 * for the row's position. User actions go to the CommentInfoCallback, are posted as a CommentEvent
 * through EventBusManager, or open another screen, and each is followed by a click report carrying
 * the enter value. Text with topics or external links is rebuilt as spans by handleSpecialText,
 * which calls handleTopic and then handleHyperLink and uses the sum of their returns. Most actions
 * are refused with a toast unless the comment's state is 1.
 */
package com.cyvenor.ui.player.detail.comment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.comment.CommentData;
import com.rallerel.player.comment.CommentEvent;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.comment.CommentSettingDialog;
import com.rallerel.player.comment.CustomClickableSpan;
import com.rallerel.player.comment.TouchTextView;
import com.rallerel.player.comment.VerticalImageSpan;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.CommentComplaintDialog;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.magnifier.MagnifierVideoActivity;

import java.util.List;

/**
 * Adapter whose item type is the comment entity itself; the list passed in is handed to
 * PlayerRecyclerAdapter, and every handler below reads the Comment it was bound with.
 */
public class CommentInfoAdapter extends PlayerRecyclerAdapter<CommentEntity.Data.Comment> {
    /**
     * Source of resources, strings, drawables and colours, and the context for every dialog and
     * screen started from a row.
     */
    Activity mActivity;
    CommentData.CommentInfoCallback mCallback;
    /**
     * Passed unchanged to every click report, the settings and complaint dialogs and the image
     * adapter; this class never reads its value.
     */
    int enter;

    CommentInfoAdapter(Activity activity,
                       List<CommentEntity.Data.Comment> datas,
                       CommentData.CommentInfoCallback callback,
                       int enter) {
        super(datas);
        this.mActivity = activity;
        this.mCallback = callback;
        this.enter = enter;
    }

    /**
     * The row position itself is returned as the type, so obtainLayoutResourceID sees 0 only for
     * the first row and a nonzero type for every reply row.
     */
    @Override
    public int getType(int itemPosition) {
        return itemPosition;
    }

    /**
     * Example: type 0 inflates item_comment_info; types 1, 2, 3 and so on all inflate
     * item_reply_comment.
     */
    @Override
    public int obtainLayoutResourceID(int itemViewType) {
        return itemViewType == 0 ? R.layout.item_comment_info : R.layout.item_reply_comment;
    }

    /**
     * Runs bindUserInfo and bindPraise for every row, then either the reply-row click handler
     * (position above 0) or the whole header layout (position 0). Each optional view is hidden
     * first and shown again only when its data is present, so a rebound row never keeps another
     * comment's text or media.
     */
    @WithTryCatchRuntime
    @Override
    public void setUI(final PlayerRecyclerViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment data, @NonNull List<Object> payLoads) {
        bindUserInfo(holder, data);
        bindPraise(holder, itemPosition, data);
        holder.setVisibility(R.id.tvContent, View.GONE);
        if (!TextUtils.isEmpty(data.content)) {
            holder.setVisibility(R.id.tvContent, View.VISIBLE);
            String content = data.content;
            // A non-empty toUser uuid marks this as a reply to someone, so the text is built from
            // the reply_to string with the target nickname and the body; with no uuid the body is
            // shown as is.
            if (data.toUser != null && !TextUtils.isEmpty(data.toUser.uuid)) {
                String nickName = data.toUser.nickName;
                content = mActivity.getResources().getString(R.string.reply_to, nickName, data.content);
            }
            holder.setText(R.id.tvContent, content);
        }
        // Tapping a reply row starts a reply to that reply's author; the header row uses rlReply
        // for this instead.
        if (itemPosition > 0) {
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.state != 1) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_reply));
                        return;
                    }
                    // The callback gets the reply's author first, and only then is the
                    // CommentEvent posted and the click reported.
                    if (mActivity != null) {
                        mCallback.toUser(data.user);
                        CommentEvent event = new CommentEvent(4);
                        event.pos = 2;
                        event.mComment = data;
                        event.type = 2;
                        EventBusManager.notifyCommonEvent(event);
                        CommentRenderUtil.reportClick(data, "2", "idx=13&result=0&form=&topicid=", enter);
                    }
                }
            });

        }
        // Header row only: read count, settings, title and body, media, share, reply count and
        // reply button.
        if (itemPosition == 0) {
            holder.setVisibility(R.id.tvReadNum, View.GONE);
            if (!TextUtils.isEmpty(data.readNum)) {
                holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
                ((TextView) holder.getView(R.id.tvReadNum)).setText(String.format(" · %s%s", data.readNum, mActivity.getResources().getString(R.string.comment_read_num)));
            }

            holder.setOnClickListener(R.id.ivSettings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity == null || mActivity.isFinishing()) return;
                    new CommentSettingDialog(mActivity, R.style.commentComplaintStyle, R.layout.dialog_player_comment_setting, enter, mCallback)
                            .createDialog(data, "2");
                }
            });

            // All three text views are hidden again here, including tvContent already filled
            // above, because the header chooses again which view holds the text.
            holder.setVisibility(R.id.tvTitle, View.GONE);
            holder.setVisibility(R.id.tvContent, View.GONE);
            holder.setVisibility(R.id.tvContentDetail, View.GONE);
            // With both a title and a body, the title goes to tvTitle and the body to
            // tvContentDetail; with only a title, only tvTitle is shown; with only a body,
            // tvContent is used. The body gets clickable spans only when topicList or externalLink
            // is non-empty.
            if (!TextUtils.isEmpty(data.title) && !TextUtils.isEmpty(data.content)) {
                holder.setVisibility(R.id.tvTitle, View.VISIBLE);
                holder.setVisibility(R.id.tvContentDetail, View.VISIBLE);

                // handleLabel may return null, and then the raw title is shown.
                CharSequence labelText = CommentRenderUtil.handleLabel(data, data.title);
                holder.setText(R.id.tvTitle,
                        labelText == null ? data.title : labelText);

                if (CollectionUtil.isEmpty(data.topicList) && CollectionUtil.isEmpty(data.externalLink)) {
                    holder.setText(R.id.tvContentDetail, data.content);
                } else {
                    this.handleSpecialText((TextView) holder.getView(R.id.tvContentDetail), data, false);
                }
            } else if (!TextUtils.isEmpty(data.title)) {
                holder.setVisibility(R.id.tvTitle, View.VISIBLE);
                CharSequence labelText = CommentRenderUtil.handleLabel(data, data.title);
                holder.setText(R.id.tvTitle,
                        labelText == null ? data.title : labelText);

            } else if (!TextUtils.isEmpty(data.content)) {
                holder.setVisibility(R.id.tvContent, View.VISIBLE);
                if (CollectionUtil.isEmpty(data.topicList) && CollectionUtil.isEmpty(data.externalLink)) {
                    CharSequence labelText = CommentRenderUtil.handleLabel(data, data.content);
                    holder.setText(R.id.tvContent,
                            labelText == null ? data.content : labelText);
                } else {
                    // The true flag lets handleSpecialText start from handleLabel's result, so
                    // labels and topic or link spans are combined; tvContentDetail above passes
                    // false and gets no label.
                    this.handleSpecialText((TextView) holder.getView(R.id.tvContent), data, true);
                }
            }

            holder.setVisibility(R.id.rvPhoto, View.GONE);
            holder.setVisibility(R.id.rlVideo, View.GONE);
            // Type 1 shows the horizontal image strip when there is at least one image; type 2
            // shows the video cover when video is set; any other type leaves both hidden.
            if (data.type == 1) {
                if (data.images != null && data.images.size() > 0) {
                    holder.setVisibility(R.id.rvPhoto, View.VISIBLE);
                    PlayerInfoItemRecyclerView rv = (PlayerInfoItemRecyclerView) holder.getView(R.id.rvPhoto);
                    RecyclerView.Adapter adapter = rv.getAdapter();
                    //优化，多次刷新不bind image
                    if (adapter == null
                            || !(adapter instanceof CommentImageAdapter)
                            || ((CommentImageAdapter) adapter).getDatas() != data.images) {
                        // The adapter and horizontal layout manager are rebuilt only when there is
                        // no CommentImageAdapter or it holds a different list object; the test is
                        // by reference, so a new list with the same images still causes a rebuild.
                        CommentImageAdapter imageAdapter = new CommentImageAdapter(mActivity, "2", data.images, data, enter);
                        LinearLayoutManagerWrapper wrapper = new LinearLayoutManagerWrapper(mActivity);// HORIZONTAL布局
                        wrapper.setOrientation(LinearLayoutManager.HORIZONTAL);
                        ((PlayerInfoItemRecyclerView) holder.getView(R.id.rvPhoto)).setLayoutManager(wrapper);
                        ((PlayerInfoItemRecyclerView) holder.getView(R.id.rvPhoto)).setDispatchTouchData(new PlayerInfoItemRecyclerView.DispatchTouchData() {
                            @Override
                            public void onDispatchTouch() {
                                super.onDispatchTouch();
                            }
                        });
                        ((PlayerInfoItemRecyclerView) holder.getView(R.id.rvPhoto)).setAdapter(imageAdapter);
                    }
                }
            } else if (data.type == 2) {
                if (data.video != null) {
                    holder.setVisibility(R.id.rlVideo, View.VISIBLE);
                    // The cover loads from coverUrl, with bg_video_placeholder as the placeholder
                    // drawable.
                    holder.setImageByUrl(mActivity, R.id.ivVideo, data.video.coverUrl, R.drawable.bg_video_placeholder);
                    holder.setOnClickListener(R.id.rlVideo, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is reported before the audit check, so refused taps are
                            // reported too.
                            CommentReportHelper.reportClick("2", "idx=2&result=0&form=&topicid=", enter);

                            // A video whose own state is not 1 only shows a toast; otherwise it
                            // opens full screen, passing the video id and size.
                            if (data.video.state != 1) {
                                ToastUtil.showToastShort(mActivity.getResources().getString(R.string.video_play_audit_not_pass));
                                return;
                            }
                            MagnifierVideoActivity.launchWithTransition(
                                    mActivity,
                                    holder,
                                    null,
                                    "",
                                    data.video.videoId,
                                    data.video.size
                            );
                        }
                    });
                }
            }

            // Builds a ShareInfo from data.shareInfo and opens the share panel; the owner check,
            // the not-passed check and the delete and complaint handling all run inside this
            // click.
            holder.setOnClickListener(R.id.rlShare, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity == null || mActivity.isFinishing()) return;
                    CommentRenderUtil.reportClick(data, "2", "idx=6&result=0&form=&topicid=", enter);

                    ShareInfo info = new ShareInfo(data.shareInfo.img, data.shareInfo.title, data.shareInfo.url, data.shareInfo.desc);
                    // The viewer counts as owner only when the session user, its uuid, the comment
                    // author and the author's uuid are all present and the two uuids are equal.
                    boolean isOwner = SessionManager.getInstance().getUserInfo() != null
                            && !TextUtils.isEmpty(SessionManager.getInstance().getUserInfo().uuid)
                            && data.user != null
                            && !TextUtils.isEmpty(data.user.uuid)
                            && data.user.uuid.equals(SessionManager.getInstance().getUserInfo().uuid);
                    // The two lists differ only in their last entry: 17 for the owner, 16 for
                    // anyone else, and those two types get their own handling in onShareItemClick
                    // below.
                    if (isOwner) {
                        info.setTypeList(new int[]{0, 1, 2, 3, 4, 5, 17});//自己多个删除按钮
                    } else {
                        info.setTypeList(new int[]{0, 1, 2, 3, 4, 5, 16});//无删除按钮
                    }

                    info.setValue("2");//打点标记评论的分类

                    if (data.type == 2) {
                        info.setVideoShare(true);
                    }

                    // isNotPass is false only when the comment's state is 1 and, for a type 2
                    // comment with a video, the video's state is also 1. Example: state 1, type 2,
                    // video.state 0 gives true, so setAllowShare(false) is applied.
                    boolean isNotPass = data.state == 1 && (data.type != 2 || data.video == null || data.video.state == 1)
                            ? false : true;
                    if (isNotPass) {
                        info.setAllowShare(false);
                    }
                    info.setCpn("23");

                    // Final copy so the anonymous ShareDialogCreator can read the flag when an
                    // item is tapped.
                    final boolean isNotPassCopy = isNotPass;
                    MGShare.goShare(mActivity, info, 0, new ShareDialogCreator() {
                        @Override
                        public void onShareItemClick(Context context, int type, ShareInfo shareInfo) {
                            // Delete (17) stays silent on a comment that has not passed. Every
                            // other item shows the toast and goes no further.
                            if (type != 17 && isNotPassCopy) {
                                ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_share));
                                return;
                            }

                            // The base handler runs before the branches below, for every item that
                            // got past the not-passed check.
                            super.onShareItemClick(context, type, shareInfo);

                            // Type 16 opens the complaint dialog with the choices supplied by the
                            // callback; the chosen reason goes back through mCallback.complaint
                            // with this comment.
                            if (type == 16) {
                                CommentComplaintDialog complaintDialog = new CommentComplaintDialog(mActivity, R.style.commentComplaintStyle, R.layout.dialog_player_comment_complaint, enter,
                                        new CommentComplaintDialog.ComplaintChoosenCallback() {
                                            @Override
                                            public void complaintChoosen(ComplaintChoosenEntity.Data.Choosen choosen) {
                                                mCallback.complaint(data, choosen);
                                            }
                                        });
                                complaintDialog.setFrom(2);
                                complaintDialog.createDialog(mCallback.getComplaintChoosens());
                                CommentReportHelper.reportClick("2", "idx=2&result=0&form=&topicid=", enter);
                            } else if (type == 17 && mCallback != null) {
                                // Only type 17 reaches delete, and only when a callback is set;
                                // the deletion is reported after the callback returns.
                                mCallback.delete(data);
                                CommentRenderUtil.reportClick(data, "2", "idx=10&result=0&form=&topicid=", enter);
                            }

                        }
                    });
                }
            });


            holder.setText(R.id.tvReplyCount, data.commentNum);
            // Replying from the header passes null to toUser, so the reply goes to the comment
            // itself; the reply-row click passes that row's author instead. Both then post the
            // same CommentEvent.
            holder.setOnClickListener(R.id.rlReply, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.state != 1) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_reply));
                        return;
                    }
                    mCallback.toUser(null);
                    CommentEvent event = new CommentEvent(4);
                    event.pos = 2;
                    event.mComment = data;
                    event.type = 2;
                    EventBusManager.notifyCommonEvent(event);
                    CommentRenderUtil.reportClick(data, "2", "idx=3&result=0&form=&topicid=", enter);
                }
            });
        }
    }

    /**
     * Fills the avatar, nickname, level and date from data.user, and sends taps on the avatar,
     * nickname and level to onHeadClick. The UGC extras are applied between the avatar and the
     * nickname text.
     */
    private void bindUserInfo(PlayerRecyclerViewHolder holder, final CommentEntity.Data.Comment data) {
        holder.setImageByUrl(mActivity, R.id.ivHead
                , data.user.photo, R.drawable.icon_default_avatar_70);
        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(data);
            }
        });

        handleUgc(holder, data.roleInfo);

        holder.setText(R.id.tvNickName, data.user.nickName);//用户昵称
        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(data);
            }
        });

        // A level of 0 or below hides tvLevel, but its click listener is still set.
        holder.setVisibility(R.id.tvLevel, View.GONE);
        if (data.user.level > 0) {
            holder.setVisibility(R.id.tvLevel, View.VISIBLE);
            holder.setText(R.id.tvLevel, String.valueOf(data.user.level));//用户等级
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
            holder.setText(R.id.tvDate, data.date);//日期
        }
    }

    /**
     * Shows the praise count and icon from data.isPraise, with the count in color_FF4500 when
     * praised and skin_color_text_minor when not. The click toggles the praise through the
     * callback.
     */
    private void bindPraise(final PlayerRecyclerViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment data) {

        // 点赞数量
        holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        if (!TextUtils.isEmpty(data.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, data.praiseNum);
            holder.setTextColor(R.id.tvPraiseNum,
                    data.isPraise ?
                            mActivity.getResources().getColor(R.color.color_FF4500)
                            : mActivity.getResources().getColor(R.color.skin_color_text_minor));
        }

        // 点赞图标状态
        holder.setImageResource(R.id.ivPraise,
                data.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);

        // 点赞事件
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: a comment whose state is not 1 gets a toast, then a
                // logged-out user is sent to login, and only then is praise or cancel chosen from
                // the current isPraise.
                if (data.state != 1) {
                    ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_praise));
                    return;
                }
                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin(23);
                    return;
                }
                if (data.isPraise) {
                    mCallback.cancelPraise(data);
                    CommentRenderUtil.reportClick(data, "2", "idx=5&result=0&form=&topicid=", enter);
                } else {
                    mCallback.praise(data);
                    CommentRenderUtil.reportClick(data, "2", "idx=4&result=0&form=&topicid=", enter);
                }


                // The row is rebound right after the callback, so the count, colour and icon are
                // read again from data; the itemPosition captured at bind time is the one
                // refreshed.
                notifyItemChanged(itemPosition);
            }
        });
    }

    /**
     * Only wraps bindUgcInfo, so it carries the WithTryCatchRuntime annotation without changing
     * the binding.
     */
    @WithTryCatchRuntime
    private void handleUgc(PlayerRecyclerViewHolder holder, UgcBean ugcBean) {
        bindUgcInfo(holder, ugcBean);
    }

    /**
     * Every lookup tolerates a null ugcBean: with no bean the corner icon and character name are
     * hidden, the nickname takes skin_color_text_primary, and the medal layout is updated with a
     * null list and uid.
     */
    private void bindUgcInfo(PlayerRecyclerViewHolder holder, UgcBean ugcBean) {
        String cornerUrl = ugcBean != null ? ugcBean.cornerIcon : null;
        if (!TextUtils.isEmpty(cornerUrl)) {
            holder.setImageByUrl(mActivity, R.id.ivCommentCorner, ugcBean.cornerIcon);
            holder.setVisibility(R.id.ivCommentCorner, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.ivCommentCorner, View.GONE);
        }

        String nickColor = ugcBean != null ? ugcBean.nicknameColor : null;
        // The nickname colour is set on every bind, so a recycled row drops the previous user's;
        // skin_color_text_primary is used when no colour string is given or it fails to parse.
        holder.setTextColor(R.id.tvNickName, MgtvColor.parseColor(
                nickColor, mActivity.getResources().getColor(R.color.skin_color_text_primary)));

        String ugcCharacter = ugcBean != null ? ugcBean.characterName : null;
        if (TextUtils.isEmpty(ugcCharacter)) {
            holder.setVisibility(R.id.tvUgcCharacter, View.GONE);
        } else {
            holder.setVisibility(R.id.tvUgcCharacter, View.VISIBLE);
            holder.setText(R.id.tvUgcCharacter, ugcCharacter);
        }

        // updateMedals is called on every bind, even with null data, so the medal row always
        // matches the current comment.
        List ugcMedals = ugcBean != null ? ugcBean.medals : null;
        String ugcUid = ugcBean != null ? ugcBean.uid : null;
        UgcMedalLayout llUgcMedal = (UgcMedalLayout) holder.getView(R.id.llUgcMedal);
        if (llUgcMedal != null) {
            llUgcMedal.updateMedals(ugcMedals, ugcUid, -1);
        }
    }

    @WithTryCatchRuntime
    private void onHeadClick(CommentEntity.Data.Comment data) {
        openUserHomepage(data);
    }

    /**
     * Does nothing when the comment or its user is null; otherwise it opens that user's home page
     * and reports the click.
     */
    private void openUserHomepage(CommentEntity.Data.Comment data) {
        if (data == null || data.user == null) {
            return;
        }
        FantuanUserHomepageActivity.startHomepageDefault(mActivity, data.user.uuid, 0, null);
        CommentRenderUtil.reportClick(data, "2", "idx=15&result=0&form=&topicid=", enter);
    }

    /**
     * Rebuilds a body with clickable spans for topics and links and installs a TouchTextView
     * listener, or sets the plain body and removes the listener. An empty body leaves the view
     * alone.
     */
    @WithTryCatchRuntime
    private void handleSpecialText(TextView textPartInfo, @NonNull final CommentEntity.Data.Comment comment, boolean isText) {
        if (!TextUtils.isEmpty(comment.content)) {
            SpannableStringBuilder spannableStringBuilder = null;
            if (isText) {
                spannableStringBuilder = CommentRenderUtil.handleLabel(comment, comment.content);
            }
            // Used when labels were not asked for, or when handleLabel found nothing, so the spans
            // start from the raw body.
            if (spannableStringBuilder == null) {
                spannableStringBuilder = new SpannableStringBuilder(comment.content);
            }
            // handleTopic returns 2 when it set any span and handleHyperLink returns 4 when it
            // replaced any link, both 0 otherwise. Example: a topic match and no link give 2 + 0 =
            // 2 > 0, so the span text is shown. Topics run first, and the builder moves their
            // spans when link replacement later changes the text.
            boolean result = 0 + handleTopic(spannableStringBuilder, comment) + handleHyperLink(spannableStringBuilder, comment) > 0;
            if (result) {
                textPartInfo.setText(spannableStringBuilder);
                // Set only when spans were added; the plain path below clears it.
                textPartInfo.setOnTouchListener(new TouchTextView(spannableStringBuilder));
            } else {
                textPartInfo.setText(comment.content);
                textPartInfo.setOnTouchListener(null);
            }
        }
    }

    /**
     * Puts a clickable span on every occurrence of each valid topic title in the builder and
     * returns 2 if it set at least one span, else 0.
     */
    @WithTryCatchRuntime
    private int handleTopic(@NonNull final SpannableStringBuilder spannableStringBuilder, @NonNull final CommentEntity.Data.Comment comment) {
        int length = 0;
        if (!TextUtils.isEmpty(spannableStringBuilder.toString()) && !CollectionUtil.isEmpty(comment.topicList)) {
            int index = 0;
            // index follows the entry's place in topicList, so the click handler can read the same
            // entry again.
            for (final CommentEntity.Data.Comment.ContentTopicBean bean : comment.topicList) {
                // Titles shorter than 3 characters and non-numeric topic ids get no span, but
                // still advance index.
                if (TextUtils.isEmpty(bean.title) || bean.title.length() < 3 || !NumericUtil.isNumeric(bean.topicId)) {
                    index++;
                    continue;
                }
                String title = bean.title;
                int start = 0;
                // Searches forward from start while enough characters remain for another match.
                // Example: title "abcd" found at 5 gets a span over 5 to 9, and the next search
                // starts at 9, so matches never overlap.
                while (spannableStringBuilder.toString().length() - start >= title.length()) {
                    start = spannableStringBuilder.toString().indexOf(title, start);
                    if (start == -1) {
                        break;
                    }
                    int end = start + title.length();
                    // pos is copied per match, so each span opens the topic it was made for and
                    // not the last value of index.
                    final int pos = index;
                    spannableStringBuilder.setSpan(new CustomClickableSpan(mActivity, "", null) {
                        @Override
                        public void onClick(View widget) {
                            FantuanTopicDetailActivity.start(mActivity, comment.topicList.get(pos).topicId, comment.topicList.get(pos).title);
                            CommentReportHelper.reportClick("2", "idx=21&result=0&form=&topicid=" + comment.topicList.get(pos).topicId, enter);
                            widget.invalidate();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Topic text is drawn in color_FF4500 with no underline, whatever the
                            // base span draws.
                            ds.setColor(mActivity.getResources().getColor(R.color.color_FF4500));
                            ds.setUnderlineText(false);
                        }
                    }, start, end, 33);
                    start = start + title.length();
                    length = length == 0 ? 2 : length;
                }
                index++;
            }
        }
        return length;

    }

    /**
     * For each link with a non-empty replaceLink, swaps every occurrence of that text for a titled
     * link with a web-link icon and a span that opens oriLink in WebActivity. Returns 4 if at
     * least one occurrence was replaced, else 0.
     */
    private int handleHyperLink(SpannableStringBuilder spannableStringBuilder, @NonNull CommentEntity.Data.Comment comment) {
        if (comment.externalLink == null || comment.externalLink.isEmpty()) {
            return 0;
        }
        int result = 0;
        for (CommentEntity.Data.Comment.ExternalLinkBean link : comment.externalLink) {
            if (TextUtils.isEmpty(link.replaceLink)) {
                continue;
            }

            // A missing link title falls back to the fantuan_hyper_link string.
            String title = TextUtils.isEmpty(link.title) ? mActivity.getString(R.string.fantuan_hyper_link) : link.title;
            int replaceIndex = 0;
            // The search restarts from the beginning of the text each time, so this loop ends only
            // when no occurrence of replaceLink is left.
            while ((replaceIndex = spannableStringBuilder.toString().indexOf(link.replaceLink)) != -1) {
                // Example: title "Link" at replaceIndex 10 writes two spaces, "Link" and a space
                // over 10 to 16; the icon covers the second space at 11, and the click span covers
                // 11 up to 17, the end of the inserted text.
                String content = "  " + title + " ";
                spannableStringBuilder.replace(replaceIndex, replaceIndex + link.replaceLink.length(), content);
                // A fresh drawable is loaded and sized to its minimum width and height for each
                // occurrence, and every icon span gets its own instance.
                Drawable mDrawable = mActivity.getResources().getDrawable(R.drawable.icon_fantuan_weblink);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                VerticalImageSpan imageSpan = new VerticalImageSpan(mDrawable);
                spannableStringBuilder.setSpan(imageSpan, replaceIndex + 1, replaceIndex + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new CustomClickableSpan(mActivity, link.oriLink, new CustomClickableSpan.OnClickListener() {
                    @Override
                    public void onClick(String url) {
                        WebActivity.startWebActivity(mActivity, url);
                        CommentReportHelper.reportClick("2", "idx=20&result=1&form=&topicid=", enter);
                    }
                }), replaceIndex + 1, replaceIndex + 3 + title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // The flag is set on the first replacement, and later ones leave it at 4.
                result = result == 0 ? 4 : result;
            }
        }

        return result;
    }

}
