/*
 * Response model with a DataBean holding one mac string, plus seqid and the int fields timestamp
 * and serverTime. Both classes override toString for readable output.
 */
package com.cyvenor.net.entity;

import android.support.annotation.NonNull;

import com.rallerel.imgo.entity.JsonEntity;

public class BucketMacEntity extends JsonEntity {
    private static final long serialVersionUID = -6902162457092876132L;

    public DataBean data;
    public String seqid;
    public int timestamp;
    public int serverTime;
    
    public static class DataBean {
        @NonNull
        @Override public String toString() {
            // Prints the mac inside quotes; a null mac prints as null.
            return "DataBean{" +
                    "mac='" + mac + '\'' +
                    '}';
        }

        /**
         * mac : asdfasdfasdf
         */

        public String mac;
    }

    @NonNull @Override public String toString() {
        // data is printed through DataBean.toString, or as null when it is absent.
        return "BucketMacEntity{" +
                "data=" + data +
                ", seqid='" + seqid + '\'' +
                ", timestamp=" + timestamp +
                ", serverTime=" + serverTime +
                '}';
    }
}
