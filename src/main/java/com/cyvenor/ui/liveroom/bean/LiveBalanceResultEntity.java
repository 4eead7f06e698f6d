/*
 * Wraps the balance query response, whose data bean nests the balance, a credit count and a credit
 * link.
 */
package com.cyvenor.ui.liveroom.bean;

import com.rallerel.imgo.entity.JsonEntity;

import java.io.Serializable;

/**
 * @desc 余额请求返回
 */
public class LiveBalanceResultEntity extends JsonEntity {
    private static final long serialVersionUID = -6154640329250233026L;

    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1758927897153423356L;
        public int balance; // 幻豆余额
        public int credit;
        public String credit_url;
    }

    public DataBean data;
}
