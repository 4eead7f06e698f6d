/*
 * Response whose data is a list of modules, each a moduleType string with ModuleData entries for
 * jump targets, titles, images, corner labels and colors.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;

import java.util.List;

public class ReplaceModuleEntity extends JsonEntity {

    public List<Data> data;

    public static class Data {
        public String moduleType;
        public List<ModuleData> moduleData;
    }

    public static class ModuleData {
        public String childId;
        public String jumpKind;
        public String playerType;
        public String jumpId;
        public String tvChannelId;
        public String name;

        //手机的标题
        public String mobileTitle;
        public String subName;
        public String pageUrl;
        //手机的图片
        public String phoneImgUrl;
        /**
         * Held as a String, so ordering by it compares text, e.g. "10" sorts before "9".
         */
        public String sortNo;
        public String filter;
        //左上方角标
        public String leftCorner;
        //右上方角标
        public String rightCorner;
        //背景色
        public String bgColor;
        //字体色
        public String fontColor;
        //是否分享页
        public String isShare;
    }
}
