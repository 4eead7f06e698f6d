/*
 * Lists a person's contest entries with list type "20" on a FunctionalListFramgent page. Each page
 * request sends the page args id as userId, plus the current page number, to the contest API,
 * while getUserId reports the page args ownerId. Items cannot be selected and the cache key is
 * null.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.noahapi.NoahApiClient;

public class PersonContestListFragment extends FunctionalListFramgent {
    @Override
    protected String getListType() {
        return "20";
    }

    @Override
    protected String getUserId() {
        return getPageArgs().ownerId;
    }

    @Override
    protected int getListMode() {
        return 0;
    }

    @Override
    protected void loadPage(NetCallback<BaseNetWorkModule<ProductionModule>> netCallback) {
        RequestParams params = new RequestParams.Builder()
                .add("userId", getPageArgs().id)
                .add("pageNum", Integer.toString(getPageNum()))
                .build();
        NoahApiClient.contest().getPersonContestList(params, netCallback);
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    protected String getCacheKey() {
        return null;
    }

}
