package com.rallerel.imgo.global;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The other apps that the configuration shields web pages from (ConfigData.shield).
 */
public class ShieldConfig implements Parcelable, JsonInterface {

    public List<ShieldDataModel> shieldSchema;

    public ShieldConfig() {
    }

    protected ShieldConfig(Parcel in) {
        shieldSchema = in.createTypedArrayList(ShieldDataModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(shieldSchema);
    }

    /** A config with no shielded app counts as invalid. */
    public boolean isLeagel() {
        return shieldSchema != null && !shieldSchema.isEmpty();
    }

    public static final Creator<ShieldConfig> CREATOR = new Creator<ShieldConfig>() {
        @Override
        public ShieldConfig createFromParcel(Parcel in) {
            return new ShieldConfig(in);
        }

        @Override
        public ShieldConfig[] newArray(int size) {
            return new ShieldConfig[size];
        }
    };
}
