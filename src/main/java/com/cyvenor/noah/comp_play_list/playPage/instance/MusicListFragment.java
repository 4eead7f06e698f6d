/*
 * Pages through videos for one mid: getParams().id goes into the request as mid, along with the
 * page number and a page size of 8, and getVideosByMid reports to the caller's callback. The same
 * params.id also serves as fpid.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.text.TextUtils;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class MusicListFragment extends FunctionalListFramgent {


    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        final NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("mid", getParams().id).addParam("pageNum", Integer.toString(getPageNum())).addParam("pageSize", "8").build();
        NoahApiManager.getVideoApi().getVideosByMid(request, callback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        // A null or empty fpn falls back to "4", so a caller that sets fpn in the params overrides
        // this default.
        return TextUtils.isEmpty(getParams().fpn) ? "4" : getParams().fpn;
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
