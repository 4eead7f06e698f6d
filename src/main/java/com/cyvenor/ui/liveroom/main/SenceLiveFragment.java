/*
 * Container for a live scene that holds a player child fragment and a detail child fragment in two
 * frames. At data initialisation it reads the activity and camera ids and sets the player frame's
 * height to nine sixteenths of the screen width, computed by multiplying before dividing so
 * integer precision is kept (1080 px wide gives 9720 / 16 = 607). It then finds or creates both
 * children and adds any not yet attached in one child transaction. updateLiveConfig forwards the
 * config to each child that exists.
 */
package com.cyvenor.ui.liveroom.main;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.detail.SceneLiveDetailFragment;
import com.cyvenor.ui.liveroom.player.SceneLivePlayerFragment;

public class SenceLiveFragment extends BaseFragment {

    @BindView(R.id.fl_sence_live_player)
    FrameLayout player_contain;
    @BindView(R.id.fl_sence_live_detail)
    FrameLayout detail_contain;

    private SceneLivePlayerFragment playerFragment;
    private SceneLiveDetailFragment detailFragment;

    public String activityId;
    public String creameaId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liveroom_sence_live;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        loadArguments();
        // 16:9 player area
        player_contain.getLayoutParams().height = 9 * ScreenUtil.getScreenWidth((Context) mActivity) / 16;

        // Uses the child fragment manager for the two inner fragments.
        FragmentTransaction tx = getChildFragmentManager().beginTransaction();
        // Reuse inner fragments already restored by the child fragment manager.
        if (detailFragment == null) {
            // Each cast assumes its container holds the fragment type that this method adds there.
            detailFragment = (SceneLiveDetailFragment) getChildFragmentManager().findFragmentById(R.id.fl_sence_live_detail);
        }
        if (playerFragment == null) {
            playerFragment = (SceneLivePlayerFragment) getChildFragmentManager().findFragmentById(R.id.fl_sence_live_player);
        }
        // Only a newly created detail fragment gets arguments here; a restored one keeps the
        // bundle it was saved with.
        if (detailFragment == null) {
            detailFragment = new SceneLiveDetailFragment();

            Bundle bundle = new Bundle();
            bundle.putString("bundle_activity_id", activityId);
            bundle.putString("bundle_camera_id", creameaId);
            detailFragment.setArguments(bundle);
        }

        if (playerFragment == null) {
            playerFragment = new SceneLivePlayerFragment();
        }

        // The isAdded checks stop a restored fragment from being added to its container a second
        // time.
        if (!playerFragment.isAdded()) {
            tx.add(R.id.fl_sence_live_player, playerFragment);
        }
        if (!detailFragment.isAdded()) {
            tx.add(R.id.fl_sence_live_detail, detailFragment);
        }
        // commitAllowingStateLoss lets the transaction run even after state has been saved, though
        // the change is then lost if the fragment is later restored.
        tx.commitAllowingStateLoss();

    }

    /**
     * Only the config is forwarded; a call made before initData finds no children and reaches
     * neither.
     */
    public void updateLiveConfig(boolean visible, LiveConfigEntity response) {
        if (detailFragment != null) {
            detailFragment.updateLiveConfig(response);
        }
        if (playerFragment != null) {
            playerFragment.updateLiveConfig(response);
        }
    }

    /**
     * Reads activity_id and creamea_id; with no bundle, both fields keep their current values.
     */
    public void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            activityId = bundle.getString("activity_id");
            creameaId = bundle.getString("creamea_id");
        }
    }

}
