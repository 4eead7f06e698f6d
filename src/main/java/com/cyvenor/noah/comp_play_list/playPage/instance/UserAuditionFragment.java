/*
 * Lists one user's audition entries, reusing AuditionFragment's vote fetching, check handling and
 * login listener, but requesting pages from the user audition API by the page params id. It
 * ignores intent args, has no entrance view, reports fpn "26" with the params id as fpid, and
 * handles only event 1058. Because requestData is overridden, the parent's autoCheckEnabled is
 * never set, so processVideo marks no item checked on load.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.ui.entrance.EntranceView;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.noahapi.NoahApiClient;

public class UserAuditionFragment extends AuditionFragment {

    @Override
    protected void loadIntentArgs() {
        //nothing to do
    }

    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> netCallback) {
        RequestParams params = new RequestParams.Builder()
                .add("userId", getParams().id)
                .add("pageNum", Integer.toString(getPageNum()))
                .build();
        NoahApiClient.contest().getUserAuditionList(params, netCallback);
    }

    @Override
    protected String getFpn() {
        return "26";
    }

    @Override
    protected String getFpid() {
        return getParams().id;
    }

    @Override
    protected int getListType() {
        return 0;
    }

    public boolean isSelectable() {
        return false;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }

    @Override
    protected EntranceView createEntranceView() {
        return null;
    }

    @Override
    protected void onServiceCodeEvent(int code, Object param) {
        if (code == 1058) {
            fetchVotes();
        }
    }
}
