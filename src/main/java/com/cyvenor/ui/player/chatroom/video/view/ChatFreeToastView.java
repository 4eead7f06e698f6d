/*
 * Builds a toast view for the player that either says playback is free of mobile data or shows
 * roughly how many megabytes the rest of the video will cost. The constructor stores the file size
 * text, playback position, duration and an optional entity, then initViews inflates the layout and
 * fills in the text. In the non-overseas, non-"debug" branch, any exception from that work is
 * caught and reported here. The megabyte figure is the file size in bytes scaled by the unplayed
 * share of the duration. When the entity has a play_url, a tappable link opens a web page with
 * request code 777.
 */
package com.cyvenor.ui.player.chatroom.video.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.ui.ImgoApplication;

import java.text.DecimalFormat;

/**
 * 免流提示View
 */
public class ChatFreeToastView extends FrameLayout {

    private String fileSizeText;
    private int mPosition;
    private int mDuration;

    @Nullable
    FreeInfoEntity mFreeInfoEntity;

    /**
     * Position and duration are only divided by each other, so any shared unit works. A null
     * freeInfoEntity only drops the link part.
     */
    public ChatFreeToastView(@NonNull Context context,boolean freePlay, @Nullable String fileSizeText, int position, int duration,@Nullable FreeInfoEntity freeInfoEntity) {
        super(context);
        this.fileSizeText = fileSizeText;
        this.mPosition = position;
        this.mDuration = duration;
        this.mFreeInfoEntity = freeInfoEntity;
        initViews(freePlay);
    }

    /**
     * 初始化处理，非海外且非debug渠道时捕获异常并上报
     * @param freePlay
     */
    @WithTryCatchRuntime
    public void initViews(boolean freePlay) {
        if(AppBaseInfoUtil.isOverSea()){
            bindToastContent(freePlay);
        }else {
            if("debug".equals(AppBaseInfoUtil.getChannel())){
                bindToastContent(freePlay);
            }else {
                try {
                    bindToastContent(freePlay);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportException("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private void bindToastContent(boolean freePlay) {
        // The layout is attached to this view, so findViewById finds tvToast, and the cast below
        // needs its layout params to be RelativeLayout params.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_toast, this, true);
        TextView tvToast  = (TextView)findViewById(com.cyvenor.live.R.id.tvToast);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvToast.getLayoutParams();
        // Screen modes 0 and 2 get a 37dp bottom margin, and every other mode gets 67dp.
        if (PlayerCenter.sScreenMode != 0 && PlayerCenter.sScreenMode != 2) {
            layoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 67);
        } else {
            layoutParams.bottomMargin = ScreenUtil.dip2px(getContext(), 37);
        }
        tvToast.setLayoutParams(layoutParams);

        //剩余流量（M） = 文件大小M - 已播放部分对应的M
        String flowCost = "";
        // If the size text is null or empty, flowCost stays empty and the orange amount renders as
        // an empty segment.
        if (!TextUtils.isEmpty(fileSizeText)){
            float size = NumericUtil.parseFloat(fileSizeText);
            int position = mPosition;
            int duration = mDuration;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if(size > 0){
                // Bytes become megabytes. For example, 157286400 gives 150.0 and shows "150".
                // 524288 gives 0.5 and shows "0.5". Anything below 0.1 shows "0". Values of 1 or
                // more are truncated by the int cast, so 1.9 shows "1".
                float sourceSize = size / (1024f * 1024f);
                if(sourceSize >= 1f){
                    flowCost = String.valueOf((int)sourceSize);
                }else if(sourceSize >= 0.1){
                    flowCost = decimalFormat.format(sourceSize);
                }else {
                    flowCost = "0";
                }

                // 播放进度有效时，按剩余比例计算，小于0.1时输出0
                if(position > 0 && duration > 0 && position < duration){
                    float sourceSiteSize = sourceSize - (((float)position * sourceSize) / (float)duration);
                    if(sourceSiteSize >= 1f){
                        flowCost = String.valueOf((int)sourceSiteSize);
                    }else if(sourceSiteSize >= 0.1){
                        flowCost = decimalFormat.format(sourceSiteSize);
                    }else {
                        flowCost = "0";
                    }
                }
            }
        }

        String html = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_playing));
        // In free play the toast holds only the white free-playing string.
        if (!freePlay) {
            html = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_mobile_play_cost));
            html += StringUtils.wrapperHtmlFontColorTag("#FF4500", TextUtils.isEmpty(flowCost)? "" : flowCost + "M");
            html += StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_mobile_cost));

            // The click listener is set only when a jump URL exists. Casting getContext() to
            // Activity requires that this view was built with an Activity context.
            if (mFreeInfoEntity != null && !TextUtils.isEmpty(mFreeInfoEntity.play_url)) {
                html += StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_right_now));
                html += StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#FF4500", getContext().getResources().getString(R.string.player_get_free_jump)));
                tvToast.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new MGRouter.Builder().create("/mgtv/WebActivity")
                                .withString("url", mFreeInfoEntity.play_url).build()
                                .openResult((Activity)getContext(), 777);
                    }
                });
            }
        }
        // The font-color and underline tags built above are rendered as styled text.
        tvToast.setText(Html.fromHtml(html));
    }
}
