/*
 * Shows one game as a row by inflating a fixed layout into itself, then filling the icon, name,
 * subtitle and tags from a game entity. Construction inflates the layout and looks up the child
 * views once. After that, fill binds the data, and a tap on the root opens the game's detail
 * screen only when forceJump was true. The embedded download controller is not touched by fill;
 * callers reach it through getDownloadView and set it up themselves.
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

public class ClientGameView extends RelativeLayout {
    private MgFrescoImageView mGameIconView;
    private TextView mGameNameTv;
    private TextView mGameDescTv;
    private MangoGamesTagLayout mTagsLayout;
    private DownloadControllerView mClientGameDownload;
    private View mRootView;

    public ClientGameView(Context context) {
        this(context, null);
    }

    public ClientGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so init runs exactly once per instance, whichever
     * constructor the inflater or caller uses.
     */
    public ClientGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * mRootView is only assigned in init, and findViewById yields null when the layout lacks that
     * id; the check makes the call a no-op in that case.
     */
    public void setRootViewBackgroundColor(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.game_center_layout_single_game, this);
        // Each lookup below searches the freshly inflated children of this view, so it depends on
        // the inflate call above having run first.
        mRootView = findViewById(R.id.rl_layout_game_root);
        mTagsLayout = findViewById(R.id.mgtl_layout_game_tags);
        mGameIconView = findViewById(R.id.iv_layout_game_icon);
        mGameNameTv = findViewById(R.id.tv_layout_game_name);
        mGameDescTv = findViewById(R.id.tv_layout_game_desc);
        mClientGameDownload = findViewById(R.id.btn_layout_game_download);
    }

    /**
     * A null entity leaves the row untouched, keeping any earlier data and click listener. Each
     * call replaces the root listener, so the latest entity and forceJump win.
     */
    @WithTryCatchRuntime
    public void fill(final ImgoGameEntity entity, final boolean forceJump) {
        if (entity != null) {

            // The listener is installed even when forceJump is false, so the row still takes taps
            // but does nothing with them.
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (forceJump) {
                        MangoGamesActivityManager.openGameDetailActivity(getContext(), entity.getAppid());
                    }
                }
            });

            ImageLoaderCompat.loadImage(mGameIconView, entity.getIcon());
            if (mGameNameTv != null) {
                mGameNameTv.setText(entity.getName());
            }
            if (mGameDescTv != null) {
                mGameDescTv.setText(entity.getSubname());
            }
            if (mTagsLayout != null) {
                mTagsLayout.setup(entity.getTagList());
            }
        }
    }

    /**
     * Returns the controller found in init, or null if the layout has no view with that id.
     */
    public DownloadControllerView getDownloadView() {
        return mClientGameDownload;
    }
}
