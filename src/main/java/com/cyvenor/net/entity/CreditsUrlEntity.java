/*
 * Holds a url and title behind a show flag; isShow is true only when data exists and show equals
 * 1.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * 积分任务转发Url
 *
 */
public class CreditsUrlEntity extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public int show;// 1:显示
        public String url;
        public String title;
    }

    public boolean isShow() {
        return data != null && data.show == 1;
    }

}
