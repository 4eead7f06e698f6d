/*
 * Holds the reply to a vote application: a data payload with the application id, and a seqId
 * beside it.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class VoteApplyEntity extends JsonEntity {
    public DataBean data;
    private static final long serialVersionUID = 2609157725018011124L;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -939453594229765140L;

        /**
         * Has no access modifier, so only code in this package can read applyId directly.
         */
        int applyId;//申请活动id
    }

    public String seqId;
}
