/*
 * Bridge callback that shows whatever data string comes back as a long toast.
 */
package com.cyvenor.h5;

import com.rallerel.imgo.h5.jsbridge.CallBackFunction;
import com.rallerel.imgo.util.ToastUtil;

class ToastCallback implements CallBackFunction {
    final ImgoWebJavascriptImpl webImpl;

    ToastCallback(ImgoWebJavascriptImpl webImpl){
        this.webImpl = webImpl;
    }

    @Override
    public void onCallBack(String data) {
        ToastUtil.showToastLong(data);
    }
}
