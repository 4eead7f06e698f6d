package com.cyvenor.noah.module_main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.noah.module_main.Page.follow.YLFollowFragment;
import com.cyvenor.noah.pro_framework.service.event.NoahEvent;
import com.cyvenor.noah.viewlib.activity.BaseActionActivity;
import com.cyvenor.noah.youliao.R;

/**
 * @module 关注页
 */
@Route(path = "/youliao/followPage")
public class FollowActivity extends BaseActionActivity {

    private YLFollowFragment followFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noah_follow);
        initViews();
    }

    private void initViews() {
        setTitle(getString(R.string.noah_mine_follow));
        addFollowFragment();
    }

    /**
     * Adds a new follow fragment into the container unless a restored one is already there; onCreate calls it once
     * per activity instance. commitAllowingStateLoss lets the commit go through even after state
     * was saved, but then the add is not kept in the saved state.
     */
    private void addFollowFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_follow_container);
        if (existing instanceof YLFollowFragment) {
            followFragment = (YLFollowFragment) existing;
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        followFragment = new YLFollowFragment();
        ft.add(R.id.fl_follow_container, followFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Title clicks do nothing on this page; closing is handled by onBackButtonClick.
     */
    @Override
    public void onRightImageClick() {

    }

    @Override
    public void onRightExtraClick() {

    }

    @Override
    public void onBackButtonClick() {
        onBackPressed();
    }

    /**
     * Event type 1031 hides the action bar and 1032 shows it again; other types and objects that
     * are not a NoahEvent are ignored.
     */
    @Override
    protected void onEventReceived(Object object) {
        if (object instanceof NoahEvent) {
            int eventId = ((NoahEvent) object).getType();
            if (eventId == 1031) {
                setActionBarVisibility(View.GONE);
            } else if (eventId == 1032) {
                setActionBarVisibility(View.VISIBLE);
            }
        }
    }
}
