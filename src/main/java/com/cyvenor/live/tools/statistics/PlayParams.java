/*
 * Holds the fields of one playback statistics record and renders them as a request map. The
 * Builder collects caller values, reads device, app and network details at build time and copies
 * everything into a new PlayParams. The object can then be adjusted in place (mark counter, report
 * type, error fields, last time) and rendered with makeParams any number of times. clonePlayParams
 * produces a fresh object from the current fields and reads the device values again.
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlayParams extends UploadPlayParams {

    private static final long serialVersionUID = -971548345387780478L;

    private final Context mContext;

    private PlayParams(final Context context) {
        // Keeps the application context, so the object does not hold on to the caller's activity
        // or service.
        mContext = context.getApplicationContext();
    }

    public void refreshMark() {
        // Resets the counter that makeParams sends as f.
        mNormalMark = "0";
    }

    /**
     * Parses the string counter. A non-numeric or null value prints a stack trace and yields 0.
     */
    public int getMark() {
        int mark = 0;
        try {
            mark = Integer.valueOf(mNormalMark);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mark;
    }

    public void addMark() {
        try {
            // The counter is kept as a string, so "2" becomes "3". A value that will not parse is
            // reset to "0" instead of being incremented.
            mNormalMark = "" + (Integer.valueOf(mNormalMark) + 1);
        } catch (Exception e) {
            e.printStackTrace();
            mNormalMark = "0";
        }
    }

    public void refreshLastTime() {
        // Stores the current local time as text; it is sent inside ex as ft.
        mFt = getLastTime();
    }

    /**
     * Sets r. The value "2" also switches on e, what and extra in makeParams.
     */
    public void changeReportType(String type) {
        mReportType = type;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("p", mPlatform);
        params.put("v", mVersion);
        params.put("u", mGuid);
        params.put("f", "" + mNormalMark);
        params.put("r", mReportType);
        params.put("l", mFileUrl);
        params.put("h", mHostName);
        params.put("t", mPlayType);
        params.put("sv", mSerVersion);
        params.put("mf", mMf);
        params.put("mod", mMod);
        params.put("m", mMac);
        params.put("pt", mPt);
        params.put("c", mClientType);
        params.put("o", mCarltonPosition);
        params.put("b", mDefinition);
        // e carries the error code only for report type "2". Any other type sends an empty e, even
        // when an error code is stored.
        if (mReportType != null && mReportType.equals("2") && mErrorCode != null) {
            params.put("e", mErrorCode);
        } else {
            params.put("e", "");
        }
        // Nulls are replaced in the fields themselves, so this call changes the object as well as
        // reading it.
        if (mUserID == null) {
            mUserID = "";
        }
        if (mFt == null) {
            mFt = "";
        }

        // ex packs several values into one parameter. With user id abc and an empty ft it reads
        // uuid=abc&ft=, and type "2" appends what and extra.
        String ex = "uuid=" + mUserID + "&ft=" + mFt;
        if (mReportType != null && mReportType.equals("2")) {
            ex += "&what=" + mWhat + "&extra=" + mExtra;
        }
        try {
            // The whole string is URL-encoded, so uuid=abc&ft= becomes uuid%3Dabc%26ft%3D. If
            // encoding fails, the raw string is used.
            ex = URLEncoder.encode(ex, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        params.put("ex", ex);
        params.put("cv", mCv);
        params.put("net", mNetWork);
        params.put("uvip", mUvip);

        // Extra pairs go in last and replace any built-in name they share, such as p.
        if (mExParams != null && !mExParams.isEmpty()) {
            for (Map.Entry<String, String> param : mExParams.entrySet()) {
                params.put(param.getKey(), param.getValue());
            }
        }
        return params;
    }

    private String getLastTime() {
        String lastTime;
        try {
            // Local time as yyyy-MM-dd HH:mm:ss. The fixed epoch text is used only if formatting
            // throws.
            lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        } catch (Exception e) {
            e.printStackTrace();
            lastTime = "1970-01-01 00:00:00";
        }

        return lastTime;
    }

    public void setWhat(String what) {
        mWhat = what;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    public void setErrorCode(String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Passes the stored fields through a new Builder, so the version is kept. System version,
     * manufacturer, model, MAC, guid and network are read again from the device.
     */
    public IParams clonePlayParams() {
        final Builder builder = new PlayParams.Builder(mContext);
        builder.setCarltonPosition(mCarltonPosition);
        builder.setClientType(mClientType);
        builder.setDefinition(mDefinition);
        builder.setErrorCode(mErrorCode);
        builder.setExMap(mExParams);
        builder.setExtra(mExtra);
        builder.setFt(mFt);
        builder.setNormalMark(mNormalMark);
        builder.setPlayType(mPlayType);
        builder.setReportType(mReportType);
        builder.setUserID(mUserID);
        // Merged after mExParams, so for a name in both maps the value from mExtraMap wins.
        builder.setExMap(mExtraMap);
        builder.setUvip(mUvip);
        builder.setVersion(mVersion);
        builder.setWhat(mWhat);

        // Builder.build always returns a PlayParams, so this cast holds.
        final PlayParams params = (PlayParams) builder.build();
        // The file path and host are copied already split and encoded, because setFileUrl expects
        // a full url.
        params.mFileUrl = mFileUrl;
        params.mHostName = mHostName;

        return params;

    }

    public static final class Builder {

        private final Context mContext;

        /*
         **************************** 播放器参数 ****************************
         */
        /**
         * userID
         */
        private String mUserID = "";

        /**
         * 故障发生的位置 ad:广告|main:正片
         */
        private String mCarltonPosition = "";

        /**
         * ft
         */
        private String mFt = "";

        /**
         * 1:开始辅助信息 2:错误上报|拖动上报|卡顿消除 3.结束上报
         */
        private String mReportType = "";

        /**
         * e
         */
        private String mErrorCode = "";

        /**
         * 视频的播放类型10:播放地址中的time秒头端|11:播放地址中的time秒中间
         */
        private String mPlayType = "";

        /**
         * what
         */
        private String mWhat = "";

        /**
         * extra extra=0:tv播放器判断clinet取不到|1:判断clinet取不到
         */
        private String mExtra = "";

        /**
         * fileUrl
         */
        private String mFileUrl = "";

        /**
         * hostName
         */
        private String mHostName = "";

        /**
         * normalMark
         */
        private String mNormalMark = "0";

        /**
         * clientType
         */
        private String mClientType = "1";

        /**
         * definition
         */
        private String mDefinition = "";

        /**
         * uvip
         */
        private String mUvip = "0";

        /**
         * network
         */
        private String mNetWork = "";

        /**
         * 包含 {@link UploadPlayParams} 以外的扩展参数
         */
        private HashMap<String, String> mExParams  = new HashMap<String, String>();

        /**
         * Empty means build derives the version from the app; any other value is sent as v
         * unchanged.
         */
        private String mVersion = "";

        public Builder(final Context context) {
            mContext = context;
        }

        public Builder setUserID(final String mUserID) {
            this.mUserID = mUserID;
            return this;
        }

        public Builder setCarltonPosition(final String mCarltonPosition) {
            this.mCarltonPosition = mCarltonPosition;
            return this;

        }

        public Builder setErrorCode(final String errorCode) {
            this.mErrorCode = errorCode;
            return this;
        }

        public Builder setDefinition(final String definition) {
            this.mDefinition = definition;
            return this;
        }

        public Builder setClientType(final String clientType) {
            this.mClientType = clientType;
            return this;
        }

        public Builder setPlayType(final String playType) {
            this.mPlayType = playType;
            return this;
        }

        public Builder setNormalMark(final String normalMark) {
            this.mNormalMark = normalMark;
            return this;
        }

        public Builder setReportType(final String reportType) {
            this.mReportType = reportType;
            return this;
        }

        public Builder setWhat(final String what) {
            this.mWhat = what;
            return this;
        }

        public Builder setExtra(final String extra) {
            this.mExtra = extra;
            return this;
        }

        public Builder setUvip(final String uvip) {
            this.mUvip = uvip;
            return this;
        }

        public Builder setFt(final String ft) {
            this.mFt = ft;
            return this;
        }

        /**
         * 添加额外的参数
         *
         * @param exParams 参数列表
         */
        public Builder setExMap(final HashMap<String, String> exParams) {
            // Merges into the existing map instead of replacing it. Null is ignored, and a
            // repeated name takes the newer value.
            if (exParams != null) {
                mExParams.putAll(exParams);
            }
            return this;
        }

        /**
         * 拆分出主机名和编码后的路径
         */
        public Builder setFileUrl(final String url) {
            // An empty url, or one in which Uri finds no host, leaves the host and file fields as
            // they were.
            if (!TextUtils.isEmpty(url)) {
                final Uri uri = Uri.parse(url);
                final String host = uri.getHost();
                if (host != null) {
                    // getPort returns -1 when the url names no port, and then the host goes out
                    // alone; otherwise the value is host:port, such as h:8080.
                    final int port = uri.getPort();
                    if (port == -1) {
                        mHostName = host;
                    } else {
                        mHostName = host + ":" + port;
                    }

                    String fileUrl = "/";
                    if (!TextUtils.isEmpty(url)) {
                        try {
                            // Cuts everything up to the end of the host, then starts at the first
                            // slash; host h:8080 with path /a/b.mp4 gives /a/b.mp4, encoded as
                            // %2Fa%2Fb.mp4. If nothing follows the host, indexOf returns -1 and
                            // substring throws. fileUrl then keeps its last assigned value, empty
                            // in that case, rather than "/".
                            final int hostIndex = url.indexOf(mHostName);
                            fileUrl = hostIndex < 0 ? url : url.substring(hostIndex + mHostName.length());
                            fileUrl = fileUrl.replace("http://", "");
                            fileUrl = fileUrl.substring(fileUrl.indexOf("/"));
                            fileUrl = URLEncoder.encode(fileUrl, "UTF-8");
                        } catch (final Exception e) {
                            Logger.d("hostName:" + mHostName + " fileUrl " + url);
                        }
                    }
                    mFileUrl = fileUrl;
                }
            }
            return this;
        }

        public IParams build() {
            // Each build creates a new object and reads the device values again. Builder fields
            // are copied, but mExParams is handed over as the same map.
            final PlayParams params = new PlayParams(mContext);

            params.mVersion = TextUtils.isEmpty(mVersion) ? getAppVersion() : mVersion;
            params.mSerVersion = getSystemVersion();
            params.mMf = Build.MANUFACTURER;
            params.mMod = Build.MODEL;

            // Colons are stripped, so AA:BB:CC becomes AABBCC. An empty MAC leaves the field at
            // its inherited value.
            String mac = DeviceUtils.getDeviceMacAddress(mContext);
            if (!TextUtils.isEmpty(mac)) {
                mac = mac.replaceAll(":", "");
                params.mMac = mac;
            }
            // Platform is always 3 for objects built here.
            params.mPlatform = "3";
            params.mUserID = mUserID;
            params.mGuid = DeviceUtils.getDeviceId(mContext);

            params.mCarltonPosition = mCarltonPosition;
            params.mErrorCode = mErrorCode;
            params.mPlayType = mPlayType;
            params.mWhat = mWhat;
            params.mExtra = mExtra;
            params.mReportType = mReportType;

            params.mFileUrl = mFileUrl;
            params.mNormalMark = mNormalMark;
            params.mHostName = mHostName;
            params.mClientType = mClientType;
            params.mDefinition = mDefinition;
            params.mFt = mFt;
            params.mExParams = mExParams;
            params.mUvip = mUvip;
            // The network code is read at build time.
            params.mNetWork = this.getNetworkType();

            return params;
        }

        /**
         * Joins a fixed app label, aphone and the installed version name with hyphens. It is used
         * only when no version was set.
         */
        private String getAppVersion() {
            final StringBuilder builder = new StringBuilder();
            builder.append("imgotv");
            builder.append("-");
            builder.append("aphone");
            builder.append("-");
            builder.append(AppUtils.getAppVersionName(mContext));
            return builder.toString();
        }

        /**
         * Starts with apad on tablets and aphone otherwise, followed by a hyphen and the Android
         * release string.
         */
        private String getSystemVersion() {
            final StringBuilder builder = new StringBuilder();
            final boolean isTv = DeviceUtils.isTablet(mContext);
            if (isTv) {
                builder.append("apad");
            } else {
                builder.append("aphone");
            }

            builder.append("-");
            builder.append(Build.VERSION.RELEASE);
            return builder.toString();
        }

        public Builder setVersion(final String version) {
            this.mVersion = version;
            return this;
        }

        /**
         * Uses the same mapping as the pvs builder: WIFI 1, 3G 2, LTE 3, 2G 4, NONETWORK or empty
         * 0, and any other text 5.
         */
        private String getNetworkType() {
            String networkType = "";
            final String string = NetworkUtils.getCurrentNetworkType(mContext);

            if (TextUtils.isEmpty(string)) {
                networkType = "0";
            } else if (string.equals("2G")) {
                networkType = "4";
            } else if (string.equals("3G")) {
                networkType = "2";
            } else if (string.equals("LTE")) {
                networkType = "3";
            } else if (string.equals("WIFI")) {
                networkType = "1";
            } else if (string.equals("NONETWORK")) {
                networkType = "0";
            } else {
                networkType = "5";
            }
            return networkType;
        }

    }

}
