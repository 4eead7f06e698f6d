/*
 * Wraps one RequestParams and fills it with device, app, user and region fields for report
 * requests. Callers can take a filled set from generateWithBaseParams or an empty one from
 * generateWithoutBaseParams. They can also create a generator, add keys with the put overloads and
 * then call generate. Each static helper uses a new generator, so no two results share a map.
 * generate writes into the same mParams and returns it, so earlier keys stay unless generate
 * overwrites them.
 */
package com.rallerel.mpdt.statistics.bigdata;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.Md5Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class RequestParamsGenerator {
    private RequestParams mParams = new RequestParams();

    public static RequestParams generateWithBaseParams() {
        RequestParamsGenerator generator = new RequestParamsGenerator();
        return generator.generate();
    }

    public static RequestParams generateWithoutBaseParams() {
        RequestParamsGenerator generator = new RequestParamsGenerator();
        return generator.generateEmpty();
    }

    @Override
    public String toString() {
        return mParams.toString();
    }

    public void setUseJsonStreamer(boolean streamer) {
        mParams.setUseJsonStreamer(streamer);
    }

    /**
     * A FileNotFoundException from RequestParams is caught and printed here, so the caller sees no
     * error.
     */
    public void put(String key, File file) {
        try {
            mParams.put(key, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void put(String key, InputStream stream) {
        mParams.put(key, stream);
    }

    public void put(String key, Object object) {
        mParams.put(key, object);
    }

    public void put(String key, String value) {
        mParams.put(key, value);
    }

    /**
     * The numeric overloads store the value as its string form; for example, 42 becomes "42" and
     * 1.5 becomes "1.5".
     */
    public void put(String key, int value) {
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

    public RequestParams generate() {
        String did = AppBaseInfoUtil.getDeviceId();
        // A null device id becomes empty, so neither did nor the seqId input ever holds the text
        // null.
        if (did == null) did = "";
        mParams.put("device", AppBaseInfoUtil.getModel());
        mParams.put("osVersion", AppBaseInfoUtil.getOsVersion());
        mParams.put("appVersion", AppBaseInfoUtil.getVersionName());
        mParams.put("ticket", AppBaseInfoUtil.getTicket());
        mParams.put("userId", AppBaseInfoUtil.getUserId());
        mParams.put("did", did);
        mParams.put("osType", "android");
        mParams.put("channel", AppBaseInfoUtil.getChannel());
        mParams.put("uuid", AppBaseInfoUtil.getUUId());
        mParams.put("endType", "mgtvapp");
        mParams.put("androidid", AppBaseInfoUtil.getAndroidId());
        mParams.put("oaid", AppBaseInfoUtil.getOAID());
        // seqId is the MD5 hex of the device id, a dot and the current epoch milliseconds, for
        // example MD5 of abc.1234. Two calls on one device in the same millisecond yield the same
        // seqId.
        String seqId = did + "." + Long.toString(System.currentTimeMillis());
        seqId = Md5Util.getMD5Hex(seqId);
        mParams.put("seqId", seqId);
        mParams.put("version", "5.2");
        mParams.put("type", AreaConfig.getTypeCode());  // 地域
        mParams.put("abroad", AreaConfig.getAreaCodeString());
        // This goes through this class's own put, so uid carries the same UUID as uuid.
        put("uid", AppBaseInfoUtil.getUUId());
        return mParams;
    }

    public RequestParams generateEmpty() {
        return mParams;
    }
}
