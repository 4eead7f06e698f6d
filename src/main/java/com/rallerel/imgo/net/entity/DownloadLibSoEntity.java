/*
 * Response shape for a configuration reply whose data holds an interval, a force-update flag, P2P
 * details and a list of library items. Each library item has a model, a version, a URL and an md5.
 * LibSoItem can be written to an Android Parcel and read back through the CREATOR declared on the
 * outer class.
 */
package com.rallerel.imgo.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DownloadLibSoEntity extends JsonEntity {
	public static final int STATUS_CLOSE = 0;
	public static final int STATUS_OPEN = 1;
    /**
     * Same value as STATUS_OPEN; it matches the 1 that means on, as noted on
     * P2pDetails.yfp2pofflineopen.
     */
    public static final int STATUS_YFP2P_OFFLINE_OPEN = 1;

	public static final Parcelable.Creator<LibSoItem> CREATOR = new Parcelable.Creator<LibSoItem>() {

		@Override
		public LibSoItem[] newArray(int size) {
			return null;
		}

		@Override
		public LibSoItem createFromParcel(Parcel source) {
			LibSoItem ver = new LibSoItem();
			ver.model = source.readString();
			ver.url = source.readString();
			ver.md5 = source.readString();
			ver.version = source.readInt();
			return ver;
		}
	};

	public ConfigData data;

	public static class Ads {
		String loadingurl;
		String pullurl;
	}

	public static class P2pDetails {
		public int status;// 0:sdk和4.0代理 1:sdk
		public String ditail;// 版本号
		public int proxystatus;// 0:本地代理 1:开启4.0代理
		public String proxydetails;// 下载排除路径
		public int uploadstatus;//是否开启p2p上传 0：关闭 1：sdk上传 2：代理上传
        public int yfp2pofflineopen;//是否开启云帆p2p离线1:开启0:关闭
	}

	/** Which sign-in and sign-up forms ask for a picture captcha (0: none). */
	public static class Usersign {
		public int isLoginCaptcha;
		public int isMobileLoginCaptcha;
		public int isRegisterCaptcha;
	}

	public static class ConfigData {
		public int interval;
		/** 是否强制升级 */
		public int forceUpdate;
		/** SO版本模型 */
		public List<LibSoItem> models;

		public P2pDetails p2pDetails;
	}

	/**
	 * getMad5 and setMad5 read and write the md5 field, despite their spelling.
	 */
	public static class LibSoItem implements Parcelable {

		public String model;
		public int version;
		public String url;
		public String md5;

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getMad5() {
			return md5;
		}

		public void setMad5(String mad5) {
			this.md5 = mad5;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(model);
			dest.writeString(url);
			dest.writeString(md5);
			dest.writeInt(version);
		}
	}
}
