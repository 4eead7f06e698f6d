/*
 * JSON-mapped fan upgrade response, holding the fan's level and name, a list of privileges and an
 * integer show value.
 */
package com.cyvenor.ui.fantuan.userhomepage.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 粉丝升级Entity
 */

public class FansUpgradeEntity extends JsonEntity {

    public DataBean data;

    /**
     * Payload under data, made of the fan info, the privilege list and show.
     */
    public static class DataBean  implements JsonInterface{

        public FansInfoBean fansInfo;
        public List<PrivilegesBean> privileges;
        public int show;
    }

    public static class FansInfoBean implements JsonInterface {
        public int fansLevel;
        public String levelName;

    }

    /**
     * One privilege, made of an icon string, a numeric id and a display name.
     */
    public static class PrivilegesBean implements JsonInterface{

        public String icon;
        public int id;
        public String name;
    }
}
