/*
 * Wraps a recommendation response: an error code, request and version fields, style, and a list of
 * PlayerRecommendDataBean items.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class PlayerRecommendCategoryEntity extends JsonEntity {

    public int err_code;
    public String reqid;
    public String ver;
    public int isrec;
    public String style;

    public List<PlayerRecommendDataBean> data;
}
