/*
 * Holds a parsed response giving a url, icon and title, with an integer show flag that isShow
 * turns into a boolean.
 */
package com.cyvenor.personalcenter.main.me.model;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CreditsUrlEntity extends JsonEntity {

    private static final long serialVersionUID = -8792195426648143441L;
    public DataBean data;

    public boolean isShow() {
        // Only a show of exactly 1 counts, so 0, 2 or absent data all give false.
        return data != null && data.show == 1;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -8868748932857692055L;
        public String url;
        public String icon;
        public String title;
        public int show;
    }
}
