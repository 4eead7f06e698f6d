/*
 * Builds the toast shown over the player about mobile data use, and places it further from the
 * bottom in any screen mode other than the two half-screen states. When freePlay is false, it
 * estimates the megabytes left to play from the current route's file size and play position, and
 * shows that cost. If a free-data play URL exists, it also adds a tappable link that opens the URL
 * in a web page. When freePlay is true, it shows a fixed free-playing message, or the tips from a
 * PlayLTVideoRep1 response. All text is built from HTML font tags and rendered as spans.
 */
package com.rallerel.player.control.view;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.R;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.reporter.ReportManager;

import java.text.DecimalFormat;

/**
 * 免流提示语View
 */
public class FreeToastView extends MgFrameLayout {
    ControlLayer mControlLayer;

    public FreeToastView(@NonNull Context context, ControlLayer controlLayer, boolean freePlay, Object data) throws Throwable {
        super(context);
        mControlLayer = controlLayer;
        initViews(freePlay, data);
    }

    @WithTryCatchRuntime
    public void initViews(boolean freePlay, Object data) throws Throwable {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_toast, this, true);
        TextView tvToast = (TextView) findViewById(R.id.tvToast);
        // The cast requires tvToast to sit inside a RelativeLayout in the inflated layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvToast.getLayoutParams();
        /*
         *  屏幕模式为0或2时 距底部37dp
         *  其他模式 距底部67dp
         */
        layoutParams.bottomMargin = (PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_HALFSCREEN || PlayerCenter.sScreenMode == PlayerCenter.State.PORTRAIT_HALFSCREEN) ? ScreenUtil.dip2px(getContext(), 37) : ScreenUtil.dip2px(getContext(), 67);
        tvToast.setLayoutParams(layoutParams);
        // Stays empty when the size is missing or not positive; the cost message then shows no
        // number.
        String fileSize = "";
        if (mControlLayer != null && mControlLayer.mControlData != null && mControlLayer.mControlData.mCurrentRouterInfo != null && !TextUtils.isEmpty(mControlLayer.mControlData.mCurrentRouterInfo.fileSize)) {
            // The size is treated as bytes, since dividing it by 1024 twice below gives megabytes.
            float fileSizeFloat = NumericUtil.parseFloat(mControlLayer.mControlData.mCurrentRouterInfo.fileSize);
            int position = mControlLayer.mControlData.position;
            int duration = mControlLayer.mControlData.duration;
            DecimalFormat decimalFormat = new DecimalFormat("0.0");//保留1位小数
            if (fileSizeFloat > 0) {
                // Example: 105906176 / 1024 / 1024 = 101.0 MB, shown as 101 because whole
                // megabytes are truncated.
                float curFileSizeFloatMb = fileSizeFloat / 1024 / 1024;
                //如果是100.6M的大小 显示 100M
                //如果是9M的大小 显示 9M
                //如果是0.9M的大小 显示 0.9M
                if (curFileSizeFloatMb >= 1) {
                    fileSize = String.valueOf((int) (curFileSizeFloatMb));
                } else if (curFileSizeFloatMb >= 0.1) {
                    // Between 0.1 and 1 MB one decimal is kept, so 0.56 is shown as 0.6; anything
                    // below 0.1 is shown as 0.
                    fileSize = decimalFormat.format(curFileSizeFloatMb);
                } else {
                    fileSize = "0";
                }
                // The remaining size replaces the full size only when the position lies strictly
                // inside the duration. For example, 100 MB at position 30 of 120 gives 100 - 3000
                // / 120 = 75 MB. The product is computed in float, so the int position cannot
                // overflow here.
                if (position > 0 && duration > 0 && position < duration) {
                    float remainFileSize = curFileSizeFloatMb - (position * curFileSizeFloatMb) / duration;
                    if (remainFileSize >= 1) {
                        fileSize = String.valueOf((int) (remainFileSize));
                    } else if (remainFileSize >= 0.1) {
                        fileSize = decimalFormat.format(remainFileSize);
                    } else {
                        fileSize = "0";
                    }
                }
            }
        }
        // Default free-play text, replaced below when freePlay is false or when usable tips
        // arrive.
        String toastInfo = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_playing));
        if (!freePlay) {
            // Cost text is a white prefix, then the size with an M suffix in its own color, then a
            // white ending; an empty size gives an empty colored part.
            toastInfo = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_mobile_play_cost)) +
                    StringUtils.wrapperHtmlFontColorTag("#FF4500", TextUtils.isEmpty(fileSize) ? "" : fileSize + "M") +
                    StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_mobile_cost));
            // The free-data link and the click handler are added only when a play URL is present;
            // otherwise the toast has no click action.
            if (mControlLayer.mControlData.mFreeInfoEntity != null && !TextUtils.isEmpty(mControlLayer.mControlData.mFreeInfoEntity.play_url)) {
                toastInfo = toastInfo + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", getContext().getResources().getString(R.string.player_free_right_now)) +
                        StringUtils.wrapperHtmlUnderlineTag(StringUtils.wrapperHtmlFontColorTag("#FF4500", getContext().getResources().getString(R.string.player_get_free_jump)));
                tvToast.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventClickData eventClickData = new EventClickData("opendtpop", "3", "");
                        ClickEvent.createEvent(getContext()).reportDataNormal(eventClickData);
                        // Reports the click, then opens the web page route with the play URL.
                        // Casting the context to Activity means this view must be created with an
                        // Activity context.
                        new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", mControlLayer.mControlData.mFreeInfoEntity.play_url).build().openResult((Activity) getContext(), 777);
                    }
                });
            }
            // Sent every time a cost toast is built, whether or not the link is shown.
            ReportManager.getInstance().reportCv("c_liveplayertoast", "v_play", null);
        } else {
            if (data instanceof PlayLTVideoRep1) {
                PlayLTVideoRep1 playLTVideoRep1 = (PlayLTVideoRep1) data;
                // The tips replace the default text only when the switch is exactly "1" and the
                // tips are not empty; any other data keeps the default.
                if ("1".equals(playLTVideoRep1.getTipsSwitch()) && !TextUtils.isEmpty(playLTVideoRep1.getTips())) {
                    toastInfo = StringUtils.wrapperHtmlFontColorTag("#FFFFFF", playLTVideoRep1.getTips());
                }
            }
        }
        // Html.fromHtml turns the font and underline tags into styled spans.
        tvToast.setText(Html.fromHtml(toastInfo));
    }
}
