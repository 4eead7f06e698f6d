/*
 * Wraps the list found under the lastMsg key, which uses the same item type that MqttResponseData
 * builds. The list is null when the key is absent.
 */
package com.cyvenor.live.tools.data.mqtt;

import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.io.Serializable;
import java.util.List;

public class MqttLastMsgData implements IProguard, Serializable {

    private static final long serialVersionUID = -3859733551713584097L;

    private List<MqttResponseItemData> lastMsg;

    public List<MqttResponseItemData> getLastMsg() {
        return lastMsg;
    }

    public void setLastMsg(List<MqttResponseItemData> lastMsg) {
        this.lastMsg = lastMsg;
    }
}
