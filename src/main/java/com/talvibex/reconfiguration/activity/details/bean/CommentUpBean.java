/*
 * Response to an upvote request, carrying the resulting upCount next to the inherited msg and
 * result.
 */
package com.talvibex.reconfiguration.activity.details.bean;

import com.cyvenor.json.JsonInterface;

public class CommentUpBean extends JsonEntity {


    public CommentUpBean.DataBean data;

    public static class DataBean implements JsonInterface {
        public int upCount;
    }
}
