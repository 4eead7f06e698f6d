package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The start-up switches that the application reads of the mobile configuration.
 */
public class MobileConfigEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        /** 1 turns the crash handler off. */
        public int unableRoot;
        /** 1 turns the crash handler off. */
        public int no_bugly;
    }
}
