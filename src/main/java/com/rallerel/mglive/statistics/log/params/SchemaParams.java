/*
 * Builds a statistics record for a schema path. The schema parameter map becomes the detail entry
 * with the path added, properties go in as given, and common parameters are merged at the top
 * level.
 */
package com.rallerel.mglive.statistics.log.params;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;

public class SchemaParams implements IProguard, IParams {

    private final String mSchemaPath;
    private final HashMap<String, Object> mSchemaParams;
    private final HashMap<String, Object> mProperties;
    private final HashMap<String, Object> mCommonParams;

    private SchemaParams(String schemaPath, HashMap schemaParams, HashMap properties, HashMap<String, Object> commonParams) {
        this.mSchemaPath = schemaPath;
        this.mSchemaParams = schemaParams;
        this.mProperties = properties;
        this.mCommonParams = commonParams;
    }

    public static IParams create(String schemaPath, HashMap schemaParams, HashMap properties, HashMap<String, Object> commonParams) {
        return new SchemaParams(schemaPath, schemaParams, properties, commonParams);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        if (null != mSchemaParams) {
            // Writes into the caller's map itself, so the pagename entry remains there after
            // makeParams returns.
            mSchemaParams.put("pagename", mSchemaPath);
            params.put("detail", mSchemaParams);
        }
        if (null != mProperties) {
            params.put("properties", mProperties);
        }
        if (null != mCommonParams) {
            // Merged last, so a common key named detail or properties replaces the entry set
            // above.
            params.putAll(mCommonParams);
        }
        return params;
    }
}
