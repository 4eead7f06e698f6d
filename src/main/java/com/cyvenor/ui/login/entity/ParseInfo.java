/*
 * Parameters for an install parse request, holding the task's link and uid as public serializable
 * fields.
 */
package com.cyvenor.ui.login.entity;

import com.cyvenor.json.JsonInterface;

/**
 * 安装解析请求参数
 */
public class ParseInfo implements JsonInterface {

    private static final long serialVersionUID = 4644872166472379213L;

    /**
     * 解析任务链接地址
     */
    public String url;


    /**
     * 解析任务UID
     */
    public String uid;
}
