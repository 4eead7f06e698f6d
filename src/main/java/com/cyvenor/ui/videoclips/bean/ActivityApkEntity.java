/*
 * Holds an external activity response whose data member carries an integer type and a url; data
 * stays null, and type and url keep their Java defaults, until set.
 */
package com.cyvenor.ui.videoclips.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 外链活动信息
 */

public class ActivityApkEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 3062281404934618373L;

    public DataBean data;

    public static final class DataBean implements JsonInterface {
        private static final long serialVersionUID = -5640827888066322032L;
        public int type;
        public String url;
    }
}
