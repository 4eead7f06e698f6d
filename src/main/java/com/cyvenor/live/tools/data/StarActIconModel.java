/*
 * Carries the icons for a streamer's activities as two lists, shown icons and hidden icons, each
 * entry a bean of String fields with getters and setters. Both entry types are non-static inner
 * classes, so every entry is tied to an enclosing StarActIconModel instance. Shown entries carry
 * gifts, spare1 and spare2, which hidden entries lack; their other eight fields match. Both lists
 * are null until their setters run.
 */
package com.cyvenor.live.tools.data;

import java.io.Serializable;
import java.util.List;

/**
 * 主播活动icon的数据类
 *
 */
public class StarActIconModel implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized under the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = -1623338850192405406L;

    /**
     * Null until setShowIcons is called, so callers must check before iterating.
     */
    private List<StartActShowIconData> showIcons;
    private List<StartActHideIconData> hiddenIcons;

    /**
     * Because this is an inner class, serializing an entry also writes its enclosing
     * StarActIconModel through the hidden outer reference.
     */
    public class StartActShowIconData implements Serializable {
        private String id;
        private String icon_desc;
        private String icon_url;
        private String dest_url;
        private String dest_param;
        /**
         * Display order is kept as a String, so sorting needs parsing first; compared as text,
         * "10" would sort before "9".
         */
        private String show_order;
        /**
         * Gifts arrive as one String and are not split or parsed here; callers decide its layout.
         */
        private String gifts;
        private String type;
        private String activity_id;
        private String spare1;
        private String spare2;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon_desc() {
            return icon_desc;
        }

        public void setIcon_desc(String icon_desc) {
            this.icon_desc = icon_desc;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getDest_url() {
            return dest_url;
        }

        public void setDest_url(String dest_url) {
            this.dest_url = dest_url;
        }

        public String getDest_param() {
            return dest_param;
        }

        public void setDest_param(String dest_param) {
            this.dest_param = dest_param;
        }

        public String getShow_order() {
            return show_order;
        }

        public void setShow_order(String show_order) {
            this.show_order = show_order;
        }

        public String getGifts() {
            return gifts;
        }

        public void setGifts(String gifts) {
            this.gifts = gifts;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }

        public String getSpare1() {
            return spare1;
        }

        public void setSpare1(String spare1) {
            this.spare1 = spare1;
        }

        public String getSpare2() {
            return spare2;
        }

        public void setSpare2(String spare2) {
            this.spare2 = spare2;
        }
    }

    /**
     * Mirrors StartActShowIconData without gifts, spare1 and spare2; the two types share no
     * supertype, so code that handles both must treat them separately.
     */
    public class StartActHideIconData implements Serializable {
        private String id;
        private String icon_desc;
        private String icon_url;
        private String dest_url;
        private String dest_param;
        /**
         * Same String ordering caveat as the shown icons: parse before comparing.
         */
        private String show_order;
        private String type;
        private String activity_id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIcon_desc() {
            return icon_desc;
        }

        public void setIcon_desc(String icon_desc) {
            this.icon_desc = icon_desc;
        }

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getDest_url() {
            return dest_url;
        }

        public void setDest_url(String dest_url) {
            this.dest_url = dest_url;
        }

        public String getDest_param() {
            return dest_param;
        }

        public void setDest_param(String dest_param) {
            this.dest_param = dest_param;
        }

        public String getShow_order() {
            return show_order;
        }

        public void setShow_order(String show_order) {
            this.show_order = show_order;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(String activity_id) {
            this.activity_id = activity_id;
        }
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<StartActShowIconData> getShowIcons() {
        return showIcons;
    }

    public void setShowIcons(List<StartActShowIconData> showIcons) {
        this.showIcons = showIcons;
    }

    /**
     * Returns the stored list itself; null until setHiddenIcons is called.
     */
    public List<StartActHideIconData> getHiddenIcons() {
        return hiddenIcons;
    }

    public void setHiddenIcons(List<StartActHideIconData> hiddenIcons) {
        this.hiddenIcons = hiddenIcons;
    }

}
