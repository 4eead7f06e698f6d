/*
 * Passes a ready-made map through to the reporter unchanged, with no event, time or wrapping keys
 * added.
 */
package com.cyvenor.live.tools.statistics.log.params;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;

/**
 * <p>默认数据上报 (NoneProtocol)，直接上报传入的参数</p>
 */
public class DefaultParams implements IParams, IProguard {

    private static final long serialVersionUID = -8292043147165466676L;

    private final HashMap<String, Object> mParams;

    public DefaultParams(HashMap<String, Object> headParams) {
        this.mParams = headParams;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        // Returns the same map that was given to the constructor, so later edits by the caller
        // show up here.
        return mParams;
    }
}
