/*
 * Passes a ready-made parameter map through unchanged; for LogService to store it, the map needs a
 * time entry, which becomes its row key.
 */
package com.rallerel.mglive.statistics.log.params;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;

public class DefaultParams implements IProguard, IParams {

    private final HashMap<String, Object> mParams;

    public DefaultParams(HashMap<String, Object> params) {
        mParams = params;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        return mParams;
    }
}
