package com.talvibex.reconfiguration.constant;

/** 天天向上数据中各子项类型 */
public interface ChoicenessItemType {

    /** 横幅 */
    int BANNER = 1;

    /** 模块入口 */
    int MODULE_ENTRY = 2;

    /** 模块标题+更多连接 */
    int TITLE_LINK = 3;

    /** 模块标题+刷新按钮 */
    int TITLE = 4;

    /** 宫格列表 */
    int GRID = 5;

    /** 纵向列表 */
    int VERTICAL_LIST = 6;

    /** 水平列表 */
    int HORIZONTAL_LIST = 7;

    /** 横幅 (lite版) */
    int BANNER_LITE = 8;

    /** 横幅入口头像在图标上 */
    int BANNER_WITH_ICON = 9;

    /** 横幅入口头像不在图标上 */
    int BANNER_WITH_NO_ICON = 10;

    /** 浮窗 */
    int FLOATING_WINDOW = 11;

    /** 多元化 */
    int DIVERSIFICATION = 12;

}
