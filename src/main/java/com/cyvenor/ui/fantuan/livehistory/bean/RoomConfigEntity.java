/*
 * Plain data holder for a live room's configuration read from JSON, with nested types for share
 * settings, per-star top descriptions and tabs that each carry their own list of entries.
 */
package com.cyvenor.ui.fantuan.livehistory.bean;

import com.google.gson.annotations.SerializedName;
import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class RoomConfigEntity extends JsonEntity {


    public String liveName;

    public String summary;

    public String background;

    /**
     * The JSON key contains a hyphen, which cannot appear in a Java field name, so this Gson
     * annotation binds "background-color" to this field.
     */
    @SerializedName(value = "background-color")
    public String backgroundcolor;
    public ShareBean share;
    public String userTopDesc;
    public List<StarTopDescBean> starTopDesc;
    public List<String> hiddenIcons;
    public List<TabsBean> tabs;

    public static class ShareBean implements JsonInterface {

        public String title;
        public String desc;
        public String url;
        public String img;
        public List<String> platforms;

    }

    public static class StarTopDescBean implements JsonInterface {

        public String uuid;
        public String img;

    }

    public static class TabsBean implements JsonInterface {

        public String desc;
        public String background;
        public String uuid;
        public String avatar;
        public String name;
        public String key;
        public List<ListBean> list;

        /**
         * Each tab's list holds entries of this type.
         */
        public static class ListBean implements JsonInterface {

            public String name;
            public String key;
        }
    }
}
