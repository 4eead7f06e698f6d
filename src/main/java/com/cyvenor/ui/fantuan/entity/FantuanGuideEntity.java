/*
 * Response model whose data holds three ContentBean texts, for feed, fantuan and comment, each
 * wrapping a single content string; nothing here picks between them or checks for null.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanGuideEntity extends JsonEntity {

    private static final long serialVersionUID = -8431659793267697978L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -3153466935899783592L;

        public ContentBean feed;
        public ContentBean fantuan;
        public ContentBean comment;

        public static class ContentBean implements JsonInterface {

            private static final long serialVersionUID = 1123212985696839757L;
            public String content;
        }
    }
}
