package com.belnono.face.ui.scan;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * 打开身份证拍摄界面（IdentityScanActivity）。side 0 为正面、1 为反面；结果以请求码
 * REQUEST_FRONT / REQUEST_BACK 回到发起的 Activity（或 Fragment），带 "side" 和 "idcardImg"。
 */
public class IdCardScanner {
    public static final int REQUEST_FRONT = 16;
    public static final int REQUEST_BACK = 17;
    private static final String SCAN_ACTIVITY = "com.belnono.face.ui.IdentityScanActivity";

    private final Activity activity;
    private final Fragment fragment;
    private final int side;

    public IdCardScanner(Activity activity, Fragment fragment, int side) {
        this.activity = activity;
        this.fragment = fragment;
        this.side = side;
    }

    public void startScan(String tag) {
        Intent intent = new Intent().setClassName(activity, SCAN_ACTIVITY);
        intent.putExtra("side", side);
        intent.putExtra("tag", tag);
        int requestCode = side == 0 ? REQUEST_FRONT : REQUEST_BACK;
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
