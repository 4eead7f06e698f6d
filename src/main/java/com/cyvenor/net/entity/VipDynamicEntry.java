/*
 * Models the dynamic entry on the Vip personal center page: a default profile text and the label
 * shown on the buy button.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * Vip个人中心页，动态入口实体类
 */

public class VipDynamicEntry extends JsonEntity{
    private static final long serialVersionUID = -7863989301841164614L;

    public DataEntity data;

    /**
     * Field names use snake case so they line up with the JSON keys as written, without any
     * renaming.
     */
    public static final class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 2040648470277633844L;

        /**
         * 动态默认信息
         */
        public String user_profile_text;

        /**
         * 按键展示文案
         */
        public String buy_button_text;

    }


}
