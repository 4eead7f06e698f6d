package com.cyvenor.ui.fantuan.search.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The hot search words of the fan-group search.
 */
public class FantuanSearchHotKeyResponse extends JsonEntity {

    public List<DataBean> data;

    public static class DataBean implements JsonInterface {
        public String fantuanName;
        public String params;
    }
}
