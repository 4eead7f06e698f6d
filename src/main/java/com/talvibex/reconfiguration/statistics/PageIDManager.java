/*
 * Maps page classes (activities, fragments and one dialog) to the string page codes used for
 * statistics, and falls back to "0" for anything it does not know. The table is a static HashMap
 * filled once by the static initializer when the class loads. After that, getPageID only reads it,
 * so callers just pass a Class and get a code back. Several classes share one code, such as the
 * five detail-screen classes under "2" and both web view activities under "34". A code therefore
 * identifies a page group rather than a single class.
 */
package com.talvibex.reconfiguration.statistics;

import com.talvibex.activity.GameHallActivityCenterActivity;
import com.talvibex.activity.GameHallActivityDetailActivity;
import com.talvibex.activity.GameHallExchangeListActivity;
import com.talvibex.activity.GameHallGameDetailsActivity;
import com.talvibex.activity.GameHallGameDownloadActivity;
import com.talvibex.activity.GameHallGameTypesActivity;
import com.talvibex.activity.GameHallGiftsActivity;
import com.talvibex.activity.GameHallGiftsListActivity;
import com.talvibex.activity.GameHallRecommentActivity;
import com.talvibex.activity.GameHallSearchActivity;
import com.talvibex.activity.GameHallSignActivity;
import com.talvibex.activity.GameHallWebviewActivity;
import com.talvibex.reconfiguration.activity.activecenter.GHNewsCenterActivity;
import com.talvibex.reconfiguration.activity.choiceness.GHChoicenessWrapperActivity;
import com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity;
import com.talvibex.reconfiguration.activity.details.GHGameWebDetailsActivity;
import com.talvibex.reconfiguration.activity.details.comment.PostCommentDialog;
import com.talvibex.reconfiguration.activity.discover.ContentDisplayActivity;
import com.talvibex.reconfiguration.activity.download.GHDownloadCenterActivity;
import com.talvibex.reconfiguration.activity.giftcenter.GHGiftCenterActivity;
import com.talvibex.reconfiguration.activity.me.GHMsgCenterActivity;
import com.talvibex.reconfiguration.activity.me.GHServiceCenterActivity;
import com.talvibex.reconfiguration.activity.me.GHTaskCenterActivity;
import com.talvibex.reconfiguration.activity.me.GHTaskRuleActivity;
import com.talvibex.reconfiguration.activity.me.MsgDetailsActivity;
import com.talvibex.reconfiguration.activity.search.GHSearchActivity;
import com.talvibex.reconfiguration.fragment.choiceness.GHChoicenessFragment;
import com.talvibex.reconfiguration.fragment.details.GHCommentFragment;
import com.talvibex.reconfiguration.fragment.details.GHGameDetailsFragment;
import com.talvibex.reconfiguration.fragment.details.GHGiftFragment;
import com.talvibex.reconfiguration.fragment.details.GHNewsFragment;
import com.talvibex.reconfiguration.fragment.discover.GHDiscoverFragment;
import com.talvibex.reconfiguration.fragment.my.GHMeFragment;
import com.talvibex.reconfiguration.fragment.rank.GHRankFragment;
import com.talvibex.reconfiguration.fragment.welfare.GHWelfareFragment;
import com.talvibex.reconfiguration.webview.GHWebActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计需要的页面ID
 */
public final class PageIDManager {
    private static final String TAG = "PageIDManager";

    /**
     * Returned for a null class and for any class that has no entry in the table.
     */
    public static final String DEFAULT_PAGE_CODE = "0";

    /**
     * fpid页面对应关系表。
     */
    private static Map<Class<? extends Page>, String> sPageCodeMap =
            new HashMap<Class<? extends Page>, String>();

    static {
        // Lookup uses the exact Class object as the key, so a subclass of a listed page is not
        // matched and gets DEFAULT_PAGE_CODE. A new page needs its own line here, and a second put
        // for the same class replaces the earlier code.
        sPageCodeMap.put(GHChoicenessWrapperActivity.class, "1");
        sPageCodeMap.put(GHChoicenessFragment.class, "1");
        sPageCodeMap.put(GHGameDetailsActivity.class, "2");
        sPageCodeMap.put(GHGiftFragment.class, "2");
        sPageCodeMap.put(GHGameDetailsFragment.class, "2");
        sPageCodeMap.put(GHNewsFragment.class, "2");
        sPageCodeMap.put(GHCommentFragment.class, "2");
        // This older details activity gets "3", while GHGameDetailsActivity above gets "2", so the
        // two detail screens report separate codes.
        sPageCodeMap.put(GameHallGameDetailsActivity.class, "3");
        sPageCodeMap.put(GameHallSearchActivity.class, "4");
        sPageCodeMap.put(GHSearchActivity.class, "4");
        sPageCodeMap.put(GameHallGameDownloadActivity.class, "5");
        sPageCodeMap.put(GHDownloadCenterActivity.class, "5");
        sPageCodeMap.put(GameHallGameTypesActivity.class, "6");
        sPageCodeMap.put(GameHallRecommentActivity.class, "7");
        sPageCodeMap.put(GameHallGiftsActivity.class, "8");
        sPageCodeMap.put(GameHallGiftsListActivity.class, "9");
        sPageCodeMap.put(GameHallActivityCenterActivity.class, "10");
        sPageCodeMap.put(GameHallActivityDetailActivity.class, "11");
        sPageCodeMap.put(GameHallSignActivity.class, "12");
        sPageCodeMap.put(GameHallExchangeListActivity.class, "13");
        sPageCodeMap.put(PostCommentDialog.class, "15");
        sPageCodeMap.put(GHWelfareFragment.class, "20");
        sPageCodeMap.put(GHRankFragment.class, "21");
        sPageCodeMap.put(GHDiscoverFragment.class, "22");
        sPageCodeMap.put(GHMeFragment.class, "23");
        sPageCodeMap.put(GHTaskCenterActivity.class, "24");
        sPageCodeMap.put(GameHallGiftsListActivity.class, "9");
        sPageCodeMap.put(GHServiceCenterActivity.class, "26");
        sPageCodeMap.put(GHMsgCenterActivity.class, "27");
        sPageCodeMap.put(GHGameWebDetailsActivity.class, "28");
        sPageCodeMap.put(MsgDetailsActivity.class, "29");
        sPageCodeMap.put(GHGiftCenterActivity.class, "30");
        sPageCodeMap.put(GHNewsCenterActivity.class, "31");
        sPageCodeMap.put(ContentDisplayActivity.class, "32");
        // Both web view activities report the same code, so their statistics cannot be told apart
        // by page ID.
        sPageCodeMap.put(GameHallWebviewActivity.class, "34");
        sPageCodeMap.put(GHWebActivity.class, "34");
        sPageCodeMap.put(GHTaskRuleActivity.class, "35");
    }

    /**
     * Throwing here, rather than leaving the constructor empty, also stops instances made through
     * reflection, so the class stays purely static.
     */
    private PageIDManager() {
        throw new AssertionError();
    }

    /**
     * Resolves a class to its code without throwing. For example, GHRankFragment.class gives "21",
     * GHCommentFragment.class gives "2", and null or an unlisted class gives "0".
     */
    public static String getPageID(Class<? extends Page> clazz) {
        String fpid;
        if (clazz == null) {
            fpid = DEFAULT_PAGE_CODE;
        } else if (sPageCodeMap == null) {
            fpid = DEFAULT_PAGE_CODE;
        } else {
            // Checking containsKey before get means a missing class yields DEFAULT_PAGE_CODE
            // rather than a null code.
            if (sPageCodeMap.containsKey(clazz)) {
                fpid = sPageCodeMap.get(clazz);
            } else {
                fpid = DEFAULT_PAGE_CODE;
            }
        }
        return fpid;
    }
}
