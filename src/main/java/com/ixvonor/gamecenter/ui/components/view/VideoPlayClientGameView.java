/*
 * Shows a promoted game card during video playback, with an icon, name, subtitle and download
 * control, inflated into this RelativeLayout at construction. fill binds one ImgoGameEntity to the
 * card. Tapping the card opens that game's detail screen by app id, the close icon hides the card,
 * and the download control is handed the same entity. A card that has not been filled shows only
 * what the layout itself provides.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class VideoPlayClientGameView extends RelativeLayout {
    private View mRootView;
    private View mCloseView;
    private MgFrescoImageView mIconView;
    private TextView mGameNameTv;
    private TextView mGameDescTv;
    private DownloadControllerView mDownloadView;

    public VideoPlayClientGameView(Context context) {
        this(context, null);
    }

    public VideoPlayClientGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayClientGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This must run before the lookups, because the ids are found in the subtree it attaches
        // to this view.
        inflate(getContext(), R.layout.game_center_layout_video_play_game_download, this);

        mRootView = findViewById(R.id.rl_video_play_game_view_root);
        mCloseView = findViewById(R.id.iv_video_play_game_view_close);
        mIconView = findViewById(R.id.iv_video_play_game_view_icon);
        mGameNameTv = findViewById(R.id.tv_video_play_game_view_name);
        mGameDescTv = findViewById(R.id.tv_video_play_game_view_sub_name);
        mDownloadView = findViewById(R.id.tv_video_play_game_view_download);
    }

    @WithTryCatchRuntime
    public void fill(final ImgoGameEntity entity) {
        // A null entity leaves the earlier text, icon and click handlers in place.
        if (entity == null) {
            return;
        }
        // Each fill replaces the previous listeners, so taps always act on the most recently bound
        // entity.
        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MangoGamesActivityManager.openGameDetailActivity(getContext(), entity.getAppid());
            }
        });
        mDownloadView.bindGame(entity);
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides this whole card, not just the icon. fill never changes visibility, so a
                // card closed here stays hidden after a later fill.
                setVisibility(GONE);
            }
        });
        ImageLoaderCompat.loadImage(mIconView, entity.getIcon());
        mGameNameTv.setText(entity.getName());
        mGameDescTv.setText(entity.getSubname());
    }

    /**
     * Returns the control that fill binds; before the first fill it has no game bound from this
     * class.
     */
    public DownloadControllerView getDownloadView() {
        return mDownloadView;
    }
}
