/*
 * Assembles a schema-based report. The page path is placed inside detail as pagename, properties
 * go under their own key, and common parameters are spread into the top level of the result.
 * Objects are made only through create, which passes its arguments straight to the private
 * constructor.
 */
package com.cyvenor.live.tools.statistics.log.params;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;

/**
 * <p>数据上报</p>
 * <p>
 * <pre>
 *  SchemaParams.create()
 *      detail 中附带 pagename，公共参数平铺到顶层
 * </pre>
 */
public class SchemaParams implements IParams, IProguard {

    private static final long serialVersionUID = -5890061938397399614L;
    
    private final String mSchemaPath;

    private final HashMap<String, Object> mSchemaParams;
    private final HashMap<String, Object> mProperties;
    private final HashMap<String, Object> mCommonParams;

    private SchemaParams(String path, HashMap params, HashMap properties, HashMap<String, Object> commonParams) {
        this.mSchemaPath = path;
        this.mSchemaParams = params;
        this.mProperties = properties;
        this.mCommonParams = commonParams;
    }

    public static SchemaParams create(String path, HashMap params, HashMap properties, HashMap commonParams) {
        return new SchemaParams(path, params, properties, commonParams);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> map = new HashMap<>();

        if (mSchemaParams != null) {
            // Writes into the caller's map itself, so the pagename key stays in that map after
            // makeParams returns. With a null params map the path is not reported at all.
            mSchemaParams.put("pagename", mSchemaPath);
            map.put("detail", mSchemaParams);
        }

        if (mProperties != null) {
            map.put("properties", mProperties);
        }

        if (mCommonParams != null) {
            // Added last, so a common key named detail or properties replaces the values put
            // above.
            map.putAll(mCommonParams);
        }

        return map;
    }
}
