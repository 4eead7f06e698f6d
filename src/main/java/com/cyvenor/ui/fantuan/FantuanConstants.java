package com.cyvenor.ui.fantuan;

/**
 * Keys and codes that the fan-group screens pass to each other.
 */
public class FantuanConstants {

    /** Request code of the search that picks a fan group for a new post. */
    public static final int REQUEST_SEARCH_KEY = 1001;
    /** FantuanSearchActivity.SEARCH_FROM_KEY value: the search picks a group and returns it. */
    public static final int SEARCH_FROM_SELECT_MODE = 1;
    /** FantuanSearchFragment.KEY value of the search opened from the group picker. */
    public static final String FANTUAN_SEARCH_FRAGMENT_KEY = "fantuan_search_fragment_key";

    /** Bundle keys of the picker's search: the kind of search and the content or topic it relates to. */
    public static final String TYPE = "type";
    public static final String RELATE_CONTENT = "relate_content";
    public static final String RELATE_TOPIC = "relate_topic";
}
