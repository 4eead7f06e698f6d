/*
 * Carries a phone number and a device id, with KEY_PHONE and KEY_DEVICEID naming their JSON keys.
 */
package com.cyvenor.free;

import com.cyvenor.json.JsonInterface;

/**
 * 联通免单请求
 */
public class UnicomPhoneInfo implements JsonInterface {

    public static final String KEY_PHONE    = "phone";
    public static final String KEY_DEVICEID = "deviceId";

    public String phone;

    public String deviceId;

}
