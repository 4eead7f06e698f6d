/*
 * Holds the server's reply to saving uploaded expressions; toString prints only the inherited code
 * and msg.
 */
package com.cyvenor.sreditor.comment;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * 上传表情到服务器返回的结果
 */
class ResultEntity extends JsonEntity {
    private static final long serialVersionUID = 9150579749857557724L;

    @Override
    public String toString() {
        return "ResultEntity{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }


}
