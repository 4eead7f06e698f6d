package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 栏目热门页的tab: each tab's label and the type its pages are requested with.
 */
public class ColumHotTabEntity extends JsonEntity {

    public List<Data> data;

    public static class Data implements JsonInterface {

        public String name;
        public String type;
    }
}
