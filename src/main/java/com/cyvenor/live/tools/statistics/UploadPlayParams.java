/*
 * Holds one playback-info record and turns it into the parameter map that UploadPlayReport posts.
 * The Builder collects caller values and splits a stream URL into a host and an encoded path. In
 * build() it adds device data: OS version, maker, model, MAC without colons, device id and a
 * network code. makeParams then maps each field to a short key. It fills the error code and
 * what/extra only for report type "2" and URL-encodes the combined ex value.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Info参数
 */
public class UploadPlayParams extends AbstractParams {

    protected static final String PLATFORM = "3";
    protected static final String TYPE_CLIENT = "1"; //Android
    protected static final String PLAY_TYPE = "6";
    protected static final String CURRENT_CV = "20160531";

    private static final long serialVersionUID = 7624925896146621612L;
    protected String mPlatform = "";    //平台
    protected String mVersion = "";        //应用程序版本，格式为“imgotv-aphone-版本号”
    protected String mGuid = "";    //用户标识，即deviceId
    protected String mNormalMark = "0";   //探针埋点
    protected String mReportType = ""; //事件类型
    protected String mFileUrl = ""; //视频流地址的path部分
    protected String mHostName = "";    //视频流地址的host部分
    protected String mPlayType = "";    //视频播放类型
    protected String mSerVersion = "";  //操作系统，格式为“aphone-版本号”或“apad-版本号”
    protected String mMf = "";    //生产厂家
    protected String mMod = "";    //手机型号
    protected String mMac = "";    //无线MAC地址
    /**
     * Always PLAY_TYPE; the Builder has no setter for it.
     */
    protected String mPt = PLAY_TYPE;
    protected String mClientType = "1"; //客户端类型
    protected String mDefinition = "";  //清晰度
    protected String mErrorCode = "";   //错误代码
    protected String mUserID = "";  //用户ID
    protected String mFt = "";  //视频播放时段标识
    protected String mWhat = "";
    protected String mExtra = "";
    protected String mCarltonPosition = "";
    protected String mCv = CURRENT_CV;
    /**
     * Shared with the Builder that built this object, not copied; its entries are added last in
     * makeParams.
     */
    protected HashMap<String, String> mExParams = null;
    protected String mUvip = "0";
    protected String mNetWork = "";
    /**
     * Sent as "a"; UploadPlayReport changes it after build through changeAttr.
     */
    private int mAttr = 0;

    public void changeAttr(int attr) {
        mAttr = attr;
    }

    @Override
    void innerMakeParams(HashMap<String, Object> params) {

    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("p", mPlatform);
        params.put("v", mVersion);
        params.put("u", mGuid);
        params.put("f", mNormalMark + "");
        params.put("s", mReportType);
        params.put("l", mFileUrl);
        params.put("h", mHostName);
        params.put("t", mPlayType);
        params.put("sv", mSerVersion);
        params.put("mf", mMf);
        params.put("mod", mMod);
        params.put("m", mMac);
        params.put("pt", mPt);
        params.put("c", mClientType);
        params.put("b", mDefinition);
        params.put("a", mAttr + "");
        // The error code goes out only for type "2"; every other type sends an empty "e" even when
        // mErrorCode is set.
        if (mReportType != null && mReportType.equals("2") && mErrorCode != null) {
            params.put("e", mErrorCode);
        } else {
            params.put("e", "");
        }
        // Nulls are replaced with empty strings on the object itself, so the ex value never holds
        // the text "null" for these two.
        if (mUserID == null) {
            mUserID = "";
        }
        if (mFt == null) {
            mFt = "";
        }
        // For example, user "42", ft "7" and type "1" give uuid=42&ft=7; type "2" with what "1"
        // and extra "-110" appends &what=1&extra=-110.
        String ex = "uuid=" + mUserID + "&ft=" + mFt;
        if (mReportType != null && mReportType.equals("2")) {
            ex += "&what=" + mWhat + "&extra=" + mExtra;
        }
        try {
            // The whole ex string is encoded as one value, so uuid=42&ft=7 becomes
            // uuid%3D42%26ft%3D7 and its separators are not read as separate fields; if encoding
            // fails the raw string is kept.
            ex = URLEncoder.encode(ex, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("ex", ex);
        params.put("cv", mCv);
        params.put("net", mNetWork);
        params.put("uvip", mUvip);
        //扩展字段
        if (mExParams != null && !mExParams.isEmpty()) {
            Set<Map.Entry<String, String>> set = mExParams.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                params.put(entry.getKey(), entry.getValue());
            }
        }
        return params;
    }

    public final static class Builder {

        private final Context mContext;
        private String mNormalMark = "0";
        private String mReportType = ""; //事件类型
        private String mFileUrl = ""; //视频流地址的path部分，URL encode后
        private String mHostName = "";
        private String mPlayType = ""; //视频播放类型
        private String mClientType = "1"; //客户端类型、播放器标识
        private String mDefinition = ""; //清晰度
        private String mErrorCode = ""; //错误代码，若无错误代码请以空字符串上传
        private String mUserID = ""; //若无uuid请以空字符串上传
        private String mFt = "";
        private String mWhat = "";
        private String mExtra = "";
        private String mCarltonPosition = "";
        private String mUvip = "0";
        //网络类型
        private String mNetWork = "";
        private String mVersion = "";
        private HashMap<String, String> mExParams = new HashMap<>();

        public Builder(Context c) {
            mContext = c;
        }

        /**
         * 设置uuid
         */
        public Builder setUserID(String uuid) {
            mUserID = uuid;
            return this;
        }

        /**
         * 设置卡顿位置
         */
        public Builder setCarltonPosition(String position) {
            mCarltonPosition = position;
            return this;
        }

        /**
         * 设置错误码
         */
        public Builder setErrorCode(String errorCode) {
            mErrorCode = errorCode;
            return this;
        }

        /**
         * 设置清晰度
         */
        public Builder setDefinition(String definition) {
            mDefinition = definition;
            return this;
        }

        /**
         * 设置客户端类型
         */
        public Builder setClientType(String clientType) {
            mClientType = clientType;
            return this;
        }

        /**
         * 视频播放类型
         */
        public Builder setPlayType(String type) {
            mPlayType = type;
            return this;
        }

        /**
         * 标志
         */
        public Builder setNormalMark(String normal) {
            mNormalMark = normal;
            return this;
        }

        /**
         * 事件类型：
         * 2，播放错误
         */
        public Builder setReportType(String type) {
            mReportType = type;
            return this;
        }

        /**
         * what
         */
        public Builder setWhat(String what) {
            mWhat = what;
            return this;
        }

        /**
         * extra
         */
        public Builder setExtra(String extra) {
            mExtra = extra;
            return this;
        }

        /**
         * 视频播放时段标识
         */
        public Builder setFt(String ft) {
            mFt = ft;
            return this;
        }

        /**
         * 扩展字段
         */
        public Builder setExMap(HashMap<String, String> ex) {
            if (ex != null) {
                mExParams.putAll(ex);
            }
            return this;
        }


        public Builder setFileUrl(String hostUrl, String fileUrl) {
            Uri nUri = Uri.parse(!TextUtils.isEmpty(hostUrl) ? hostUrl
                    : (fileUrl == null ? "" : fileUrl));
            int port = nUri.getPort();
            String hostName = nUri.getHost();
            if (port != -1) {
                hostName = hostName + ":" + port;
            }
            //没有指定域名，应该从url中获取
            if (TextUtils.isEmpty(hostUrl)) {
                // TextUtils.isEmpty covers a null host too, so a URL without a host leaves
                // mHostName as an empty string.
                hostUrl = TextUtils.isEmpty(hostName) ? "" : hostName;
            }
            mHostName = hostUrl;
            String f = "/";
            if (!TextUtils.isEmpty(fileUrl)) {
                // An empty hostUrl gives index 0, so the whole fileUrl is kept; a hostUrl that
                // does not occur in fileUrl also keeps it whole.
                int hostIndex = fileUrl.indexOf(hostUrl);
                f = hostIndex < 0 ? fileUrl : fileUrl.substring(hostIndex + hostUrl.length());
                f = f.replace("http://", "");

                try {
                    // Keeps the text from the first slash; with no slash indexOf gives -1,
                    // substring throws, and f keeps its value from the replace.
                    f = f.substring(f.indexOf("/"));
                } catch (Exception e) {
                    Logger.d("hostName:" + hostUrl + " fileUrl " + fileUrl);
                }
                try {
                    f = URLEncoder.encode(f, "utf-8");
                } catch (Exception e) {
                    Logger.d("hostName:" + hostUrl + " fileUrl " + fileUrl);
                }
            }
            mFileUrl = f;
            return this;
        }

        /**
         * uvip  0普通用户  1vip用户
         */
        public Builder setUvip(String uvip) {
            mUvip = uvip;
            return this;
        }

        /**
         * 设置版本号
         */
        public Builder setVersion(String version) {
            mVersion = version;
            return this;
        }

        public UploadPlayParams build() {
            UploadPlayParams param = new UploadPlayParams();
            // An empty or null version falls back to getAppVersion.
            param.mVersion = TextUtils.isEmpty(mVersion) ? getAppVersion() : mVersion;    //版本信息
            param.mSerVersion = getSystemVersion(); //系统信息
            param.mMf = android.os.Build.MANUFACTURER; //制造商信息
            param.mMod = android.os.Build.MODEL; //型号
            String mac = DeviceUtils.getDeviceMacAddress(mContext);
            // For example, AA:BB:CC:DD:EE:FF is stored as AABBCCDDEEFF; an empty or null address
            // leaves mMac as "".
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replaceAll(":", "");
                param.mMac = mac; //mac地址
            }
            param.mPlatform = PLATFORM; //平台
            param.mUserID = mUserID;
            param.mGuid = DeviceUtils.getDeviceId(mContext); //设备id
            param.mCarltonPosition = mCarltonPosition;
            param.mErrorCode = mErrorCode;
            param.mPlayType = mPlayType;
            param.mWhat = mWhat;
            param.mExtra = mExtra;
            param.mReportType = mReportType;
            param.mFileUrl = mFileUrl;
            param.mNormalMark = mNormalMark;
            param.mHostName = mHostName;
            param.mClientType = mClientType;
            param.mDefinition = mDefinition;
            param.mFt = mFt;
            // The map is passed by reference, so setExMap calls on this Builder after build also
            // change the built object's extra fields.
            param.mExParams = mExParams;
            //网络类型
            param.mNetWork = getNetworkType();
            param.mUvip = mUvip;
            return param;
        }

        /**
         * Maps the network name to a code: empty or NONETWORK to 0, WIFI to 1, 3G to 2, LTE to 3,
         * 2G to 4, and any other name to 5.
         */
        private String getNetworkType() {
            String netWorkType = "";
            String netType = NetworkUtils.getCurrentNetworkType(mContext);
            if (TextUtils.isEmpty(netType)) {
                netWorkType = "0"; //未知
            } else if (netType.equals("2G")) {
                netWorkType = "4";
            } else if (netType.equals("3G")) {
                netWorkType = "2";
            } else if (netType.equals("LTE")) {
                netWorkType = "3";
            } else if (netType.equals("WIFI")) {
                netWorkType = "1";
            } else if (netType.equals("NONETWORK")) {
                netWorkType = "0"; //未知
            } else {
                netWorkType = "5";
            }
            return netWorkType;
        }

        /**
         * 获取版本信息
         */
        private String getAppVersion() {
            return "imgotv-aphone-" + AppUtils.getAppVersionName(mContext);
        }

        /**
         * 获取系统信息
         */
        private String getSystemVersion() {
            final boolean isTablet = DeviceUtils.isTablet(mContext);
            final String version = android.os.Build.VERSION.RELEASE;
            // For example, a tablet on release 9 gives apad-9 and a phone gives aphone-9.
            return new StringBuilder(isTablet ? "apad-" : "aphone-").append(version).toString();
        }

    }


}
