/*
 * Model for the activity entrances added to the recommend list: each entrance has an id, a title,
 * a destination URL, an icon URL and a showOrder. The outer class neither extends JsonEntity nor
 * implements JsonInterface; only its nested types implement JsonInterface.
 */
package com.cyvenor.ui.videoclips.bean;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * DES:随便看看接口列表对应活动配置添加Entity
 */
public class VideoClipsRecommendActivityConfigEntity {

    public DataBean data;

    public static class Entrances implements JsonInterface {
        private static final long serialVersionUID = 1468196771763886890L;

        public int id;
        public String title;
        public String destUrl;
        public String iconUrl;
        /**
         * Nothing here sorts by this value; it is only carried along.
         */
        public int showOrder;

        public Entrances() {
        }
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -8490696668413574236L;

        public List<Entrances> entrances;

        public DataBean() {
            super();
        }

    }

}
