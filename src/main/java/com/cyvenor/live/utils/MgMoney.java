/*
 * Payment adapter for the live library. charge goes through the router's pay navigation. buyVip
 * opens the web cashier in a browser activity, picking the activity's package by app edition and
 * passing the room id, a location code and an optional pv_expver value.
 */
package com.cyvenor.live.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvenor.live.tools.open.IMoney;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;

public class MgMoney implements IMoney {

    private final static String MGLIVE_URL_PAY = "mglive://mglive/pay";
    private final static String MGLIVE_PKG = "om.mgtv.live.play";

    @Override
    public void charge(Context activity) {
        try {
            // The context is not used; any exception from navigation is logged and swallowed.
            RouterNavigation.navigationPay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns 0 when the package is not installed, because the NameNotFoundException is caught.
     */
    public int getMgliveVersionCode(Context context){
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(MGLIVE_PKG,0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public void buyVip(Context activity, String roomid, int from) {

        String location;
        // Values 1, 2 and 3 each map to their own location code; any other value falls back to the
        // code for 1.
        switch (from) {
            case 1:
                location = "20401";
                break;
            case 2:
                location = "20402";
                break;
            case 3:
                location = "20403";
                break;
            default:
                location = "20401";
                break;
        }
        if (activity != null) {
            try {
                Intent intent = new Intent();
                ComponentName name;
                //框架版本
                if (DeviceUtils.isInterVersion(activity)) {
                    name = new ComponentName("com.rallerel.imgo.activity.inter", "com.cyvenor.ui.browser.WebActivity");
                } else {
                    name = new ComponentName("com.rallerel.imgo.activity", "com.cyvenor.ui.browser.WebActivity");
                }

                String url = "https://pay.example/act/cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1";

                intent.putExtra("url", url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String ext = null;
                // "123&abc" splits into roomid "123" and pv_expver "abc", and "123&a&b" keeps only
                // "a". "123&" yields no ext because split drops trailing empty strings, and
                // without "&" ext stays null. A null roomid throws here and is caught, so nothing
                // opens.
                if (roomid.contains("&")) {
                    String[] s = roomid.split("&");
                    roomid = s[0];
                    if (s.length > 1) {
                        ext = s[1];
                    }
                }
                intent.putExtra("roomid", roomid);
                intent.putExtra("clocation", location);
                intent.putExtra("pv_expver", ext);
                intent.setComponent(name);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
