/*
 * Wraps one RequestParams and forwards typed put calls to it, turning numbers into strings with
 * String.valueOf. The params are handed out by generate(), which first adds device, app, user and
 * area fields plus a hashed sequence id, or by generateEmpty(), which adds nothing. The static
 * helpers build a fresh generator for each call. Puts made before generate() stay in the result,
 * and any that share a key with the base fields are overwritten by generate().
 */
package com.rallerel.imgo.network.common;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.BaseUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 必须调用generate()或者generateEmpty()方法
 */
public class RequestParamsGenerator {
    /**
     * Created in the constructor and never replaced; generate and generateEmpty return this same
     * object, so later puts through the generator still change params already handed out.
     */
    private RequestParams mParams;

    public static RequestParams generateWithBaseParams() {
        return new RequestParamsGenerator().generate();
    }

    public static RequestParams generateWithoutBaseParams() {
        return new RequestParamsGenerator().generateEmpty();
    }

    public String toString() {
        return mParams.toString();
    }

    public void setUseJsonStreamer(boolean value) {
        mParams.setUseJsonStreamer(value);
    }

    public void put(String key, File file) {
        try {
            mParams.put(key, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, InputStream value) {
        mParams.put(key, value);
    }

    public void put(String key, Object value) {
        mParams.put(key, value);
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    public void put(String key, int value) {
        // Numbers are stored as decimal strings, e.g. put("page", 3) stores "3" and put("ratio",
        // 1.5) stores "1.5".
        mParams.put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        mParams.put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        mParams.put(key, String.valueOf(value));
    }

    public void put(String key, float value) {
        mParams.put(key, String.valueOf(value));
    }

    public void removeKey(String key) {
        mParams.remove(key);
    }

    public RequestParamsGenerator() {
        mParams = new RequestParams();
    }

    public RequestParams generate() {
        String mac = AppBaseInfoUtil.getDeviceId();
        // A null device id becomes "", so the concat on the seqId line can't throw and "mac" is
        // sent as an empty string.
        if (mac == null) mac = "";
        mParams.put("device", AppBaseInfoUtil.getModel());
        mParams.put("osVersion", AppBaseInfoUtil.getOsVersion());
        mParams.put("appVersion", AppBaseInfoUtil.getVersionName());
        mParams.put("ticket", AppBaseInfoUtil.getTicket());
        mParams.put("userId", AppBaseInfoUtil.getUserId());
        mParams.put("mac", mac);
        mParams.put("osType", "android");
        mParams.put("channel", AppBaseInfoUtil.getChannel());

        mParams.put("uuid", AppBaseInfoUtil.getUUId());
        mParams.put("endType", "mgtvapp");
        mParams.put("androidid",AppBaseInfoUtil.getAndroidId());
        mParams.put("imei",AppBaseInfoUtil.getImei());
        mParams.put("macaddress",AppBaseInfoUtil.getMacAddress());

        // seqId is the MD5 hex of mac + "." + current millis, e.g. "abc" at 1000 ms hashes
        // "abc.1000"; two calls in the same millisecond on one device give the same seqId.
        String request_sequence_id = mac.concat(".").concat(Long.toString(System.currentTimeMillis()));
        request_sequence_id = BaseUtil.getMD5Hex(request_sequence_id);
        mParams.put("seqId", request_sequence_id);
        mParams.put("version", "5.2");
        mParams.put("type", AreaConfig.getTypeCode());
        mParams.put("abroad", AreaConfig.getAreaCodeString());
        // "uid" gets the same value as "uuid" and goes through this class's own put overloads
        // instead of mParams directly.
        put("uid",AppBaseInfoUtil.getUUId());
        return mParams;
    }

    /**
     * Returns only what was put so far, with no base fields.
     */
    public RequestParams generateEmpty() {
        return mParams;
    }
}
