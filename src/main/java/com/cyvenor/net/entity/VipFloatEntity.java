/*
 * Response whose data holds a display time, float content text, an icon and a noad_url string; the
 * inner class is Serializable, and the outer one declares no interface itself.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class VipFloatEntity extends JsonEntity {

    public VipFloatData data;

    public static class VipFloatData implements  Serializable, JsonInterface {

        public int disp_time;
        public String float_content;
        public String icon;
        public String noad_url;
    }
}
