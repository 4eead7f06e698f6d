/*
 * Numeric page codes stored as strings, one per screen, in the range 6100 to 6117, plus an empty
 * DEFAULT.
 */
package com.ixvonor.gamecenter.upload;

public interface PageCodeMapping {
    /**
     * The codes are not listed in numeric order, so look a code up by its constant, not by its
     * position.
     */
    String MINI_GAME_CPN = "6112";
    String MINE_GAME_CPN = "6113";
    String GAME_DETAIL_CPN = "6116";
    String GIFT_CENTER_CPN = "6114";
    String SETTING_CPN = "6115";
    String PAGE_STAR_HOME_CPN = "6107";
    String PAGE_RANK_CPN = "6101";
    String PAGE_PERSONAL_CENTER_CPN = "6104";
    String PAGE_STAR_LOVE_CPN = "6102";
    String PAGE_STAR_LIST_CPN = "6106";
    String PAGE_VIDEO_CLIPS_CPN = "6105";
    String PAGE_HOME_CPN = "6100";
    String PAGE_SEARCH_ENTRY_CPN = "6109";
    String PAGE_TOP_GAME_LIST_CPN = "6108";
    String GIFT_DETAIL = "6117";
    String PAGE_SEARCH_RESULT_CPN = "6110";
    String DEFAULT = "";


}
