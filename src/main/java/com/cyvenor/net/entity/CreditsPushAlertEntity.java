package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

/**
 * The credits service's push task: state 0 means a credits reward waits for turning pushes on.
 */
public class CreditsPushAlertEntity implements JsonInterface {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public int state;
    }
}
