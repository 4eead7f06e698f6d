/*
 * Two int flags from the page about screenshot handling and manual capture.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public final class JsParameterScreenshot implements JsonInterface {

    public int screenshot;
    
    public int manual;
}
