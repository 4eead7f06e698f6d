/*
 * Turns a raw MQTT payload into one flat list of MqttResponseItemData, built once in the
 * constructor. The payload is a JSON object whose every value is an array of items.
 */
package com.cyvenor.live.tools.data.mqtt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

// mqtt response这数据一层大背包
public class MqttResponseData implements IProguard, Serializable {


    private static final long serialVersionUID = 8047399744920292630L;

    private List<MqttResponseItemData> mResponseItemDatas = new ArrayList<>();

    public MqttResponseData(String data) {
        // 解析外层{
        JSONObject object = JSON.parseObject(data);

        Set<String> keys = object.keySet();
        // The grouping by key is dropped: for {"x":[a,b],"y":[c]} the list gets three items. Items
        // within one array keep their order, and keys follow the object's own iteration order.
        for (String key : keys) {
            JSONArray jsonArray = object.getJSONArray(key);
            int size = jsonArray.size();
            // An empty array adds nothing.
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    mResponseItemDatas.add(jsonArray.getObject(i, MqttResponseItemData.class));
                }
            }
        }
    }

    /**
     * Returns the field itself, not a copy, so any change a caller makes also changes this object.
     */
    public List<MqttResponseItemData> getMqttDatas() {
        return mResponseItemDatas;
    }
}
