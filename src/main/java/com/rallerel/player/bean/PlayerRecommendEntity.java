/*
 * Recommendation response model: data is a flat list of PlayerVideoBean, style names the node
 * type, and err_code, reqid, ver and the isrec sort flag sit beside it.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

public class PlayerRecommendEntity extends JsonEntity {

    private static final long serialVersionUID = -3853194833711176591L;

    public List<PlayerVideoBean> data;
    /**
     * data内每个节点的数据类型
     */
    public String style;

    public int err_code;
    public String reqid;

    public String ver;
    /**
     * 是否是智能排序 -1: 排序失败，0: 非智能排序; 1:智能排序
     */
    public int isrec;

}
