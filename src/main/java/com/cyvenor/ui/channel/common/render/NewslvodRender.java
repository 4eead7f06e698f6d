/*
 * Renders a single news item card from the first entry of the module data, with a title, a corner
 * badge, an icon and an inline video preview. initializeUI binds the views, builds the preview and
 * report settings, and registers the shared click listener and preview callback. Every click from
 * those listeners ends in innerClick. There it may open the item through renderCallback, and it
 * maps the clicked view to a report type for ChannelFeedReportHelper. Both listeners hold the
 * render only through a WeakReference, so they do not keep it alive, and their clicks are dropped
 * once it has been collected.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.selected.FeedImageVideoPreviewView;
import com.cyvenor.ui.channel.selected.VideoPreviewManager;
import com.cyvenor.ui.channel.utils.ChannelFeedReportHelper;

import java.lang.ref.WeakReference;

public class NewslvodRender extends BaseRender {

    private final InnerClickListener clickListener;
    private final InnerFeedCallback feedCallback;

    public NewslvodRender(Context mContext, CommonViewHolder commonViewHolder, RenderData pageData) {
        super(mContext, commonViewHolder, pageData);
        // Created once per render and reused across every initializeUI call, so rebinding does not
        // allocate new listeners.
        clickListener = new InnerClickListener(this);
        feedCallback = new InnerFeedCallback(this);
    }

    @Override
    public boolean initializeUI() {
        // Only the first entry of fdModuleData is shown. A null pageData, null or empty list, or
        // null first entry returns false with nothing bound.
        if(pageData != null && pageData.fdModuleData != null && !pageData.fdModuleData.isEmpty()){
            ChannelIndexEntity.FdModuleDataBean data = pageData.fdModuleData.get(0);
            if(data == null){
                return false;
            }

            viewHolder.setImageByUrl(mContext, R.id.ivImage,data.fdMobileImgUrl);

            // An empty fdConner hides the badge, so a recycled holder does not keep the previous
            // item's badge.
            if(!TextUtils.isEmpty(data.fdConner)){
                viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.llRightUpdInfo, View.VISIBLE);
                viewHolder.setText(com.rallerel.imgo.activity.R.id.tvRightUpdInfo, data.fdConner);
            }else{
                viewHolder.setVisibility(com.rallerel.imgo.activity.R.id.llRightUpdInfo, View.GONE);
            }

            TextView tvTitle = (TextView)viewHolder.getView(R.id.tvTitle);
            if(data.fdTop == 1) {
                // Two leading spaces make room for the pin icon. The span below covers only index
                // 0, so the icon replaces the first space and the second stays as a gap. For
                // example, title "News" becomes "  News", shown as icon, space, "News".
                String title = "  " + data.fdTitle;

                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ImageSpan span = new ImageSpan(mContext, com.rallerel.player.R.drawable.icon_channel_news_top);
                builder.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvTitle.setText(builder);
            }else{
                tvTitle.setText(data.fdTitle);
            }

            // The icon view is shown only when there is a URL for it, and hidden otherwise so a
            // recycled holder is reset.
            if(TextUtils.isEmpty(data.fdMobileVImgUrl)){
                viewHolder.setVisibility(com.rallerel.player.R.id.vIcon, View.GONE);

            }else{
                viewHolder.setVisibility(com.rallerel.player.R.id.vIcon, View.VISIBLE);
                viewHolder.setImageByUrl(mContext, com.rallerel.player.R.id.vIcon, data.fdMobileVImgUrl);
            }

            // Report settings handed to the preview view along with the preview data. The extra
            // fdparam carries the item's own parameters.
            VideoPreviewManager.ReportConfig2 reportConfig = new VideoPreviewManager.ReportConfig2(true,true,true);
            reportConfig.cpn = "26";
            reportConfig.hbUrl = "https://crd.api.example/report/user_rec";
            reportConfig.addExtraParam("fdparam",data.fdParams);

            VideoPreviewManager.PreviewData previewData = new VideoPreviewManager.PreviewData(data.fdPreviewVid,null,null);
            previewData.channelId = channelCenter.getChannelId();
            previewData.extra = data.childid;
            // The badge text fdConner is also passed as the preview duration.
            previewData.duration = data.fdConner;
            previewData.fdparam = data.fdParams;
            previewData.moduleId = String.valueOf(pageData.moduleId);

            FeedImageVideoPreviewView v = (FeedImageVideoPreviewView) viewHolder.getView(com.rallerel.imgo.activity.R.id.feed_video_preview);
            v.setData(previewData,reportConfig);
            v.setFeedImageVideoCallback(feedCallback);
            // Clicks on rlTop, rlBottom and tv_feed_video all go through innerClick. rlTop only
            // reports and does not open the item.
            viewHolder.setOnClickListener(com.rallerel.player.R.id.rlTop, clickListener);
            viewHolder.setOnClickListener(com.rallerel.player.R.id.rlBottom, clickListener);
            viewHolder.setOnClickListener(com.rallerel.imgo.activity.R.id.tv_feed_video, clickListener);
            return true;
        }

        return false;
    }

    /**
     * Does nothing when renderCallback is null, not even the report. Ids other than the three
     * registered in initializeUI can only arrive here through InnerFeedCallback.onClick.
     */
    private void innerClick(View v){
        if(renderCallback != null){
            int viewId = v.getId();
            if(viewId == com.rallerel.player.R.id.rlBottom
                    || viewId == com.rallerel.imgo.activity.R.id.tv_feed_video) {
                // Only the bottom area and the video label open the item; both pass position 0 and
                // the whole renderData.
                renderCallback.onItemClick(0,renderData,0);
            }

            // The report reads the item from renderData.data, while initializeUI read it from
            // pageData.
            if (renderData != null && renderData.data != null
                    && renderData.data.fdModuleData != null && !renderData.data.fdModuleData.isEmpty()) {
                ChannelIndexEntity.FdModuleDataBean data = renderData.data.fdModuleData.get(0);
                String fdType = "";
                // Maps the clicked view to a report type. Any id not listed leaves fdType empty,
                // so no report is sent. Three different views share type "7".
                switch (viewId) {
                    case com.rallerel.imgo.activity.R.id.tv_feed_kandan:
                        fdType = "8";
                        break;
                    case com.rallerel.imgo.activity.R.id.tv_feed_video:
                        fdType = "3";
                        break;
                    case com.rallerel.imgo.activity.R.id.tv_feed_replay:
                        fdType = "7";
                        break;
                    case com.rallerel.player.R.id.rlTop:
                        fdType = "1";
                        break;
                    case com.rallerel.player.R.id.rlBottom:
                        fdType = "2";
                        break;
                    case com.rallerel.imgo.activity.R.id.ivPlayerPauseNormal:
                        fdType = "7";
                        break;
                    case com.rallerel.imgo.activity.R.id.video_preview_videoview:
                        fdType = "7";
                        break;
                }
                if (!TextUtils.isEmpty(fdType) && channelCenter != null) {
                    ChannelFeedReportHelper.reportNewsFeedVideoClick(data, fdType, channelCenter.getChannelId());
                }
            }
        }
    }

    /**
     * Forwards view clicks to innerClick. If the render has been collected, the click is ignored.
     */
    private static final class InnerClickListener implements View.OnClickListener{
        private final WeakReference<NewslvodRender> mReference;

        private InnerClickListener(NewslvodRender render){
            mReference = new WeakReference<>(render);
        }

        @Override
        public void onClick(View v) {
            NewslvodRender render = mReference.get();
            if(render != null){
                render.innerClick(v);
            }
        }
    }

    /**
     * Preview view callback. Only its clicks are forwarded. nextVideo returning false and the
     * empty progress, pause and first-play hooks mean playback events trigger nothing here.
     */
    static class InnerFeedCallback implements FeedImageVideoPreviewView.FeedVideoCallback{

        private final WeakReference<NewslvodRender> mReference;

        InnerFeedCallback(NewslvodRender render){
            mReference = new WeakReference<>(render);
        }

        @WithTryCatchRuntime
        @Override
        public void onClick(View view) {
            NewslvodRender render = mReference.get();
            if(render != null){
                render.innerClick(view);
            }
        }

        @Override
        public boolean nextVideo() {
            return false;
        }

        @Override
        public void progress(int position, int duration, VideoPreviewManager.PreviewData previewData) {
        }

        @Override
        public void pauseVideo(@Nullable VideoPreviewManager.PreviewData previewData) {
        }

        @Override
        public void firstPlay(@Nullable VideoPreviewManager.PreviewData previewData, boolean b) {
        }
    }
}
