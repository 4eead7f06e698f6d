package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The credits service's toast answer: the alert to show after an action that earns credits.
 */
public class PlayerCreditsEntity extends JsonEntity {
    private static final long serialVersionUID = -3190456278133526807L;
    public DataBean data;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 5237803441981270452L;
        public String alert;
    }
}
