// Stand-in for the MSA (MIIT) device-identifier SDK, a closed vendor SDK that no registry serves.
// No vendor identifier service exists on this device, so every request answers "unsupported
// device" (1008612) and the listener is not called.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
