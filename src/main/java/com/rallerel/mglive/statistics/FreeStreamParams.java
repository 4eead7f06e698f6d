/*
 * Wraps a caller-supplied map as IParams; makeParams returns that same map object, so changes made
 * to it after construction show up in every call.
 */
package com.rallerel.mglive.statistics;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;

/**
 * 免流量统计
 */
public class FreeStreamParams implements IProguard, IParams {
    private HashMap<String,Object> param;

    public FreeStreamParams(HashMap<String,Object> param) {
        this.param = param;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return param;
    }
}
