/*
 * Envelope pairing a fixed event name with a payload that can render itself as JSON. toJsonObject
 * nests the payload's JSON under eventData beside eventName.
 */
package com.elbera.support.log.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ADEventInfo<T extends ADEventInfo.JsonObjectable> {

    public interface JsonObjectable {
        JSONObject toJsonObject();
    }

    private final String eventName;
    private T eventData;

    protected ADEventInfo(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setData(T data) {
        this.eventData = data;
    }

    /**
     * setData must have been called first, since eventData is dereferenced here.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventName", eventName);
        jsonObject.put("eventData", eventData.toJsonObject());
        return jsonObject;
    }
}
