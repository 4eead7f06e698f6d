/*
 * Supplies the music tab of the deprecated simple search list: it hands one SearchMusicAdapter to
 * the generic base, names bus message 3046 and list type 3, and reads music results from the
 * search provider.
 */
package com.cyvenor.noah.module_main.Page.search;

import com.cyvenor.noah.datalib.media.Music;
import com.cyvenor.noah.module_main.adapter.SearchMusicAdapter;
import com.cyvenor.noah.module_main.adapter.SearchSimpleAdapter;
import com.cyvenor.noah.module_main.util.SearchCountProvider;

import java.util.List;

@Deprecated
public class SearchMusicFragment extends SearchSimpleFragment<Music> {
    /**
     * Created once with the fragment, so every createAdapter call returns this same instance.
     */
    private SearchSimpleAdapter adapter = new SearchMusicAdapter();

    @Override
    protected SearchSimpleAdapter createAdapter() {
        return adapter;
    }

    @Override
    protected int getExpectedMessageType() {
        return 3046;
    }

    @Override
    protected int getListType() {
        return 3;
    }

    @Override
    protected List<Music> getItems() {
        SearchCountProvider presenter = getDataProvider();
        // Returns null when no provider is available.
        return presenter == null ? null : presenter.getMusics();
    }
}
