/*
 * Holds one stream configuration: bitrate, frame-rate limits and step intervals, resolutions, the
 * auto-quality, audio, default and encode-type settings, and the key-frame interval. parse fills
 * every field from a helper, and the Parcel constructor and writeToParcel move the same fields in
 * one fixed order after ADPlayParser's status and msg. Setters exist for bitrate, maxFps,
 * resolution, devResolution, audio, encodeType and gop. Auto-quality, minFps, the two fps step
 * intervals and the default flag change only through parse or Parcel.
 */
package com.elbera.support.play.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.elbera.support.play.delegate.IADPlayConfHelper;
import com.elbera.support.play.imps.ADJsonPlayImp;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

/**
 * 播放配置信息,这个list中的bean就是一个播放配置:
 */
@SuppressWarnings("JavadocReference")
public class ADPlayConfigBean extends ADPlayParser implements IADPlayConfHelper {
    private int bitrate;
    private int maxFps;
    private int resolution;
    private boolean isAutoQuality;
    private int minFps;
    private int perDownFps;
    private int perUpFps;
    private int devResolution;
    private boolean isAudio;
    private boolean isDefault;
    private int encodeType;
    //GOP: 关键帧间隔
    private int gop = -1;

    //构造
    public ADPlayConfigBean() {
        super();
    }

    //反序列化
    protected ADPlayConfigBean(Parcel in) {
        super(in);
        bitrate = in.readInt();
        maxFps = in.readInt();
        resolution = in.readInt();
        // Flags travel as ints, and only 1 reads as true, so any other value, such as 2, reads as
        // false. This class uses ints where ADPlayBean uses bytes for its flags.
        isAutoQuality = (in.readInt() == 1);
        minFps = in.readInt();
        perDownFps = in.readInt();
        perUpFps = in.readInt();
        devResolution = in.readInt();
        isAudio = (in.readInt() == 1);
        isDefault = (in.readInt() == 1);
        encodeType = in.readInt();
        gop = in.readInt();
    }

    //获取码率
    @Override
    public int getPlayConfBitrate() {
        return bitrate;
    }

    //设置码率
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    //获取最大帧率
    @Override
    public int getPlayConfMaxFps() {
        return maxFps;
    }

    //设置最大帧率
    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    //获取分辨率
    @Override
    public int getPlayConfResolution() {
        return resolution;
    }

    //设置分辨率
    public void setResolution(int resolution) {
        this.resolution = resolution;
    }

    //是否使用自适应
    @Override
    public boolean getPlayConfAutoQuality() {
        return isAutoQuality;
    }

    //获取最小帧率
    @Override
    public int getPlayConfMinFps() {
        return minFps;
    }

    //获取降帧间隔时间
    @Override
    public int getPlayConfPerDownFps() {
        return perDownFps;
    }

    //获取升帧间隔时间
    @Override
    public int getPlayConfPerUpFps() {
        return perUpFps;
    }

    //获取设备分辨率
    @Override
    public int getPlayConfDevResolution() {
        return devResolution;
    }

    //设置设备分辨率
    public void setDevResolution(int devResolution) {
        this.devResolution = devResolution;
    }

    //查看是否可播放音频
    @Override
    public boolean getPlayConfAudio() {
        return isAudio;
    }

    //设置是否播放音频
    public void setAudio(boolean audio) {
        isAudio = audio;
    }

    //查看是否为默认配置
    @Override
    public boolean getPlayConfDefault() {
        return isDefault;
    }

    //获取编码类型
    @Override
    public int getPlayConfEncodeType() {
        return encodeType;
    }

    //设置编码类型
    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    //获取GOP: 关键帧间隔
    @Override
    public int getPlayConfGop() {
        return gop;
    }

    public void setGop(int gop) {
        this.gop = gop;
    }

    //获取解析辅助对象
    @Override
    public <T extends IADAbsParserHelper> T getParserHelper(Object mTarget) {
        // As in ADPlayBean, a String is read through ADJsonPlayImp and a helper passes through.
        // Any other object, null included, returns this, so parse copies each field onto itself.
        return mTarget instanceof IADAbsParserHelper ? (T) mTarget
                : (mTarget instanceof String ? (T) ADJsonPlayImp.newInstance(String.valueOf(mTarget)) : (T) this);
    }

    @Override
    public ADAbsBean parse(Object mTarget) {
        // Only this class's fields and whatever parseDefault sets are filled here, and the
        // inherited status and msg are not assigned.
        IADPlayConfHelper helper = getParserHelper(mTarget);

        parseDefault(helper);

        bitrate = helper.getPlayConfBitrate();
        maxFps = helper.getPlayConfMaxFps();
        resolution = helper.getPlayConfResolution();
        isAutoQuality = helper.getPlayConfAutoQuality();
        minFps = helper.getPlayConfMinFps();
        perDownFps = helper.getPlayConfPerDownFps();
        perUpFps = helper.getPlayConfPerUpFps();
        devResolution = helper.getPlayConfDevResolution();
        isAudio = helper.getPlayConfAudio();
        isDefault = helper.getPlayConfDefault();
        encodeType = helper.getPlayConfEncodeType();
        gop = helper.getPlayConfGop();
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor field for field. Writing gop before encodeType, for
        // example, would make the reader put gop into encodeType and encodeType into gop.
        super.writeToParcel(dest, flags);
        dest.writeInt(bitrate);
        dest.writeInt(maxFps);
        dest.writeInt(resolution);
        dest.writeInt(isAutoQuality ? 1 : 0);
        dest.writeInt(minFps);
        dest.writeInt(perDownFps);
        dest.writeInt(perUpFps);
        dest.writeInt(devResolution);
        dest.writeInt(isAudio ? 1 : 0);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(encodeType);
        dest.writeInt(gop);
    }

    public static final Parcelable.Creator<ADPlayConfigBean> CREATOR = new Parcelable.Creator<ADPlayConfigBean>() {
        @Override
        public ADPlayConfigBean createFromParcel(Parcel in) {
            return new ADPlayConfigBean(in);
        }

        @Override
        public ADPlayConfigBean[] newArray(int size) {
            return new ADPlayConfigBean[size];
        }
    };
}
