package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.transform.crop.CropRect;
import com.cyvenor.ui.fantuan.FansLevelBadgeHelper;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.entity.StarFeedParentEntitiy;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.banner.MZBannerView;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Binds recommend feed rows. Each tap is forwarded to itemClickListener as an action code with
 * position and item. When no listener is set, taps do nothing.
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {
    protected FantuanItemClickListener itemClickListener;
    private boolean expandedText;
    private boolean isAdminPage;
    protected Activity mActivity;
    public interface PositionListener{
        void notifyPosition(int position);
    }
    /**
     * Binds the parts every feed row shares: author, badges, text, counts, source, comment input
     * and click targets. A null feedBean leaves the row untouched. Any Throwable is passed to
     * rethrow and the result thrown.
     */
    @WithTryCatchRuntime
    protected void setFeedCommon(CommonViewHolder holder, int itemPosition, FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        try {
            if(feedItem.feedBean == null){
                return;
            }
            //更新部分界面
            if (payloads.size() > 0) {
                // A partial refresh returns early only when updateCommonDiffUI reports it handled
                // the payloads. Otherwise the whole row is rebound, even with payloads present.
                if (updateCommonDiffUI(holder, itemPosition, feedItem, payloads)) {
                    return;
                }
            }
            FeedListBean feedItemBean = feedItem.feedBean;
            // Holders are recycled. The branches below only ever switch these views to VISIBLE, so
            // they must start hidden on every full bind.
            holder.setVisibility(R.id.tvLevel, View.GONE);
            holder.setVisibility(R.id.rlManager, View.GONE);
            holder.setVisibility(R.id.rlGuanfang, View.GONE);
            holder.setVisibility(R.id.rlTuanzhang, View.GONE);
            holder.setVisibility(R.id.ivStarIcon, View.GONE);
            if (feedItemBean.user != null) { //设置作者数据
                showUserAvatar(holder.getView(R.id.ivAvatar), feedItemBean.user.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                holder.setText(R.id.tvAuthor, feedItemBean.user.nickName);
                if (feedItemBean.user.level > 0) {
                    holder.setVisibility(R.id.tvLevel, View.VISIBLE);
                    holder.setText(R.id.tvLevel, mActivity.getString(com.rallerel.player.R.string.player_comment_user_level, feedItemBean.user.level));
                }

                // Role labels 1, 2 and 3 show only on the admin page or in expanded mode. Any
                // other label value leaves all three hidden.
                if (isAdminPage || expandedText) {
                    if (feedItemBean.user.label == 1) {
                        holder.setVisibility(R.id.rlManager, View.VISIBLE);
                    } else if (feedItemBean.user.label == 2) {
                        holder.setVisibility(R.id.rlGuanfang, View.VISIBLE);
                    } else if (feedItemBean.user.label == 3) {
                        holder.setVisibility(R.id.rlTuanzhang, View.VISIBLE);
                    }
                }

                // Types 8 and 9 mark the row as a reply or a like. The parent author's nickname is
                // shown only when both the parent feed and its user exist.
                if(feedItem.itemType == 8){
                    MgFrescoImageView ivAlterTag = holder.getView(R.id.ivAlterTag);
                    ivAlterTag.setImageResource(R.drawable.fantuan_starinfo_reply);
                    ivAlterTag.setVisibility(View.VISIBLE);
                    if(feedItemBean.parentFeed != null && feedItemBean.parentFeed.user != null){
                        TextView tvReplyTo = holder.getView(R.id.ivReplyTo);
                        tvReplyTo.setText(String.format(mActivity.getResources().getString(R.string.fantuan_starinfo_converge_reply_pref), feedItemBean.parentFeed.user.nickName));
                    }
                }else if(feedItem.itemType == 9){
                    MgFrescoImageView ivAlterTag = holder.getView(R.id.ivAlterTag);
                    ivAlterTag.setImageResource(R.drawable.fantuan_starinfo_like);
                    ivAlterTag.setVisibility(View.VISIBLE);
                    if(feedItemBean.parentFeed != null && feedItemBean.parentFeed.user != null){
                        TextView tvReplyTo = holder.getView(R.id.ivReplyTo);
                        tvReplyTo.setText(String.format(mActivity.getResources().getString(R.string.fantuan_starinfo_converge_like_pref), feedItemBean.parentFeed.user.nickName));
                    }
                }else{
                    //等级 对应的 id 标签
                    if (feedItemBean.user.level > 0) {
                        holder.setVisibility(R.id.tvLevel, View.VISIBLE);
                        holder.setText(R.id.tvLevel, mActivity.getString(com.rallerel.player.R.string.player_comment_user_level, feedItemBean.user.level));
                    }
                    if (isAdminPage || expandedText) {
                        if (feedItemBean.user.label == 1) {
                            holder.setVisibility(R.id.rlManager, View.VISIBLE);
                        } else if (feedItemBean.user.label == 2) {
                            holder.setVisibility(R.id.rlGuanfang, View.VISIBLE);
                        } else if (feedItemBean.user.label == 3) {
                            holder.setVisibility(R.id.rlTuanzhang, View.VISIBLE);
                        }
                    }
                    // 超级粉丝优先
                    if (feedItemBean.user.accountType != 2 && feedItemBean.user.fansLevelShow == 1 && feedItemBean.user.fansLevel > 0) {
                        MgFrescoImageView mExperienceValue = holder.getView(R.id.fansLevel);
                        if (mExperienceValue != null) {
                            mExperienceValue.setVisibility(View.VISIBLE);
                            FansLevelBadgeHelper.showFansLevel(mExperienceValue, feedItemBean.user.fansLevel);
                            mExperienceValue.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (itemClickListener != null) {
                                        itemClickListener.onItemClick(16, null, 0,
                                                feedItemBean.getUserId(), null, "");
                                    }
                                }
                            });
                        }
                    }else{
                        MgFrescoImageView mExperienceValue = holder.getView(R.id.fansLevel);
                        if (mExperienceValue != null) {
                            mExperienceValue.setVisibility(View.GONE);
                        }
                        if (feedItemBean.user.accountType == 2) { // 加v 标签，先看文案 是否加v
                            holder.setVisibility(R.id.ivStarIcon, View.VISIBLE);
                        }
                    }
                }
            }

            holder.setText(R.id.tvPublish, mActivity.getString(R.string.fantuan_publish_time, feedItemBean.date) + mActivity.getString(R.string.fantuan_create));
            // Read count and its separator dot are hidden together when the count is empty or
            // exactly "0".
            if (!TextUtils.isEmpty(feedItemBean.readNum) && !feedItemBean.readNum.equals("0")) {
                holder.setVisibility(R.id.tvPublishDot, View.VISIBLE);
                holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
                holder.setText(R.id.tvReadNum, mActivity.getString(R.string.fantuan_prople_readed, feedItemBean.readNum));
            } else {
                holder.setVisibility(R.id.tvPublishDot, View.GONE);
                holder.setVisibility(R.id.tvReadNum, View.GONE);
            }
            //from TA说
            if(TextUtils.isEmpty(feedItemBean.from)){
                holder.setVisibility(R.id.ivFrom, View.GONE);
            }else {
                TextView from = holder.getView(R.id.ivFrom);
                holder.setVisibility(R.id.ivFrom, View.VISIBLE);
                if(from != null){
                    from.setText(String.format("%s %s", "From", feedItemBean.from));
                }
            }

            // Types 8, 9, 14 and -1000 never show a title or description. Their text comes from
            // the reply and like lines instead.
            if (feedItem.itemType == 8
                    || feedItem.itemType == 9
                    || feedItem.itemType == 14
                    || feedItem.itemType == -1000
            ) {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
                holder.setVisibility(R.id.tvDesc, View.GONE);
            } else if (TextUtils.isEmpty(feedItemBean.title)) {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
                // With no title the description shows only when content is non-empty. It gets an
                // 11dp top margin, against 5dp when a title sits above it.
                holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(feedItemBean.content) ? View.GONE : View.VISIBLE);
                TextView tvDesc = holder.getView(R.id.tvDesc);
                FrameLayout mDescFrame = holder.getView(R.id.descFrame);
                if (null != mDescFrame) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDescFrame.getLayoutParams();
                    params.topMargin = ScreenUtil.dip2px(mActivity, 11);
                    mDescFrame.setLayoutParams(params);
                }
                if (null != tvDesc) {
                    if (!expandedText) {
                        // Collapsed rows cap the description at three lines. Expanded rows keep
                        // the limit they already have.
                        tvDesc.setMaxLines(3);
                    }
                    handleSpecialText(tvDesc, feedItemBean.content, feedItemBean, 6, true);
                }
            } else {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);
                TextView mTitle = (TextView) holder.getView(com.cyvenor.live.R.id.tvTitle);
                TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
                FrameLayout mDescFrame = holder.getView(R.id.descFrame);
                if (null != mDescFrame) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDescFrame.getLayoutParams();
                    params.topMargin = ScreenUtil.dip2px(mActivity, 5);
                    mDescFrame.setLayoutParams(params);
                }
                if (mTitle != null) {
                    handleSpecialText(mTitle, feedItemBean.title, feedItemBean, 6, true);
                }
                if (!TextUtils.isEmpty(feedItemBean.content)) {
                    if (!expandedText && mTitle != null) {
                        // 标题和正文共用三行
                        mTitle.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = mTitle.getLineCount();
                                if (lineCount < 3) {

                                    tvDesc.setMaxLines(3 - lineCount);
                                } else if (lineCount == 3) {
                                    tvDesc.setVisibility(View.GONE);
                                } else {
                                    mTitle.setMaxLines(3);
                                }
                            }
                        });
                    }
                    if (tvDesc != null) {
                        handleSpecialText(tvDesc, feedItemBean.content, feedItemBean, 6, false);
                    }
                } else {// 标题展开条数 并且没有正文内容
                    if (tvDesc != null) {
                        tvDesc.setVisibility(View.GONE);
                    }
                    if (mTitle != null) {
                        mTitle.setMaxLines(3);
                    }
                }
            }
            if (feedItemBean.best == 1) {
                holder.setVisibility(R.id.ivBestFeed, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ivBestFeed, View.GONE);
            }

            // handle fantuan source
            if (feedItemBean.source == 1 && feedItemBean.fantuan != null && !TextUtils.isEmpty(feedItemBean.fantuan.fantuanName)) {
                holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
                holder.setImageResource(R.id.ivGroup, R.drawable.fantuan_icon);
                holder.setText(R.id.tvGroup, feedItemBean.fantuan.fantuanName);

            } else if (feedItemBean.source == 2 && feedItemBean.comment != null && !TextUtils.isEmpty(feedItemBean.comment.subjectName)) {
                holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
                holder.setImageResource(R.id.ivGroup, R.drawable.fantuan_live_icon);
                holder.setText(R.id.tvGroup, feedItemBean.comment.subjectName);
            } else {
                holder.setVisibility(R.id.fantuan_source, View.GONE);
            }

            // A count of exactly "0" shows as empty text, leaving only the icon. Any other value,
            // including null, is passed through as is.
            if ("0".equals(feedItemBean.commentNum)) {
                holder.setText(R.id.tvComment, "");
            } else {
                holder.setText(R.id.tvComment, feedItemBean.commentNum);
            }
            holder.setImageResource(R.id.ivPraise, feedItemBean.mPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
            if ("0".equals(feedItemBean.praiseNum)) {
                holder.setText(com.rallerel.player.R.id.tvPraise, "");
            } else {
                holder.setText(com.rallerel.player.R.id.tvPraise, feedItemBean.praiseNum);
            }

            /* 处理 评论 banner 直接评论事件 */
            if (feedItem.showCommentInput) {
                if (null == holder.getView(R.id.llSendComment)) {

                } else if (holder.getView(R.id.llSendComment).getVisibility() != View.VISIBLE) {
                    // Shown once per visible state. Hiding it again happens only when
                    // showCommentInput is false.
                    holder.getView(R.id.llSendComment).setVisibility(View.VISIBLE);
                    MgFrescoImageView ivHead = holder.getView(R.id.ivHead);
                    feedItem.showCommentInput = true;
                    if (SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().avatar != null) {
                        ImageLoader.loadAvatar(ivHead, SessionManager.getInstance().getUserInfo().avatar.s, R.drawable.icon_default_avatar_70);
                    }
                    holder.getView(R.id.llSendComment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(22, holder, itemPosition, feedItem, 0);
                            }
                        }
                    });
                }
            } else if (null == holder.getView(R.id.llSendComment)) {

            } else {
                holder.getView(R.id.llSendComment).setVisibility(View.GONE);
            }

            holder.setVisibility(R.id.tvReply, View.GONE);
            StarFeedParentEntitiy parentFeed = feedItem.feedBean.parentFeed;
            // The reply line needs type 14 or -1000 and a parent user with a non-empty nickname.
            // Otherwise it stays hidden from the reset just above.
            if ((feedItem.itemType == 14
                    || feedItem.itemType == -1000)
                    && parentFeed != null
                    && parentFeed.user != null
                    && !TextUtils.isEmpty(parentFeed.user.nickName)) {
                holder.setVisibility(R.id.tvReply, View.VISIBLE);

                String recommend = BaseApplication.getContext().getString(R.string.fantuan_voice_reply);

                SpannableString spanReply = new SpannableString(recommend + parentFeed.user.nickName);
                // Grey covers characters 0 to 4 of the combined text, whatever the prefix length.
                // setSpan throws if the whole text is shorter than four characters.
                spanReply.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),
                        0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(R.id.tvReply, spanReply);
            }

            holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_VISIT_PERSONAL_SPACE, null, itemPosition,
                                feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.tvAuthor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_VISIT_PERSONAL_SPACE, null, itemPosition,
                                feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_FEED_DETAIL, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.descFrame, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_FEED_DETAIL, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.btnFollow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_FOLLOW, null, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_MORE, null, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.llGroup, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_ENTER_FANTUAN, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.ivShare, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_SHARE, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_COMMENT, null, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Praise or unpraise is chosen from mPraise at tap time, not bind time, so
                        // a toggle without rebind still sends the right action.
                        itemClickListener.onItemClick(feedItem.feedBean.mPraise ? FantuanItemClickListener.ACTION_UNPRAISE :
                                FantuanItemClickListener.ACTION_PRAISE, null, itemPosition, feedItem, 0);
                    }
                }
            });
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Binds the shared part first and then the picture area. For the comment payload only the
     * shared part is refreshed.
     */
    protected void bindFeedItem(final CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        setFeedCommon(holder, itemPosition, feedItem, payloads);

        // 评论条数更新
        if (this.containsPayloadTag(payloads, "feed_show_comment")) {
            return;
        }

        // Null or empty images hide all three picture views. The voice comment and image-area
        // click are bound only when images exist.
        if (feedItem.feedBean != null && feedItem.feedBean.images != null && feedItem.feedBean.images.size() != 0) {
            final MZBannerView mLimageBanner = (MZBannerView) holder.getView(R.id.ivPicBanner);
            final TextView ivPicCount = (TextView) holder.getView(R.id.ivPicCount);
            final MgFrescoImageView ivPicture = (MgFrescoImageView) holder.getView(R.id.ivPicture);
            // One image uses the plain picture view. Two or more use the paged banner with a
            // counter.
            if (feedItem.feedBean.images.size() == 1) {
                mLimageBanner.setVisibility(View.GONE);
                ivPicCount.setVisibility(View.GONE);
                ivPicture.setVisibility(View.VISIBLE);

                FeedListBean.ImagesBean imagesDTO = feedItem.feedBean.images.get(0);

                ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
                String[] po = null;
                if (!TextUtils.isEmpty(imagesDTO.size)) {
                    // The size is expected as "W*H", for example "1280*720". The star is escaped
                    // because split takes a regex. Any other shape, or an empty size, falls to the
                    // square box below.
                    po = imagesDTO.size.split("\\*");
                }
                RelativeLayout.LayoutParams ImageLP = (RelativeLayout.LayoutParams) params;
                if (po != null && po.length == 2) {
                    try {
                        int w = Integer.parseInt(po[0]);
                        int h = Integer.parseInt(po[1]);
                        ImageLP.width = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                        if (w > h) {
                            // w * 9 <= h * 16 means the image is at most 16:9 wide. Such images
                            // fill the row width with height scaled to keep the ratio. For
                            // example, a 1080px screen at density 3 gives a width of 1020. A
                            // 1600*1200 image then gets a height of 1020 * 1200 / 1600 = 765.
                            // Wider, square or portrait images get a square box of that width.
                            if (w * 9 <= h * 16) {
                                ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                                ImageLP.height = ImageLP.width * h / w;
                            } else {
                                ImageLP.height = ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                            }
                        } else {
                            ImageLP.height = ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                        }
                        ivPicture.setLayoutParams(ImageLP);
                    } catch (Exception e) {

                    }
                } else {
                    ImageLP.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                    ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                    ivPicture.setLayoutParams(ImageLP);
                }

                ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, 0);
                        }
                    }
                });

                // With a crop point the big image is loaded and cropped to that rectangle. Without
                // one the small image is loaded uncropped.
                if (imagesDTO.point != null) {
                    ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultOptions).setCropEnabled(true).setRadius(0)
                            .setCropRect(new CropRect(imagesDTO.point.x, imagesDTO.point.y, imagesDTO.point.w, imagesDTO.point.h))
                            .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder).build();
                    ImageLoader.loadStringRes(ivPicture, imagesDTO.getBig(), imageRequest, null);

                } else {
                    ImageLoader.loadImage(ivPicture, imagesDTO.getSmall());
                }

            } else {

                mLimageBanner.setVisibility(View.VISIBLE);
                ivPicCount.setVisibility(View.VISIBLE);
                mLimageBanner.setDuration(400);
                ivPicture.setVisibility(View.GONE);
                mLimageBanner.clean();
                LinearLayout indicatorContainer = mLimageBanner.getIndicatorContainer();
                if (indicatorContainer != null) {
                    indicatorContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }

                // The counter starts at the first page, matching the reset to page 0 below.
                ivPicCount.setText("1/" + feedItem.feedBean.images.size());

                ViewGroup.LayoutParams params = mLimageBanner.getLayoutParams();
                RelativeLayout.LayoutParams BannerLP = (RelativeLayout.LayoutParams) params;
                // Falls back to fresh params if the banner has none, so the size settings below
                // always have an object to write to.
                if (null == BannerLP) {
                    BannerLP = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
                }

                // The banner is square, screen width minus 20dp. For example, 1080px at density 3
                // gives 1020 by 1020.
                BannerLP.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                BannerLP.width = BannerLP.height;
                BannerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLimageBanner.setLayoutParams(BannerLP);

                // Without looping, page positions equal list indices. The counter and the click
                // index rely on this.
                mLimageBanner.setCanLoop(false);
                mLimageBanner.setIndicatorRes(R.drawable.shape_fantuan_multi_pics_indicator_unselect, R.drawable.shape_fantuan_multi_pics_indicator_select);
                mLimageBanner.setIndicatorPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 1), ScreenUtil.dip2px(BaseApplication.getContext(), 2), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 1));
                mLimageBanner.setIndicatorMargin(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, 0, ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                mLimageBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                mLimageBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int i) {
                        if (itemClickListener != null) {
                            // Same action code as the single picture, with the tapped page index
                            // in place of 0.
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, i);
                        }
                    }
                });

                mLimageBanner.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Positions past the list size leave the counter unchanged.
                        if (position < feedItem.feedBean.images.size()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(position + 1).append("/").append(feedItem.feedBean.images.size());
                            ivPicCount.setText(sb.toString());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                try {
                    // 复用时清空 banner 的私有字段
                    Field mCurrentIndicatorDymField = MZBannerView.class.getDeclaredField("gxd");
                    mCurrentIndicatorDymField.setAccessible(true);
                    mCurrentIndicatorDymField.set(mLimageBanner, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returns the pager to the first page before new pages are set, so a recycled
                // holder matches the "1/N" counter set above.
                mLimageBanner.getViewPager().setCurrentItem(0);
                mLimageBanner.setPages(feedItem.feedBean.images, new FeedPictureBannerHolderCreator());
            }

            bindVoiceComment(holder, itemPosition, feedItem);
            holder.setOnClickListener(R.id.lImgLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(3, holder,
                                itemPosition, feedItem, 0);
                    }
                }
            });
        } else {
            holder.getView(R.id.ivPicBanner).setVisibility(View.GONE);
            holder.getView(R.id.ivPicture).setVisibility(View.GONE);
            holder.getView(R.id.ivPicCount).setVisibility(View.GONE);
        }
    }

    /**
     * Null-safe. Only String payloads are compared; payloads of any other type never match.
     */
    private boolean containsPayloadTag(List<Object> payloads, String tag) {
        if (payloads != null) {
            for (Object payload : payloads) {
                if (payload instanceof String && TextUtils.equals((String) payload, tag)) {
                    return true;
                }
            }
        }
        return false;
    }
}
