package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.comment.TouchTextView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.voice.VoiceBinder;
import com.cyvenor.widget.CommonRecyclerAdapter;
import java.util.List;

// Binds the comment, header, footer, bulletin and text or image content of feed items,
// and highlights topics inside text.
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {

    /**
     * Topics shorter than this are never made clickable, whether in titles, descriptions or body
     * text.
     */
    private static final int TOPIC_MIN_LENGTH = 3;

    // Whether topic text reacts to touches
    boolean isActive = true;
    protected Activity mActivity;

    public interface PositionListener {
        void onPosition(int position);
    }

    /**
     * Binds one comment row. Every optional view is first hidden and then shown only when its data
     * is present, because holders are recycled and would otherwise keep the previous row's state.
     */
    @WithTryCatchRuntime
    protected void setComment(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        showUserAvatar(holder.getView(R.id.ivHead), item.comment.user.photo, R.drawable.icon_default_avatar_70);

        holder.getView(R.id.ivHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommentPortrait(item);
            }
        });
        holder.setVisibility(R.id.ivStarIcon, View.GONE);
        // 仅accountType为2时显示星标
        if (item.comment.user.accountType == 2) {
            holder.setVisibility(R.id.ivStarIcon, View.VISIBLE);
        }
        // set user name
        holder.setText(R.id.tvNickName, item.comment.user.nickName);

        // set user level
        holder.getView(R.id.tvLevel).setVisibility(View.GONE);
        if (item.comment.user.level > 0) {
            holder.getView(R.id.tvLevel).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvLevel, mActivity.getString(com.rallerel.player.R.string.player_comment_user_level, item.comment.user.level));
        }
        holder.getView(R.id.tvDate).setVisibility(View.GONE);
        // 时间
        if (!TextUtils.isEmpty(item.comment.date)) {
            holder.getView(R.id.tvDate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvDate, item.comment.date);
        }
        // set PraiseNum
        holder.getView(R.id.tvPraiseNum).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.comment.praiseNum)) {
            holder.getView(R.id.tvPraiseNum).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, item.comment.praiseNum);
            holder.setTextColor(R.id.tvPraiseNum, item.comment.isPraise ? mActivity.getResources().getColor(com.cyvenor.live.R.color.color_FF4500) : mActivity.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_minor));
        }

        // set PraiseNum icons
        holder.setImageResource(R.id.ivPraise, item.comment.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);

        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommentPraise(item, position);
            }
        });

        // comment content
        holder.getView(com.cyvenor.live.R.id.tvContent).setVisibility(View.GONE);
        holder.getView(R.id.voice).setVisibility(View.GONE);

        // Voice comments use the voice view and leave the text content hidden.
        if (item.comment.type == 5) { //语音评论
            VoiceBinder voiceBinder = new VoiceBinder(holder.getView(R.id.voice));
            voiceBinder.bind(FantuanRecommendAdapter.this, item);
            holder.getView(R.id.voice).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.comment.content)) {
            holder.getView(com.cyvenor.live.R.id.tvContent).setVisibility(View.VISIBLE);
            String contentTemp = item.comment.content;
            // A reply to a specific user is shown with the reply prefix and that user's nickname
            // before the text.
            if (item.comment.toUser != null && !TextUtils.isEmpty(item.comment.toUser.uuid)) {
                contentTemp = mActivity.getString(R.string.reply_at) + item.comment.toUser.nickName + ": " + item.comment.content;
            }
            //内容补充评论回复
            holder.setText(com.cyvenor.live.R.id.tvContent, contentTemp);
        }
        //评论回复
        holder.setVisibility(R.id.llReply, View.GONE);
        if (item.comment.replyList != null && item.comment.replyList.size() > 0) {
            holder.setVisibility(R.id.llReply, View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.llReplyList)).removeAllViews();
            for (CommentEntity.Data.Comment.Reply reply : item.comment.replyList) {
                if (reply != null) {
                    TextView replyText = new TextView(mActivity);
                    String content = reply.user.nickName + ": ";
                    if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                        content = reply.user.nickName + " " + mActivity.getString(R.string.reply_at) + reply.toUser.nickName + ": ";
                    }
                    replyText.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#666666", content) + StringUtils.wrapperHtmlFontColorTag(mActivity.getString(com.cyvenor.live.R.string.color_host_comment_list_text), reply.content)));
                    replyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The last reply gets no bottom margin and the others get 12dp, which spaces
                    // replies without a gap under the block.
                    params.bottomMargin = ScreenUtil.dip2px(mActivity, item.comment.replyList.indexOf(reply) == (item.comment.replyList.size() - 1) ? 0 : 12);
                    ((LinearLayout) holder.getView(R.id.llReplyList)).addView(replyText, params);
                }
            }
            holder.setVisibility(R.id.tvReplyNum, View.GONE);
            // "See all" appears only when the total count is larger than the number of replies
            // loaded. For example, commentNum "10" with 3 replies shows the link with 10.
            if (NumericUtil.parseInt(item.comment.commentNum) > item.comment.replyList.size()) {
                holder.setVisibility(R.id.tvReplyNum, View.VISIBLE);
                holder.setText(R.id.tvReplyNum, mActivity.getResources().getString(com.rallerel.player.R.string.check_all_reply_comments, NumericUtil.parseInt(item.comment.commentNum)));
                holder.setOnClickListener(R.id.tvReplyNum, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickCommentItemLog(position, true);
                        dismissKeyboard();
                        // The click is logged and the keyboard dismissed even when no dialog
                        // handler is set.
                        if (mOpenSubFeedDialog == null)
                            return;
                        mOpenSubFeedDialog.openSubFeedDialog(item.comment, item.comment.commentNum, item.comment.replyList);
                    }
                });
            }
        }

        holder.setOnClickListener(R.id.itemView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCommentItemLog(position, false);
                dismissKeyboard();
                if (mOpenSubFeedDialog == null)
                    return;
                mOpenSubFeedDialog.onShowInputDlg(item.comment, false, -1, item.comment.pn);
            }
        });
    }

    /***
     * 设置信息流顶部
     */
    @WithTryCatchRuntime
    protected void setFeedMultiTop(CommonViewHolder holder, final int postion, final FantuanRecommendItem item) throws Throwable {
        // Without a feed nothing is bound, and views keep whatever they showed before.
        if (item.feed == null) {
            return;
        }
        bindFeedWithoutPayloads(holder, postion, item);
        // feed info
        FeedListBean feedInfo = item.feed;
        // set feed user header
        if (null != feedInfo.user) {
            showUserAvatar(holder.getView(R.id.ivAvatar), feedInfo.user.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            holder.setText(R.id.tvAuthor, feedInfo.user.nickName);
        }

        // set feed publish
        holder.setText(R.id.tvPublish, mActivity.getString(R.string.fantuan_publish_time, feedInfo.date));
        // set feed readNum
        if (TextUtils.isEmpty(feedInfo.readNum)||feedInfo.readNum.equals("0")) {
            holder.setVisibility(R.id.tvPublishDot, View.GONE);
            holder.setVisibility(R.id.tvReadNum, View.GONE);
        } else {
            holder.setVisibility(R.id.tvPublishDot, View.VISIBLE);
            holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
            holder.setText(R.id.tvReadNum, mActivity.getString(R.string.fantuan_prople_readed, feedInfo.readNum));
        }
        holder.setVisibility(com.rallerel.player.R.id.rlTitle, TextUtils.isEmpty(feedInfo.title) ? View.GONE : View.VISIBLE);
        // desc
        holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(feedInfo.content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(feedInfo.title))
            handleSpecialText((TextView) holder.getView(com.cyvenor.live.R.id.tvTitle), feedInfo.title, feedInfo,6,true);
        // 类型4不展示描述
        if (item.feed.type == 4 || TextUtils.isEmpty(feedInfo.content)) {
            holder.setVisibility(R.id.tvDesc, View.GONE);
        } else {
            handleSpecialText((TextView) holder.getView(R.id.tvDesc), feedInfo.content, feedInfo, 6,true);
        }
        // register event
        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanPortrait(item, postion);
            }
        });
        holder.setOnClickListener(R.id.tvAuthor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanPortrait(item, postion);
            }
        });
        holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanItem(item);
                jumpToFantuanDetail(true, item);
                clickFantuanTitle(item, postion);
            }
        });

        holder.setOnClickListener(R.id.descFrame, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanItem(item);
                jumpToFantuanDetail(true, item);
                clickFantuanTitle(item, postion);
            }
        });
        holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanMore(item, postion);
            }
        });
    }

    /***
     * 设置信息流Footer
     */
    @WithTryCatchRuntime
    protected void setFeedMultiBottom(CommonViewHolder holder, final int postion, final FantuanRecommendItem item) {
        if (item.feed == null) {
            return;
        }
        FeedListBean feedInfo = item.feed;
        // Source 1 shows the fantuan name and source 2 shows the comment's subject name. Any other
        // source, or missing data, hides the source row.
        if (feedInfo.source == 1 && feedInfo.fantuan != null && !TextUtils.isEmpty(feedInfo.fantuan.fantuanName)) {
            holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
            holder.setImageResource(R.id.ivGroup, R.drawable.icon_fantuan_feed_item_bottom_fantuan);
            holder.setText(R.id.tvGroup, feedInfo.fantuan.fantuanName);
        } else if (feedInfo.source == 2 && feedInfo.comment != null && !TextUtils.isEmpty(feedInfo.comment.subjectName)) {
            holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
            holder.setImageResource(R.id.ivGroup, R.drawable.icon_fantuan_feed_item_bottom_video);
            holder.setText(R.id.tvGroup, feedInfo.comment.subjectName);
        } else {
            holder.setVisibility(R.id.fantuan_source, View.GONE);
        }

        holder.setText(R.id.tvComment, feedInfo.commentNum);
        holder.setImageResource(R.id.ivPraise, feedInfo.mPraise ? com.rallerel.player.R.drawable.ic_comment_up_press : com.rallerel.player.R.drawable.ic_comment_up_default);
        holder.setText(com.rallerel.player.R.id.tvPraise, feedInfo.praiseNum);

        holder.setOnClickListener(R.id.llGroup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanGroup(v, item, postion);
                // Only source 1 triggers a fantuan jump, while other sources are just reported.
                if (item.feed.source == 1) {
                    if (mICallback != null) {
                        mICallback.fantuanJump(item.feed.fantuan.fantuanId);
                    }
                }
            }
        });
        holder.setOnClickListener(R.id.ivShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanShare(item);
                if (mICallback != null) {
                    mICallback.shareFantuan(item.feed,postion);
                }
            }
        });
        holder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanComment(item);
                if (mICallback != null) {
                    mICallback.openFantuanDetail(item,false,false,true,postion);
                }
            }
        });
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanPraise(item, postion);
            }
        });
    }

    /***
     * 设置正文文本
     */
    protected void bindFeedText(CommonViewHolder holder,int position, FantuanRecommendItem feedInfo) throws Throwable {
        // desc
        if (feedInfo.feedContent == null || TextUtils.isEmpty(feedInfo.feedContent.text)) {
            holder.setVisibility(com.rallerel.player.R.id.tvText, View.GONE);
        } else {
            holder.setVisibility(com.rallerel.player.R.id.tvText, View.VISIBLE);
            handleSpecialText((TextView) holder.getView(com.rallerel.player.R.id.tvText), feedInfo.feedContent.text, feedInfo.feed,6,false);
        }
    }

    @WithTryCatchRuntime
    protected void setBulletinBoard(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        if (item.feed == null) {
            return;
        }
        final FeedListBean feedContent = item.feed;
        // The title is preferred, and the content is used only when the title is empty.
        String content = TextUtils.isEmpty(feedContent.title)? feedContent.content : feedContent.title;
        if (!TextUtils.isEmpty(feedContent.noticeLabel)) {
            // A non-empty notice label is prefixed with a single space separator.
            content = String.format("%s %s", feedContent.noticeLabel, content);
        }
        holder.setText(R.id.bulletin_content, content);
        //设置跑马灯效果
        holder.setSelected(R.id.bulletin_content, true);
        holder.setOnClickListener(R.id.bulletin_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanItem(item);
                jumpToFantuanDetail(true, item);
                clickFantuanTitle(item, position);
            }
        });
    }

    /**
     * 正文加载图片
     */
    protected void bindFeedImage(CommonViewHolder holder, int position, final FantuanRecommendItem item) {
        // With no content or no image URL the image view is hidden, so a recycled row does not
        // show an old picture.
        if (item.feedContent != null && !TextUtils.isEmpty(item.feedContent.getImage())) {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.VISIBLE);
            ImageRequest2 request = new ImageRequest2.Builder().setFitType(1).setSmooth(true).setDiskPolicy(DiskPolicy.SOURCE)
                    .setPriority(LoadPriority.HIGH).build();
            ImageLoader.loadStringRes((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage),
                    item.feedContent.getImage(), request, new ImageLoadListener2() {
                @Override
                public void onSuccess() {}

                @Override
                public void onError() {
                    // Only failures are reported, together with the image URL.
                    UEECReportEvent.createEvent().reportLoadImageError("load image  ", item.feedContent.getImage());
                }
            });
        } else {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.GONE);
        }
    }

    /**
     * 加载gif
     */
    protected void bindFeedGif(CommonViewHolder holder, int position, final FantuanRecommendItem item) {
        // Same visibility rule as static images, but the request loads the file as an auto-playing
        // GIF.
        if (item.feedContent != null && !TextUtils.isEmpty(item.feedContent.getImage())) {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.VISIBLE);
            ImageRequest2 request = new ImageRequest2.Builder().setFitType(1).setAsGif(true).setAutoPlay(true).setDiskPolicy(DiskPolicy.SOURCE)
                    .setPriority(LoadPriority.HIGH).build();
            ImageLoader.loadGif((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage), item.feedContent.getImage(), request,
                    new ImageLoadListener2() {
                @Override
                public void onSuccess() {}

                @Override
                public void onError() {
                    UEECReportEvent.createEvent().reportLoadImageError("load gif   ", item.feedContent.getImage());
                }
            });
        } else {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.GONE);
        }
    }

    /**
     * Removes the clickable spans from the builder stored in the view's tag by an earlier topic
     * bind, then clears the tag. Views whose tag holds anything else are left as they are.
     */
    private void clearTopicSpans(TextView textView) {
        Object obj = textView.getTag();
        if (obj == null || !(obj instanceof SpannableStringBuilder)) {
            return;
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) obj;
        if (textView.getText() == null) {
            return;
        }
        // Spans are collected over the length of the current text, which matches the stored
        // builder when it was the last text set.
        ClickableSpan[] spans = builder.getSpans(0, textView.getText().length(), ClickableSpan.class);
        if (spans != null) {
            for (int i = 0; i < spans.length; i++) {
                builder.removeSpan(spans[i]);
            }
            textView.setTag(null);
        }
    }

    // 高亮文本中的话题并添加点击事件
    @WithTryCatchRuntime
    private void handleTopicWithTopicList(TextView textView, String content, @NonNull final List<FeedListBean.ContentTopicBean> topicList) throws Throwable {
        if (textView == null || content == null) {
            return;
        }
        // Recycled views keep the builder from the previous bind in their tag, so its clickable
        // spans are removed before new ones are added.
        clearTopicSpans(textView);
        // After the old spans are cleared, a missing or empty topic list leaves the content as
        // plain text.
        if (topicList == null || topicList.size() <= 0) {
            textView.setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int index = 0;
        for (final FeedListBean.ContentTopicBean topicBean : topicList) {
            // 话题不足3个字不加跳转
            // 话题id不是数字
            if (TextUtils.isEmpty(topicBean.title)
                    || topicBean.title.length() < TOPIC_MIN_LENGTH
                    || !NumericUtil.isNumeric(topicBean.topicId)) {
                continue;
            }

            // 为话题每次出现的位置设置点击事件
            String topicContent = topicBean.title;
            int beginIndex = 0;
            // Topic index counts only topics that passed the filter above, so it can differ from
            // the position in topicList. For example, with a list of [a two-character title, a
            // valid topic], the valid topic gets index 0.
            final int topicIndex = index;
            // Matches never overlap because the search resumes after the end of each match. For
            // topic "abc" in "abcabc", spans go at 0 and 3, then 6 - 6 < 3 ends the loop. For
            // topic "aaa" in "aaaa", only position 0 is marked.
            while (builder.toString().length() - beginIndex >= topicContent.length()) {
                int start = builder.toString().indexOf(topicContent, beginIndex);
                if (start == -1)
                    break;
                beginIndex = start + topicContent.length();

                ClickableSpan detailSpan = new TopicClickSpan(mActivity, "", null) {
                    @Override
                    public void onClick(View widget) {
                        clickTopic(topicBean, topicList, topicIndex);
                    }
                };
                //setSpan
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                // Exclusive on both ends, so text inserted at either edge of a match is not
                // absorbed into the topic span.
                builder.setSpan(detailSpan, start, start + topicContent.length(), flag);
            }
            index++;
        }
        textView.setText(builder);
        // The builder is stored in the tag so the next bind of this view can find and clear its
        // spans.
        textView.setTag(builder);
        // The touch listener that dispatches span clicks is attached only while isActive is true.
        if (isActive)
            textView.setOnTouchListener(new TouchTextView(builder));
    }

    @WithTryCatchRuntime
    private int handleTopic(@NonNull SpannableStringBuilder builder, @NonNull final FeedListBean responseBean) throws Throwable {
        // With empty text or no topics, the builder is not touched and 0 is returned.
        if (TextUtils.isEmpty(builder.toString()) || responseBean.topicList == null || responseBean.topicList.size() <= 0) {
            return 0;
        }

        // Return code: 0 means the builder was left without topic spans, and 2 means at least one
        // topic span was set.
        int topicType = 0;
        int index = 0;
        for (final FeedListBean.ContentTopicBean topicBean : responseBean.topicList) {
            // 话题不足3个字不加跳转
            // 话题id不是数字
            if (TextUtils.isEmpty(topicBean.title)
                    || topicBean.title.length() < TOPIC_MIN_LENGTH
                    || !NumericUtil.isNumeric(topicBean.topicId)) {
                continue;
            }

            // 为话题每次出现的位置设置点击事件
            String content = topicBean.title;
            int beginIndex = 0;
            // Topic index counts only accepted topics, not the position in topicList, because
            // skipped topics do not reach index++.
            final int topicIndex = index;
            // Non-overlapping search: each match moves beginIndex past its end, so a non-empty
            // title always moves the loop forward and it ends when the remaining text is shorter
            // than the title.
            while (builder.toString().length() - beginIndex >= content.length()) {
                int start = builder.toString().indexOf(content, beginIndex);
                if (start == -1)
                    break;
                beginIndex = start + content.length();

                ClickableSpan detailSpan = new TopicClickSpan(mActivity, "", null) {
                    @Override
                    public void onClick(View widget) {
                        clickTopic(topicBean, responseBean, topicIndex);
                    }
                };
                // setSpan
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                builder.setSpan(detailSpan, start, start + content.length(), flag);
                if (topicType == 0) {
                    topicType = 2;
                }
            }
            index++;
        }
        return topicType;
    }
}
