/*
 * Loads videos for a vid with the same request that other fragments in this package send to
 * getVideosByVid: musicData "1", params.id as vid, and pageNum. Both fpn and fpid come straight
 * from the params.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class MGTVSchemaListFragment extends FunctionalListFramgent {

    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        final NetworkRequest request = new NetworkRequest.NetworkRequestBuilder().addParam("musicData", "1").
                addParam("vid", getParams().id).addParam("pageNum", String.valueOf(getPageNum())).build();
        NoahApiManager.getVideoApi().getVideosByVid(request, callback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        // No default is applied here, unlike the fragments that wrap fpn in TextUtils.isEmpty, so
        // a null or empty fpn is returned unchanged.
        return getParams().fpn;
    }

    @Override
    protected String getFpid() {
        return getParams().fpid;
    }

    @Override
    protected String getCacheKey() {
        return "";
    }


}
