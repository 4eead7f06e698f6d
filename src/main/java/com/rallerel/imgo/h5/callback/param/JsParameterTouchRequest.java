/*
 * Carries a single touch phase reported by the page.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public class JsParameterTouchRequest implements JsonInterface {

    //0:down 1:move  2:up
    public int touchEvent;
}
