/*
 * Pairs an operation (start, pause or delete) with the id of the download record it targets; the
 * fields are package-private, so only this package reads them.
 */
package com.rallerel.imgo.update.download;

/**
 * 请求命令消息
 */
public class RequestMsg
{

    /**
     * 操作类型：开始、暂停、删除
     */
    RequestMsgType msgType;
    /**
     * 下载记录id
     */
    String recordId;

    public RequestMsg(RequestMsgType msgType, String recordId)
    {
        super();
        this.msgType = msgType;
        this.recordId = recordId;
    }

    /**
     * 请求类型：开始、暂停、删除
     */
    public enum RequestMsgType
    {
        /**
         * 开始
         */
        START,
        /**
         * 暂停
         */
        PAUSE,
        /**
         * 删除
         */
        DELETE;
    }

}
