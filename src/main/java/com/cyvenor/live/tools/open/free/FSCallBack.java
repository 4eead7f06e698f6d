/*
 * Combines the FSResultModel JSON parser with the network callback for subclasses.
 */
package com.cyvenor.live.tools.open.free;

import com.cyvenor.live.tools.network.Callback;

public abstract class FSCallBack extends FSParser implements Callback<FSResultModel> {

}
