/*
 * Returns true only for status 0 or 200; status -1 also calls ADHttpHelper.login before returning
 * false.
 */
package com.elbera.support.net.response;

import android.content.Context;

import com.elbera.support.net.ADHttpHelper;

/**
 * Description 共同的请求帮助类
 */
public class ADResponseHelper {

    public static boolean checkStatus(Context context, int status, String msg) {
        if (status == -1) {
            ADHttpHelper.login(context);
        }
        return status == 0 || status == 200;
    }
}
