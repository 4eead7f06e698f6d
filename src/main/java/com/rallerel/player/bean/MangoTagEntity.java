/*
 * Response model for a tag list: the JsonEntity subclass holds a DataInfo, whose tags list carries
 * one MangoTagInfo per entry with string fields for id, cover URL, jump URL, tag text, type and
 * params.
 */
package com.rallerel.player.bean;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MangoTagEntity extends JsonEntity {
    private static final long serialVersionUID = -7890296781034512949L;

    public MangoTagEntity.DataInfo data;

    public static class DataInfo implements JsonInterface {
        private static final long serialVersionUID = -2534654758690963607L;

        public List<MangoTagInfo> tags;

        public static class MangoTagInfo implements JsonInterface {

            private static final long serialVersionUID = -6945287941059401644L;

            public String id;
            public String coverUrl;
            public String jumpUrl;
            public String tag;
            public String type;
            /**
             * params is kept as one opaque string; nothing here parses it into parts.
             */
            public String params;
        }
    }
}
