/*
 * JSON entity for a recommendation response: an error code, style and request fields, plus a list
 * of VodVideoRecommendDataBean items.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class VodRecommendCategoryEntity extends JsonEntity {

    public int err_code;
    public String style;
    public int isrec;
    public String reqid;
    public String ver;
    public List<VodVideoRecommendDataBean> data;

}
