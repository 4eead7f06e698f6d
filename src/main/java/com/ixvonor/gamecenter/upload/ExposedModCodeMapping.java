/*
 * String codes naming the module in which an item was exposed, grouped by screen area. As
 * interface fields they are implicitly public static final, and they are listed out of numeric
 * order. MGBDWidgetExposedEvent.Creator.setMod takes a plain String, so these codes fit it, but
 * nothing in the types ties the two together.
 */
package com.ixvonor.gamecenter.upload;

public interface ExposedModCodeMapping {

    /**
     * GC榜单列表——banner滚动图
     */
    String SMOD_RANK_BANNER = "2";

    /**
     * GC榜单列表——中间列表（含偶像明星）
     */
    String SMOD_RANK_ITEM = "3";

    /**
     * GC明星详情——明星爱豆列表（含展开和查看更多）
     */
    String SMOD_STAR_LOVE_ITEM = "4";

    /**
     * GC个人中心——为我推荐
     */
    String SMOD_PERSONAL_RECOMMEND = "8";

    /**
     * 娱乐集锦——明星爱豆列表
     */
    String SMOD_VIDEO_CLIPS_STAR_LIST = "9";

    /**
     * 娱乐集锦——app信息浮层
     */
    String SMOD_VIDEO_CLIPS_APP_INFO_DIALOG_VIDEO = "10";

    /**
     * 明星详情——明星列表
     */
    String SMOD_STAR_LIST_ITEM = "11";

    /**
     * 明星详情——明星视频图
     */
    String SMOD_STAR_HOME_VIDEO = "12";

    /**
     * 游戏列表
     */
    String SMOD_GAME_LIST_ITEM = "13";

    /**
     * 搜索——热门游戏
     */
    String SMOD_SEARCH_HOT = "14";

    /**
     * 搜索——推荐游戏信息
     */
    String SMOD_SEARCH_RECOMMEND = "15";

    /**
     * 搜索——搜索结果页——游戏
     */
    String SMOD_SEARCH_RESULT_GAME = "16";

    /**
     * 搜索——搜索结果页——视频
     */
    String SMOD_SEARCH_RESULT_VIDEO = "17";

    /**
     * 搜索——搜索结果明星
     */
    String SMOD_SEARCH_RESULT_STAR = "19";


    /**
     * 频道——Tab频道列表item（点击播放）
     */
    String SMOD_CHANNEL_INDEX_VIDEO = "1";

    /**
     * 频道——短视频列表item（点击跳转明星主页）
     */
    String SMOD_MINI_INDEX_VIDEO = "18";


}
