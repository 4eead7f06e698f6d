/*
 * Holds a search transfer result. Its DataBeanX extends the search result DataBeanX, so it keeps
 * contents, paging, query, filters and both counting methods. It adds a title, a more URL and an
 * optional top floating image with its own jump fields.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class SearchTransferResultEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 6640649103177428157L;

    public DataBeanX data;

    public static class DataBeanX extends NewSearchResultEntity.DataBeanX {
        private static final long serialVersionUID = 8598118770455498234L;

        public String title;
        public String moreUrl;
        public TopFloatImg topFloatImg;

        public static class TopFloatImg implements JsonInterface {
            private static final long serialVersionUID = 2245490995812566805L;

            public String img;
            public String act;
            public int openApp;
            public String url;
            public int jumpKind;

            /** The browser settings that NewWebActivity hands on to its web page (intent extra "browser"). */
            public static class Browser implements JsonInterface {
            }
        }
    }
}
