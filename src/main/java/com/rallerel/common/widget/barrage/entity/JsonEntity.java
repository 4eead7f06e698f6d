package com.rallerel.common.widget.barrage.entity;

/**
 * Json entity for api
 * 弹幕接口返回的基本实体对象
 */
public class JsonEntity
{
    /**
     * Error fields shared by every barrage response type, which extend this class.
     */
    public int err_code;
    public String err_msg;
}
