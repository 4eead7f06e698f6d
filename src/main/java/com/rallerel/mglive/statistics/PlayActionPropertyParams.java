/*
 * Holds the basic playback properties sent with statistics events and turns them into a key-value
 * map through makeParams. Values are set through the nested Builder. Its build step checks that
 * the enter type and page name are among the allowed constants. It then fills any empty app
 * version, OS version, device and device type from the app and device utilities. The Builder owns
 * a single instance and returns it from every build call, so setters called afterwards still
 * change that same object.
 */
package com.rallerel.mglive.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;

/**
 * 播放的基础参数
 */
public class PlayActionPropertyParams implements IProguard, IParams {
    private String mClientIp;   // ip
    private String mAppKey;
    private String mAppVersion;   // 客户端版本
    private String mOsVersion;  // 手机系统版本

    private String mEnterType;  // 进入直播地址类型
    private String mPageName;   // 直播页面名称
    private String mPageId;   // 直播间id

    private String mDevices;    // 设备信息
    private String mDeviceType; // 设备类型 simulator phone
    /**
     * Defaults to 0 (normal), so successType is reported unless a negative value is set through
     * the Builder.
     */
    private int mSuccessType;

    public static final String ENTER_TYPE_DIRECT = "direct";
    public static final String ENTER_TYPE_BACK = "back";

    public static final String PAGE_NAME_LIVE_SHOW = "liveshow";
    public static final String PAGE_NAME_LIVE = "live";

    public static final String DEVICE_TYPE_SIMULATOR = "simulator";
    public static final String DEVICE_TYPE_PHONE = "phone";

    public static final int SUCCESS_TYPE_NORMAL = 0;   // 正常
    public static final int SUCCESS_TYPE_OFFLINE = 1;   // 离线
    public static final int SUCCESS_TYPE_NEED_VIP = 2;   // 需要vip

    /**
     * 设置appKey
     */
    public void setDefaultParams(String appKey) {
        // Only the app key is set here; the other fields keep whatever the Builder gave them.
        mAppKey = appKey;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        // Fields never set stay null and are still put in the map; client_ip and page_id get no
        // default in build, so they can be null here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("enter_type", mEnterType);
        params.put("client_ip", mClientIp);
        params.put("page_name", mPageName);
        params.put("page_id", mPageId);

        params.put("appKey", mAppKey);
        params.put("appVersion", mAppVersion);
        params.put("osVersion", mOsVersion);

        params.put("device", mDevices);
        params.put("device_type", mDeviceType);
        // A negative success type leaves the key out; otherwise the int is sent as a string, e.g.
        // 2 becomes "2".
        if (mSuccessType >= 0) {
            params.put("successType", "" + mSuccessType);
        }

        return params;
    }


    public static class Builder {
        /**
         * The one instance that build returns; a separate params object needs a new Builder.
         */
        PlayActionPropertyParams mParam;

        Context mContext;

        public Builder(Context context) {
            mParam = new PlayActionPropertyParams();
            mContext = context;
        }

        // 校验进入类型的合法性
        private void checkEnterType(String enterType) {
            // The comparison is case-sensitive: only "direct" or "back" pass, so "Direct", null or
            // an empty value throw.
            if (!TextUtils.isEmpty(enterType)
                    && (enterType.equals(ENTER_TYPE_BACK)
                    || enterType.equals(ENTER_TYPE_DIRECT))) {

            } else {
                throw new IllegalArgumentException("enter type is invalid");
            }
        }

        private void checkPageName(String pageName) {
            if (!TextUtils.isEmpty(pageName)
                    && (pageName.equals(PAGE_NAME_LIVE)
                    || pageName.equals(PAGE_NAME_LIVE_SHOW))) {

            } else {
                throw new IllegalArgumentException("page name is invalid");
            }
        }


        public PlayActionPropertyParams build() {
            // Validation runs before defaults are filled, so an invalid enter type or page name
            // throws without reading any device data.
            checkEnterType(mParam.mEnterType);
            checkPageName(mParam.mPageName);

            // Defaults fill only empty fields, so values given through the setters win over the
            // device lookups.
            if (TextUtils.isEmpty(mParam.mAppVersion)) {
                // The concatenation turns the returned version name into a String.
                mParam.mAppVersion = AppUtils.getAppVersionName(mContext) + "";
            }

            if (TextUtils.isEmpty(mParam.mOsVersion)) {
                mParam.mOsVersion = DeviceUtils.getOsVersion();
            }

            if (TextUtils.isEmpty(mParam.mDevices)) {
                mParam.mDevices = DeviceUtils.getDevice();
            }

            // Simulator detection uses the Context passed to the Builder's constructor; other
            // devices get "phone".
            if (TextUtils.isEmpty(mParam.mDeviceType)) {
                if (DeviceUtils.isSimulator(mContext)) {
                    mParam.mDeviceType = DEVICE_TYPE_SIMULATOR;
                } else {
                    mParam.mDeviceType = DEVICE_TYPE_PHONE;
                }
            }

            return mParam;
        }

        public Builder setAppKey(String appKey) {
            mParam.mAppKey = appKey;
            return this;
        }


        /**
         * app版本号
         */
        public Builder setAppVersion(String appVersion) {
            mParam.mAppVersion = appVersion;
            return this;
        }

        /**
         * 上报统计接口的IP地址
         */
        public Builder setClientIp(String clientIp) {
            mParam.mClientIp = clientIp;
            return this;
        }

        /**
         * 设备具体型号
         */
        public Builder setDevices(String devices) {
            mParam.mDevices = devices;
            return this;
        }

        /**
         * 进入方式：直接进入、返回进入。
         *
         * @param enterType ENTER_TYPE_DIRECT, ENTER_TYPE_BACK
         */
        public Builder setEnterType(String enterType) {
            mParam.mEnterType = enterType;
            return this;
        }


        /**
         * 手机系统的版本号
         */
        public Builder setOsVersion(String osVersion) {
            mParam.mOsVersion = osVersion;
            return this;
        }

        /**
         * 打点页面id
         */
        public Builder setPageId(String pageId) {
            mParam.mPageId = pageId;
            return this;
        }

        /**
         * 播放或打点所在的模块页面名称：直播liveshow/live 。
         *
         * @param pageName PAGE_NAME_LIVE, PAGE_NAME_LIVE_SHOW
         */
        public Builder setPageName(String pageName) {
            mParam.mPageName = pageName;
            return this;
        }

        /**
         * @param successType 0,1,2；0为正常，1为离线，2为需要vip
         */
        public Builder setSuccessType(int successType) {
            // Not range-checked here; any negative value makes makeParams drop the successType
            // key.
            mParam.mSuccessType = successType;
            return this;
        }
    }
}
