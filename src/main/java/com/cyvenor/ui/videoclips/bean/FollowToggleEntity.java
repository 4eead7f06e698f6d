/*
 * Holds the result of a follow toggle: data.followStatus is an int shaped like the sample
 * {"followStatus":1}; data stays null and followStatus 0 until filled.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 关注结果
 */

public class FollowToggleEntity extends JsonEntity implements JsonInterface {

    /**
     * data : {"followStatus":1}
     */
    private static final long serialVersionUID = 4025389695061672899L;

    public DataBean data;


    public static class DataBean implements JsonInterface {
        /**
         * followStatus : 1
         */
        private static final long serialVersionUID = 5043417106649190474L;

        public int followStatus;

    }
}
