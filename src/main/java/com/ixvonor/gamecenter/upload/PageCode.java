/*
 * Constant page names as plain strings, one per screen; each field is implicitly public static
 * final because it is declared in an interface.
 */
package com.ixvonor.gamecenter.upload;

@Deprecated
public interface PageCode {
    String PAGE_HOME = "home";
    String PAGE_RANK = "gamelist";
    String PAGE_STAR = "starlist";
    String PAGE_RANK_SPREAD = "gamelistspread";
    String PAGE_MY = "my";
    String PAGE_SETTING = "setting";
    String PAGE_GIFT = "gift";
    String PAGE_STAR_HOME = "starhome";
    String PAGE_MINI_GAME = "minigame";
    String PAGE_GAME_DETAIL = "gamedetail";
    String PAGE_GIFT_DETAIL = "giftdetail";
    String PAGE_SEARCH_RESULT = "searchresult";
    String PAGE_MY_GAME = "mygame";
    String PAGE_VIDEO = "video";
    String PAGE_SEARCH = "search";

}
