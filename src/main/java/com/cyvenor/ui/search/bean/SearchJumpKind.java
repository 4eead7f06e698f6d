/*
 * Lists the jump kinds a search result can carry, each tied to an integer code, and from turns a
 * code string from the data into the matching constant. Each constant's code equals the switch
 * case that selects it, so a string that parses to a constant's code maps back to that constant.
 * KIND_ERROR is the result for anything unmatched.
 */
package com.cyvenor.ui.search.bean;

import android.text.TextUtils;

import com.rallerel.imgo.util.NumericUtil;

import java.util.Locale;

/**
 * 搜索结果数据跳转类型
 */
public enum SearchJumpKind {
    /**
     * Code -1 has no case in from, so this constant is also what from returns for empty, unknown
     * or failing input.
     */
    KIND_ERROR(-1),						// 出错类型
    KIND_NONE(0),		// 无跳转
    KIND_COLLECT(1),	// 专辑

    KIND_PL(2),				// 片段PLAYLIST

    KIND_H5_LIVE(3),	//h5直播
    KIND_H5(4),				// 普通H5页面
    KIND_VIDEO(5),		// 单个VIDEO
    KIND_C_VIDEO(6),	// 合集中的VIDEO
    KIND_P_VIDEO(7),	// 片段中的VIDEO
    KIND_HOMEPAGE(8),	// 个人中心
    KIND_SPACE_UGC(9),// 个人空间UGC列表
    KIND_SPACE_PL(10),	// 个人空间PL列表
    KIND_SEARCH_RESULT(11),		// 新搜索结果
    KIND_SEARCH_TRANSFER(12),	// 搜索中转页

    KIND_SCENE_LIVE(13), // 直播间

    KIND_SPACE(14), // 播主空间页

    KIND_BROWSER_H5(15),//自定义浏览器

    /**
     * Code 16 has no constant, so a 16 from the data yields KIND_ERROR.
     */
    KIND_FANTUAN(17),

    KIND_VIDEO_CLIPS(18), // 视频短片

    KIND_TV_LIVE(19), // 电视台直播

    KIND_READ_NOVEL(20),  //read novel

    KIND_FANTUAN_FEED(21),

    KIND_ZHUANLAN(22), // 读read专栏
    KIND_INTERACTIVE_VIDEO(23), // 互动视频
    KIND_AUDIO_LIVE(24), // 电台直播
    KIND_SCHEMA(25);//第三方schema

    /**
     * The integer code returned by getValue; the case labels in from use these same numbers.
     */
    private int value;

    SearchJumpKind(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * 根据字符串获取跳转类型
     *
     * @param str 字符串
     * @return 跳转类型
     */
    public static SearchJumpKind from(String str) {
        // Starts as KIND_ERROR and is replaced only by a matching case, so null, empty, unmatched
        // and throwing input all end up here.
        SearchJumpKind kind = KIND_ERROR;
        // A string of spaces passes this check and is trimmed to empty before parsing.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Surrounding spaces are trimmed before parsing, with -1 passed as the fallback;
                // for example " 13 " becomes "13", and if that parses to 13 the switch picks
                // KIND_SCENE_LIVE.
                int temp = NumericUtil.parseInt(str.trim().toLowerCase(Locale.getDefault()), -1);
                // From 15 on the cases are out of numeric order, but each still maps its number to
                // the constant with the same value.
                switch (temp) {
                    case 0:            // 无跳转
                        kind = KIND_NONE;
                        break;
                    case 1:        // 专辑
                        kind = KIND_COLLECT;
                        break;
                    case 2: 	        // 片段PLAYLIST
                        kind = KIND_PL;
                        break;
                    case 3:    //H5模式直播
                        kind = KIND_H5_LIVE;
                        break;
                    case 4:    // 普通H5页面
                        kind = KIND_H5;
                        break;
                    case 5:    // 单个VIDEO
                        kind = KIND_VIDEO;
                        break;
                    case 6:    // 合集中的VIDEO
                        kind = KIND_C_VIDEO;
                        break;
                    case 7:    // 片段中的VIDEO
                        kind = KIND_P_VIDEO;
                        break;
                    case 8:// 个人中心
                        kind = KIND_HOMEPAGE;
                        break;
                    case 9:// 个人空间UGC列表
                        kind = KIND_SPACE_UGC;
                        break;
                    case 10:// 个人空间PL列表
                        kind = KIND_SPACE_PL;
                        break;
                    case 11:// 新搜索结果
                        kind = KIND_SEARCH_RESULT;
                        break;
                    case 12:// 搜索中转页
                        kind = KIND_SEARCH_TRANSFER;
                        break;
                    case 13:// 直播间
                        kind = KIND_SCENE_LIVE;
                        break;
                    case 14:// 播主空间页
                        kind = KIND_SPACE;
                        break;
                    case 15: // 自定义浏览器
                        kind = KIND_BROWSER_H5;
                        break;
                    case 22:
                        kind = KIND_ZHUANLAN;
                        break;
                    case 17:
                        kind = KIND_FANTUAN;
                        break;
                    case 21:
                        kind = KIND_FANTUAN_FEED;
                        break;
                    case 18:
                        kind = KIND_VIDEO_CLIPS;
                        break;
                    case 19:
                        kind = KIND_TV_LIVE;
                        break;
                    case 23:
                        kind = KIND_INTERACTIVE_VIDEO;
                        break;
                    case 24:
                        kind = KIND_AUDIO_LIVE;
                        break;
                    case 25:
                        kind = KIND_SCHEMA;
                        break;
                    case 20:// 阅读小说
                        kind = KIND_READ_NOVEL;
                        break;
                    // Any number without a case, such as -1, 16 or 26, leaves kind as KIND_ERROR.
                    default:
                        ;
                }
            } catch (Exception e) {
            }
        }
        return kind;
    }
}
