/*
 * Models the menu of the Vip page as a list of DataBean entries. Each entry names a child channel
 * and gives its page link, jump id, jump kind, sort number and filter, all kept as strings.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * Vip页菜单的datamodel
 */
public class VipChannelListEntity extends JsonEntity implements JsonInterface, Serializable {
    /**
     * Each entry is a separate menu item, and the list stays null if the response has no data.
     */
    public List<DataBean> data;

    /**
     * Extends JsonEntity itself, so each menu item also carries whatever fields that base type
     * defines.
     */
    public static class DataBean extends JsonEntity implements JsonInterface, Serializable {
        /**
         * 名称
         */
        public String name;

        /**
         * 子频道id
         */
        public String childId;

        /**
         * 页面跳转链接
         */
        public String pageUrl;

        /**
         *跳转id
         */
        public String jumpId;

        /**
         *跳转类型 kind
         */
        public String jumpKind;

        /**
         *子频道排序
         */
        public String sortNo;

        public String filter;
    }
}
