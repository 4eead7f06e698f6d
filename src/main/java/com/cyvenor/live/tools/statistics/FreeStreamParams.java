/*
 * Wraps a ready-made map so it can be passed as IParams. makeParams returns that same map object,
 * so changes a report makes reach the caller's map.
 */
package com.cyvenor.live.tools.statistics;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;

@SuppressWarnings("ALL")
public class FreeStreamParams implements IParams, IProguard {

    private static final long serialVersionUID = 1110209663844499060L;

    private HashMap<String, Object> param;

    public FreeStreamParams(HashMap<String, Object> param) {
        this.param = param;
    }


    @Override
    public HashMap<String, Object> makeParams() {
        return param;
    }


}
