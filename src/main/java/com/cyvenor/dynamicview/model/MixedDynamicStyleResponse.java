/*
 * Holds a parsed JSON response whose data is a list of DSL entries, each carrying a version,
 * format type, layout ID and XML text.
 */
package com.cyvenor.dynamicview.model;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class MixedDynamicStyleResponse extends JsonEntity implements JsonInterface {

    public List<DSLEntity> data;

    public static class DSLEntity implements JsonInterface {
        public String ver;
        public String formatType;
        public String layoutID;
        public String dslXml;
    }
}
