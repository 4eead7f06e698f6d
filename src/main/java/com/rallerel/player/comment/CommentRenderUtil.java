/*
 * Binds comment-list rows into recycled PlayerRecyclerViewHolder views. setCommentUI picks a
 * builder from comment.viewType. Normal comments are built in a fixed order: account, media, date
 * and read count, title and content, praise, replies, share, then a whole-row click. Each click
 * handler hands the action to the shared CommentInfoCallback and logs it through
 * CommentReportHelper; for sourceType "2" the log string gets extra fields from
 * appendFantuanParams. The activity, callback, clip id and enter value are set once in the
 * constructor and read when clicks happen, so setClipId changes what listeners that are already
 * bound will send.
 */
package com.rallerel.player.comment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.bean.UgcBean;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.rallerel.player.utils.CommentReportHelper;
import com.rallerel.player.widget.PlayerInfoItemRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.player.widget.UgcMedalLayout;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.ShareInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Keeps no per-row state. Holders are reused, so each builder first resets the visibility of the
 * views it touches and then shows only what the current comment needs.
 */
public class CommentRenderUtil {
    public static final int VIEW_TYPE_EMPTY_HEAD = -777;
    /**
     * handleTopic and handleHyperLink return these values and handleSpecialText adds them up. They
     * are distinct bits, so any total above zero means at least one span was added; a text with
     * both topics and links totals 6.
     */
    public static final int TOPIC_MASK = 0x02;
    public static final int HYPER_LINK = 0x04;
    Activity mActivity;
    CommentData.CommentInfoCallback mCallback;
    /**
     * Accepts an optional leading + or - followed by decimal digits, such as "42" or "-7". Spaces,
     * decimal points and letters fail the match.
     */
    private final static Pattern INTEGER_PATTERN = Pattern.compile("^[-\\+]?[\\d]*$");
    String mCid;
    /**
     * Passed unchanged as the last argument of every click report, and also to
     * CommentSettingDialog.
     */
    int enter;

    /**
     * Keeps the references only. Every later method depends on the activity and callback given
     * here.
     */
    public CommentRenderUtil(Activity activity, CommentData.CommentInfoCallback commentInfoCallback, String cid, int enter) {
        this.mActivity = activity;
        this.mCallback = commentInfoCallback;
        this.mCid = cid;
        this.enter = enter;
    }

    /**
     * Topic-list clicks read mCid when they happen, not when they are bound, so the new id applies
     * to rows that are already on screen.
     */
    public void setClipId(String clipId) {
        mCid = clipId;
    }

    @WithTryCatchRuntime
    public void setCommentUI(PlayerRecyclerViewHolder holder, int itemPosition, final CommentEntity.Data.Comment comment) {
        // A null comment leaves the holder as it was. A viewType not listed below also falls
        // through without touching any view.
        if (comment == null)
            return;
        switch (comment.viewType) {
            // comment header
            case -55:
                setCommentHeaderUI(holder);
                break;
            // hot comment header
            case -22:
                setHotHeaderUI(holder);
                break;
            // hot comment footer
            case -44:
                setHotFooterUI(holder);
                break;
            // comment items
            case -66:
            case -33:
                setNormalCommentUI(holder, itemPosition, comment);
                break;
            // topic card
            case -11:
                setTopicUI(holder, comment.topics);
                break;
            default:
                break;
        }
    }


    /**
     * Clears the ad container first so a reused holder does not keep an earlier ad. The video and
     * clip ids are parsed only when they match INTEGER_PATTERN and stay 0 otherwise, for example
     * when extend is null or holds "abc". adLayout is passed to requestAd even if the lookup found
     * nothing.
     */
    public void setAd(PlayerRecyclerViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment comment) {
        RelativeLayout adLayout = (RelativeLayout) ((ViewGroup) holder.getItemView()).findViewById(R.id.adLayout);
        if (adLayout != null) {
            adLayout.removeAllViews();
        }
        int videoId = 0;
        int clipId = 0;
        if (comment.extend != null) {
            if (isInteger(comment.extend.videoId)) {
                videoId = Integer.parseInt(comment.extend.videoId);
            }
            if (isInteger(comment.extend.clipId)) {
                clipId = Integer.parseInt(comment.extend.clipId);
            }

        }
         /** 广告请求**/
        mCallback.requestAd(comment.adId, itemPosition, adLayout, videoId, clipId);
    }

    /**
     * Null or empty input returns false without running the regex.
     */
    private boolean isInteger(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return INTEGER_PATTERN.matcher(str).matches();
        }
    }

    private void setHotHeaderUI(PlayerRecyclerViewHolder holder) {
        holder.setText(R.id.tv_comment_header, mActivity.getString(R.string.text_hot_comment));
    }

    private void setCommentHeaderUI(PlayerRecyclerViewHolder holder) {
        holder.setText(R.id.tv_comment_header, mActivity.getString(R.string.text_new_comment));
    }

    @WithTryCatchRuntime
    private void setHotFooterUI(PlayerRecyclerViewHolder holder) {
        // The footer asks the callback for the next page of hot comments and then logs the click.
        // The footer text is set after the listener.
        holder.setOnClickListener(R.id.tv_comment_footer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.getNextPageHotComment();
                CommentReportHelper.reportClick("1", "idx=18&result=0&form=&topicid=", enter);
            }
        });
        holder.setText(R.id.tv_comment_footer, mActivity.getString(R.string.text_more_hot_comment));
    }

    /**
     * Any Throwable thrown while filling the card is rethrown wrapped in a RuntimeException.
     */
    @WithTryCatchRuntime
    private void setTopicUI(PlayerRecyclerViewHolder holder, final FantuanTopicListEntity topics) {
        try {
        if (topics == null) {
            return;
        }
        // The card title falls back to a string resource when cardName is empty.
        if (topics.data != null) {
            String cardName = topics.data.cardName;
            if (TextUtils.isEmpty(cardName)) {
                cardName = mActivity.getString(R.string.text_hot_topic);
            }
            holder.setText(R.id.tvTitle, cardName);
            // The arrow icon and the title click that opens the full topic list are enabled only
            // when the list has at least four entries; shorter lists hide the icon.
            if (topics.data.list != null && topics.data.list.size() >= 4) {
                holder.setVisibility(R.id.ivIcon, View.VISIBLE);
                final String finalCardName = cardName;
                holder.setOnClickListener(R.id.tvTitleView, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.gotoFantuanTopicList(finalCardName, mCid);
                        CommentReportHelper.reportClick("1", "idx=16&result=0&form=&topicid=", enter);
                    }
                });
            } else {
                holder.setVisibility(R.id.ivIcon, View.GONE);
            }
        }

        // Both separator lines are hidden first, so a reused card that now has two or fewer topics
        // does not keep them.
        holder.setVisibility(R.id.hot_item_two_line, View.GONE);
        holder.setVisibility(R.id.hot_item_three_line, View.GONE);
        if (topics.data != null && topics.data.list != null && topics.data.list.size() > 0) {
            // Each of the four slots is filled only when the list has an entry at that index. Its
            // click handler looks up the topic by that fixed index when it fires and sends the
            // topic id and title.
            VodHotTopicItem item1 = ((VodHotTopicItem) holder.getView(R.id.hot_item1));
            item1.setData(topics.data.list.get(0), 0);
            holder.setOnClickListener(R.id.hot_item1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.gotoFantuanTopicDetail(topics.data.list.get(0).topicId, topics.data.list.get(0).title);
                    CommentReportHelper.reportClick("1", "idx=17&result=0&form=&topicid=" + topics.data.list.get(0).topicId, enter);
                }
            });
        }
        if (topics.data != null && topics.data.list != null && topics.data.list.size() > 1) {
            VodHotTopicItem item2 = ((VodHotTopicItem) holder.getView(R.id.hot_item2));
            item2.setData(topics.data.list.get(1), 1);
            holder.setOnClickListener(R.id.hot_item2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.gotoFantuanTopicDetail(topics.data.list.get(1).topicId, topics.data.list.get(1).title);
                    CommentReportHelper.reportClick("1", "idx=17&result=0&form=&topicid=" + topics.data.list.get(1).topicId, enter);
                }
            });
        }
        // The separator lines appear only once a third topic exists, so one or two topics give a
        // single row.
        if (topics.data != null && topics.data.list != null && topics.data.list.size() > 2) {
            holder.setVisibility(R.id.hot_item_two_line, View.VISIBLE);
            holder.setVisibility(R.id.hot_item_three_line, View.VISIBLE);
            VodHotTopicItem item3 = ((VodHotTopicItem) holder.getView(R.id.hot_item3));
            item3.setData(topics.data.list.get(2), 2);
            holder.setOnClickListener(R.id.hot_item3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.gotoFantuanTopicDetail(topics.data.list.get(2).topicId, topics.data.list.get(2).title);
                    CommentReportHelper.reportClick("1", "idx=17&result=0&form=&topicid=" + topics.data.list.get(2).topicId, enter);
                }
            });
        }
        if (topics.data != null && topics.data.list != null && topics.data.list.size() > 3) {
            VodHotTopicItem item4 = ((VodHotTopicItem) holder.getView(R.id.hot_item4));
            item4.setData(topics.data.list.get(3), 3);
            holder.setOnClickListener(R.id.hot_item4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.gotoFantuanTopicDetail(topics.data.list.get(3).topicId, topics.data.list.get(3).title);
                    CommentReportHelper.reportClick("1", "idx=17&result=0&form=&topicid=" + topics.data.list.get(3).topicId, enter);
                }
            });
        }
        } catch (Throwable throwable) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * Calls the helper builders in order. Each helper resets its own views, so the order affects
     * only which listeners are set last.
     */
    private void setNormalCommentUI(PlayerRecyclerViewHolder holder, int itemPosition, final CommentEntity.Data.Comment comment) {
        handleAccount(holder, comment);

        handleImageAndVideo(holder, comment);

        // Hidden first and shown again only when a date string is present.
        holder.setVisibility(R.id.tvDate, View.GONE);
        if (!TextUtils.isEmpty(comment.date)) {
            holder.setVisibility(R.id.tvDate, View.VISIBLE);
            holder.setText(R.id.tvDate, comment.date);
        }

        holder.setVisibility(R.id.tvReadNum, View.GONE);
        if (!TextUtils.isEmpty(comment.readNum)) {
            holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
            // A readNum of "120" shows as " · 120" followed by the localized suffix.
            holder.setText(R.id.tvReadNum, " · " + comment.readNum + mActivity.getResources().getString(R.string.comment_read_num));

        }
        holder.setOnClickListener(R.id.ivSettings, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity is missing or finishing, the click is ignored so no dialog is
                // opened on a window that is going away.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                CommentSettingDialog dialog = new CommentSettingDialog(
                        mActivity,
                        R.style.commentComplaintStyle,
                        R.layout.dialog_player_comment_setting,
                        enter,
                        mCallback);
                dialog.createDialog(comment, "1");
            }
        });

        // All three text views start hidden. At most one of the branches below shows them again; a
        // comment with neither title nor content keeps all three hidden.
        holder.setVisibility(R.id.tvTitle, View.GONE);
        holder.setVisibility(R.id.tvContent, View.GONE);
        holder.setVisibility(R.id.tvContentDetail, View.GONE);
        // When both title and content exist, the title's wrapped line count decides how many lines
        // the content gets.
        if (!TextUtils.isEmpty(comment.title) && !TextUtils.isEmpty(comment.content)) {
            holder.setVisibility(R.id.tvTitle, View.VISIBLE);
            holder.setVisibility(R.id.tvContentDetail, View.VISIBLE);
            final TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            final TextView tvContentDetail = (TextView) holder.getView(R.id.tvContentDetail);

            // handleLabel returns null when the comment has no recognized labels, so the plain
            // title is used instead.
            SpannableStringBuilder label = handleLabel(comment, comment.title);
            holder.setText(R.id.tvTitle, label == null ? comment.title : label);
            // A line count is available only after layout, so the split is done in a one-time
            // pre-draw callback. A title of three or more lines is clamped to 3 and the content is
            // hidden; two lines leave the content 1 line; one line leaves it 2. The block never
            // takes more than three lines.
            tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int lineCount = tvTitle.getLineCount();
                    if (lineCount >= 3) {
                        tvTitle.setMaxLines(3);
                        tvContentDetail.setVisibility(View.GONE);
                    } else if (lineCount == 2) {
                        tvContentDetail.setMaxLines(1);
                        tvContentDetail.setVisibility(View.VISIBLE);
                    } else {
                        tvContentDetail.setMaxLines(2);
                        tvContentDetail.setVisibility(View.VISIBLE);
                    }
                    if (!CollectionUtil.isEmpty(comment.topicList) || !CollectionUtil.isEmpty(comment.externalLink)) {
                        // Label icons are already on the title here, so the content is built with
                        // showLabel false.
                        handleSpecialText(tvContentDetail, comment, false);
                    } else {
                        tvContentDetail.setText(comment.content);
                    }
                    // The listener removes itself so it runs only once. Returning false cancels
                    // this frame, so the view is drawn again with the new line limits.
                    tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                    return false;
                }
            });
        } else if (!TextUtils.isEmpty(comment.title)) {
            // A title with no content gets the full three lines.
            TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
            holder.setVisibility(R.id.tvTitle, View.VISIBLE);
            tvTitle.setMaxLines(3);

            SpannableStringBuilder label = handleLabel(comment, comment.title);
            holder.setText(R.id.tvTitle, label == null ? comment.title : label);
        } else if (!TextUtils.isEmpty(comment.content)) {
            holder.setVisibility(R.id.tvContent, View.VISIBLE);
            TextView tvContent = (TextView) holder.getView(R.id.tvContent);
            tvContent.setMaxLines(3);

            // When there is only content, label icons go in front of it. Topic or link markup
            // takes the handleSpecialText path, which adds the labels itself.
            if (!CollectionUtil.isEmpty(comment.topicList) || !CollectionUtil.isEmpty(comment.externalLink)) {
                handleSpecialText((TextView) holder.getView(R.id.tvContent), comment, true);
            } else {
                SpannableStringBuilder label = handleLabel(comment, comment.content);
                holder.setText(R.id.tvContent, label == null ? comment.content : label);
            }
        }

        handlePraise(holder, itemPosition, comment);

        handleReply(holder, comment);

        handleCommentShare(holder, comment);


        // Tapping anywhere on the row opens the detail list with false as the second argument. The
        // report string depends on sourceType: "1" sends a colid report of type "2", and "2" gets
        // the extra fields.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallback.popCommentDetailList(comment, false);
                if ("1".equals(comment.sourceType)) {
                    CommentReportHelper.reportClick("2", "source=1&colid=" + comment.thirdSourceId, enter);
                } else if ("2".equals(comment.sourceType)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("idx=13&result=0&form=&topicid=");
                    appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
                    CommentReportHelper.reportClick("1", sb.toString(), enter);
                } else {
                    CommentReportHelper.reportClick("1", "idx=13&result=0&form=&topicid=", enter);
                }
            }
        });
    }

    private void handleCommentShare(PlayerRecyclerViewHolder holder, final CommentEntity.Data.Comment comment) {
        holder.setOnClickListener(R.id.rlShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when the activity is gone or finishing.
                if (mActivity == null || mActivity.isFinishing()) {
                    return;
                }
                // Follows the same three-way sourceType split as the other handlers, with the
                // share index in the report string.
                String param = "";
                if ("1".equals(comment.sourceType)) {
                    param = "idx=6&source=1&colid=" + comment.thirdSourceId;
                } else if ("2".equals(comment.sourceType)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("idx=6&result=0&form=&topicid=");
                    appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
                    param = sb.toString();
                } else {
                    param = "idx=6&result=0&form=&topicid=";
                }
                CommentReportHelper.reportClick("1", param, enter);
                // Expects comment.shareInfo to be set, because its image, title, url and
                // description are copied into the share payload.
                ShareInfo shareInfo = new ShareInfo(
                        comment.shareInfo.img, comment.shareInfo.title, comment.shareInfo.url, comment.shareInfo.desc);
                // True only when a user is logged in with a non-empty uuid and that uuid equals
                // the comment author's. The two type lists differ only in their last entry, 17 for
                // the author and 16 for anyone else.
                boolean isDelSelf = (SessionManager.getInstance().getUserInfo() != null
                        && !TextUtils.isEmpty(SessionManager.getInstance().getUserInfo().uuid)
                        && comment.user != null
                        && !TextUtils.isEmpty(comment.user.uuid)
                        && comment.user.uuid.equals(SessionManager.getInstance().getUserInfo().uuid));
                if (isDelSelf) {
                    shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 5, 17});
                } else {
                    shareInfo.setTypeList(new int[]{0, 1, 2, 3, 4, 5, 16});
                }
                shareInfo.setValue("2");
                if (comment.type == 2) {
                    shareInfo.setVideoShare(true);
                }
                // Sharing is blocked when the comment's state is not 1, or when it is a video
                // comment (type 2) whose video state is not 1. The same flag is passed to goShare,
                // which decides what to show.
                boolean needToast = false;
                if (comment.state != 1) {
                    needToast = true;
                } else if (comment.type == 2 && comment.video != null && comment.video.state != 1) {
                    needToast = true;
                }
                if (needToast) {
                    shareInfo.setAllowShare(false);
                }
                shareInfo.setCpn("23");
                mCallback.goShare(shareInfo, comment, needToast);
            }
        });
    }

    /**
     * Binds the reply count and reply button, then builds an inline preview of the replies carried
     * on the comment.
     */
    @WithTryCatchRuntime
    private void handleReply(final PlayerRecyclerViewHolder holder, final CommentEntity.Data.Comment comment) {
        holder.setText(R.id.tvReplyCount, comment.commentNum);
        holder.setOnClickListener(R.id.rlReply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The branch order matters. sourceType "1" and "2" always open the detail list,
                // whatever the state. The state check applies only to the remaining sources, and
                // only approved comments post the reply event.
                if ("1".equals(comment.sourceType)) {
                    mCallback.popCommentDetailList(comment, false);
                    CommentReportHelper.reportClick("2", "source=1&colid=" + comment.thirdSourceId, enter);
                } else if ("2".equals(comment.sourceType)) {
                    mCallback.popCommentDetailList(comment, false);
                    StringBuilder sb = new StringBuilder();
                    sb.append("idx=13&result=0&form=&topicid=");
                    appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
                    CommentReportHelper.reportClick("1", sb.toString(), enter);
                } else if (comment.state != 1) {
                    ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_reply));
                } else {
                    if (mActivity == null)
                        return;
                    // Posts a CommentEvent of kind 4 with pos 1 and type 1 on the event bus,
                    // carrying the comment. reportClick adds the extra fields when needed.
                    CommentEvent commentEvent = new CommentEvent(4);
                    commentEvent.pos = 1;
                    commentEvent.mComment = comment;
                    commentEvent.type = 1;
                    EventBusManager.notifyCommonEvent(commentEvent);
                    reportClick(comment, "1", "idx=3&result=0&form=&topicid=", enter);
                }
            }
        });

        // For sourceType "2" the reply list is cleared on the comment object itself. The inline
        // preview stays hidden for it on this bind and on every later one.
        if ("2".equals(comment.sourceType)) {
            comment.replyList = null;
        }
        holder.setVisibility(R.id.llReply, View.GONE);
        if (!CollectionUtil.isEmpty(comment.replyList)) {
            holder.setVisibility(R.id.llReply, View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.llReplyList)).removeAllViews();
            for (CommentEntity.Data.Comment.Reply reply : comment.replyList) {
                if (reply == null) {
                    continue;
                }
                TextView replyItemLayout = new TextView(mActivity);

                // Each user-supplied piece goes through htmlText before it is wrapped in a font
                // tag, so text like "a<b" becomes "a&lt;b" and is not read as markup.
                String nick = StringUtils.wrapperHtmlFontColorTag("#666666", htmlText(reply.user.nickName));
                String replyTo = "";
                if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                    replyTo = StringUtils.wrapperHtmlFontColorTag("#666666",
                            " " + mActivity.getString(R.string.reply_at) + htmlText(reply.toUser.nickName));
                }
                String replyMsg = StringUtils.wrapperHtmlFontColorTag("#666666", ": ");
                String content = StringUtils.wrapperHtmlFontColorTag(mActivity.getString(R.string.color_host_comment_list_text), htmlText(reply.content));

                Spanned spanned;
                // Author replies get an inline icon through an img tag whose src is a drawable id,
                // which mImageGetterFromProject resolves. The reply-to text already starts with a
                // space, so a trailing space is added after the icon only when there is no
                // reply-to text.
                if (isAuthorComment(reply.roleInfo)) {
                    //发文用户
                    String replyPrefix = wrapperHtmlImageTag(R.drawable.icon_player_comment_author);
                    if (TextUtils.isEmpty(replyTo)) {
                        replyPrefix = replyPrefix + " ";
                    }
                    spanned = Html.fromHtml(nick + " " + replyPrefix + replyTo + replyMsg + content, mImageGetterFromProject, null);
                } else {
                    // Without an image getter; there are no img tags on this path.
                    spanned = Html.fromHtml(nick + replyTo + replyMsg + content);
                }
                replyItemLayout.setText(spanned);
                replyItemLayout.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                replyItemLayout.setMaxLines(2);
                replyItemLayout.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The last reply gets no bottom margin and the others get 12dp, so there is no gap
                // below the list.
                int i = comment.replyList.indexOf(reply);
                float bottomMargin = (i == comment.replyList.size() - 1) ? 0f : 12f;
                lp.bottomMargin = ScreenUtil.dip2px(mActivity, bottomMargin);
                ((LinearLayout) holder.getView(R.id.llReplyList)).addView(replyItemLayout, lp);
            }
            holder.setVisibility(R.id.llReplyNumMore, View.GONE);
            // The "more" row appears when the total count exceeds the number of previews. For
            // example, commentNum "15" with 2 previews shows the formatted string with 15, and
            // tapping it opens the detail list with true.
            if (NumericUtil.parseInt(comment.commentNum) > comment.replyList.size()) {
                holder.setVisibility(R.id.llReplyNumMore, View.VISIBLE);
                holder.setText(R.id.tvReplyNum, mActivity.getResources().getString(R.string.player_more_comment, NumericUtil.parseInt(comment.commentNum)));
                holder.setOnClickListener(R.id.tvReplyNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallback.popCommentDetailList(comment, true);
                        if ("1".equals(comment.sourceType)) {
                            CommentReportHelper.reportClick("2", "source=1&colid=" + comment.thirdSourceId, enter);
                        }
                    }
                });
            }
        }
    }

    private boolean isAuthorComment(UgcBean roleInfo) {
        if (roleInfo != null) {
            // A reply counts as the author's only when roleInfo is present and its character
            // equals "0".
            return TextUtils.equals("0", roleInfo.character);
        }
        return false;
    }

    private String wrapperHtmlImageTag(int res) {
        // Produces the markup read by mImageGetterFromProject, for example a resource id
        // 2131230900 becomes an img tag with that number as src.
        return "<img src=\"" + res + "\"></img>";
    }

    private static String htmlText(String text) {
        // Null becomes an empty string so the HTML assembly never contains the word null.
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    @WithTryCatchRuntime
    private void handlePraise(PlayerRecyclerViewHolder holder, final int itemPosition, final CommentEntity.Data.Comment comment) {
        // The author-praise marker shows only when isUp is 1.
        if (comment.isUp == 1) {
            holder.setVisibility(R.id.tvAuthorPraise, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tvAuthorPraise, View.GONE);
        }

        holder.setVisibility(R.id.tvPraiseNum, View.GONE);
        if (!TextUtils.isEmpty(comment.praiseNum)) {
            holder.setVisibility(R.id.tvPraiseNum, View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, comment.praiseNum);
            // The count color and the icon below both follow isPraise, so the highlighted color
            // appears only on comments the user has praised.
            holder.setTextColor(R.id.tvPraiseNum, comment.isPraise ? mActivity.getResources().getColor(R.color.color_FF4500) : mActivity.getResources().getColor(R.color.skin_color_text_minor));
        }
        holder.setImageResource(R.id.ivPraise, comment.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String param = "";
                // The report index depends on whether the comment was praised before the tap, so
                // the log records the state being left, not the toggled one.
                if (comment.isPraise) {
                    if ("1".equals(comment.sourceType)) {
                        param = "idx=5&source=1&colid=" + comment.thirdSourceId;
                    } else if ("2".equals(comment.sourceType)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("idx=5&result=0&form=&topicid=");
                        appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
                        param = sb.toString();
                    } else {
                        param = "idx=5&result=0&form=&topicid=";
                    }
                } else {
                    if ("1".equals(comment.sourceType)) {
                        param = "idx=4&source=1&colid=" + comment.thirdSourceId;
                    } else if ("2".equals(comment.sourceType)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("idx=4&result=0&form=&topicid=");
                        appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
                        param = sb.toString();
                    } else {
                        param = "idx=4&result=0&form=&topicid=";
                    }
                }
                CommentReportHelper.reportClick("1", param, enter);
                // Comments with sourceType "1" are not toggled here; the tap opens the detail list
                // instead. For other sources an unapproved comment shows a toast, a logged-out
                // user gets the login prompt, and a logged-in user toggles praise through the
                // callback before the row is refreshed by position and commentId.
                if ("1".equals(comment.sourceType)) {
                    mCallback.popCommentDetailList(comment, false);
                    CommentReportHelper.reportClick("2", "source=1&colid=" + comment.thirdSourceId, enter);
                } else {
                    if (comment.state != 1) {
                        ToastUtil.showToastShort(mActivity.getResources().getString(R.string.comment_not_pass_praise));
                    } else if (SessionManager.isUserLogined()) {
                        if (comment.isPraise) {
                            mCallback.cancelPraise(comment);
                        } else {
                            mCallback.praise(comment);
                        }
                        mCallback.notifyItemChanged(itemPosition, comment.commentId);
                    } else {
                        mCallback.showLogin();
                    }
                }
            }
        });
    }

    /**
     * Both media containers start hidden. Type 1 shows a horizontal image list and type 2 shows a
     * video cover; any other type leaves both hidden. The image list gets a new layout manager on
     * every bind before the callback sets its adapter.
     */
    @WithTryCatchRuntime
    private void handleImageAndVideo(final PlayerRecyclerViewHolder holder, final CommentEntity.Data.Comment comment) {
        holder.setVisibility(R.id.rvPhoto, View.GONE);
        holder.setVisibility(R.id.rlVideo, View.GONE);
        if (comment.type == 1) {
            if (comment.images != null && comment.images.size() > 0) {
                holder.setVisibility(R.id.rvPhoto, View.VISIBLE);
                LinearLayoutManagerWrapper photoManager = new LinearLayoutManagerWrapper(mActivity);
                photoManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((PlayerInfoItemRecyclerView) holder.getView(R.id.rvPhoto)).setLayoutManager(photoManager);
                mCallback.setImageAdapter((PlayerInfoItemRecyclerView) holder.getView(R.id.rvPhoto), "1", comment.images, comment);
            }
        } else if (comment.type == 2) {
            if (comment.video != null) {
                holder.setVisibility(R.id.rlVideo, View.VISIBLE);
                holder.setImageByUrl(mActivity, R.id.ivVideo, comment.video.coverUrl, R.drawable.bg_video_placeholder);
                holder.setOnClickListener(R.id.rlVideo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentReportHelper.reportClick("1", "idx=2&result=0&form=&topicid=", enter);
                        // The video's state is checked when the tap happens, so a video that is
                        // not approved shows a toast instead of opening the player.
                        if (comment.video.state != 1) {
                            ToastUtil.showToastShort(mActivity.getResources().getString(R.string.video_play_audit_not_pass));
                        } else {
                            mCallback.gotoMagnifierVideo(holder, null, "", comment.video.videoId, comment.video.size);
                        }
                    }
                });
            }
        }
    }

    // resolves "<img src=...>" tags whose source is a drawable resource id
    private Html.ImageGetter mImageGetterFromProject = new Html.ImageGetter() {
        @Override
        @WithTryCatchRuntime
        public Drawable getDrawable(String source) {
            // source must be a decimal drawable id, as written by wrapperHtmlImageTag. The bounds
            // are set to the intrinsic size because a drawable with empty bounds would not show
            // inside the text.
            int resId = Integer.parseInt(source);
            Drawable drawable = mActivity.getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };


    /**
     * Maps label codes 1, 2 and 3 to three icons, in the order they appear, and skips any other
     * code. It returns null for a null comment or an empty label list, and an empty list when no
     * code is recognized. It uses the application context because the method is static.
     */
    @WithTryCatchRuntime
    private static List<Drawable> getLabelDrawableList(final CommentEntity.Data.Comment comment) {
        if (comment == null || CollectionUtil.isEmpty(comment.label))
            return null;
        List list = new ArrayList();
        for (Integer labelCounter : comment.label) {
            if (labelCounter == 1 || labelCounter == 2 || labelCounter == 3) {
                if (labelCounter == 1) {
                    list.add(BaseApplication.getContext().getResources().getDrawable(R.drawable.icon_fantuan_comments_top));
                } else if (labelCounter == 2) {
                    list.add(BaseApplication.getContext().getResources().getDrawable(R.drawable.icon_fantuan_comments_hot));
                } else {
                    list.add(BaseApplication.getContext().getResources().getDrawable(R.drawable.icon_fantuan_comments_awesome));
                }
            }
        }
        return list;
    }

    /**
     * Prepends two spaces per icon and puts an image span on the first space of each pair, so the
     * second space separates it from what follows. With two icons the text becomes four spaces
     * plus the content, with spans at [0,1) and [2,3). It returns null when there are no icons so
     * callers can fall back to plain text.
     */
    @WithTryCatchRuntime
    public static SpannableStringBuilder handleLabel(final CommentEntity.Data.Comment comment, String content) {
        List<Drawable> dwList = getLabelDrawableList(comment);
        if (!CollectionUtil.isEmpty(dwList)) {
            String str = "";
            for (int i = 0; i < dwList.size(); i++) {
                str = str + "  ";
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(str + content);
            for (int i = 0; i < dwList.size(); i++) {
                Drawable drawable = dwList.get(i);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                ssb.setSpan(new CenterImageSpan(drawable), i * 2, i * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return ssb;
        }
        return null;
    }

    @WithTryCatchRuntime
    private void handleAccount(PlayerRecyclerViewHolder holder, final CommentEntity.Data.Comment comment) {
        //头像
        if (null != comment && null != comment.user) {
            UgcBean ugcBean = comment.roleInfo;
            holder.setImageByUrl(mActivity, R.id.ivHead, comment.user.photo, R.drawable.icon_default_avatar_70);
            // 是否V用户
            boolean vUser = (comment.user != null && (comment.user.accountType == 2 || comment.user.accountType == 3));
            if (vUser) {
                holder.setVisibility(R.id.iv_header_flag, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.iv_header_flag, View.GONE);
            }
            // 角标
            String cornerIcon = ugcBean != null ? ugcBean.cornerIcon : null;
            if (!vUser && !TextUtils.isEmpty(cornerIcon)) {
                holder.setImageByUrl(mActivity, R.id.ivCommentCorner, ugcBean.cornerIcon);
                holder.setVisibility(R.id.ivCommentCorner, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ivCommentCorner, View.GONE);
            }


            //昵称
            holder.setText(R.id.tvNickName, comment.user.nickName);

            // 个性化 昵称颜色
            String nicknameColor = ugcBean != null ? ugcBean.nicknameColor : null;
            // The color is applied when one is set; when none is set, or a value fails to parse,
            // the primary text color is used.
            int defaultColor = mActivity.getResources().getColor(R.color.skin_color_text_primary);
            if (!TextUtils.isEmpty(nicknameColor)) {
                int parseColor = MgtvColor.parseColor(nicknameColor, defaultColor);
                holder.setTextColor(R.id.tvNickName, parseColor);
            } else {
                holder.setTextColor(R.id.tvNickName, defaultColor);
            }

            // 等级
            if (comment.user.level > 0) {
                holder.setVisibility(R.id.tvLevel, View.VISIBLE);
                holder.setText(R.id.tvLevel, String.valueOf(comment.user.level));
            } else {
                holder.setVisibility(R.id.tvLevel, View.GONE);
            }

            // 用户角色
            String characterName = ugcBean != null ? ugcBean.characterName : null;
            if (TextUtils.isEmpty(characterName)) {
                holder.setVisibility(R.id.tvUgcCharacter, View.GONE);
            } else {
                holder.setVisibility(R.id.tvUgcCharacter, View.VISIBLE);
                holder.setText(R.id.tvUgcCharacter, characterName);
            }

            // 勋章
            List medals = ugcBean != null ? ugcBean.medals : null;
            String ugcUid = ugcBean != null ? ugcBean.uid : null;
            UgcMedalLayout ugcMedalLayout = (UgcMedalLayout) holder.getView(R.id.llUgcMedal);
            if (ugcMedalLayout != null) {
                ugcMedalLayout.updateMedals(medals, ugcUid, -1);
            }

        }
        // The avatar, nickname and level all lead to the same profile action.
        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(comment);
            }
        });
        holder.setOnClickListener(R.id.tvNickName, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(comment);
            }
        });
        holder.setOnClickListener(R.id.tvLevel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadClick(comment);
            }
        });

    }

    @WithTryCatchRuntime
    private void handleSpecialText(TextView tv, final CommentEntity.Data.Comment comment, boolean showLabel) {
        // An empty content leaves the TextView exactly as it was. Otherwise the builder starts
        // from the labeled text when showLabel is set, or from the plain content.
        if (!TextUtils.isEmpty(comment.content)) {
            SpannableStringBuilder ssb = null;
            if (showLabel) {
                ssb = handleLabel(comment, comment.content);
            }
            if (ssb == null) {
                ssb = new SpannableStringBuilder(comment.content);
            }
            // Collects the masks from handleTopic and handleHyperLink to know whether any span was
            // added.
            int res = 0;
            // 处理“#talk#”
            res += handleTopic(ssb, comment);
            // 处理“超级链接”
            res += handleHyperLink(ssb, comment);

            // TouchTextView is attached only when spans exist. Otherwise the listener is cleared
            // so a reused view does not keep a handler built for an earlier comment's text.
            if (res > 0) {
                tv.setText(ssb);
                tv.setOnTouchListener(new TouchTextView(ssb));
            } else {
                tv.setText(comment.content);
                tv.setOnTouchListener(null);
            }
        }
    }

    /**
     * 高亮标签。 e.g. #talk#
     */
    @WithTryCatchRuntime
    private int handleTopic(SpannableStringBuilder ssb, @NonNull final CommentEntity.Data.Comment comment) {
        // Returns 0 when there is nothing to search, and TOPIC_MASK once any span has been added.
        int res = 0;
        if (ssb == null || TextUtils.isEmpty(ssb.toString()) || CollectionUtil.isEmpty(comment.topicList)) {
            return res;
        }
        int pos = 0;
        Iterator<CommentEntity.Data.Comment.ContentTopicBean> it = comment.topicList.iterator();
        while (it.hasNext()) {
            // Records this topic's index in topicList. The click handler reads the list at that
            // index when it fires.
            final int finalPos = pos;
            CommentEntity.Data.Comment.ContentTopicBean address = it.next();
            // Topics are skipped unless the title is at least three characters long and the
            // topicId is numeric.
            if (!TextUtils.isEmpty(address.title) && address.title.length() >= 3 && NumericUtil.isNumeric(address.topicId)) {
                String strToSearch = address.title;
                int beginIndex = 0;

                // Every occurrence of the title is marked. beginIndex jumps past each match, so
                // matches never overlap: in "#a# x #a#" the title "#a#" gets spans at 0–3 and 6–9.
                // The loop stops once the remaining text is shorter than the title.
                while (ssb.toString().length() - beginIndex >= strToSearch.length()) {
                    int index = ssb.toString().indexOf(strToSearch, beginIndex);
                    if (index == -1) {
                        break;
                    }
                    beginIndex = index + strToSearch.length();
                    ssb.setSpan(new CustomClickableSpan(mActivity, "", null) {
                        @Override
                        public void onClick(View widget) {
                            mCallback.gotoFantuanTopicDetail(comment.topicList.get(finalPos).topicId, comment.topicList.get(finalPos).title);
                            CommentReportHelper.reportClick("1", "idx=21&result=0&form=&topicid=" + comment.topicList.get(finalPos).topicId, enter);
                            widget.invalidate();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Topic spans use the accent color with no underline.
                            ds.setColor(mActivity.getResources().getColor(R.color.color_FF4500));
                            ds.setUnderlineText(false);
                        }
                    }, index, index + strToSearch.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if (res == 0) {
                        res = TOPIC_MASK;
                    }
                }
            }
            // Advances for every topic, including skipped ones, so finalPos always matches the
            // index in topicList.
            pos++;


        }

        return res;
    }

    /**
     * 高亮处理超级链接。
     */
    private int handleHyperLink(SpannableStringBuilder ssb, @NonNull final CommentEntity.Data.Comment comment) {
        // Replaces each occurrence of a bean's replaceLink with an icon and a clickable title, and
        // returns HYPER_LINK if any replacement was made.
        int res = 0;
        List<CommentEntity.Data.Comment.ExternalLinkBean> list = comment.externalLink;
        if (list == null || list.isEmpty()) {
            return res;
        }
        CommentEntity.Data.Comment.ExternalLinkBean bean;
        Iterator<CommentEntity.Data.Comment.ExternalLinkBean> it = list.iterator();
        while (it.hasNext()) {
            bean = it.next();
            if (!TextUtils.isEmpty(bean.replaceLink)) {
                String title;
                // An empty bean title falls back to a generic link label.
                if (TextUtils.isEmpty(bean.title)) {
                    title = mActivity.getString(R.string.fantuan_hyper_link);
                } else {
                    title = bean.title;
                }
                int index = -1;
                // Each search starts again from the beginning. This works because every match is
                // replaced, and the loop ends when no occurrence is left.
                while ((index = ssb.toString().indexOf(bean.replaceLink)) != -1) {
                    // The replacement is two spaces, the title and one space. With the title
                    // "Link" at index 10 it fills 10–16, the icon sits at [11,12), and the
                    // clickable span covers [11,17), which is the icon, the title and the trailing
                    // space.
                    ssb.replace(index, index + bean.replaceLink.length(), "  " + title + " ");
                    Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_fantuan_weblink);
                    // Minimum size is used here, while label icons use intrinsic size.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    ssb.setSpan(new VerticalImageSpan(drawable), index + 1, index + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new CustomClickableSpan(mActivity, bean.oriLink, new CustomClickableSpan.OnClickListener() {
                        @Override
                        public void onClick(String oriLink) {
                            // Opens the web page route with the bean's oriLink when the link is
                            // tapped, then logs the click.
                            new MGRouter.Builder()
                                    .create("/mgtv/WebActivity")
                                    .withString("url", oriLink)
                                    .build()
                                    .open(mActivity);
                            CommentReportHelper.reportClick("1", "idx=20&result=1&form=&topicid=", enter);
                        }
                    }), index + 1, index + 3 + title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                    if (res == 0) {
                        res = HYPER_LINK;
                    }
                }
            }
        }
        return res;
    }


    @WithTryCatchRuntime
    final void onHeadClick(final CommentEntity.Data.Comment comment) {
        // Returns early when there is no user, so the listeners set in handleAccount are harmless
        // on a comment without an author.
        if (comment == null || comment.user == null) {
            return;
        }
        // The profile is opened before the report is logged.
        mCallback.gotoFantuanUserHomepage(comment.user.uuid, 0, null);
        String param = "";
        if ("1".equals(comment.sourceType)) {
            param = "idx=15&source=1&colid=" + comment.thirdSourceId;
        } else if ("2".equals(comment.sourceType)) {
            StringBuilder sb = new StringBuilder();
            sb.append("idx=15&result=0&form=&topicid=");
            appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
            param = sb.toString();
        } else {
            param = "idx=15&result=0&form=&topicid=";
        }
        CommentReportHelper.reportClick("1", param, enter);
    }

    /**
     * Does nothing when sb is null. thirdParams is appended first, so if it already contains
     * source= or dyid= the defaults are not added. For example, "...topicid=" with thirdParams
     * "source=5" and id "99" becomes "...topicid=&source=5&dyid=99". Without thirdParams the
     * result is "...&source=2&dyid=99".
     */
    public static void appendFantuanParams(StringBuilder sb, String thirdParams, String thirdSourceId) {
        if (sb != null) {
            if (!TextUtils.isEmpty(thirdParams)) {
                sb.append("&").append(thirdParams);
            }
            if (sb.indexOf("source=") < 0) {
                sb.append("&").append("source=2");
            }
            if (!TextUtils.isEmpty(thirdSourceId) && sb.indexOf("dyid=") < 0) {
                sb.append("&").append("dyid=").append(thirdSourceId);
            }
        }
    }

    /**
     * Only sourceType "2" gets the extra fields; null comments and other sources are logged with
     * param as given.
     */
    public static void reportClick(CommentEntity.Data.Comment comment, String clickType, String param, int enter) {
        if (comment != null && "2".equals(comment.sourceType)) {
            StringBuilder sb = new StringBuilder();
            sb.append(param);
            appendFantuanParams(sb, comment.thirdParams, comment.thirdSourceId);
            CommentReportHelper.reportClick(clickType, sb.toString(), enter);
        } else {
            CommentReportHelper.reportClick(clickType, param, enter);
        }
    }
}
