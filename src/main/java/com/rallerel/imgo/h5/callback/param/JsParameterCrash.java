package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

/**
 * 模拟Crash
 *
 */
public final class JsParameterCrash implements JsonInterface {

    /**
     * <p>
     * 如果 type == 1, 则carsh.
     */
    public String type;
}
