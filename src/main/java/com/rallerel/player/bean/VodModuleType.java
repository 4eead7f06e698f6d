/*
 * Lists the VOD page module layouts and maps the server's integer codes onto them.
 */
package com.rallerel.player.bean;

/**
 * <p>Description: 点播相关模板类型 </p>
 */

public enum VodModuleType {
    head,                   //头部信息
    none,                   //没有
    vimgtxtland,            //视频（横版图文）
    vnumberland,            //视频（数字角标横版）
    vimgtxtport1,           //视频（竖版1）
    vimgtxtport2,           //视频（竖版2）
    txtcardland,            //文字跳转集
    sheadland,             //长首映广告
    pheadsingle,            //短首映广告
    rimgtxtport,            //相关推荐竖版图文商务位
    rimgtxtgrid,            //相关推荐矩阵商务位
    rimgtxtland,            //相关推荐横版图文商务位
    adimgsingle;            //广告

    /**
     * Codes -1 through 11 each map to one constant, and anything else falls back to none. The
     * codes do not follow declaration order: 10 gives adimgsingle, 11 gives rimgtxtland, and -1
     * gives head, whose ordinal is 0, so ordinal() cannot stand in for the code.
     */
    public static VodModuleType getModuleType(int type) {
        VodModuleType moduleType = none;
        if (type == -1) {
            moduleType = head;
        } else if (type == 0) {
            moduleType = none;
        } else if (type == 1) {
            moduleType = vimgtxtland;
        } else if (type == 2) {
            moduleType = vnumberland;
        } else if (type == 3) {
            moduleType = vimgtxtport1;
        } else if (type == 4) {
            moduleType = vimgtxtport2;
        } else if (type == 5) {
            moduleType = txtcardland;
        } else if (type == 6) {
            moduleType = sheadland;
        } else if (type == 7) {
            moduleType = pheadsingle;
        } else if (type == 8) {
            moduleType = rimgtxtport;
        } else if (type == 9) {
            moduleType = rimgtxtgrid;
        } else if (type == 10) {
            moduleType = adimgsingle;
        } else if (type == 11) {
            moduleType = rimgtxtland;
        }
        return moduleType;
    }
}
