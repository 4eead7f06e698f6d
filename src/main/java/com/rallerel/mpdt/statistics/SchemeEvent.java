/*
 * Posts a SchemeData as JSON after forcing its bid and act fields to fixed values, overwriting
 * whatever the caller set; a null argument sends nothing.
 */
package com.rallerel.mpdt.statistics;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.rallerel.mpdt.data.SchemeData;
import com.rallerel.mpdt.util.SendDataUtil;

public class SchemeEvent {
   public final String TAG = "SchemeEvent";
    public static void postSchemeEvent(SchemeData data) {
        if (data == null) {
            return;
        }
        data.setBid("2.1.11");
        data.setAct("schema");
        SendDataUtil.postSDKJson(
                JSON.toJSONString(data, new SerializerFeature[] { SerializerFeature.DisableCircularReferenceDetect }),10);
    }
}
