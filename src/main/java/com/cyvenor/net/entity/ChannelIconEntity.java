/*
 * Response model with err_code, err_msg and a DataBean holding a single channel_icon string.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class ChannelIconEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -2461178764842112592L;

    public int err_code;

    public String err_msg;

    /**
     * Null until set, so check it before reading channel_icon.
     */
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 2120933931077815228L;

        public String channel_icon;

    }
}
