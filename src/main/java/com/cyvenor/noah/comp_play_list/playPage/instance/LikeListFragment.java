/*
 * Lists the videos liked by one user: requestData puts getParams().id into the request as userId,
 * along with the page number, and calls the user API's getLikedVideos. fpn is fixed at "7". fpid
 * reuses the same params.id, so one value feeds both the request and fpid.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class LikeListFragment extends FunctionalListFramgent {

    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        final NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                .addParam("userId", getParams().id).addParam("pageNum",
                        Integer.toString(getPageNum())).build();
        NoahApiManager.getUserApi().getLikedVideos(request, callback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        return "7";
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
