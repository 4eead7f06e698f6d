/*
 * Lists the integer codes of the app's pages and limits int parameters to them through the
 * source-only Scope annotation. The strict method maps any int back onto that set. Scope gives
 * only lint checks and is dropped before runtime, so strict is the only runtime check that a value
 * is a known page.
 */
package com.rallerel.imgo;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class PageFrom {

    /**
     * Zero is what strict returns for any code not listed below, and PAGE_CHAT_ROOM is the one
     * negative code.
     */
    public static final int UNKNOWN = 0;
    public static final int PAGE_CHAT_ROOM = -1;
    public static final int PAGE_ME = 5;
    public static final int PAGE_FANTUAN_RECOMMEND = 7201;
    public static final int PAGE_FANTUAN_MY_FANTUAN = 7202;
    public static final int PAGE_FANTUAN_DYNAMIC_DETAIL = 7211;
    public static final int PAGE_COMMENT = 23;
    public static final int PAGE_COMMENTDETAIL = 8102;
    public static final int PAGE_PLAYRECORD = 21;
    public static final int PAGE_SETTING = 28;
    public static final int PAGE_LIVEHALL = 7100;
    public static final int PAGE_LIVEFOLLOW = 7101;
    public static final int PAGE_VOD = 40;
    public static final int PAGE_OPENMEMBER = 56;
    public static final int PAGE_RECOMMEND = 73;
    public static final int PAGE_ADDFOLLOW = 74;
    public static final int PAGE_DYNAMICDETAIL = 83;
    public static final int PAGE_COLLECT = 8107;
    public static final int PAGE_UPGC = 8100;
    public static final int PAGE_LOGIN_GATEWAY = 8103;
    public static final int PAGE_SPACE = 81;

    public static final int PAGE_SHORT_VIDEO_RECOMMEND_LIST = 100001;
    public static final int PAGE_SHORT_VIDEO_BOTTOM_LAY = 100002;
    public static final int PAGE_SHORT_VIDEO_PLAY = 100003;

    /**
     * Adding a page needs both the constant here and a case in strict, or strict will turn the new
     * code into UNKNOWN.
     */
    @IntDef(value = {
            UNKNOWN, PAGE_CHAT_ROOM, PAGE_ME, PAGE_FANTUAN_RECOMMEND, PAGE_FANTUAN_MY_FANTUAN,
            PAGE_FANTUAN_DYNAMIC_DETAIL, PAGE_COMMENT, PAGE_COMMENTDETAIL, PAGE_PLAYRECORD,
            PAGE_SETTING, PAGE_LIVEHALL, PAGE_LIVEFOLLOW, PAGE_VOD, PAGE_OPENMEMBER, PAGE_RECOMMEND,
            PAGE_ADDFOLLOW, PAGE_DYNAMICDETAIL, PAGE_COLLECT ,PAGE_UPGC, PAGE_LOGIN_GATEWAY, PAGE_SPACE,
            PAGE_SHORT_VIDEO_RECOMMEND_LIST, PAGE_SHORT_VIDEO_BOTTOM_LAY, PAGE_SHORT_VIDEO_PLAY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scope {

    }

    /** The page when it is one of the constants above, else UNKNOWN. */
    public static int strict(int page) {
        // UNKNOWN has no case of its own because the default branch already returns it. For
        // example, strict(7201) gives 7201, while strict(7203) or strict(0) gives 0.
        switch (page) {
            case PAGE_CHAT_ROOM: case PAGE_ME: case PAGE_FANTUAN_RECOMMEND: case PAGE_FANTUAN_MY_FANTUAN:
            case PAGE_FANTUAN_DYNAMIC_DETAIL: case PAGE_COMMENT: case PAGE_COMMENTDETAIL: case PAGE_PLAYRECORD:
            case PAGE_SETTING: case PAGE_LIVEHALL: case PAGE_LIVEFOLLOW: case PAGE_VOD: case PAGE_OPENMEMBER:
            case PAGE_RECOMMEND: case PAGE_ADDFOLLOW: case PAGE_DYNAMICDETAIL: case PAGE_COLLECT: case PAGE_UPGC:
            case PAGE_LOGIN_GATEWAY: case PAGE_SPACE: case PAGE_SHORT_VIDEO_RECOMMEND_LIST:
            case PAGE_SHORT_VIDEO_BOTTOM_LAY: case PAGE_SHORT_VIDEO_PLAY:
                return page;
            default:
                return UNKNOWN;
        }
    }
}
