package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The answer to publishing a post (feed/create): the new post's id.
 */
public class FantuanPublishEntity extends JsonEntity {

    private static final long serialVersionUID = 3019342573851128761L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -2211906314730485417L;

        public int feedId;
    }
}
