package com.sollalix.zhuishushenqi.model;

import java.util.List;

/**
 * The search box's suggestions as the search server answers them: each keyword with its kind (tag:
 * cat, tag, bookauthor, book…), the audience (gender: male, female, press), and for a category its
 * major name and page url, for a book its id and content type (picture: a comic).
 */
public class SuggestCompleteRoot {
    private List<KeywordsBean> keywords;

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    public static class KeywordsBean {
        private String text;
        private String tag;
        private String gender;
        private String major;
        private String url;
        private String id;
        private String contentType;

        public String getText() {
            return text;
        }

        public String getTag() {
            return tag;
        }

        public String getGender() {
            return gender;
        }

        public String getMajor() {
            return major;
        }

        public String getUrl() {
            return url;
        }

        public String getId() {
            return id;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
