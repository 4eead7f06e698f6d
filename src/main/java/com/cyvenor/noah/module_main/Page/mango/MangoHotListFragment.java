/*
 * Loads a paged list filtered by one tag id that travels through the fragment arguments. The
 * factory stores the id under "tagId", init reads it back after the parent setup, and loadData
 * sends it with the current page number and a fixed musicData flag, with results going to the
 * inherited loadCallback. Activation only toggles the header when the host is MangoListActivity.
 */
package com.cyvenor.noah.module_main.Page.mango;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.comp_play_list.ui.entrance.EntranceView;
import com.cyvenor.noah.module_main.MangoListActivity;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.toolslib.DeviceUtil;

/**
 * 热门榜单Fragment
 *
 */
public class MangoHotListFragment extends MangoListFragment {

    private String tagId;

    /**
     * The "tagId" key must match the one read in readTagFromArguments.
     */
    public static MangoHotListFragment newInstanceWithTagId(String tagId) {
        MangoHotListFragment fragment = new MangoHotListFragment();

        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void init(View view) {
        super.init(view);
        readTagFromArguments();
    }

    private void readTagFromArguments() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            tagId = bundle.getString("tagId");
        }
    }

    @Override
    protected void loadData() {
        // A null or empty tag is sent as an empty string so the request always carries a tagId
        // parameter.
        if (TextUtils.isEmpty(tagId)) {
            tagId = "";
        }

        NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("musicData", "1")
                .addParam("pageNum", String.valueOf(pageNum))
                .addParam("tagId", tagId)
                .build();

        NoahApiManager.getInstance().requestMangoList(request, loadCallback);

    }

    @Override
    protected int getPlaceholderHeight(Context context) {
        // Status bar height plus 50dp in pixels; with a 24px status bar at density 2 this gives 24
        // + 100 = 124px.
        return DeviceUtil.getStatusBarHeight(context) + ScreenUtil.dip2px(context, 50.0F);
    }

    @Override
    protected int getContentPaddingBottom(Context context) {
        return 0;
    }

    @Override
    protected EntranceView createEntranceView() {
        return null;
    }

    @Override
    public int getCpn() {
        return 41;
    }

    @Override
    public void setListingActive(boolean active) {
        // A detached fragment gets null here, which fails the instanceof check, so nothing
        // happens.
        FragmentActivity activity = getActivity();
        if (activity instanceof MangoListActivity) {
            ((MangoListActivity) activity).setHeadVisible(active);
        }
    }

}
