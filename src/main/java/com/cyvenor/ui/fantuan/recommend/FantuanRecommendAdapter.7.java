package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest;
import com.cyvenor.imagelib.listener.ImageLoadListener;
import com.cyvenor.ui.fantuan.autoplay.PlayTransition;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.playback.FantuanReportHelper;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.ui.fantuan.topic.view.FantuanTopicHotTitleItem;
import com.cyvenor.ui.videoclips.inject.YouLiaoRouter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.RationalLayout;
import com.cyvenor.widget.recyclerview.NestRecyclerView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds the recommend feed cards. Taps are reported through itemClickListener.onItemClick(type,
 * position, item, subIndex), with type 3 for images, 4 for video, 5 to 7 for live cards, 8 and 9
 * for topic cards.
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;
    protected FantuanItemClickListener itemClickListener;

    public static interface PositionListener {
        public void notifyPosition(int position);
    }

    protected void setFeedImages(final CommonViewHolder holder, final int position, final FantuanRecommendItem data) {
        this.bindFeedWithoutPayloads(holder, position, data);
        if (data.feed == null) {
            return;
        }
        // Nested scrolling is turned off so the horizontal image strip does not take vertical
        // scroll from the outer list.
        NestRecyclerView nestRecyclerView = (NestRecyclerView) holder.getView(R.id.rvList);
        nestRecyclerView.setNestedScrollingEnabled(false);
        // A feed with no images hides the strip (8 is View.GONE) and leaves no click handler on
        // the image container.
        if (data.feed.images == null || data.feed.images.size() <= 0) {
            holder.setVisibility(R.id.rvList, 8);
        } else {
            holder.setVisibility(R.id.rvList, 0);
            LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this.mActivity);
            // 0 is the horizontal orientation, so the images scroll sideways in one row.
            linearLayoutManager.setOrientation(0);
            nestRecyclerView.setLayoutManager(linearLayoutManager);
            nestRecyclerView.setAdapter(new CommonRecyclerAdapter<FeedListBean.ImageBean>(data.feed.images, this.mLayoutInflater) {

                @Override
                protected void fillView(final CommonViewHolder imageHolder, final FeedListBean.ImageBean info, final int imagePosition) {
                    MgFrescoImageView img = (MgFrescoImageView) imageHolder.getView(R.id.mgImageView);
                    ImageLoader.loadStringRes(img, info.url, ImageRequest.newBuilder(ImageLoader.defaultRequest).build(), new ImageLoadListener() {

                        @Override
                        public void onSuccess() {
                            // size the item once, keeping the image's aspect within 200dp
                            if (imageHolder.getItemView().getLayoutParams().width == 0) {
                                // A missing or non-positive dimension counts as 100, so a bad
                                // width or height gives a square item. For example, 400x800 gives
                                // 100x200dp and 800x400 gives 200x100dp.
                                int width = NumericUtil.parseInt(info.width) > 0 ? NumericUtil.parseInt(info.width) : 100;
                                int height = NumericUtil.parseInt(info.height) > 0 ? NumericUtil.parseInt(info.height) : 100;
                                int itemWidth = height > width ? (int) ((float) width / (float) height * 200.0f) : 200;
                                int itemHeight = height > width ? 200 : (int) ((float) height / (float) width * 200.0f);
                                // Recycled item views keep these sizes, so the width == 0 check
                                // above makes the sizing run only once per view.
                                imageHolder.getItemView().getLayoutParams().width = ScreenUtil.dip2px(FantuanRecommendAdapter.this.mActivity, (float) itemWidth);
                                imageHolder.getItemView().getLayoutParams().height = ScreenUtil.dip2px(FantuanRecommendAdapter.this.mActivity, (float) itemHeight);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    imageHolder.setOnClickListener(R.id.mgImageView, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (FantuanRecommendAdapter.this.itemClickListener != null) {
                                // Tapping one image reports that image's own index within the
                                // strip.
                                FantuanRecommendAdapter.this.itemClickListener.onItemClick(3, position, data, imagePosition);
                            }
                        }
                    });
                }
            });
            holder.setOnClickListener(R.id.rlImageContainer, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FantuanRecommendAdapter.this.itemClickListener != null) {
                        // Tapping the container outside an image reports image 0.
                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(3, position, data, 0);
                    }
                }
            });
        }
    }

    /**
     * Shows or hides the mobile-data warning over the video. The size is a byte count as text; a
     * null or empty size shows the generic warning.
     */
    private void setFlowWarnView(CommonViewHolder holder, int position, FantuanRecommendItem data, String size, boolean show) {
        View view = holder.getView(R.id.rlFlowWarnView);
        View jump = holder.getView(com.cyvenor.live.R.id.tvContinuePlay);
        View play = holder.getView(R.id.img_play);
        TextView notify = (TextView) holder.getView(com.cyvenor.live.R.id.tvNotify);
        if (show) {
            view.setVisibility(0);
            jump.setVisibility(0);
            play.setVisibility(8);
            if (!TextUtils.isEmpty(size)) {
                float fileSize = NumericUtil.parseFloat(size);
                DecimalFormat df = new DecimalFormat("0.0");
                String sizeStr = "0";
                if (fileSize > 0.0f) {
                    // bytes to megabytes
                    if ((fileSize /= 1048576.0f) >= 1.0f) {
                        // Sizes of 1 MB or more are cut to whole megabytes, so 5,767,168 bytes
                        // (5.5 MB) shows "5M".
                        sizeStr = String.valueOf((int) fileSize);
                    } else if ((double) fileSize >= 0.1) {
                        // Sizes from 0.1 to 1 MB keep one decimal, so 524,288 bytes shows "0.5M".
                        // Anything smaller stays "0" and falls back to the generic text.
                        sizeStr = df.format((double) fileSize);
                    }
                }
                if (!"0".equals(sizeStr)) {
                    notify.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", BaseApplication.getContext().getResources().getString(R.string.player_free_continue_play_cost)) + StringUtils.wrapperHtmlFontColorTag("#FF4500", sizeStr + "M") + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", BaseApplication.getContext().getResources().getString(R.string.player_mobile_cost))));
                } else {
                    notify.setText(BaseApplication.getContext().getResources().getString(R.string.fantuan_feed_flow_play));
                }
            } else {
                notify.setText(BaseApplication.getContext().getResources().getString(R.string.fantuan_feed_flow_play));
            }
        } else {
            view.setVisibility(8);
            FantuanDetailPlayerView view2 = (FantuanDetailPlayerView) holder.getItemView().findViewById(R.id.ivPlayerView);
            // When the warning is hidden, the play icon appears only if the item is not already
            // playing and the item view has no progress wheel.
            if (view2 != null && view2.isItemPlaying()) {
                play.setVisibility(8);
            } else {
                View progressWheel = holder.getItemView().findViewById(com.cyvenor.live.R.id.progressWheel);
                if (progressWheel == null) {
                    play.setVisibility(0);
                } else {
                    play.setVisibility(8);
                }
            }
        }
    }

    protected void bindFeedVideo(CommonViewHolder holder, int position, FantuanRecommendItem data) {
        // An empty payload list forces a full bind in setFeedVideo.
        this.setFeedVideo(holder, position, data, new ArrayList<Object>());
    }

    private boolean hasPayloads(List<Object> payloads) {
        return payloads.size() > 0;
    }

    /**
     * Only String payloads are handled. "feed_network_changed_mobile" shows the warning with the
     * video's file size, and "feed_network_changed_wifi" hides it.
     */
    private void handleNetworkPayloads(CommonViewHolder holder, int position, FantuanRecommendItem data, @NonNull List<Object> payloads) {
        for (Object obj : payloads) {
            if (!(obj instanceof String)) {
                continue;
            }
            String payload = (String) obj;
            if (!TextUtils.equals(payload, "feed_network_changed_mobile")) {
                if (TextUtils.equals(payload, "feed_network_changed_wifi")) {
                    this.setFlowWarnView(holder, position, data, null, false);
                    FantuanDetailPlayerView view2 = (FantuanDetailPlayerView) holder.getItemView().findViewById(R.id.ivPlayerView);
                    if (view2 != null && view2.isItemPlaying()) {
                        holder.getView(R.id.img_play).setVisibility(8);
                    }
                }
                continue;
            }
            if (data.feed == null || data.feed.video == null) {
                // A mobile payload for an item without a video stops the loop, and any payloads
                // after it are ignored.
                break;
            }
            this.setFlowWarnView(holder, position, data, data.feed.video.fileSize, true);
        }
    }

    @WithTryCatchRuntime
    protected void setFeedVideo(final CommonViewHolder holder, final int position, final FantuanRecommendItem data, @NonNull List<Object> payloads) {
        // The common parts and the network payloads are applied first. Any payload then makes this
        // a partial update, and the rest of the bind is skipped.
        this.setFeedCommon(holder, position, data, payloads);
        this.handleNetworkPayloads(holder, position, data, payloads);
        if (this.hasPayloads(payloads)) {
            return;
        }
        if (data.feed == null) {
            return;
        }
        final ImageView play = (ImageView) holder.getView(R.id.img_play);
        // The play icon and warning stay hidden until the cover loads. The icon is shown again
        // only in the load's onSuccess.
        play.setVisibility(8);
        this.setFlowWarnView(holder, position, data, null, false);
        if (data.feed.video != null) {
            ImageRequest request = ImageRequest.newBuilder(ImageLoader.defaultRequest).placeholder(R.drawable.bg_video_placeholder).build();
            if (data.feed.video.duration > 0) {
                // Each part is padded to two digits and minutes are not split into hours. For
                // example, 125 seconds gives "02:05" and 3725 seconds gives "62:05".
                int min = data.feed.video.duration / 60;
                int sec = data.feed.video.duration % 60;
                String txt = "";
                String minstr = min > 9 ? txt + min : txt + 0 + min;
                String secstr = sec > 9 ? minstr + ":" + sec : minstr + ":" + 0 + sec;
                holder.setText(R.id.txtVideoDuration, secstr + "");
                holder.getView(R.id.txtVideoDuration).setVisibility(0);
            } else {
                holder.getView(R.id.txtVideoDuration).setVisibility(8);
            }
            String imageUrl = data.feed.video.coverUrl;
            // An empty coverUrl falls back to the video's image field.
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = data.feed.video.image;
            }
            ImageLoader.loadStringRes((ImageView) holder.getView(R.id.ivVideo), imageUrl, request, new ImageLoadListener() {

                @Override
                public void onSuccess() {
                    play.setVisibility(0);
                }

                @Override
                public void onError() {
                }
            });
            // Playback setup and the size lookup run only with an active network and when
            // FeedVideoManager reports high memory.
            if (NetworkUtil.isNetworkActive() && FeedVideoManager.getInstance().hasHighMemory()) {
                FantuanReportHelper.getInstance().setPlayer(PlayTransition.ViewHolderHelper.getVideoPlayer(holder));
                if (NetworkUtil.isNetworkActive() && data.feed != null && data.feed.video != null) {
                    if (NetworkUtil.isMobileNetworkActive()) {
                        this.setFlowWarnView(holder, position, data, data.feed.video.fileSize, true);
                    }
                    // With no known file size, the size is fetched by videoId and FileSizeCallback
                    // gets this item, holder and position.
                    if (TextUtils.isEmpty(data.feed.video.fileSize)) {
                        FeedVideoDataManager.get(null).loadVideoInfo(data.feed.video.videoId, new FileSizeCallback(this, data, holder, position));
                    }
                }
            }
            // size is given as "width*height"
            if (data.feed.video.size != null) {
                String[] sizes = data.feed.video.size.split("\\*");
                int width = 0;
                int height = 0;
                // Only a two-part value sets width and height. Anything else leaves both at 0 and
                // uses the landscape layout.
                if (sizes != null && sizes.length == 2) {
                    width = Integer.parseInt(sizes[0]);
                    height = Integer.parseInt(sizes[1]);
                }
                RationalLayout rationalLayout = (RationalLayout) holder.getView(R.id.rlVideo);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rationalLayout.getLayoutParams();
                // Landscape, square and unknown sizes use the fixed 738:416 ratio. The ratio
                // 0.56368566 is 416/738, and -2 is WRAP_CONTENT.
                if (width <= 0 || height <= 0 || width >= height) {
                    if (lp != null) {
                        float mRatio = 0.56368566f;
                        lp.height = -2;
                        lp.width = -2;
                        rationalLayout.setRatioWidth(738.0f);
                        rationalLayout.setRatioHeight(416.0f);
                        rationalLayout.setRatio(mRatio);
                        rationalLayout.setLayoutParams(lp);
                    }
                } else if (lp != null) {
                    float mRatio = 1.0f;
                    // Portrait video gets a square box as wide as the screen minus 20dp.
                    lp.height = lp.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20.0f);
                    rationalLayout.setRatioHeight(lp.height);
                    rationalLayout.setRatioWidth(lp.width);
                    rationalLayout.setRatio(mRatio);
                    rationalLayout.setLayoutParams(lp);
                }
            }
        }
        this.bindVoiceComment(holder, position, data);
        holder.setOnClickListener(R.id.ivVideo, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(4, position, data, 0);
                }
            }
        });
        holder.setOnClickListener(R.id.rlFlowWarnView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the warning hides it, then reports the same type 4 tap as the cover.
                FantuanRecommendAdapter.this.setFlowWarnView(holder, position, data, null, false);
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(4, position, data, 0);
                }
            }
        });
    }

    @WithTryCatchRuntime
    protected void setShareInfo(CommonViewHolder holder, int position, final FantuanRecommendItem data, @NonNull List<Object> payloads) throws Throwable {
        this.setFeedCommon(holder, position, data, payloads);
        // A "feed_show_comment" payload updates only the common part and comments, and leaves the
        // share card as it is.
        if (!this.containsPayloadTag(payloads, "feed_show_comment") && data != null) {
            MgFrescoImageView shareImgView = (MgFrescoImageView) holder.getView(R.id.share_img);
            TextView shareTitleView = (TextView) holder.getView(R.id.share_title);
            TextView sharDescView = (TextView) holder.getView(R.id.share_desc);
            if (data.feed.share != null) {
                ImageRequest request = ImageRequest.newBuilder(ImageLoader.defaultRequest).placeholder(R.drawable.bg_video_placeholder).build();
                ImageLoader.loadStringRes(shareImgView, data.feed.share.img, request, new ImageLoadListener() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // A failed share image is reported with the share image address.
                        UEECReportEvent.createEvent().reportLoadImageError("fantuan share ", data.feed.share.img);
                    }
                });
                shareTitleView.setText(data.feed.share.title);
                sharDescView.setText(data.feed.share.desc);
            }
            this.bindVoiceComment(holder, position, data);
            holder.setOnClickListener(R.id.rlShareInfo, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                        FeedListBean.FantuanBean fantuanBean;
                        if (!(data.feed == null || data.feed.share == null)) {
                            fantuanBean = data.feed.fantuan;
                            // Share taps open the video page directly with source "10" instead of
                            // using itemClickListener. A share with no fantuan passes an empty id.
                            YouLiaoRouter.navigationVideoPage(data.feed.share.url, "10", fantuanBean == null ? "" : fantuanBean.fantuanId);
                        }
                    }
                }
            });
        }
    }

    /**
     * Payload-free variant of the share card. It uses the share_url image view, has no
     * placeholder, and skips the share fields when feed or share is null.
     */
    protected void setFeedShare(CommonViewHolder holder, int position, final FantuanRecommendItem data) {
        this.bindFeedWithoutPayloads(holder, position, data);
        if (data == null) {
            return;
        }
        MgFrescoImageView shareImgView = (MgFrescoImageView) holder.getView(R.id.share_url);
        TextView shareTitleView = (TextView) holder.getView(R.id.share_title);
        TextView sharDescView = (TextView) holder.getView(R.id.share_desc);
        if (data.feed != null && data.feed.share != null) {
            ImageRequest request = ImageRequest.newBuilder(ImageLoader.defaultRequest).build();
            ImageLoader.loadStringRes(shareImgView, data.feed.share.img, request, new ImageLoadListener() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    UEECReportEvent.createEvent().reportLoadImageError("fantuan videoclips share ", data.feed.share.img);
                }
            });
            shareTitleView.setText(data.feed.share.title);
            sharDescView.setText(data.feed.share.desc);
        }
        this.bindVoiceComment(holder, position, data);
        holder.setOnClickListener(R.id.rlShareInfo, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                    FeedListBean.FantuanBean fantuanBean;
                    if (!(data.feed == null || data.feed.share == null)) {
                        fantuanBean = data.feed.fantuan;
                        YouLiaoRouter.navigationVideoPage(data.feed.share.url, "10", fantuanBean == null ? "" : fantuanBean.fantuanId);
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    protected void setTopicList(CommonViewHolder holder, final int position, final FantuanRecommendItem data) throws Throwable {
        this.bindFeedWithoutPayloads(holder, position, data);
        if (data != null && data.topicCard != null) {
            holder.setOnClickListener(R.id.tvTitleView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The title tap is reported as type 8 only when the card has data at tap time.
                    if (FantuanRecommendAdapter.this.itemClickListener != null && data != null && data.topicCard != null && data.topicCard.data != null) {
                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(8, position, data, 0);
                    }
                }
            });
            if (data.topicCard.data != null) {
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.topicCard.data.cardName);
            }
            // A card with no list keeps its title and tap handler but leaves the hot items
            // unbound.
            if (data.topicCard.data == null || data.topicCard.data.list == null || data.topicCard.data.list.size() <= 0) {
                return;
            }
            FantuanTopicHotTitleItem[] hotViews = new FantuanTopicHotTitleItem[]{(FantuanTopicHotTitleItem) holder.getView(R.id.hot_item1), (FantuanTopicHotTitleItem) holder.getView(R.id.hot_item2), (FantuanTopicHotTitleItem) holder.getView(R.id.hot_item3)};
            // At most three hot items are filled, because the layout has three slots. Slots beyond
            // the list size keep whatever they showed before.
            for (int i = 0; i < data.topicCard.data.list.size() && i < 3; ++i) {
                final int index = i;
                hotViews[i].setData(data.topicCard.data.list.get(i), i);
                hotViews[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                            // Type 9 carries the tapped hot item's index, from 0 to 2.
                            FantuanRecommendAdapter.this.itemClickListener.onItemClick(9, position, data, index);
                        }
                    }
                });
            }
        }
    }

    @WithTryCatchRuntime
    protected void setFeedLive(CommonViewHolder holder, final int position, final FantuanRecommendItem data, @NonNull List<Object> payloads) {
        this.setFeedCommon(holder, position, data, payloads);
        if (!this.containsPayloadTag(payloads, "feed_show_comment") && data.feed != null) {
            FeedListBean.LiveSubBean info = data.feed.liveSub;
            if (info != null) {
                // Status 2 shows the living label and reports type 5 on tap. Status 3 shows the
                // finished label and reports type 6. Every other status shows the subscribe card.
                if (info.status == 2) {
                    ImageView ivLiveingGif = (ImageView) holder.getView(R.id.ivLivingGif);
                    Glide.with(ivLiveingGif.getContext()).load(Integer.valueOf(R.drawable.icon_fantuan_feed_living)).asGif().into(ivLiveingGif);
                    holder.setImageByUrl(this.mActivity, R.id.ivVideo, info.coverUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                    holder.setText(R.id.tvLiving, this.mActivity.getString(R.string.fantuan_feed_living));
                    holder.setOnClickListener(R.id.rlVideo, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                                FantuanRecommendAdapter.this.itemClickListener.onItemClick(5, position, data, 0);
                            }
                        }
                    });
                } else if (info.status == 3) {
                    ImageView ivLiveingGif = (ImageView) holder.getView(R.id.ivLivingGif);
                    Glide.with(ivLiveingGif.getContext()).load(Integer.valueOf(R.drawable.icon_fantuan_feed_living)).asGif().into(ivLiveingGif);
                    holder.setImageByUrl(this.mActivity, R.id.ivVideo, info.coverUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                    holder.setText(R.id.tvLiving, this.mActivity.getString(R.string.fantuan_feed_live_finish));
                    holder.setOnClickListener(R.id.rlVideo, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                                FantuanRecommendAdapter.this.itemClickListener.onItemClick(6, position, data, 0);
                            }
                        }
                    });
                } else {
                    holder.setImageByUrl(this.mActivity, R.id.ivLiveAvatar, info.coverUrl, com.rallerel.player.R.drawable.icon_default_avatar_90);
                    holder.setText(R.id.tvLiveTitle, info.title);
                    holder.setText(R.id.tvLiveDesc, info.desc);
                    // Status 0 shows the subscribe text and 1 the subscribed text. Any other
                    // status hides the order button, though its tap handler is still set to report
                    // type 7.
                    switch (info.status) {
                        case 0: {
                            holder.setVisibility(R.id.rlLiveOrder, 0);
                            holder.setText(R.id.tvLiveSubscribe, this.mActivity.getString(R.string.fantuan_feed_live_subscribe));
                            break;
                        }
                        case 1: {
                            holder.setVisibility(R.id.rlLiveOrder, 0);
                            holder.setText(R.id.tvLiveSubscribe, this.mActivity.getString(R.string.fantuan_feed_live_subscribed));
                            break;
                        }
                        default: {
                            holder.setVisibility(R.id.rlLiveOrder, 8);
                        }
                    }
                    holder.setOnClickListener(R.id.rlLiveOrder, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                                FantuanRecommendAdapter.this.itemClickListener.onItemClick(7, position, data, 0);
                            }
                        }
                    });
                }
            }
            // Comments are bound whenever the feed exists, even without liveSub.
            this.bindVoiceComment(holder, position, data);
        }
    }
}
