package com.cyvenor.ui.fantuan.search.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The fan groups whose names match what the user types.
 */
public class FantuanSearchReponse extends JsonEntity {

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {
        public String fantuanId;
        public String fantuanName;
        public String photo;
        public int accountType;
        /** 1 when the user has joined the group. */
        public int isJoin;
        public String memberNum;
        public String feedNum;
        public String params;
    }
}
