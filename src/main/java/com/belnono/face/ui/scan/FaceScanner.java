package com.belnono.face.ui.scan;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * 活体（人脸）检测入口。活体检测由 Megvii 的原生引擎完成，本工程没有它（见 stubs 的 Megvii
 * 替身：初始化失败），所以不打开任何界面，也不会有请求码 REQUEST_FACE 的结果返回，等同于用户取消。
 */
public class FaceScanner {
    public static final int REQUEST_FACE = 512;

    public FaceScanner(Activity activity, Fragment fragment) {
    }

    public void startScan(String tag) {
        Log.w("FaceScanner", "liveness engine unavailable, no face scan started");
    }
}
