/*
 * Shows one mini game as a card: it inflates a layout, caches its child views, and fill binds a
 * game entity to them. Tapping the card opens the game's detail screen by appid. The play-now
 * button records a download, reports a click event at position "36" with the cpid and cpn fields,
 * and then launches the game. Tags go to MangoGamesTagLayout, which lays them out later on a
 * posted runnable.
 */
package com.ixvonor.gamecenter.ui.components.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.system.MangoGamesActivityManager;
import com.ixvonor.gamecenter.upload.MangoGamesBigDataClickEvent;
import com.ixvonor.gamecenter.upload.ReportStore;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class MiniGameView extends RelativeLayout {

    /**
     * Read when the play button is tapped, not when fill runs, so a later setCpn or setCpid still
     * reaches listeners that are already bound.
     */
    String mCpn;
    String mCpid;

    public void setCpn(String cpn) {
        mCpn = cpn;
    }

    public void setCpid(String cpid) {
        mCpid = cpid;
    }

    private View mRootView;

    private MangoGamesTagLayout mMiniGameTagsLayout;
    private MgFrescoImageView mMiniGameIconView;
    private TextView mMiniGameNameTv;
    private TextView mMiniGameDescTv;
    private Button mMiniGamePlayNow;

    public MiniGameView(Context context) {
        this(context, null);
    }

    public MiniGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does nothing if the layout has no root view with the expected id.
     */
    public void setRootViewBackgroundColor(int color) {
        if (mRootView != null) {
            mRootView.setBackgroundColor(color);
        }
    }

    private void init() {
        inflate(getContext(), R.layout.game_center_layout_single_mini_game, this);
        mRootView = findViewById(R.id.rl_layout_mini_game_root);
        mMiniGameTagsLayout = findViewById(R.id.mgtl_layout_mini_game_tags);
        mMiniGameIconView = findViewById(R.id.iv_layout_mini_game_icon);
        mMiniGameNameTv = findViewById(R.id.tv_layout_mini_game_name);
        mMiniGameDescTv = findViewById(R.id.tv_layout_mini_game_desc);
        mMiniGamePlayNow = findViewById(R.id.btn_layout_mini_game_play_now);
    }

    @WithTryCatchRuntime
    public void fill(ImgoGameEntity entity) {
        // A null entity leaves the earlier text, image and listeners in place.
        if (entity == null) {
            return;
        }

        // Each fill replaces both listeners, so a reused card always acts on the latest entity.
        mRootView.setOnClickListener(v -> MangoGamesActivityManager.openGameDetailActivity(getContext(), entity.getAppid()));

        mMiniGamePlayNow.setOnClickListener(v -> {
            // The download is recorded before the click event and before the launch.
            ReportStore.get().uploadGameDownload(entity.getAppid());
            MangoGamesBigDataClickEvent.report(new MangoGamesBigDataClickEvent.Creator()
                    .setPos("36")
                    .setCpid(mCpid)
                    .setCpn(mCpn)
                    .putValue("appid", entity.getAppid())
                    .putValue("vid", TextUtils.isEmpty(entity.getVid()) ? "" : entity.getVid())
                    .create());
            MangoGamesActivityManager.miniGamePlayNow(getContext(), entity);
        });

        // 加载游戏图标
        ImageLoaderCompat.loadImage(mMiniGameIconView, entity.getIcon());
        if (mMiniGameNameTv != null) {
            mMiniGameNameTv.setText(entity.getName());
        }

        if (mMiniGameDescTv != null) {
            mMiniGameDescTv.setText(entity.getSubname());
        }

        if (mMiniGameTagsLayout != null) {
            mMiniGameTagsLayout.setup(entity.getTagList());
        }
    }

    /**
     * Setting a new click listener on this button replaces the one set in fill, which drops its
     * reporting and launch.
     */
    public Button getPlayNowButton() {
        return mMiniGamePlayNow;
    }
}
