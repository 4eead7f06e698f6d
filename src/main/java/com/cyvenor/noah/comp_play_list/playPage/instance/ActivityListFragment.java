/*
 * Loads a paged video list for one aid: requestData builds a request from getParams().id, the
 * current page number and a page size of 8, then hands the caller's callback to the video API's
 * getVideosByAid. The other overrides supply list settings to the base fragment, with fpid taken
 * from the same params.id.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.text.TextUtils;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class ActivityListFragment extends FunctionalListFramgent {

    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        final NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("aid", getParams().id).addParam("pageNum", Integer.toString(getPageNum())).addParam("pageSize", "8").build();
        NoahApiManager.getVideoApi().getVideosByAid(request, callback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        // TextUtils.isEmpty is true for both null and "", so a missing fpn falls back to "3" and
        // any other value passes through.
        return TextUtils.isEmpty(getParams().fpn) ? "3" : getParams().fpn;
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
