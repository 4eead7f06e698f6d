/*
 * Holds a list of programme booking entries, each with push status, aid and type as strings; Data
 * extends JsonEntity.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;

import java.util.List;

/**
 * 节目预约查询接口
 * <p>
 */
public class SubscribeQueryEntity extends JsonEntity {

    private static final long serialVersionUID = -4190899507491360996L;

    public List<Data> data;

    public static class Data extends JsonEntity {

        public String push_status;

        public String aid;

        public String type;
    }
}
