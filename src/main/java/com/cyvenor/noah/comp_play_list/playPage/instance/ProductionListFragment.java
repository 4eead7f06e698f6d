/*
 * Shows a production list page on FunctionalListFramgent with list type "6". Each page is
 * requested from the production API, using the page args id both as the request's userId and as
 * the reported user ID. Items cannot be selected and the cache key is empty. On top of the base
 * class handling, service event 1042 refreshes and 1013 updates the item whose String ID arrives
 * as the event data.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.service.event.Event;

public class ProductionListFragment extends FunctionalListFramgent {

    @Override
    protected void loadPage(NetCallback<BaseNetWorkModule<ProductionModule>> netCallback) {
        RequestParams params = new RequestParams.Builder()
                .add("userId", getPageArgs().id)
                .add("pageNum", Integer.toString(getPageNum()))
                .build();
        NoahApiClient.production().getProductionList(params, netCallback);
    }

    @Override
    protected String getListType() {
        return "6";
    }

    @Override
    protected String getUserId() {
        return getPageArgs().id;
    }

    @Override
    protected int getListMode() {
        return 0;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected void onServiceEvent(Object event) {
        super.onServiceEvent(event);
        if (event instanceof Event){
            Event e = (Event) event;
            if (e.getCode() == 1042){
                refreshItem((String) e.getData());
            }else if (e.getCode() == 1013){
                updateItem((String) e.getData());
            }
        }
    }
}
