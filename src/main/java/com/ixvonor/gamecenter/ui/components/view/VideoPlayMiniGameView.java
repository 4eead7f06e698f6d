/*
 * A compact banner layout that shows one mini game's icon, name and subtitle, with a close control
 * and a play button. The one- and two-argument constructors chain to the three-argument one, which
 * inflates the layout into this RelativeLayout and caches its children. fill then binds an entity
 * to them. Tapping the root opens the game's detail screen. The play button reports a download for
 * the game's appid before launching it, and the close control hides the whole banner. fill relies
 * on the cached children, so it only works after construction has finished.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class VideoPlayMiniGameView extends RelativeLayout {
    private View mRootView;
    private View mCloseView;
    private MgFrescoImageView mIconView;
    private TextView mGameNameTv;
    private TextView mGameDescTv;
    private Button mPlayNowButton;

    public VideoPlayMiniGameView(Context context) {
        this(context, null);
    }

    public VideoPlayMiniGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayMiniGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs exactly once per instance, since the other two constructors reach this one
        // through this(...).
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated views as children of this layout, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.game_center_layout_video_play_game_playnow, this);
        mRootView = findViewById(R.id.rl_video_play_game_view_root);
        mCloseView = findViewById(R.id.iv_video_play_game_view_close);
        mIconView = (MgFrescoImageView) findViewById(R.id.iv_video_play_game_view_icon);
        mGameNameTv = (TextView) findViewById(R.id.tv_video_play_game_view_name);
        mGameDescTv = (TextView) findViewById(R.id.tv_video_play_game_view_sub_name);
        mPlayNowButton = findViewById(R.id.download_controller_button);
    }

    @WithTryCatchRuntime
    public void fill(final ImgoGameEntity entity) {
        // A null entity changes nothing, so a view that is filled again with null keeps its
        // previous listeners, icon and texts.
        if (null != entity) {
            mRootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MangoGamesActivityManager.openGameDetailActivity(getContext(), entity.getAppid());
                }
            });
            mPlayNowButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The download report is sent first, then the game is launched, both on each
                    // tap.
                    ReportStore.get().uploadGameDownload(entity.getAppid());
                    MangoGamesActivityManager.miniGamePlayNow(getContext(), entity);
                }
            });
            mCloseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // GONE hides the banner and frees its layout space; this class never makes it
                    // visible again.
                    setVisibility(GONE);
                }
            });
            ImageLoaderCompat.loadImage(mIconView, entity.getIcon());
            mGameNameTv.setText(entity.getName());
            mGameDescTv.setText(entity.getSubname());
        }
    }

    /**
     * Returns the same button that fill wires up; calling setOnClickListener on it replaces the
     * report-and-launch listener.
     */
    public Button getPlayNowButton() {
        return mPlayNowButton;
    }
}
