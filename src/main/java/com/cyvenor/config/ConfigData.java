/*
 * Top-level startup config that extends BaseConfigData and groups the per-feature config objects
 * with a few int switches. writeToParcel lets the base class write its part first, then writes its
 * own fields in a fixed order that differs from the order they are declared in. The Parcel
 * constructor calls super(in) and then reads back in exactly that order. Nested objects go through
 * writeParcelable and readParcelable, so any of them may be null and are still null after the
 * round trip.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.rallerel.imgo.global.BaseConfigData;
import com.rallerel.imgo.global.ShieldConfig;
import com.rallerel.imgo.h5.jsbridge.JsSdkConfig;
import com.rallerel.imgo.util.ShareConfig;
import com.rallerel.player.p2p.P2pDetails;
import com.rallerel.player.touping.entity.DLNA;

/**
 * 启动配置中心数据。
 */
public class ConfigData extends BaseConfigData {

    private static final long serialVersionUID = 9141066050725968514L;

    public DLNA dlna;//dlna配置
    public MediaPlayerInfo mediaPlayerInfo;
    public WpDetail wpDetail;//云端下发配置情况
    public CDN cdn;//cdn全局配置
    public WebpConfig webpConfig;
    public P2pDetails p2pDetails;//P2P配置中心
    public AdProxy adProxy;//广告代理
    public FeedbackConfig feedback;//feed上传log文件大小控制

    public ConfigData() {

    }

    public int interval;//启动调用配置中心的时间间隔
    public int forceUpdate;//版本升级控制更新
    public UserSign userSign;//ugc登陆、注册接口验证码处理
    public int netlib;//下载底层网络库使用
    public NetSniffer netSniffer;//网络嗅探配置
    public Statistics statistics;//静默升级开关设置
    public ChannelConfig channel;//首页各个频道缓存时间配置
    public ShieldConfig shield;//根据分辨率和sdk版本屏蔽相关功能
    public ApmConfig apm;//apm上传配置
    public ShareConfig share;//分享配置
    public int nativeCrash;//native奔溃开关
    public int scut;//启动sdk收集开关
    public CDNModuleConfig cdnModule;//下载解析库控制开关
    public JsSdkConfig jssdk; // jssdk的配置

    /**
     * Reports no special contents, such as file descriptors, for the whole object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This must come first, because the Parcel constructor calls super(in) before it reads
        // this class's fields.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.interval);
        dest.writeInt(this.forceUpdate);
        // From here, the order that matters is the one shared with the Parcel constructor, not the
        // declaration order; p2pDetails is declared sixth but written third, after interval and
        // forceUpdate.
        dest.writeParcelable(this.p2pDetails, flags);
        dest.writeParcelable(this.adProxy, flags);
        dest.writeParcelable(this.mediaPlayerInfo, flags);
        dest.writeParcelable(this.feedback, flags);
        dest.writeParcelable(this.userSign, flags);
        // netlib is an int placed between parcelables; moving it or writing it another way would
        // shift every read that follows.
        dest.writeInt(this.netlib);
        dest.writeParcelable(this.dlna, flags);
        dest.writeParcelable(this.wpDetail, flags);
        dest.writeParcelable(this.netSniffer, flags);
        dest.writeParcelable(this.statistics, flags);
        dest.writeParcelable(this.channel, flags);
        dest.writeParcelable(this.cdn, flags);
        dest.writeParcelable(this.shield, flags);
        dest.writeParcelable(this.webpConfig, flags);
        dest.writeParcelable(this.apm, flags);
        dest.writeParcelable(this.share, flags);
        dest.writeInt(this.nativeCrash);
        dest.writeInt(this.scut);
        dest.writeParcelable(this.cdnModule, flags);
        // jssdk is the last value on both the write side and the read side.
        dest.writeParcelable(this.jssdk, flags);
    }

    protected ConfigData(Parcel in) {
        // Reads the base class's part first, matching super.writeToParcel.
        super(in);
        this.interval = in.readInt();
        this.forceUpdate = in.readInt();
        // Each class loader argument lets readParcelable load the nested type named in the Parcel;
        // a null written earlier is read back as null.
        this.p2pDetails = in.readParcelable(P2pDetails.class.getClassLoader());
        this.adProxy = in.readParcelable(AdProxy.class.getClassLoader());
        this.mediaPlayerInfo = in.readParcelable(MediaPlayerInfo.class.getClassLoader());
        this.feedback = in.readParcelable(FeedbackConfig.class.getClassLoader());
        this.userSign = in.readParcelable(UserSign.class.getClassLoader());
        this.netlib = in.readInt();
        this.dlna = in.readParcelable(DLNA.class.getClassLoader());
        this.wpDetail = in.readParcelable(WpDetail.class.getClassLoader());
        this.netSniffer = in.readParcelable(NetSniffer.class.getClassLoader());
        this.statistics = in.readParcelable(Statistics.class.getClassLoader());
        this.channel = in.readParcelable(ChannelConfig.class.getClassLoader());
        this.cdn = in.readParcelable(CDN.class.getClassLoader());
        this.shield = in.readParcelable(ShieldConfig.class.getClassLoader());
        this.webpConfig = in.readParcelable(WebpConfig.class.getClassLoader());
        this.apm = in.readParcelable(ApmConfig.class.getClassLoader());
        this.share = in.readParcelable(ShareConfig.class.getClassLoader());
        // nativeCrash and scut are read as ints from the same slots where writeToParcel wrote
        // them.
        this.nativeCrash = in.readInt();
        this.scut = in.readInt();
        this.cdnModule = in.readParcelable(CDNModuleConfig.class.getClassLoader());
        this.jssdk = in.readParcelable(JsSdkConfig.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild a ConfigData, together with every nested config read by its
     * constructor, from one Parcel.
     */
    public static final Creator<ConfigData> CREATOR = new Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel in) {
            return new ConfigData(in);
        }

        @Override
        public ConfigData[] newArray(int size) {
            return new ConfigData[size];
        }
    };
}
