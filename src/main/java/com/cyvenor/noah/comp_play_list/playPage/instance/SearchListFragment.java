/*
 * Runs a paged video search for the query in params.id and turns the search response into the
 * ProductionModule shape the base list uses. Results come back through searchCallback: a success
 * becomes a ProductionModule passed to onDataReceived, an error reply shows the empty state, and a
 * failure goes to onLoadError. fpn is fixed at "13", and the query also serves as fpid.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.networkpacket.SearchDataResponse;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

import java.util.ArrayList;
import java.util.List;

public class SearchListFragment extends FunctionalListFramgent {
    /**
     * This is held as a field, so the same adapter instance serves every page request.
     */
    private NetworkCallback<BaseNetWorkModule<SearchDataResponse>> searchCallback = new NetworkCallback<BaseNetWorkModule<SearchDataResponse>>() {

        @Override
        public void onError(BaseNetWorkModule<SearchDataResponse> netWorkModule) {
            showEmpty(netWorkModule);
        }

        @Override
        public void onSuccess(BaseNetWorkModule<SearchDataResponse> module) {
            handleResult(module);
        }

        public void handleResult(BaseNetWorkModule<SearchDataResponse> module) {
            SearchDataResponse data = module.getData();
            List videoList;
            // A reply with no data, or with data but no video block, still produces a module with
            // an empty video list, and onDataReceived is still called.
            if (data == null) {
                videoList = new ArrayList<>();
            } else {
                videoList = data.getVideos() == null ?
                        new ArrayList<>() : data.getVideos().getList();
            }
            ProductionModule module2 = new ProductionModule();
            module2.setVideos(videoList);
            // more follows the response flag only when videos are present. Otherwise it is set to
            // false.
            module2.setMore(data != null && data.getVideos() != null && data.getVideos().isMore());
            onDataReceived(module2);
        }

        public void showEmpty(BaseNetWorkModule<SearchDataResponse> netWorkModule) {
            // The error reply's contents are not inspected; any error reply shows the empty state.
            showEmptyState();
        }

        @Override
        public void onFailure(Throwable e) {
            onLoadError(e);
        }
    };


    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        final NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("q", getParams().id).addParam("pageNum",
                        Integer.toString(getPageNum())).addParam("pageSize", "10").build();

        // Each call sends pageSize 10 and the page that getPageNum() currently reports.
        NoahApiManager.getVideoApi().search(request, searchCallback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        return "13";
    }

    @Override
    protected String getFpid() {
        return getParams().id;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }


}
