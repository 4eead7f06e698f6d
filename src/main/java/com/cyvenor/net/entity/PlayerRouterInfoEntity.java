/*
 * One playable route: source id, payment flag, URL, name, definition level, tips and a corner
 * label style.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.network.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class PlayerRouterInfoEntity extends JsonEntity {
    /**
     * Definition levels counted from 0: FLOW 0, NORMAL 1, HIGH 2, SUPER 3; the definition field is
     * not checked against them.
     */
    public static final int DEFINITION_FLOW = 0;
    public static final int DEFINITION_NORMAL = DEFINITION_FLOW + 1;
    public static final int DEFINITION_HIGH = DEFINITION_NORMAL + 1;
    public static final int DEFINITION_SUPER = DEFINITION_HIGH + 1;
    /**
     * Values 0 and 1 for int flags such as needPay.
     */
    public static final int INT_FALSE = 0;
    public static final int INT_TRUE = 1;

    public int sourceId;
    public int needPay; // 这路子源需要支付, 0不需要, 1需要
    public String url;
    public String name;
    public int definition;
    public String tips;
    public LableStyle cornerLabelStyle; //角标

    @Override
    public String toString() {
        // Shows only definition, name and url.
        return "PlayerRouterInfoEntity [definition=" + definition
                + ", name=" + name + ", url=" + url + "]";
    }

    public static class LableStyle implements JsonInterface {
        public String color;
        public String font;
    }

}
