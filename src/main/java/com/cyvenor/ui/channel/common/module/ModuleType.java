/*
 * Lists the module kinds a channel page can render and maps raw type strings onto them.
 * getModuleType trims and lowercases the text before looking it up, and falls back to errtype for
 * null, empty or unknown input. compareModule, isSupport and isExtraModule all build on that
 * lookup, so errtype also serves as the "not recognised" result.
 */
package com.cyvenor.ui.channel.common.module;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Lookup lowercases its input with Locale.ROOT, so a constant can only be reached if its name is
 * all lowercase; names with underscores, such as gcircle_2, still match because lowercasing leaves
 * underscores alone.
 */
public enum ModuleType {
    errtype,
    channellive,
    livebanner,
    mgtvlive,
    personallive,
    bannerandnew,
    banner,
    banner1,
    bcrossm,
    hypsog,
    ipmodel,
    king,
    more,
    nonbcross,
    noncross,
    nonhypsog,
    scrossm,
    newstross,
    newstross2,
    upgc,
    star,
    title,
    sugg1,
    sugg2,
    sugg3,
    rank1,
    rank2,
    rank3,
    advert,
    sfilter,
    dfilter,
    circle,
    fast,
    vipac,// 贵族
    vipinfo,//vip信息模块
    artist,
    autoplay,
    dcross,
    pcross,
    gcircle,
    newentry,
    textlink,
    gcircle_2,
    svideofeed2, // 短视频视频流 带tab
    guessvideo,
    vfdlabel,
    vfdvvod,
    vfdsvod,
    vfdsvod2,
    vfdlogin,
    vfdtitle,
    vfdlvod,
    vfdlvod2,
    zhuifeed2,//追更feed流
    adjtext,//专题短标签
    adjtext2, //专题大标签
    adjtext3, //布局标签
    auvideo,
    columht,
    movietv,
    movietvx,
    columtw,
    columxt,
    columnht,
    columnxt,
    fdads,
    ssubscribe,
    vsubscribe,
    tsubscribe,
    psubscribe,
    vbroadcast,
    tbroadcast,
    columnfeed, // 频道的信息流
    fantuan,
    verticalbanner,
    foldtextlink,
    slidingcross,
    locationtag,
    newstabbar,
    //少儿频道模块
    childbanner,//轮播banner
    childslideicon,//icon类型模块
    childslidecartoon,//动漫占比较大的模块
    childslidebackgroundv,//竖屏背景图模块
    childslidebackgroundc,//右上左下背景图模块,
    childbabymessage,//少儿育儿信息流模块
    childbcorss,// 少儿斜切模块
    childvfdsvod,// 少儿垂直方向视频模块
    newslvod,//猜你喜欢模块
    topicmodule,
    ttopicmodule,
    ttopicmodule1,
    vtopicmodule,//图集混合专题
    vtopicmodule1,//图集混合专题（只包含图集中心）
    vfdcardup,//道乎同款
    vfdcarddown,//道乎同款
    vfdvvod2,//横屏精选短视频
    combination_card,

    colummk, // 上标题 下视频流 4个流组合
    columnkp, // 上标题 下高斯变换，跳转专题
    columcj, // 上标题 下视频流，跳转主频道
    tcross1, // 标题斜切模块，用于此大领域
    unifiedwindow, //视频流外面添加内容和标题
    newsfeed,
    damanguprc, //大芒果上吗客
    mdangmangup_item
    ;

    public static ModuleType getModuleType(String moduleType) {
        if (moduleType == null || moduleType.isEmpty())
            return errtype;

        try {
            // valueOf throws IllegalArgumentException for a name with no constant, including a
            // blank string such as "  " that trims to empty, and the catch maps that to errtype; "
            // Banner " resolves to banner.
            return valueOf(moduleType.trim().toLowerCase(Locale.ROOT));
        } catch (Exception e) {
            return errtype;
        }
    }

    public boolean compareModule(String moduleType) {
        if (moduleType == null || moduleType.isEmpty())
            return false;

        // An unknown string also resolves to errtype, so errtype.compareModule("xyz") is true.
        return this.equals(getModuleType(moduleType));
    }

    public static boolean isSupport(String moduleType) {
        if (!TextUtils.isEmpty(moduleType)) {
            for (ModuleType m : ModuleType.values()) {
                if (m.compareModule(moduleType)) {
                    // errtype is excluded because, as above, it matches every unknown string; the
                    // loop therefore returns true exactly when getModuleType yields a real
                    // constant.
                    if (m != errtype) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否附加信息模块
     */
    public static boolean isExtraModule(String moduleType) {
        if (isSupport(moduleType)) {
            ModuleType mt = getModuleType(moduleType);
            // Twelve types count as extra modules; any other supported type, and any unsupported
            // string, gives false.
            if (mt.equals(rank1) || mt.equals(rank2) || mt.equals(rank3) || mt.equals(star) ||
                    mt.equals(sugg1) || mt.equals(sugg2) || mt.equals(sugg3) ||
                    mt.equals(svideofeed2) || mt.equals(upgc) || mt.equals(zhuifeed2) || mt.equals(fantuan)
                    || mt.equals(childbabymessage)
                    ) {
                return true;
            }
        }
        return false;
    }


}
