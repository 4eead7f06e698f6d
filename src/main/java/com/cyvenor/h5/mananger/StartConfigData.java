/*
 * JSON and Serializable model of a start configuration. The data bean holds a list of JS SDK
 * entries. Each entry has an app version, an SDK name, an integer state, an SDK version and a
 * nested config listing allowed domains and allowed APIs. Every class overrides toString to print
 * its fields, nesting the children's toString output.
 */
package com.cyvenor.h5.mananger;

import android.support.annotation.NonNull;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class StartConfigData implements JsonInterface, Serializable {
    /**
     * Each class fixes its own serial version id, so serialized instances stay readable while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 3351367001139746686L;
    public StartConfigDataBean data;

    @NonNull
    @Override
    public String toString() {
        return "StartConfigData{" +
                "data=" + data +
                '}';
    }

    public static class StartConfigDataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -2658372698416679689L;
        public List<JSSDKDataBean> jssdk;

        @NonNull
        @Override
        public String toString() {
            return "StartConfigDataBean{" +
                    ", jssdk=" + jssdk +
                    '}';
        }
    }

    public static class JSSDKDataBean implements JsonInterface, Serializable {
        private static final long serialVersionUID = -2256490328223184496L;
        public String appVersion;
        public String sdkName;
        public int sdkState;
        public SDKConfigs sdkConfigs;
        public String sdkVersion;

        @NonNull
        @Override
        public String toString() {
            return "SDKDataBean{" +
                    "appVersion='" + appVersion + '\'' +
                    ", sdkName='" + sdkName + '\'' +
                    ", sdkState=" + sdkState +
                    ", sdkConfigs=" + sdkConfigs +
                    ", sdkVersion='" + sdkVersion + '\'' +
                    '}';
        }
    }

    /**
     * Package-private while the sdkConfigs field holding it is public, so code outside this
     * package cannot name this type.
     */
    static class SDKConfigs implements JsonInterface, Serializable {
        private static final long serialVersionUID = 3939528481191069365L;
        /**
         * toString prints null for either list that was left unset.
         */
        public List<String> allowDomains;
        public List<String> allowAPIs;

        @NonNull
        @Override
        public String toString() {
            return "SDKConfigs{" +
                    "allowDomains=" + allowDomains +
                    ", allowAPIs=" + allowAPIs +
                    '}';
        }
    }
}
