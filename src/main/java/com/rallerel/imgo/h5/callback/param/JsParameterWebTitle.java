/*
 * Title text the page asks the host to show.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public final class JsParameterWebTitle implements JsonInterface {

    /** 设置页面标题. */
    public String title;
}
