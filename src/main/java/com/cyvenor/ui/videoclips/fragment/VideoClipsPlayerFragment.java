/*
 * Shows a clip's poster image inside the player container, taken from the entity passed to
 * setVideoEntity; it also stores a click listener set by its owner.
 */
package com.cyvenor.ui.videoclips.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rallerel.imgo.activity.R;
import com.cyvenor.net.entity.VideoClipsEntity;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.videoclips.utils.VideoClipsClickListener;

/**
 * 描述：视频播放界面
 */
public class VideoClipsPlayerFragment extends BaseFragment {

    @BindView(R.id.fl_player_container)
    public FrameLayout flPlayerContainer;

    @BindView(R.id.view_preview)
    public SimpleDraweeView playerViewPreview;

    private VideoClipsEntity videoEntity;
    private VideoClipsClickListener clickListener;

    /**
     * Loads the entity's poster URI into the preview view at once, so the view must already be
     * bound; a null entity throws here.
     */
    public void setVideoEntity(VideoClipsEntity videoEntity) {
        this.videoEntity = videoEntity;
        playerViewPreview.setImageURI(this.videoEntity.poster);
    }

    public void setClickListener(VideoClipsClickListener listener) {
        clickListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_videoclips_player;
    }

    @Override
    protected void initViews(View parentView, @Nullable Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }
}
