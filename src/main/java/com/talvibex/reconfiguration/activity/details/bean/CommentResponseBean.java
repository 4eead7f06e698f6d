/*
 * Holds a posting response whose only payload is a numeric comment id, on top of the msg and
 * result strings from JsonEntity.
 */
package com.talvibex.reconfiguration.activity.details.bean;

import com.cyvenor.json.JsonInterface;

public class CommentResponseBean extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public long commentId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // With no data the result is an empty string.
        if (data != null) {
            sb.append("commentId:").append(data.commentId);
        }
        return sb.toString();
    }
}
