/*
 * Fetches sidelights videos by passing params.id as vid, params.aid as did and the current page
 * number to the feed API's getSidelightsVideos. It fixes fpn at "17", reads fpid from params and
 * makes isSwipeEnabled return true.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class FilmSidelightsListFragment extends FunctionalListFramgent {
    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        // Both ids are read again on each request and are not stored, so each page load uses
        // whatever the params hold at that moment.
        final String vid = getParams().id;
        final String did = getParams().aid;
        NoahApiManager.getFeedApi().getSidelightsVideos(vid, did, getPageNum(), callback);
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
