/*
 * Holds the parsed configuration for video clips: a render type, a list refresh time, and lists of
 * stream, list and share domains plus one share destination domain, all wrapped in the data field.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoClipsConfigData extends JsonEntity implements JsonInterface{
    private static final long serialVersionUID = -8513450990517341191L;
    public DataBean data;


    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -7917971503155823443L;
        /**
         * Starts at -1, so an instance whose value was never set reads -1 rather than the int
         * default of 0.
         */
        public int render_type = -1;
        public String listRefreshTime;
        public List<String> streamDomain;
        public List<String> listDomain;
        public List<String> shareList;
        public String shareDestDomain;

    }
}
