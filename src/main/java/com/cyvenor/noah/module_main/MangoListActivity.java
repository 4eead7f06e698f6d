/*
 * Hosts a single MangoHotListFragment for a tag, with the tag id and an optional URL-encoded title
 * taken from the intent. initView sets up the action bar and sizes a placeholder view to the
 * status bar height. initFragment then sets the title and attaches the fragment unless one already
 * sits in its container. Back presses go to the fragment first, and setHeadVisible lets a caller
 * toggle the header block.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.module_main.Page.mango.MangoHotListFragment;
import com.cyvenor.noah.pro_framework.medium.activity.ActionBarListener;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActionBar;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.toolslib.CommonUtils;
import com.cyvenor.noah.toolslib.DeviceUtil;

@Route(path = "/youliao/MangoList")
public class MangoListActivity extends BaseActivity implements ActionBarListener {

    private BaseActionBar actionBar;
    private MangoHotListFragment hotListFragment;
    private String tagId;
    private ViewGroup mHeadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutResources.activity_noah_mango_list);
        initView();
        initFragment();
    }

    private void initView() {
        actionBar = (BaseActionBar) findViewById(ResourceIds.IdResources.action_bar);
        actionBar.setActionBarOnClickListener(this);
        mHeadLayout = (ViewGroup) findViewById(ResourceIds.IdResources.fl_mango_list_title);
        View view = findViewById(ResourceIds.IdResources.view_place_holder);
        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        // Gives the placeholder the status bar height, reserving that space at the top of the
        // layout.
        view.getLayoutParams().height = statusBarHeight;
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    private void initFragment() {
        Intent intent = getIntent();
        String tagId = null;
        String title = null;
        // With a null intent both values stay null, so the default title is used and the fragment
        // is created with a null tag id.
        if (intent != null) {
            tagId = intent.getStringExtra("tagId");
            title = intent.getStringExtra("title");
        }

        this.tagId = tagId;

        if (TextUtils.isEmpty(title)) {
            title = getDefaultTitle();
        } else {
            try {
                // Titles arrive percent-encoded, e.g. "Hot%20list" becomes "Hot list"; if decoding
                // throws, the default title is used instead.
                title = Uri.decode(title);
            } catch (Exception e) {
                e.printStackTrace();
                title = getDefaultTitle();
            }
        }
        setTitle(title);
        // After the activity is recreated, the fragment manager has already restored the fragment,
        // so a new one is added only when the container is empty; this avoids stacking two copies.
        hotListFragment = (MangoHotListFragment) getSupportFragmentManager().findFragmentById(ResourceIds.IdResources.mango_list_fragment);
        if (hotListFragment == null) {
            hotListFragment = MangoHotListFragment.newInstanceWithTagId(tagId);
            // Commits even if state has already been saved, accepting that the transaction may be
            // lost if the activity is then killed.
            getSupportFragmentManager().beginTransaction().add(ResourceIds.IdResources.mango_list_fragment, hotListFragment).commitAllowingStateLoss();
        }
    }

    private String getDefaultTitle() {
        return CommonUtils.getString(ResourceIds.StringResources.naoh_mango_hot_list);
    }

    /**
     * The action bar's right-side buttons do nothing on this screen.
     */
    @Override
    public void onRightBtnClick() {

    }

    @Override
    public void onRightImgBtnClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    public void setHeadVisible(boolean v) {
        if (mHeadLayout != null) {
            // Passing true hides the header and false shows it.
            mHeadLayout.setVisibility(v ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to handle back; onBack returning true keeps the
        // activity open.
        if (hotListFragment == null || !hotListFragment.onBack()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResumeExtra() {
        // Page view reported with the tag id, which is null if the intent carried none.
        NoahReportManager.reportNewPv("noah_hotRec", tagId);
        NoahReportManager.reportOldPv("100033", tagId, "");
    }
}
