/*
 * Pages through rank videos: params.aid is passed as operatorId and params.uid as rankType to
 * getRankVideos, together with the current page number. fpn is fixed at "17", fpid comes from
 * params, and isSwipeEnabled returns true.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class RankListFragment extends FunctionalListFramgent {
    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        // Both values are read when each page is requested, so no copy is kept between pages.
        final String operatorId = getParams().aid;
        final String rankType = getParams().uid;
        NoahApiManager.getFeedApi().getRankVideos(operatorId, rankType, getPageNum(), callback);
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
