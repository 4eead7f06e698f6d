/*
 * Binds a response listing complaint choices, each with an int id and a display name.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class ComplaintChoosenEntity extends JsonEntity{
    private static final long serialVersionUID = -5056324051352836441L;
    public Data data;

    public static class Data implements JsonInterface {
        private static final long serialVersionUID = -5488585739938342567L;
        /**
         * Each entry is bound as sent; no ordering or lookup by id is done here.
         */
        public List<Choosen> list;
        public static class Choosen implements JsonInterface {
            private static final long serialVersionUID = -8406851351178375781L;

            /**
             * id : 2
             * name : 不良内容/广告营销
             */

            public int id;
            public String name;
        }
    }
}
