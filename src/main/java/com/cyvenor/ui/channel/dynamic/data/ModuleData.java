package com.cyvenor.ui.channel.dynamic.data;

import com.google.gson.JsonObject;
import com.cyvenor.json.JsonInterface;
import com.cyvenor.task.http.HttpTraceObject;

import java.util.List;
import java.util.Map;

/**
 * A dynamic channel's page of modules: each module's DSL list (templates with their data) and the
 * ids of the modules still to be loaded.
 */
public class ModuleData implements JsonInterface {
    private static final long serialVersionUID = 1L;

    public List<DataBean> data;
    public List<ModuleIDSBean> moduleIDS;
    /** The request's trace id (response header "traceId"), for the load reports. */
    public String traceId;

    /**
     * Takes the trace id from the answer's headers; the header names are matched without case.
     */
    public void parseTraceId(HttpTraceObject traceObject) {
        if (traceObject == null || traceObject.getResponseHeader() == null) {
            return;
        }
        for (Map.Entry<String, List<String>> header : traceObject.getResponseHeader().entrySet()) {
            if ("traceId".equalsIgnoreCase(header.getKey()) && header.getValue() != null && !header.getValue().isEmpty()) {
                traceId = header.getValue().get(0);
                return;
            }
        }
    }

    /**
     * A module to load by its id.
     */
    public static class ModuleIDSBean implements JsonInterface {
        private static final long serialVersionUID = 1L;

        public String moduleEntityId;
    }

    /**
     * One module: its id and its DSL list.
     */
    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;

        public String moduleEntityId;
        public List<DSLBean> DSLList;

        /**
         * One template of a module and the data it is rendered with.
         */
        public static class DSLBean implements JsonInterface {
            private static final long serialVersionUID = 1L;

            public String DSLID;
            public JsonObject data;
            /** The module this template belongs to. */
            public String moduleEntityId;
            /** What a view hands on with this row (the next preview's bean). */
            public transient Object mTag;
        }
    }
}
