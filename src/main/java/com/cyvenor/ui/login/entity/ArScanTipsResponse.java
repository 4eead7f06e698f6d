/*
 * Data holder for an AR scan tips response: JsonEntity's inherited fields plus a data object with
 * image, url, tips text and integer delay_sec.
 */
package com.cyvenor.ui.login.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class ArScanTipsResponse extends JsonEntity {

    public DataBean data;


    public static class DataBean implements JsonInterface{
        public String image;
        public String url;
        public String tips;
        public int delay_sec;
    }
}
