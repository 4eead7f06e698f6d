/*
 * Holds a public list of DataBean entries, each a name with an int rank; the fields are public and
 * read or written directly, with no accessors.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class SearchRecommendEntity extends JsonEntity implements JsonInterface, Serializable {


    public List<DataBean> data;

    public static class DataBean implements JsonInterface, Serializable {
        public String name;
        public int rank;

    }
}
