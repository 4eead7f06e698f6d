/*
 * Keeps recent search keywords as one preference string, with entries joined by % and the newest
 * first. putSearchHistory reads the current list through getSearchHistory, moves the keyword to
 * the front and writes the string back, and clear replaces it with an empty string.
 */
package com.ixvonor.gamecenter.ui.search.presenter;

import com.rallerel.imgo.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title SearchHistoryManager 搜索记录搜索保存
 */
public class SearchHistoryManager {
    private static final String PREF_KEY_SEARCH_RECORD = "game_center_search_history";

    /**
     * Returns null when nothing was ever stored; otherwise splits on % and drops empty pieces, so
     * a%%b gives [a, b] and a cleared value gives an empty list.
     */
    public static List<String> getSearchHistory() {
        String history = PreferencesUtil.getString(PREF_KEY_SEARCH_RECORD);
        List<String> list = null;
        if (history != null) {
            String[] strings = history.split("%");
            list = new ArrayList<>();
            for (String token : strings) {
                if (!token.equals("")) {
                    list.add(token);
                }
            }
        }
        return list;
    }

    public static void putSearchHistory(String keyword) {
        List<String> searchHistory = getSearchHistory();
        StringBuilder sb = new StringBuilder();
        sb.append(keyword);

        if (searchHistory != null) {
            // A repeated keyword loses its older position, so it appears once, at the front.
            if (searchHistory.contains(keyword)) {
                searchHistory.remove(keyword);
            }

            // count already includes the new keyword, so at most 9 older entries follow it: with
            // 12 stored, the saved string holds 10 keywords.
            int count = 1;
            for (String history : searchHistory) {
                sb.append("%");
                sb.append(history);

                count++;
                if (count >= 10) {
                    break;
                }
            }
        }

        PreferencesUtil.putString(PREF_KEY_SEARCH_RECORD, sb.toString());
    }

    public static void clear() {
        PreferencesUtil.putString(PREF_KEY_SEARCH_RECORD, "");
    }

}
