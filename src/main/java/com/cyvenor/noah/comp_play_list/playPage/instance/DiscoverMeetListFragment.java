/*
 * Pages through discover-meet videos: requestData passes only the base fragment's current page
 * number to the feed API's getDiscoverMeetVideos, which reports back through the given callback.
 * fpn and fpid come from the shared params, and fpn has a default.
 */
package com.cyvenor.noah.comp_play_list.playPage.instance;

import android.text.TextUtils;
import android.view.View;

import com.cyvenor.noah.comp_play_list.playPage.basicList.FunctionalListFramgent;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.noahapi.NoahApiManager;

public class DiscoverMeetListFragment extends FunctionalListFramgent implements View.OnClickListener {
    @Override
    protected void requestData(NetworkCallback<BaseNetWorkModule<ProductionModule>> callback) {
        NoahApiManager.getFeedApi().getDiscoverMeetVideos(getPageNum(), callback);
    }

    @Override
    protected int getListType() {
        return 0;
    }

    @Override
    protected String getFpn() {
        // A null or empty fpn becomes "1"; otherwise the param is used as it is.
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
