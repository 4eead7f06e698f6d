/*
 * Topic search page: it uses a SearchTopicAdapter, list type 2 and its own message type with
 * SearchSimpleFragment, and reads results from the session's topic list.
 */
package com.cyvenor.noah.module_main.Page.search;

import com.cyvenor.noah.datalib.ActivityModule;
import com.cyvenor.noah.module_main.adapter.SearchSimpleAdapter;
import com.cyvenor.noah.module_main.adapter.SearchTopicAdapter;
import com.cyvenor.noah.module_main.util.SearchCountProvider;

import java.util.List;

public class SearchTopicFragment extends SearchSimpleFragment<ActivityModule> {

    /**
     * Created together with the fragment, so createAdapter returns the same instance on every
     * call.
     */
    private SearchSimpleAdapter adapter = new SearchTopicAdapter();

    @Override
    protected SearchSimpleAdapter createAdapter() {
        return adapter;
    }

    @Override
    protected int getExpectedMessageType() {
        return 3045;
    }

    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected List<ActivityModule> getItems() {
        SearchCountProvider provider = getDataProvider();
        return provider == null ? null : provider.getTopics();
    }
}
