/*
 * Shows a bottom-anchored, full-screen dialog with a film video's cover, title and description,
 * plus play and replay actions. setVideoInfo must be called before the content view is created,
 * because initView reads mVideoInfo only at that point. Each action reports to BusinessReporter,
 * posts a bus message and dismisses: play or the cover posts 1073, while replay and tapping the
 * container post 1074. FilmVideoViewHolder handles 1073 by turning auto-restart back on, and 1074
 * by also restarting playback.
 */
package com.cyvenor.noah.comp_play_list.ui.film;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.medium.dialog.SmartDialog;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

public class FilmNoticeDialog extends SmartDialog implements View.OnClickListener {

    /**
     * These views are kept as fields so onClick can tell the clicked view apart by reference.
     */
    private NoahDrawView coverView;
    private View bottomView;
    private View containerView;
    private View playButton;
    private View replayButton;


    /**
     * Stays null until setVideoInfo is called; if it is still null when the view is built, the
     * cover and texts keep their layout defaults.
     */
    private VideoInfo mVideoInfo;


    @Override
    protected void onCancelled() {
        // Cancelling posts the same 1074 message as replay, so the holder restarts playback
        // exactly as if replay had been tapped.
        EventBus.getInstance().post(MessageBuilder.build(1074, null));
        dismiss();
    }

    @Override
    protected int getWindowGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(ResourceIds.layout.dialog_film_play, container, false);
        // Binding runs inside createContentView, so the fields are set before any click can reach
        // onClick.
        initView(layoutInflater.getContext(), view);
        return view;
    }

    private void initView(Context context, View view) {
        coverView = view.findViewById(ResourceIds.id.dialog_film_cover);
        TextView title = view.findViewById(ResourceIds.id.dialog_film_title);
        TextView des = view.findViewById(ResourceIds.id.dialog_film_des);
        containerView = view.findViewById(ResourceIds.id.dialog_film_container);
        bottomView = view.findViewById(ResourceIds.id.dialog_film_bottom);
        playButton = view.findViewById(ResourceIds.id.dialog_film_play);
        replayButton = view.findViewById(ResourceIds.id.dialog_film_replay);

        // All five views share this one listener, and onClick branches on which view was clicked.
        containerView.setOnClickListener(this);
        bottomView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        coverView.setOnClickListener(this);

        if (null != mVideoInfo) {
            coverView.setNetImage(mVideoInfo.getCover());
            title.setText(mVideoInfo.getEpisodeTitle());
            des.setText(mVideoInfo.getEpisodeDesc());
            applyRoundedCorners(coverView, context);
        }
    }

    private void applyRoundedCorners(NoahDrawView coverView, Context context) {
        GenericDraweeHierarchy hierarchy = coverView.getHierarchy();
        // If the hierarchy is null, the cover is shown with no rounding.
        if (null != hierarchy) {
            RoundingParams roundingParams = new RoundingParams();
            int roundSize = ScreenUtil.dip2px(context, 12.0F);
            // The radii run top-left, top-right, bottom-right, bottom-left, so only the two top
            // corners are rounded, by 12dp converted to pixels.
            roundingParams.setCornersRadii(roundSize, roundSize, 0, 0);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    @Override
    protected int getDialogStyle() {
        return 1;
    }

    @Override
    protected int getDialogTheme() {
        return ResourceIds.style.dialog;
    }


    @Override
    public void onClick(View v) {
        // Clicks on bottomView are handled with no action, so they neither play nor cancel.
        if (v == containerView) {
            // 点击容器
            onCancelled();
        } else if (v == bottomView) {
            // 点击底部
        } else if ((v == playButton) || v == coverView) {
            // 点击播放或封面
            BusinessReporter.reportFilmDialogPlay();
            // 1073 only makes the holder re-enable auto-restart; it does not call start.
            EventBus.getInstance().post(MessageBuilder.build(1073, null));
            dismiss();
        } else if (v == replayButton) {
            //点击重播
            BusinessReporter.reportFilmDialogReplay();
            EventBus.getInstance().post(MessageBuilder.build(1074, null));
            dismiss();
        }
    }
}
