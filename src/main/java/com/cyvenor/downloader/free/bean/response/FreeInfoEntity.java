/*
 * Holds one free-info response as public fields that a JsonInterface-based mapper or Java
 * serialization can fill and read; toString lists every field for logging.
 */
package com.cyvenor.downloader.free.bean.response;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class FreeInfoEntity implements JsonInterface, Serializable{

    public String promotion_url;

    public String promotion;

    public String icon_text;

    public String icon_url;

    public String play_url;

    /**
     * The only numeric field: a fresh instance holds 0 here and null in every String field, and
     * toString prints those nulls as the text null.
     */
    public int status;

    public String err_msg;

    public String promotion_type;

    public String is_hot;

    public String promotion_img_url;

    public String promotion_icon;

    @Override
    public String toString() {
        return "FreeInfoEntity{" +
                "promotion_url='" + promotion_url + '\'' +
                ", promotion='" + promotion + '\'' +
                ", icon_text='" + icon_text + '\'' +
                ", icon_url='" + icon_url + '\'' +
                ", play_url='" + play_url + '\'' +
                ", status=" + status +
                ", err_msg='" + err_msg + '\'' +
                ", promotion_type='" + promotion_type + '\'' +
                ", is_hot='" + is_hot + '\'' +
                ", promotion_img_url='" + promotion_img_url + '\'' +
                ", promotion_icon='" + promotion_icon + '\'' +
                '}';
    }

}
