/*
 * Forwards the device info string that a Handler2 callback produces, which may be null, to the web
 * side under the name getDeviceInfoForLoan.
 */
package com.cyvenor.h5;

import android.support.annotation.Nullable;

import com.cyvenor.h5.handler.Handler2;

class DeviceInfoCallback implements Handler2.CallBack2{
    final ImgoWebJavascriptImpl webImpl;

    DeviceInfoCallback(ImgoWebJavascriptImpl webImpl){
        this.webImpl = webImpl;
    }


    @Override
    public void onDone(@Nullable String deviceInfo) {
        webImpl.callbackNoPacking("getDeviceInfoForLoan",deviceInfo);
    }
}
