/*
 * Renders the VIP entry button in a player info row. init sets the button label from the video's
 * pay tips, reports exposure once and attaches a click handler. On click, the handler reports the
 * touch and takes the configured URL, or builds a cashier URL from video and playback values when
 * none is set. It then opens that URL as a schema link, a half-screen web view through the
 * callback, or a full web activity. The callback is read only at click time, so it can be set any
 * time before a click.
 */
package com.rallerel.player.info.render;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.statistics.bigdata.RequestParamsGenerator;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.mpdt.statistics.vip.VipEventHelper;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class VipEntryRender extends PlayerRender{

    public VipEntryRender(Context context, PlayerRecyclerViewHolder holder, PlayerInfoEntity.VideoInfo info, CategoryBean category, List list, RenderCallback callback) {
        super(context, holder, info, category, list, callback);
    }

    public interface VipEntryCallBack{
        void vodVipButtonClick(String actId,String entry);
        int getCurrentDefinition();
        void gotoVipHalfWebView(String url);
        String getPlayerVersion();
    }


    /**
     * Optional; when it is null, clicks use default playback values and skip the half-screen view.
     */
    VipEntryCallBack mCallback;

    /**
     * Always returns null, because this render has no item list.
     */
    @Override
    public List getList() {
        return null;
    }

    @WithTryCatchRuntime
    @Override
    public void init() {
        // Nothing is bound unless holder, info and pay tips are all present; the label keeps its
        // layout text when the title is empty.
        if(mHolder != null && mInfo != null && mInfo.payTips != null) {
            if(!TextUtils.isEmpty(mInfo.payTips.title)) {
                mHolder.setText(R.id.tvVipButtonTxt, mInfo.payTips.title);
            }

            // The flag lives on the pay-tips object, so the exposure report and show URL fire once
            // per object, even if init runs again when the row is rebound.
            if(!mInfo.payTips.isExposured){
                mInfo.payTips.isExposured = true;
                // The reported id is clipId_videoId when a clip id exists, else plId_videoId; clip
                // "c1" with video "v9" gives "c1_v9".
                VipEventHelper.reportBehaviorPageReach(mContext,
                        !TextUtils.isEmpty(mInfo.clipId) ? mInfo.clipId + "_" + mInfo.videoId :
                                mInfo.plId + "_" + mInfo.videoId, 12, "I");
                // Only the first show report URL is requested, and only when it is non-empty.
                if(mInfo.payTips.show_report_urls != null && !mInfo.payTips.show_report_urls.isEmpty()
                        && !TextUtils.isEmpty(mInfo.payTips.show_report_urls.get(0))) {
                    VipEventHelper.requestLoadUrl(mContext, mInfo.payTips.show_report_urls.get(0));
                }
            }

            mHolder.setOnClickListener(R.id.rlVipButton, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VipEventHelper.reportBehaviorTouch(mContext,
                            !TextUtils.isEmpty(mInfo.clipId) ? mInfo.clipId + "_" + mInfo.videoId :
                                    mInfo.plId + "_" + mInfo.videoId, 12, "app_touchpv_play_hejirukou");
                    // As with exposure, only a non-empty first click report URL is requested.
                    if(mInfo.payTips.click_report_urls != null && !mInfo.payTips.click_report_urls.isEmpty()
                            && !TextUtils.isEmpty(mInfo.payTips.click_report_urls.get(0))) {
                        VipEventHelper.requestLoadUrl(mContext, mInfo.payTips.click_report_urls.get(0));
                    }

                    String webUrl = mInfo.payTips.url;
                    // No link configured: build the cashier page URL
                    if (TextUtils.isEmpty(webUrl)) {
                        RequestParamsGenerator params = new RequestParamsGenerator();
                        if (!TextUtils.isEmpty(mInfo.videoId)) params.put("videoId", mInfo.videoId);
                        params.put("iapType", "VIPOnly");
                        params.put("sourceType", "VOD");
                        params.put("sourceFrom", "player");

                        String url = "";
                        // A half_disp of 1 leaves out isFullScreen=1; any other value adds it.
                        if(mInfo.payTips.half_disp == 1){
                            url = "https://club.vendor.example/act/cashier/index.html" + "?" + "is_app_url=1" + "&isHideNavBar=1";
                        }else {
                            url = "https://club.vendor.example/act/cashier/index.html" + "?" + "is_app_url=1" + "&isHideNavBar=1" + "&isFullScreen=1";
                        }

                        // Appends the video id (when present) and the fixed purchase and source
                        // parameters to the cashier URL's query.
                        url = UrlUtil.addParams(url, params.generate().getParamsMap());
                        if(mCallback != null){
                            mCallback.vodVipButtonClick(mInfo.payTips.actId,"VIP_TAB");
                        }
                        String openUrl = "";
                        String playerVersion = "";
                        // These defaults are sent when no callback is set: an empty player version
                        // and definition 1.
                        int qualityType = 1;
                        if(mCallback != null){
                            playerVersion = mCallback.getPlayerVersion();
                            qualityType = mCallback.getCurrentDefinition();
                        }
                        MppEvent.setAct_clocation("21201");
                        MppEvent event = MppEvent.createEvent(mContext);
                        event.setPT("0");
                        // Wraps the cashier URL with device id, channel, the video, clip, playlist
                        // and first-level ids, and the current definition and player version.
                        openUrl = event.getMppOpenVipSplicingUrl(url, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(),
                                AppBaseInfoUtil.getChannel(), "VIP_TAB", mInfo.videoId, "", mInfo.clipId, mInfo.plId,
                                "", mInfo.fstlvlId, "", "vip", "0",qualityType+"",playerVersion);


                        webUrl = openUrl;
                    }

                    // A url_type of 1 routes through the schema-opening activity. Otherwise,
                    // half_disp 1 hands the URL to the callback, and nothing opens if the callback
                    // is null. Any other value starts the web activity for a result with request
                    // code 201, so mContext must be an Activity or the cast throws.
                    if(mInfo.payTips.url_type == 1){
                        new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                                .withString("schema_url", webUrl).build().open(mContext);
                    }else {
                        if(mInfo.payTips.half_disp == 1){
                            if(mCallback != null){
                                mCallback.gotoVipHalfWebView(webUrl);
                            }
                        }else {
                            new MGRouter.Builder().create("/mgtv/WebActivity")
                                    .withString("url",
                                            webUrl).build().openResult((Activity)mContext, 201);
                        }
                    }
                }
            });
        }
    }


    public void setCallback(VipEntryCallBack callback) {
        mCallback = callback;
    }
}
