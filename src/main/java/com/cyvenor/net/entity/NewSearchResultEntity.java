/*
 * Holds a search result page: data carries the result entries, paging state, the query, filter
 * items and two counters over contents. The counters tell callers which kinds of results came
 * back. LoggerBean is a separate holder for a sequence id.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.ui.search.bean.SearchResultFilterBean;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.io.Serializable;
import java.util.List;

public class NewSearchResultEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = 4084574870490498130L;
    public DataBeanX data;

    public static class DataBeanX implements JsonInterface {
        private static final long serialVersionUID = -7787407308803226416L;

        public List<SearchResultRenderData> contents;
        /**
         * Starts at 1 when an instance is constructed, so a response without a page number still
         * reads as the first page rather than 0.
         */
        public int pn = 1;
        public boolean hasMore;
        public String query;
        public List<SearchResultFilterBean> listItems;

        public String rpt;

        /**
         * 是否有电影相关视频
         **/
        public int getRelatedVideoSize() {
            int size = 0;
            if (null != contents && contents.size() > 0) {
                for (SearchResultRenderData renderData : contents) {
                    if (null == renderData || null == renderData.type) {
                        continue;
                    }
                    if (renderData.type.equals("media")) {
                        size++;
                    }
                }
            }
            return size;
        }


        /**
         * 是否有短视频
         **/
        public int getShortVideoSize() {
            int size = 0;
            if (null != contents && contents.size() > 0) {
                for (SearchResultRenderData renderData : contents) {
                    if (null == renderData || null == renderData.type) {
                        continue;
                    }
                    if (renderData.type.equals("video") || renderData.type.contains("cross") || renderData.type.contains("column")) {
                        size++;
                    }
                }
            }
            return size;
        }
    }


    public static class LoggerBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -372482882606415278L;

        public String seqid;
    }
}
