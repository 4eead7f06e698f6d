package com.cyvenor.noah.comp_play_list.playPage;

import com.cyvenor.noah.comp_play_list.playPage.basicList.BaseListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.ActivityListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.CommonPlayListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.DiscoverMeetListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.FilmPlayListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.NewsListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.SearchListFragment;
import com.cyvenor.noah.comp_play_list.playPage.instance.SimplePlayListFragment;

/**
 * Builds the list page for a set of query params: the params' type (as MediumApi's callers pass
 * it) says which list loads the next pages.
 */
public class FragmentFactory {

    /** The params of a list that nothing configured: the first page of ten. */
    public static ConfigFragment.QueryParams getDefaultParams() {
        return new ConfigFragment.QueryParams();
    }

    /** The page of the params' type; a page that only plays the videos the params carry otherwise. */
    public static BaseListFragment createFragment(ConfigFragment.QueryParams params) {
        ConfigFragment.QueryParams config = params != null ? params : getDefaultParams();
        BaseListFragment fragment;
        switch (config.type) {
            case 5: // an activity's videos, by aid
                fragment = new ActivityListFragment();
                break;
            case 6: // one video, by vid
                fragment = new SimplePlayListFragment();
                break;
            case 8: // search results, by keyword
                fragment = new SearchListFragment();
                break;
            case 10: // an episode, by vid
                fragment = new FilmPlayListFragment();
                break;
            case 11: // the video of a message, by vid, opened at its comment
                fragment = new NewsListFragment();
                break;
            case 19: // the discover page's videos
                fragment = new DiscoverMeetListFragment();
                break;
            default:
                fragment = new CommonPlayListFragment();
                break;
        }
        fragment.setConfig(config);
        return fragment;
    }
}
