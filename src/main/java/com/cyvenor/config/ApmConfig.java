/*
 * Holds the APM upload config: a status int and a nested ApmInternalConfig, both Parcelable.
 * ApmConfig writes status first and then the nested object through writeParcelable, and the nested
 * object writes its own lag int. Reading follows the same order.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * APM上传配置
 */

public class ApmConfig implements Parcelable, JsonInterface {

    private static final long serialVersionUID = 4106925547430655890L;

    public int status;
    public ApmInternalConfig config;

    /**
     * This is the only constructor. Because it is protected, only code in the same package or a
     * subclass can call it; other code gets instances through CREATOR.
     */
    protected ApmConfig(Parcel in) {
        status = in.readInt();
        // The nested class's loader lets readParcelable load ApmInternalConfig. If null was
        // written, null is read back.
        config = in.readParcelable(ApmInternalConfig.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        // A null config is accepted here and comes back as null.
        dest.writeParcelable(config, flags);
    }

    public static final Creator<ApmConfig> CREATOR = new Creator<ApmConfig>() {
        @Override
        public ApmConfig createFromParcel(Parcel in) {
            return new ApmConfig(in);
        }

        @Override
        public ApmConfig[] newArray(int size) {
            return new ApmConfig[size];
        }
    };

    /**
     * One int wrapped in its own Parcelable. Because the class is static, it can be created and
     * parcelled without an outer ApmConfig.
     */
    public static class ApmInternalConfig implements Parcelable, JsonInterface {

        private static final long serialVersionUID = 8822382602197669933L;

        public int lag;//启动上传耗时日志控制

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(lag);
        }

        /**
         * Reads the single int that writeToParcel wrote.
         */
        protected ApmInternalConfig(Parcel in) {
            lag = in.readInt();
        }

        public ApmInternalConfig(){}

        public static final Creator<ApmInternalConfig> CREATOR = new Creator<ApmInternalConfig>() {
            @Override
            public ApmInternalConfig createFromParcel(Parcel in) {
                return new ApmInternalConfig(in);
            }

            @Override
            public ApmInternalConfig[] newArray(int size) {
                return new ApmInternalConfig[size];
            }
        };
    }
}
