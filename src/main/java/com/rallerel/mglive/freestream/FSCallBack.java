package com.rallerel.mglive.freestream;

import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.open.free.FSResultModel;

/**
 * 运营商账号相关服务Callback
 *
 */
public abstract class FSCallBack extends FSParser implements Callback<FSResultModel> {
}
