/*
 * data.list holds the selectable entries, each pairing an int id with a name; nothing here orders
 * or validates them.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 举报列表
 */

public class ComplaintChoosenEntity extends JsonEntity {

    public Data data;

    public static class Data implements JsonInterface {
        public List<Choosen> list;

        public static class Choosen implements JsonInterface{
            public int id;
            public String name;
        }
    }
}
