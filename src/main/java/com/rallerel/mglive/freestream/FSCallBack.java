package com.rallerel.mglive.freestream;

import com.cyvenor.live.tools.network.Callback;

/**
 * 运营商账号相关服务Callback
 *
 */
public abstract class FSCallBack extends FSParser implements Callback<FSResultModel> {
}
