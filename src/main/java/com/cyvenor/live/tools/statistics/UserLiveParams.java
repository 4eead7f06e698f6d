/*
 * Holds one live-session log record and flattens it into a string-valued map for upload. The
 * nested Builder collects caller-supplied ids and event entries, then build() overwrites the
 * device model and OS type and fills OS and app version only when they were left empty.
 * makeParams() walks the public fields by reflection, keeps those carrying a JSONField annotation
 * and keys each value by the annotation's name. A list of UserLiveEventParams is first turned into
 * a list of their own maps and then stored in its toString() form, while toJsonString() hands the
 * whole object to JsonUtil instead.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserLiveParams implements IParams {

    /**
     * Default log_type for every record; the Builder has no setter for it, so it changes only if
     * mLogType is assigned directly.
     */
    public static final int LIVE_TYPE = 1001;

    private static final long serialVersionUID = 629292157296705192L;
    @JSONField(name = "uid")
    public String mUid;
    @JSONField(name = "session_id")
    public String mSessionId;
    @JSONField(name = "device")
    public String mDevice;
    @JSONField(name = "os_version")
    public String mOsVersion;
    @JSONField(name = "os_type")
    public int mOsType;
    @JSONField(name = "app_version")
    public String mAppVersion;
    @JSONField(name = "time")
    public String mTick;
    @JSONField(name = "log_type")
    public int mLogType = LIVE_TYPE;
    @JSONField(name = "data")
    public List<UserLiveEventParams> mEvents;

    /**
     * A separate output path from makeParams(): that method turns every value into a string, while
     * this one passes the object itself to JsonUtil.
     */
    public String toJsonString() {
        return JsonUtil.toJson(this);
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> values = new HashMap<>();
        // getFields() returns only public fields, inherited public ones included, so a non-public
        // annotated field would not be emitted; int fields come back boxed and never null, so
        // os_type and log_type are always present.
        Field[] fields = getClass().getFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                JSONField annotation = field.getAnnotation(JSONField.class);
                if (annotation != null) {
                    // Annotated fields that are null are skipped. build() fills device, OS and
                    // app version, but uid, session id and time keep whatever was set.
                    try {
                        Object o = field.get(this);
                        if (o instanceof List) {
                            List list = (List) o;
                            // Only the first element is checked: if it is an event, every item is
                            // cast and converted; an empty list goes to the else branch and is
                            // stored as "[]".
                            if (list.size() > 0 && (list.get(0) instanceof UserLiveEventParams)) {
                                List<HashMap<String, Object>> temp = new ArrayList<>();
                                for (UserLiveEventParams item : (List<UserLiveEventParams>) list) {
                                    temp.add(item.makeParams());
                                }
                                // The stored value is the list's toString() of per-event HashMaps,
                                // e.g. "[{key=value}]", not JSON text.
                                values.put(annotation.name(), temp.toString());
                            } else {
                                values.put(annotation.name(), o.toString());
                            }
                        } else if (o != null) {
                            // Scalars are stored as strings, e.g. mLogType 1001 becomes "1001".
                            values.put(annotation.name(), o.toString());
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return values;
    }

    public static class Builder {
        private UserLiveParams mParams;
        private Context mContext;

        public Builder(Context context) {
            mParams = new UserLiveParams();
            // Starts with an empty, non-null list so addData() can append without a check.
            mParams.mEvents = new ArrayList<>();
            mContext = context;
        }

        public Builder setUid(String uid) {
            mParams.mUid = uid;
            return this;
        }

        public Builder setSessionID(String sessionID) {
            mParams.mSessionId = sessionID;
            return this;
        }

        public Builder setDevice(String device) {
            mParams.mDevice = device;
            return this;
        }

        public Builder setOsVersion(String osVersion) {
            mParams.mOsVersion = osVersion;
            return this;
        }

        public Builder setOsType(int osType) {
            mParams.mOsType = osType;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            mParams.mAppVersion = appVersion;
            return this;
        }

        public Builder setTick(String tick) {
            mParams.mTick = tick;
            return this;
        }

        public Builder addData(UserLiveEventParams params) {
            // A null item is accepted; if it lands first, the whole list goes through the plain
            // toString() branch, e.g. "[null]".
            mParams.mEvents.add(params);
            return this;
        }

        /**
         * Device model and OS type are always overwritten here, so setDevice() and setOsType()
         * have no effect on the result; OS and app version keep caller values unless null or
         * empty. Each call returns the same instance.
         */
        public UserLiveParams build() {
            mParams.mDevice = android.os.Build.MODEL;
            mParams.mOsType = 1;
            if (TextUtils.isEmpty(mParams.mOsVersion)) {
                mParams.mOsVersion = DeviceUtils.getOsVersion();
            }
            if (TextUtils.isEmpty(mParams.mAppVersion)) {
                mParams.mAppVersion = AppUtils.getAppVersionName(mContext);
            }
            return mParams;
        }
    }
}
