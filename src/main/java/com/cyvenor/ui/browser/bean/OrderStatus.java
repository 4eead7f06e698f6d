package com.cyvenor.ui.browser.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

/**
 * The pay server's answer about an order: data.status 1 means the order is completed.
 */
public class OrderStatus extends JsonEntity implements JsonInterface, Serializable {
    private static final long serialVersionUID = 1L;

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = 1L;
        public int status;

        public int getStatus() {
            return status;
        }
    }
}
