/*
 * Video search page: a two-column staggered grid over the session's video list with list type 4,
 * plus a vertical animated scroll listener that the base class registers and updates after each
 * result. A further message carrying a VideoInfo opens the player list at that video's index,
 * passing the whole current list as Gson JSON together with the keyword.
 */
package com.cyvenor.noah.module_main.Page.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.SearchSimpleAdapter;
import com.cyvenor.noah.module_main.adapter.SearchVideoAdapter;
import com.cyvenor.noah.module_main.controlAnimation.scrollListener.VerticalControlAnimatedScrollListener;
import com.cyvenor.noah.module_main.util.SearchCountProvider;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;

import java.util.List;

public class SearchVideoFragment extends SearchSimpleFragment<VideoInfo> {

    private SearchVideoAdapter videoAdapter = new SearchVideoAdapter();

    /**
     * getScrollListener returns this same instance on every call, so the base class adds and later
     * updates one listener.
     */
    private VerticalControlAnimatedScrollListener scrollListener=new VerticalControlAnimatedScrollListener();

    @Override
    protected SearchSimpleAdapter createAdapter() {
        return videoAdapter;
    }

    @Override
    protected int getExpectedMessageType() {
        return 3047;
    }

    @Override
    protected int getListType() {
        return 4;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected List<VideoInfo> getItems() {
        SearchCountProvider provider = getDataProvider();
        return provider == null ? null : provider.getVideos();
    }

    @Override
    protected RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    protected void onOtherEvent(int msgType, Object busOjb) {
        if (msgType == 3052 && busOjb != null) {
            SearchCountProvider provider = getDataProvider();
            if (provider != null) {
                // indexOf relies on VideoInfo equality with the list items; a video that is not in
                // the list gives -1, and nothing is opened.
                if (provider.getVideos().size() > 0 && busOjb instanceof VideoInfo) {
                    int position = provider.getVideos().indexOf(busOjb);
                    if (position >= 0) {
                        // The total passed is the provider's video count, not the size of the
                        // list; the other arguments are passed as they stand.
                        MediumApi.openVideoList(new Gson().toJson(provider.getVideos()), 8,
                                provider.getVideoCount(), getKeyword(), position, "13", "");

                    }
                }
            }
        }
    }
}
