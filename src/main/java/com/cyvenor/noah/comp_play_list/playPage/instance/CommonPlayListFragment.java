/*
 * A play-list fragment whose list settings come from the shared params: fpn is read from params
 * with a default, fpid from params.fpid, and the list type is 0.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;

public class CommonPlayListFragment extends FunctionalListFramgent implements
        View.OnClickListener {


    @Override
    protected void requestData(
            NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        // An empty or null fpn param falls back to "1"; any other value is passed through
        // unchanged.
        return TextUtils.isEmpty(getParams().fpn) ? "1" : getParams().fpn;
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
