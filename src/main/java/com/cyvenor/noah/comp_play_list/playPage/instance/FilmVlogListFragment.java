/*
 * Fetches vlog videos by handing params.id as videoId, params.aid as duId and the current page
 * number to the feed API's getVlogVideos. The other overrides fix fpn at "17", take fpid from
 * params and make isSwipeEnabled return true.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class FilmVlogListFragment extends FunctionalListFramgent {
    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        // These ids are re-read on each call and are not kept in fields, so every page request
        // reflects the current params.
        final String videoId = getParams().id;
        final String duId = getParams().aid;
        NoahApiManager.getFeedApi().getVlogVideos(videoId, duId, getPageNum(), callback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        return "17";
    }

    @Override
    protected String getFpid() {
        return getParams().fpid;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }


}
