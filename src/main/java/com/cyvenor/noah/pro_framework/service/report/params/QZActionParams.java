/*
 * Wraps a string map as report parameters. The map is copied once at construction and returned by
 * makeParams.
 */
package com.cyvenor.noah.pro_framework.service.report.params;

import com.cyvenor.noah.compile.reportlib.params.IParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 切子上报参数
 */
public class QZActionParams implements IParams {

    private static final long serialVersionUID = -2938420300461426753L;

    private HashMap<String, Object> params = new HashMap<>();

    /**
     * A null map gives empty parameters. Later changes to inParams do not reach the copy.
     */
    public QZActionParams(Map<String, String> inParams) {
        if (inParams != null) {
            params.putAll(inParams);
        }
    }

    @Override
    public HashMap<String, Object> makeParams() {
        // Returns the live internal map, so edits by the caller change this object.
        return params;
    }
}
