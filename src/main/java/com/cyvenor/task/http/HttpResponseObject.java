package com.cyvenor.task.http;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.cyvenor.json.JsonInterface;

/**
 * The common shape of the API's answers: {"code": 200, "msg": "...", "data": ...}.
 * After parsing, data holds the callback's entity.
 */
public class HttpResponseObject<T> implements JsonInterface {

    private static final long serialVersionUID = 1L;

    public int code;
    @SerializedName(value = "msg", alternate = {"message"})
    public String msg;
    public transient Object data;
    /** The raw "data" member, before it is turned into the entity. */
    @SerializedName("data")
    public JsonElement rawData;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @SuppressWarnings("unchecked")
    public T getData() {
        return (T) data;
    }
}
