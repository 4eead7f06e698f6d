package com.cyvenor.noah.comp_play_list.playPage;

import com.cyvenor.noah.comp_play_list.playPage.basicList.BaseListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.CommonPlayListFragment;

/**
 * Builds the list page for a set of query params.
 */
public class FragmentFactory {

    /** The params of a list that nothing configured: the first page of ten. */
    public static ConfigFragment.QueryParams getDefaultParams() {
        return new ConfigFragment.QueryParams();
    }

    /** A page that plays the videos that the params carry. */
    public static BaseListFragment createFragment(ConfigFragment.QueryParams params) {
        BaseListFragment fragment = new CommonPlayListFragment();
        fragment.setConfig(params != null ? params : getDefaultParams());
        return fragment;
    }
}
