package com.cyvenor.ui.player.detail.modules;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.cyvenor.ui.player.detail.mvp.VodDetailView;

/**
 * The head row of the VOD detail list: the video's title, its details line and the share and
 * download actions, which go to the action listener. Subclasses add the comment or like entry.
 */
public abstract class HeadModule {
    public static final int ACTION_SHARE = 1;
    public static final int ACTION_DOWNLOAD = 2;
    public static final int ACTION_COMMENT = 3;

    protected Context context;
    protected CommonViewHolder holder;
    protected PlayerInfoEntity.VideoInfo videoInfo;
    protected HeadListener headListener;
    protected VodDetailView.ActionListener actionListener;
    public int dataType;
    public int displayType;

    public HeadModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo) {
        this.context = context;
        this.holder = holder;
        this.videoInfo = videoInfo;
    }

    public HeadModule setVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }

    public void bind() {
        holder.setOnClickListener(R.id.tvShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_SHARE);
            }
        });
        holder.setOnClickListener(R.id.tvDownload, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(ACTION_DOWNLOAD);
            }
        });
    }

    protected void onAction(int action) {
        if (actionListener != null) {
            actionListener.onAction(action, videoInfo == null ? null : videoInfo.videoId);
        }
    }

    public void refreshVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        holder.setText(R.id.tvTitle, TextUtils.isEmpty(videoInfo.videoName) ? videoInfo.title : videoInfo.videoName);
        String desc = videoInfo.detail == null ? videoInfo.updateTips : TextUtils.join(" / ", videoInfo.detail);
        holder.setText(R.id.tvDesc, desc == null ? "" : desc);
        holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        holder.setVisibility(R.id.tvDownload, videoInfo.downloadable == 1 ? View.VISIBLE : View.GONE);
    }

    public void setHeadListener(HeadListener headListener) {
        this.headListener = headListener;
    }

    public void setActionListener(VodDetailView.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /** The page goes away: the head no longer calls out. */
    public void release() {
        headListener = null;
        actionListener = null;
    }

    /** The like entry of the head was tapped: like is the new state. */
    public interface HeadListener {
        void onLike(boolean like);
    }
}
