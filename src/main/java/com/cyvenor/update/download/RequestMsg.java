/*
 * Pairs a download request kind (start, pause or delete) with the id of the record it targets.
 */
package com.cyvenor.update.download;

public class RequestMsg {
    public static enum RequestMsgType {
        START,// 开始下载
        PAUSE,// 暂停下载
        DELETE,// 删除下载任务
    }

    RequestMsgType type;
    String recordId;

    public RequestMsg(RequestMsgType type, String recordId) {
        this.type = type;
        this.recordId = recordId;
    }
}
