/*
 * Holds an interval and a raw Gson JsonObject mapped from the JSON key "default", a Java keyword
 * that cannot name a field.
 */
package com.cyvenor.net.entity;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.cyvenor.json.JsonInterface;

/**
 * 播放器默认推荐
 */
public class SearchDefaultRecommendEntity implements JsonInterface {
    private static final long serialVersionUID = -8151510922898031007L;
    public int interval;
    @SerializedName("default")
    public JsonObject defaultX;

}
