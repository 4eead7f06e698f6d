/*
 * Models the reply to sending a barrage: the inherited error fields plus a send interval.
 */
package com.rallerel.common.widget.barrage.entity;

/**
 * 发送弹幕的响应实体类
 *
 */
public class DanmakuResponseEntity extends JsonEntity
{

    public int sendInterval;

    public DanmakuResponseEntity()
    {
    }

    /**
     * Fills only the inherited error fields; sendInterval stays 0.
     */
    public DanmakuResponseEntity(int errCode, String errMsg)
    {
        this.err_code = errCode;
        this.err_msg = errMsg;
    }

}
