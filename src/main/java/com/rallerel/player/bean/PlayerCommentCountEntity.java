/*
 * Response model for a comment count: data is private and read through getData, which returns null
 * until data is set, and Data holds the count as an int that starts at 0.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class PlayerCommentCountEntity extends JsonEntity {
    private static final long serialVersionUID = 6014425279706035609L;

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = -4897863250559968946L;

        public int commentCount;
    }
}
