/*
 * Startup request data for the config center: device, app, user and channel strings, one int
 * versionCode, and a list of PostDataModel entries, all copied through a Parcel. In the Parcel the
 * list sits after channel and before cpuinfo, although it is declared last, and both methods must
 * keep it in that slot.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动上传配置中心使用到的数据。
 */
public class PostData implements Parcelable, JsonInterface {

    private static final long serialVersionUID = 7091706651808192530L;

    public String osType;//操作系统类型
    public String appVersion;//版本号
    public int versionCode;//版本号
    public String device;//设备型号
    public String osVersion;//系统版本号
    public String userId;//用户ID
    public String did;//设备ID
    public String ticket;//用户ticket
    public String channel;//渠道代码

    public String cpuinfo; //cpu类型
    public String imgoplayerVersion; //播放核版本号
    public String chipMf;

    /**
     * The no-arg constructor leaves this as an empty list. The Parcel constructor replaces it, so
     * if a null list was written, null is read back rather than an empty list.
     */
    public List<PostDataModel> models = new ArrayList<PostDataModel>();

    public PostData(){

    }

    protected PostData(Parcel in) {
        osType = in.readString();
        appVersion = in.readString();
        // versionCode is the only int here, read with readInt in the third slot to match writeInt.
        versionCode = in.readInt();
        device = in.readString();
        osVersion = in.readString();
        userId = in.readString();
        did = in.readString();
        ticket = in.readString();
        channel = in.readString();
        // Builds each element with PostDataModel.CREATOR and returns a new ArrayList, or null when
        // the list written was null.
        models = in.createTypedArrayList(PostDataModel.CREATOR);
        cpuinfo = in.readString();
        imgoplayerVersion = in.readString();
        chipMf = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(osType);
        dest.writeString(appVersion);
        dest.writeInt(versionCode);
        dest.writeString(device);
        dest.writeString(osVersion);
        dest.writeString(userId);
        dest.writeString(did);
        dest.writeString(ticket);
        dest.writeString(channel);
        // writeTypedList writes the size and then each element; it must stay between channel and
        // cpuinfo to match the read side.
        dest.writeTypedList(models);
        dest.writeString(cpuinfo);
        dest.writeString(imgoplayerVersion);
        dest.writeString(chipMf);
    }

    public static final Creator<PostData> CREATOR = new Creator<PostData>() {
        @Override
        public PostData createFromParcel(Parcel in) {
            return new PostData(in);
        }

        @Override
        public PostData[] newArray(int size) {
            return new PostData[size];
        }
    };


}
