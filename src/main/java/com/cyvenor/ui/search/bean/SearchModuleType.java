package com.cyvenor.ui.search.bean;

import java.util.Locale;

/**
 * 搜索结果模块的类型
 */
public enum SearchModuleType {
    taglist,				// 专辑
    errtype,				// 无效类型
    tline,					// 时间轴
    cline,					// 合集
    title,					// 专辑标题
    more,					// 更多结果
    person,					// 名人(Feed模式专有)
    ccross,			// 战略频道(Feed模式和其他模式都有)
    dbcross,			// 战略频道(Feed模式和其他模式都有)
    ccolumn,				// 剧集合集(Feed模式专有)
    dccolumn,				// 合集后面扩展(Feed模式专有)
    rartist,				// 相关艺人(Feed模式和其他模式都有)
    rstar,					// 相关明星(Feed模式专有)
    rsearch,				// 相关搜索(Feed模式专有)
    media,					// 媒资类型
    hvideo,					// 视频类型
    dqcross,			// 热播类型, 同时代表达人
    qcross,				// 泛团模块
    jcross,				// 搜索精简专辑(Feed模式搜索全为精简专辑)
    blive, 					// 并行直播
    slive, 					// 顺序直播
    video,//视频模块，用户搜索结果
    qcorr,
    dvideo,
    rword,
    qcross2,
    fdescribe,
    activity,//活动
    tccolumn, //VMS 从视频中获取到文件的模块（剧集）
    tccross,//VMS 从视频中获取到基本信息模块
    pluralism,//VMS 泛用的
    tsimodule,//编辑的
    zhuanlan,//专栏
    htvideo,
    suggest,//新版搜索联想词
    ad,//新版搜索广告
    multimedia,
    uper,//up主
    textlist,
    banner,
    slideimages,
    upervideocolumn,//up视频泛用模块
    upervideorow,//视频泛用模块，搜索全部中出现一行模式
    damangsimpleuser,//弹幕用户固定排位
    damanguser;//弹幕用户


    /**
     * 获取模块类型
     *
     * @param str 模块类型名称
     * @return 模块类型
     */
    public static SearchModuleType getModuleType(String str) {
        // Unknown, null or empty names give errtype rather than an exception, so callers never get
        // null.
        SearchModuleType module = errtype;
        if (str != null && !str.isEmpty()) {
            try {
                // The name is trimmed and lowercased before valueOf, so every constant must stay
                // all lowercase. For example, " Banner " resolves to banner.
                module = SearchModuleType.valueOf(str.trim().toLowerCase(Locale.ROOT));
            } catch (Exception e) {
            }
        }
        return module;
    }

    /**
     * 判断是当前枚举类型(当前方法如果被调用多次，则会频繁产生paser操作)，建议使用getModuleType后，之后再equals判断性能好
     *
     * @param str 模块类型名称
     * @return 是否为当前类型
     */
    public boolean equals(String str) {
        SearchModuleType module = errtype;
        if (str != null && !str.isEmpty()) {
            module = getModuleType(str);
        } else {
            return false;
        }
        return equals(module);
    }
}
