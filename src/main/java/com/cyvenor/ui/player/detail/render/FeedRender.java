/*
 * Renders one feed item in the player detail list from the first video in its data list. It fills
 * the cover, title, play count, an optional info bar with icon, subtitle and score, a jump-to-film
 * label and the duration, then wires up clicks. init runs bindFeed, which sets currentVideo, and a
 * single FeedClickListener reads that field for every click target. Each click first sends
 * statistics reports. It then either calls back through the RenderCallback or drives the
 * PlayerFeedManager singleton, starting inline play in this item's view or releasing the player
 * before handing over.
 */
package com.cyvenor.ui.player.detail.render;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.info.feed.FeedRecommendReporter;
import com.rallerel.player.info.render.PlayerRender;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;

import java.util.List;

public class FeedRender extends PlayerRender {
    /**
     * vod feed 的callback type
     */
    private static final int VOD_CLICK_TYPE = 2;
    /**
     * Its categoryListBean goes to the superclass, and its position in categoryList picks the feed
     * slot for inline play.
     */
    private final CategoryMappedBean categoryBean;
    /**
     * Null until bindFeed runs; always the first element of mData, shared with the click listener.
     */
    private PlayerVideoBean currentVideo;
    /**
     * Adapter position handed back unchanged on comment clicks.
     */
    private final int itemPosition;
    private List<CategoryMappedBean> categoryList;

    public FeedRender(Context context, PlayerRecyclerViewHolder viewHolder, PlayerInfoEntity.VideoInfo mInfo,
                      CategoryMappedBean categoryBean, List mData, int position, List<CategoryMappedBean> categoryBeenList,
                      RenderCallback vodCallback) throws Throwable {
        // categoryBean must be non-null, since its categoryListBean is read before any field is
        // assigned.
        super(context, viewHolder, mInfo, categoryBean.categoryListBean, mData, vodCallback);
        this.itemPosition = position;
        this.categoryBean = categoryBean;
        this.categoryList = categoryBeenList;
    }

    @Override
    @WithTryCatchRuntime
    public void init() {
        bindFeed();
    }

    @Override
    public List getList() {
        // Returns the same list given to the constructor, not a copy.
        return mData;
    }

    private void bindFeed() {
        // With null or empty data nothing is bound and no click listener is attached, so the item
        // stays inert.
        if (this.mData == null || this.mData.isEmpty()) {
            return;
        }
        this.mHolder.setVisibility(R.id.mask, View.GONE);
        // One listener instance serves every clickable view; onClick tells them apart by view id.
        FeedClickListener clickListener = new FeedClickListener(mVodCallback);
        // Only the first element is shown; any other element type would fail this cast.
        currentVideo = (PlayerVideoBean) this.mData.get(0);
        if (currentVideo != null) {
            // The flag is set on the shared bean, so other holders of the list see it too.
            currentVideo.isVodFeed = true;
            if (currentVideo.images != null) {
                RoundingParams params = new RoundingParams();
                int roundingRadius = ScreenUtil.dip2px(BaseApplication.getContext(), 3);
                // Fresco takes eight radii as x/y pairs for top-left, top-right, bottom-right and
                // bottom-left, so only the top two corners are rounded.
                params.setCornersRadii(new float[]{
                        roundingRadius, roundingRadius,
                        roundingRadius, roundingRadius,
                        0, 0,
                        0, 0
                });
                ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG).setAnimated(false).setRoundingParams(params).build();
                ImageLoader.loadStringRes((ImageView) this.mHolder.getView(R.id.immersive_item_iv_front), currentVideo.images.normal, request, new ImageLoadListener2() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        // Load failures are reported with an empty string; success needs no
                        // action.
                        UEECReportEvent.createEvent().reportLoadImageError("");
                    }
                });
            }

            this.mHolder.setText(R.id.image_title, currentVideo.desc);
            this.mHolder.setText(R.id.image_sub_title, currentVideo.playNum);
            // With an info bar, icon, title and score show, but subtitle and score are each hidden
            // again when their text is empty.
            if (currentVideo.bar != null) {
                this.mHolder.setVisibility(R.id.vIcon, View.VISIBLE);
                this.mHolder.setVisibility(R.id.tvTitle, View.VISIBLE);
                this.mHolder.setVisibility(R.id.tvScore, View.VISIBLE);
                this.mHolder.setText(R.id.tvTitle, currentVideo.bar.title);
                if (TextUtils.isEmpty(currentVideo.bar.desc)) {
                    this.mHolder.setVisibility(R.id.tvSubTitle, View.GONE);// 副标题可以为空
                } else {
                    this.mHolder.setVisibility(R.id.tvSubTitle, View.VISIBLE);
                    this.mHolder.setText(R.id.tvSubTitle, currentVideo.bar.desc);
                }
                this.mHolder.setImageByUrl(mContext, R.id.vIcon, currentVideo.bar.image);
                TextView tvScore = (TextView) this.mHolder.getView(R.id.tvScore);
                if (TextUtils.isEmpty(currentVideo.bar.score)) {
                    tvScore.setVisibility(View.GONE);
                } else {
                    tvScore.setVisibility(View.VISIBLE);
                    // The spans cover index 0 to 1, so only the first character is enlarged and
                    // bolded: for a score "9.2", "9" is 18dip bold and ".2" keeps the TextView's
                    // size. The isEmpty check above guarantees that character exists.
                    SpannableString ss = new SpannableString(currentVideo.bar.score);
                    // 第一个参数是字号，第二个参数表示是否以dip为单位
                    ss.setSpan(new AbsoluteSizeSpan(18, true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tvScore.setText(ss);
                }
                // 点击事件
                this.mHolder.setOnClickListener(R.id.vIcon, clickListener);
            } else {
                this.mHolder.setVisibility(R.id.vIcon, View.GONE);
                this.mHolder.setVisibility(R.id.tvTitle, View.GONE);
                this.mHolder.setVisibility(R.id.tvSubTitle, View.GONE);
                this.mHolder.setVisibility(R.id.tvScore, View.GONE);
            }
            // 短视频跳转正片的text
            if (currentVideo.clip != null && !TextUtils.isEmpty(currentVideo.relativeVid)) {
                this.mHolder.setVisibility(R.id.tv_jump_film, View.VISIBLE);
                this.mHolder.setOnClickListener(R.id.tv_jump_film, clickListener);
            } else {
                this.mHolder.setVisibility(R.id.tv_jump_film, View.GONE);
            }

            if (currentVideo.duration > 0) {
                // Duration is multiplied by 1000 before formatting. When it is zero or negative
                // the text view is left unchanged.
                this.mHolder.setText(R.id.tvDuration, PlayerUtil.stringForTime(currentVideo.duration * 1000));
            }
        }

        // Attached even when currentVideo is null; onClick's guard then ignores these clicks.
        this.mHolder.setOnClickListener(R.id.discuss, clickListener);
        this.mHolder.setOnClickListener(R.id.rlTop, clickListener);
    }

    private final class FeedClickListener implements View.OnClickListener {
        private RenderCallback callback;

        private FeedClickListener(RenderCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onClick(View v) {
            // With no callback or no video, a click does nothing at all, not even the click report.
            if (callback == null || currentVideo == null) {
                return;
            }
            // Every case reports a "pfc" click event carrying its own code and the current video
            // id as cpid before acting.
            switch (v.getId()) {
                case R.id.discuss:
                    // The comment button only reports this click event and calls onItemClicked
                    // with the VOD type, this item's position and 0. It sends no recommend report.
                    EventClickData eventClickData = new EventClickData("pfc", String.valueOf("41"), "");
                    eventClickData.setCpid(currentVideo.videoId);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                    // 跳转主视频评论
                    callback.onItemClicked(categoryBean, VOD_CLICK_TYPE, currentVideo, itemPosition, 0);
                    break;
                case R.id.rlTop:
                    eventClickData = new EventClickData("pfc", String.valueOf("44"), "0");
                    eventClickData.setCpid(currentVideo.videoId);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                    FeedRecommendReporter.createEvent(BaseApplication.getContext()).reportVodFeedClick(mInfo.videoId,
                            currentVideo.videoId, "1", currentVideo.fdParams);// 点击播放器区域跳转到播放器
                    // indexOf relies on equals. If the category is missing, the reports above are
                    // still sent but no playback starts.
                    int index = categoryList.indexOf(categoryBean);
                    if (index != -1) {// 根据之前记录的index，将播放器贴对应的views上
                        // Attaches the shared player to this item's root view, using the
                        // category's index as the slot.
                        PlayerFeedManager.getInstance().startPlay(index, (ViewGroup) mHolder.getItemView(), false, false);
                    }
                    break;
                case R.id.vIcon:
                    eventClickData = new EventClickData("pfc", String.valueOf("40"), "");
                    eventClickData.setCpid(currentVideo.videoId);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                    FeedRecommendReporter.createEvent(BaseApplication.getContext()).reportVodFeedClick(mInfo.videoId,
                            currentVideo.videoId, VOD_CLICK_TYPE + "", currentVideo.fdParams);
                    // Clearing isJumpMainVideo is what sets this branch apart from the jump-film
                    // case, which is otherwise the same apart from the event code.
                    currentVideo.isJumpMainVideo = false;
                    // The inline player is released before innerClick gets the video, the whole
                    // list and the module.
                    PlayerFeedManager.getInstance().releasePlayer();
                    callback.innerClick(currentVideo, mData, mModule);
                    break;
                case R.id.tv_jump_film:
                    eventClickData = new EventClickData("pfc", String.valueOf("42"), "");
                    eventClickData.setCpid(currentVideo.videoId);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportData(eventClickData);
                    FeedRecommendReporter.createEvent(BaseApplication.getContext()).reportVodFeedClick(mInfo.videoId, currentVideo.videoId, VOD_CLICK_TYPE + "", currentVideo.fdParams);
                    // Set to true so the receiver of innerClick can tell a jump-to-film click from
                    // a plain icon click.
                    currentVideo.isJumpMainVideo = true;
                    PlayerFeedManager.getInstance().releasePlayer();
                    callback.innerClick(currentVideo, mData, mModule);
                    break;
            }
        }
    }
}
