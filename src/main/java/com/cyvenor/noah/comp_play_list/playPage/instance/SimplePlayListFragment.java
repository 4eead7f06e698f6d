/*
 * Loads a play list either by vid or by aid, depending on whether params.aid is set. Without an
 * aid it calls getVideosByVid with musicData "1", the vid from params.id and the page number. With
 * an aid it calls getVideosByAid with the aid, the page number and the same vid. fpn defaults to
 * "8", and fpid comes from params.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class SimplePlayListFragment extends FunctionalListFramgent implements
        View.OnClickListener {


    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        // Example: an aid that is null or "" takes the vid branch, while an aid such as "a1" sends
        // aid=a1 plus the vid from params.id.
        if (TextUtils.isEmpty(getParams().aid)) {
            final NetworkRequest request = new NetworkRequest.NetworkRequestBuilder().addParam("musicData", "1").
                    addParam("vid", getParams().id).addParam("pageNum", String.valueOf(getPageNum())).build();
            NoahApiManager.getVideoApi().getVideosByVid(request, callback);
        } else {
            final NetworkRequest.NetworkRequestBuilder builder = new NetworkRequest.NetworkRequestBuilder();
            builder.addParam("aid", getParams().aid).addParam("pageNum", Integer.toString(getPageNum()))
                    .addParam("vid", getParams().id);
            final NetworkRequest request = builder.build();
            NoahApiManager.getVideoApi().getVideosByAid(request, callback);
        }
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        // Any non-empty fpn param overrides the "8" fallback.
        return TextUtils.isEmpty(getParams().fpn) ? "8" : getParams().fpn;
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
