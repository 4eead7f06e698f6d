/*
 * Renders a feed card for a video item and drives its inline preview player. initializeUI binds
 * the first module item to the holder's views and hands preview data, report settings and a
 * callback to the FeedImageVideoPreviewView; updateIndividualUI and setCardStyle apply colours,
 * backgrounds and corner clipping. InnerFeedCallback reacts to player events: it sends one channel
 * message per card through channelCenter, fades a bottom float in near the end of playback and, on
 * nextVideo, swaps in queued data and replays. renderData.mTag is the shared state: null before a
 * message is sent, true after, and a ChannelIndexEntity when it holds queued content.
 */
package com.cyvenor.ui.channel.feed.render;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.message.ChannelMessage;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;

import java.lang.ref.WeakReference;

public class VfdlvodRender extends VfdCardRender {
    /**
     * Milliseconds before the end of playback at which the float appears; progress compares it in
     * whole seconds, so 5000 means a remaining time of 1 to 5 seconds.
     */
    private static final int TIME_BEFORE_END = 5000;
    /**
     * Both helpers hold this render only through a WeakReference, so views and the preview view
     * that keep them do not by themselves keep the render reachable.
     */
    private final InnerOnClickListener clickListener = new InnerOnClickListener(this);
    private final InnerFeedCallback feedCallback = new InnerFeedCallback(this);

    @Nullable
    View floatView;
    /**
     * Last requested float visibility; previewFloatState acts only when the request differs from
     * it, so repeated progress ticks start no new animations.
     */
    private boolean floatShown = false;

    public VfdlvodRender(Context context, CommonViewHolder viewHolder, RenderData data) {
        super(context, viewHolder, data);
    }

    @WithTryCatchRuntime
    @Override
    public boolean initializeUI() {
        // Returns false without binding anything when there is no module data; only the first
        // module item is shown.
        if (pageData != null && pageData.fdModuleData != null && !pageData.fdModuleData.isEmpty()) {
            super.initializeUI();
            // 消除掉播放器的遮罩层
            viewHolder.setVisibility(R.id.mask, View.GONE);
            ChannelIndexEntity.FdModuleDataBean video = pageData.fdModuleData.get(0);
            if (video != null) {
                viewHolder.setImageByUrl(mContext, R.id.ivImage, video.fdMobileImgUrl, R.drawable.shape_placeholder);
                // 有框风格圆角处理
                if (pageData.isFrame()) {
                    // Framed cards round all corners, other cards only the top ones, so the image
                    // matches the card edge.
                    setCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivImage), defaultPadding);
                } else {
                    setTopCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.ivImage), defaultPadding);
                }
                viewHolder.setVisibility(R.id.llRightCorner, View.GONE);
                if (!TextUtils.isEmpty(video.fdConner)) {
                    viewHolder.setVisibility(R.id.llRightUpdInfo, View.VISIBLE);
                    viewHolder.setText(R.id.tvRightUpdInfo, video.fdConner);
                } else {
                    viewHolder.setVisibility(R.id.llRightUpdInfo, View.INVISIBLE);
                }

                viewHolder.setText(R.id.tvTitle, video.fdTitle);
                if (TextUtils.isEmpty(video.fdSubtitle)) {
                    viewHolder.setVisibility(R.id.tvSubTitle, View.GONE);
                } else {
                    viewHolder.setVisibility(R.id.tvSubTitle, View.VISIBLE);
                    viewHolder.setText(R.id.tvSubTitle, video.fdSubtitle);
                }

                viewHolder.setOnClickListener(R.id.rlBcrossm, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        innerClick(v);
                    }
                });

                if (viewHolder.getView(R.id.video_preview_frame) != null) {
                    // An empty id or "0" both mean no preview, and the tag is cleared so a
                    // recycled view does not keep the previous item's preview data.
                    if (TextUtils.isEmpty(video.fdPreviewVid) || "0".equals(video.fdPreviewVid)) {
                        viewHolder.getView(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, null);
                    } else {
                        VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(video.fdPreviewVid, null, null);
                        if (pageData != null) {
                            previewData.moduleId = String.valueOf(pageData.moduleId);
                        }
                        viewHolder.getView(R.id.video_preview_frame).setTag(R.id.video_preview_data_id, previewData);
                    }
                }

                viewHolder.setVisibility(R.id.vIcon, View.VISIBLE);
                viewHolder.setImageByUrl(mContext, R.id.vIcon, video.fdMobileVImgUrl);
                setCircleCorner((MgFrescoImageView) viewHolder.getView(R.id.vIcon), defaultPadding);
                // A masked item shows the mask, routes its clicks to innerClick and releases the
                // player, so no preview plays under it.
                viewHolder.setVisibility(R.id.mask, video.isMask ? View.VISIBLE : View.GONE);
                viewHolder.setOnClickListener(R.id.mask, video.isMask ? clickListener : null);

                // Report settings travel with the preview data into setData; the item's fdParams
                // go along as the extra "fdparam" value.
                VideoPreviewManager.ReportConfig2 config = new VideoPreviewManager.ReportConfig2(true, true, true);
                config.cpn = "20";
                config.hbUrl = "https://crd.api.example/report/user_rec";
                config.addExtraParam("fdparam", video.fdParams);

                VideoPreviewManager.PreviewData data = new VideoPreviewManager.PreviewData(video.fdPreviewVid, video.fdPreviewTitle, null);
                // An absent channelCenter gives an empty channel id rather than null.
                data.channelId = channelCenter == null ? "" : channelCenter.getChannelId();
                data.extra = video.childid;
                data.duration = video.fdConner;
                data.fdparam = video.fdParams;
                data.moduleId = String.valueOf(pageData.moduleId);
                FeedImageVideoPreviewView feedImageVideoPreviewView = (FeedImageVideoPreviewView) viewHolder.getView(R.id.feed_video_preview);
                if (feedImageVideoPreviewView != null) {
                    feedImageVideoPreviewView.setData(data, config);
                    feedImageVideoPreviewView.setFeedImageVideoCallback(feedCallback);
                    if (video.isMask) {
                        feedImageVideoPreviewView.releaseVideo();
                    }
                }
            }

            // Hides llRightUpdInfo after the item branch, so it ends up GONE whatever fdConner
            // held.
            viewHolder.setVisibility(R.id.llRightUpdInfo, View.GONE);
            ViewGroup.LayoutParams layoutParams = viewHolder.getView(R.id.mask).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = ScreenUtil.dip2px(BaseApplication.getContext(), pageData.isFrame() ? 3 : 0);
            }
            ViewGroup.LayoutParams layoutParams1 = viewHolder.getView(R.id.vIcon).getLayoutParams();
            if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams1).leftMargin = ScreenUtil.dip2px(BaseApplication.getContext(), pageData.isFrame() ? 0 : 10);
            }
            // Must run after the item is bound, because initFeedBackUI replaces the rlBcrossm
            // listener set above with clickListener; both end in innerClick.
            updateIndividualUI();
            initFeedBackUI();
            return true;
        } else {
            return false;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void updateIndividualUI() {
        super.updateIndividualUI();
        // Both colours must be present for custom styling; if either is empty the card drops its
        // background and any dynamic text colours, so a recycled holder does not keep a previous
        // card's theme.
        if (TextUtils.isEmpty(bgColor) || TextUtils.isEmpty(highlightColor)) {
            viewHolder.setBackground(R.id.rlBcrossm, null);
            TextView tvTitle = (TextView) viewHolder.getView(R.id.tv_title);
            if (tvTitle instanceof SkinnableTextView) {
                ((SkinnableTextView) tvTitle).clearDynamicColor();
            }
            TextView tvSubTitle = (TextView) viewHolder.getView(R.id.tvSubTitle);
            if (tvSubTitle instanceof SkinnableTextView) {
                ((SkinnableTextView) tvSubTitle).clearDynamicColor();
            }
            return;
        }

        int defaultBg = mContext.getResources().getColor(R.color.color_v60_bg_primary);
        int defaultColor = mContext.getResources().getColor(R.color.color_v60_text_primary);
        int defaultSub = mContext.getResources().getColor(R.color.color_v60_text_minor);

        // parseColor falls back to the theme colour given as the second argument when a string
        // cannot be used.
        int bg = parseColor(bgColor, defaultBg);
        int color = parseColor(highlightColor, defaultColor);
        int sub = parseColor(highlightColor, defaultSub);

        viewHolder.setBackground(R.id.rlBcrossm, bg);
        viewHolder.setTextColor(R.id.tvTitle, color);
        // ColorDrawable.setAlpha scales the colour's alpha, so getColor returns a half-transparent
        // colour; for example opaque 0xFF336699 becomes 0x80336699.
        ColorDrawable colorDrawable = new ColorDrawable(sub);
        colorDrawable.setAlpha(128);
        viewHolder.setTextColor(R.id.tvSubTitle, colorDrawable.getColor());
    }

    @Override
    @WithTryCatchRuntime
    protected void setCardStyle(@Nullable CommonViewHolder holder, @Nullable RenderData data) {
        super.setCardStyle(holder, data);
        // Needs a holder, data and its DataBean; otherwise only the base style is applied.
        if (holder != null && data != null && data.data != null) {
            FeedImageVideoPreviewView feedPreView = (FeedImageVideoPreviewView) viewHolder.getView(R.id.feed_video_preview);
            if (feedPreView != null) {
                // 底部时长
                View bottomTimeView = feedPreView.findViewById(R.id.videoTime);
                if (bottomTimeView != null) {
                    bottomTimeView.setBackgroundResource(data.data.isFrame() ?
                            R.drawable.channel_shade_rightcorner : R.drawable.channel_shadow_rightangle);
                }
                // 顶部名字底部阴影背景
                View topShadowView = feedPreView.findViewById(R.id.title);
                if (topShadowView != null) {
                    topShadowView.setBackgroundResource(!isPlainCard(data) ? R.drawable.bg_channel_vfdlvod_shadow : R.drawable.bg_channel_vfdlvod_shadow_common);
                }
                View view = feedPreView.getRenderView();
                // View outlines need API 21, so older devices skip clipping of the player surface.
                if (view != null && Build.VERSION.SDK_INT >= 21) {
                    if (!isPlainCard(renderData)) {
                        // One provider is created lazily and reused; only its dataBean is updated
                        // for each bind.
                        if (outlineProvider == null) {
                            outlineProvider = new CardOutlineProvider();
                        }
                        outlineProvider.dataBean = pageData;
                        view.setClipToOutline(true);
                        view.setOutlineProvider(outlineProvider);
                    } else {
                        // Plain cards switch clipping off and remove the provider, so a recycled
                        // view does not keep rounded corners.
                        view.setClipToOutline(false);
                        view.setOutlineProvider(null);
                    }
                }
            }
        }
    }

    @Nullable
    private CardOutlineProvider outlineProvider;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static class CardOutlineProvider extends ViewOutlineProvider {

        private ChannelIndexEntity.DataBean dataBean;

        @Override
        public void getOutline(View view, Outline outline) {
            // For unframed cards the rectangle runs defaultPadding past the bottom, so only the
            // top corners show as rounded; with a height of 200 and padding 8 the rectangle ends
            // at 208 and the bottom corners fall outside the view.
            int bottom = (int) (view.getMeasuredHeight() + (dataBean != null && dataBean.isFrame() ? 0 :
                    defaultPadding));
            outline.setRoundRect(0, 0, view.getMeasuredWidth(), bottom, defaultPadding);
        }
    }

    @WithTryCatchRuntime
    private void initFeedBackUI() {
        // Every control here shares one listener, and innerClick tells them apart by view id.
        viewHolder.setVisibility(R.id.discuss, View.VISIBLE);
        viewHolder.setOnClickListener(R.id.discuss, clickListener);
        viewHolder.setOnClickListener(R.id.rlBcrossm, clickListener);
        viewHolder.setVisibility(R.id.tv_jump_film, View.VISIBLE);
        viewHolder.setOnClickListener(R.id.tv_jump_film, clickListener);
        viewHolder.setOnClickListener(R.id.tv_feed_video, clickListener);
    }

    @WithTryCatchRuntime
    private void startPlay() {
        // true is passed on to the preview view's startPlay; nextVideo calls this right after
        // rebinding.
        FeedImageVideoPreviewView view = (FeedImageVideoPreviewView) viewHolder.getView(R.id.feed_video_preview);
        if (view != null) {
            view.startPlay(true);
        }
    }

    @WithTryCatchRuntime
    private void innerClick(View v) {
        // Without renderCallback nothing happens, the report included.
        if (renderCallback != null) {
            int id = v.getId();

            // The comment button reports action 2; image, title and watch button report action 0;
            // other ids send no onItemClick but still report below.
            if (id == R.id.discuss) {
                // 点击评论按钮
                renderCallback.onItemClick(0, renderData, 2);
            } else if (id == R.id.tv_feed_video
                    || id == R.id.tv_jump_film
                    || id == R.id.rlBcrossm) {
                // 点击图片/标题/看片
                renderCallback.onItemClick(0, renderData, 0);
            }

            if (renderData != null && renderData.feedData != null
                    && renderData.feedData.fdModuleData != null && !renderData.feedData.fdModuleData.isEmpty()) {
                ChannelIndexEntity.FdModuleDataBean moduleDataBean = renderData.feedData.fdModuleData.get(0);
                // Only the watch button uses reportSeeFeedVideo; every other click, the comment
                // button too, uses reportFeedVideo.
                if (id == R.id.tv_jump_film) {
                    ChannelFeedReportHelper.reportSeeFeedVideo(moduleDataBean,
                            channelCenter == null ? "" : channelCenter.getChannelId());
                } else {
                    ChannelFeedReportHelper.reportFeedVideo(moduleDataBean,
                            channelCenter == null ? "" : channelCenter.getChannelId());
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void previewFloatState(boolean show, ChannelIndexEntity.FdModuleDataBean dataBean) {
        // A repeated request with the same visibility does nothing, not even a data refresh.
        if (show != floatShown) {
            floatShown = show;
            // Data is refreshed only when a bean is passed; hiding passes null and keeps the last
            // float content.
            if (dataBean != null) {
                refreshPreviewFloatData(dataBean);
            }
            // Alpha runs from 0 to 1 to show and from 1 to 0 to hide, over one second; the float
            // is never set GONE, only transparent.
            float start = show ? 0f : 1f;
            float end = show ? 1f : 0f;
            ValueAnimator va = ValueAnimator.ofFloat(start, end);

            int mDuration = 1000;
            va.setDuration(mDuration);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (floatView != null) {
                        floatView.setAlpha((Float) animation.getAnimatedValue());
                    }
                }
            });
            va.start();
            FeedImageVideoPreviewView view = (FeedImageVideoPreviewView) viewHolder.getView(R.id.feed_video_preview);
            if (view != null) {
                // The preview's own info layer is turned off while the float is shown and back on
                // when it hides, so the two do not overlap.
                view.infoLayerEnabled = !show;
            }
        }
    }

    @WithTryCatchRuntime
    private void refreshPreviewFloatData(@Nullable ChannelIndexEntity.FdModuleDataBean dataBean) {
        if (dataBean != null) {
            FeedImageVideoPreviewView view = (FeedImageVideoPreviewView) viewHolder.getView(R.id.feed_video_preview);
            if (view != null) {
                if (floatView == null) {
                    // Inflated with the preview view as parent only for layout parameters, then
                    // added once, full width, 55dp high and pinned to the bottom.
                    floatView = LayoutInflater.from(mContext).inflate(R.layout.vfdlvod_upcoming_float, view, false);
                    ViewGroup.LayoutParams p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext, 55));
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) p;
                    params.gravity = Gravity.BOTTOM;
                    view.addView(floatView, params);
                }
                if (floatView != null) {
                    ((TextView) floatView.findViewById(R.id.pre_name)).setText(dataBean.fdPreviewTitle);
                    // The image is set through viewHolder lookup by id, while the title and corner
                    // rounding use views inside floatView.
                    viewHolder.setImageByUrl(mContext, R.id.next_preview_image, dataBean.fdMobileImgUrl, R.drawable.shape_placeholder);
                    setCircleCorner((MgFrescoImageView) floatView.findViewById(R.id.next_preview_image), ScreenUtil.dip2px(mContext, 2));
                }
            }
        }
    }

    /**
     * 预览状态接口
     */
    static class InnerFeedCallback implements FeedImageVideoPreviewView.FeedImageVideoCallback {

        /**
         * Weak so the preview view, which keeps this callback, does not by itself keep the render
         * reachable; every method checks for a collected render.
         */
        private final WeakReference<VfdlvodRender> mReference;

        private InnerFeedCallback(VfdlvodRender f) {
            this.mReference = new WeakReference<>(f);
        }

        @WithTryCatchRuntime
        @Override
        public void firstPlay(VideoPreviewManager.PreviewData previewData, boolean isAutoPlay) {
            if (previewData != null) {
                // Only user-started playback is reported here; autoplay still sends the channel
                // message.
                if (!isAutoPlay) {
                    ChannelFeedReportHelper.reportFeedVod(previewData.extra, previewData.videoId,
                            previewData.channelId, previewData.fdparam);
                }
                requestInsertData(previewData, isAutoPlay);
            }
            VfdlvodRender r = mReference.get();
            if (r != null) {
                // A new playback always starts with the float hidden, even when previewData is
                // null.
                r.previewFloatState(false, null);
            }
        }

        @WithTryCatchRuntime
        @Override
        public void progress(int currentPostion, int duration, VideoPreviewManager.PreviewData previewData) {
            if (previewData != null) {
                VfdlvodRender r = mReference.get();
                // Past 60% of the duration, queued content of insert style is handed to
                // channelCenter with the card position; mTag is then set to true so the hand-off
                // happens once. For example 19000 of 30000 ms gives 0.63.
                if (currentPostion * 1f / duration > 0.6) {
                    if (r != null && r.channelCenter != null && r.renderData != null && r.pageData != null
                            && r.renderData.mTag instanceof ChannelIndexEntity) {
                        // 当前数据类型是插播流
                        if (isInsertStyle((ChannelIndexEntity) r.renderData.mTag)) {
                            ChannelMessage m = new ChannelMessage("");
                            m.data = r.renderData.mTag;
                            m.intValue = r.renderData.position;
                            r.channelCenter.handleMsg(m);
                            r.renderData.mTag = true;
                        }
                    }
                }
                // Whole seconds left, rounded down; 30000 and 26000 give 4, which shows the float,
                // while 29500 gives 0 and hides it.
                int timeLeft = (duration - currentPostion) / 1000;
                if (r != null && r.renderData != null && r.renderData.mTag instanceof ChannelIndexEntity
                        && !isInsertStyle((ChannelIndexEntity) r.renderData.mTag)) {
                    // 当前数据类型是预览流
                    if (timeLeft <= TIME_BEFORE_END / 1000 && timeLeft > 0) {
                        // 当前展示预览浮层
                        ChannelIndexEntity data = (ChannelIndexEntity) r.renderData.mTag;
                        // Only the first module item of the first queued DataBean is shown in the
                        // float.
                        if (data.data != null && !data.data.isEmpty() && !data.data.get(0).fdModuleData.isEmpty()) {
                            ChannelIndexEntity.FdModuleDataBean moduleDataBean = data.data.get(0).fdModuleData.get(0);
                            if (moduleDataBean != null) {
                                r.previewFloatState(true, moduleDataBean);
                            }
                        }
                    } else {
                        // 结束预览浮层
                        r.previewFloatState(false, null);
                    }
                }
            }
        }

        @WithTryCatchRuntime
        private boolean isInsertStyle(@NonNull ChannelIndexEntity channelIndexEntity) {
            // An entity with no data, an empty list or a null first entry counts as insert style,
            // so it never feeds the float or nextVideo.
            return (channelIndexEntity.data == null || channelIndexEntity.data.isEmpty()
                    || channelIndexEntity.data.get(0) == null || channelIndexEntity.data.get(0).isInsertStyle());
        }

        @WithTryCatchRuntime
        @Override
        public boolean nextVideo() {
            VfdlvodRender r = mReference.get();
            // Returns false when the render is gone, has no data or nothing is queued, so the
            // caller is left to handle the end of playback.
            if (r == null || r.renderData == null || r.renderData.mTag == null
                    || r.pageData == null) {
                return false;
            } else if (r.renderData.mTag instanceof ChannelIndexEntity
                    && !isInsertStyle((ChannelIndexEntity) r.renderData.mTag)) {
                ChannelIndexEntity entity = (ChannelIndexEntity) r.renderData.mTag;
                if (entity.data != null && !entity.data.isEmpty()) {
                    ChannelIndexEntity.DataBean nextData = entity.data.get(0);
                    // The first queued DataBean becomes both feedData and data, and clearing mTag
                    // lets firstPlay of the new video send a fresh channel message.
                    r.renderData.feedData = nextData;
                    r.renderData.data = nextData;
                    r.renderData.channelData = entity.channel;
                    r.renderData.mTag = null;
                    // Order matters: the data is set, the UI is rebound from it, then playback
                    // starts on the rebound preview view.
                    r.setRenderData(r.renderData);
                    r.initializeUI();
                    r.startPlay();
                    return true;
                }
            }
            return false;
        }

        @WithTryCatchRuntime
        @Override
        public void pauseVideo(@Nullable VideoPreviewManager.PreviewData previewData) {
            VfdlvodRender r = mReference.get();
            if (r != null) {
                r.previewFloatState(false, null);
            }
        }

        //点击发送通信，请求插播播放
        @WithTryCatchRuntime
        private void requestInsertData(VideoPreviewManager.PreviewData previewData, boolean isAutoPlay) {
            VfdlvodRender feedPushRender1 = mReference.get();
            if (feedPushRender1 != null && feedPushRender1.channelCenter != null
                    && feedPushRender1.renderData != null && feedPushRender1.pageData != null) {
                // A message is sent only while mTag is null, so one playback sends it once and
                // later firstPlay calls do nothing.
                if (feedPushRender1.renderData.mTag == null) {
                    ChannelMessage m = new ChannelMessage("");
                    m.str = previewData.videoId;
                    // The array carries the card position, 1 for card style or 0 otherwise, and 3
                    // for autoplay or 1 for a user start.
                    m.intArr = new int[]{feedPushRender1.renderData.position,
                            feedPushRender1.pageData.isCardStyle() ? 1 : 0,
                            isAutoPlay ? 3 : 1};
                    feedPushRender1.channelCenter.handleMsg(m);
                    feedPushRender1.renderData.mTag = true;
                }
            }
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Forwards clicks to innerClick while the render is still reachable; after collection, clicks
     * are ignored.
     */
    static final class InnerOnClickListener implements View.OnClickListener {

        private final WeakReference<VfdlvodRender> mReference;

        private InnerOnClickListener(VfdlvodRender vfdDlRender) {
            this.mReference = new WeakReference<>(vfdDlRender);
        }

        @Override
        @WithTryCatchRuntime
        public void onClick(View v) {
            VfdlvodRender r = mReference.get();
            if (r != null) {
                r.innerClick(v);
            }
        }
    }
}
