/*
 * Channel target sent from the page; pre is an int here, unlike the string pre in
 * JsParameterDslChannel.
 */
package com.rallerel.imgo.h5.callback.param;

import com.cyvenor.json.JsonInterface;

public final class JsParameterChannel implements JsonInterface {

    public String  channelId;
    // 频道类型
    public String  channelType;
    public String  libId;
    public int     pre;

}
