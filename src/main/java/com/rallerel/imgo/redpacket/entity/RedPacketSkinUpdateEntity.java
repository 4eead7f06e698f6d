/*
 * Models the response that updates skin-related data. The payload holds a floor block, a pet block
 * and a red-packet block, where rp_version sits beside a list of skins; each skin has a theme URL,
 * a theme id and a zip key. Every value, counts and versions included, arrives as a string.
 */
package com.rallerel.imgo.redpacket.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

/**
 * 红包皮肤的更新实体
 */
public class RedPacketSkinUpdateEntity extends JsonEntity implements JsonInterface, Serializable {


    private static final long serialVersionUID = 5667700120119896397L;

    public Data data;

    public static class Data implements JsonInterface, Serializable {

        private static final long serialVersionUID = -242608864814321343L;
        /**
         * mg_floor : {"floor_value":"ksga219003","floor_max":"37"}
         * pet : {"pet_url":"","pet_key":"","version":"101"}
         */

        public Floor mg_floor;
        public Pet pet;
        public RedPacket rp;
    }

    /**
     * Floor, Pet and RedPacket declare no serialVersionUID, unlike the other nested classes here,
     * so Java serialization derives their version from the class shape and any field change alters
     * it.
     */
    public static class Floor implements JsonInterface, Serializable {
        /**
         * floor_value : ksga219003
         * floor_max : 37
         */

        public String floor_value;
        /**
         * floor_max is a string even though the sample holds a number, so any numeric use needs
         * parsing first.
         */
        public String floor_max;
    }

    public static class Pet implements JsonInterface, Serializable {
        /**
         * pet_url :
         * pet_key :
         * version : 101
         */

        public String pet_url;
        public String pet_key;
        public String version;
    }

    public static class RedPacket implements JsonInterface, Serializable {
        /**
         * rp_version : 1
         */

        public String rp_version;
        public List<RedPacketSkin> rp_skin;
    }

    public static class RedPacketSkin implements JsonInterface, Serializable {
        private static final long serialVersionUID = 53805387662194475L;
        /**
         * theme_id : 0
         * zip_key : asfasdf
         */

        public String theme_url;
        public String theme_id;
        public String zip_key;
    }
}
