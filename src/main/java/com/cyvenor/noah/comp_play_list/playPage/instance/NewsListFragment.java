/*
 * Loads videos for a vid through getVideosByVid, sending musicData "1", params.id as vid and the
 * page number. The settings are fixed and not read from params: fpn is "15" and fpid is an empty
 * string.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class NewsListFragment extends FunctionalListFramgent {
    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        // This request has the same shape as the film and schema fragments; only the fixed fpn and
        // fpid differ.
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
        return "15";
    }

    @Override
    protected String getFpid() {
        return "";
    }

    @Override
    protected String getCacheKey() {
        return "";
    }


}
