/*
 * Adapts a boot ad to the AdWidgetInfoImp interface, holding jump settings, the page URL and a
 * FeedBackClosure callback that callers set. Most interface getters return fixed values (null, 0
 * or false), while getClickUrl exposes pageUrl. Widget type, error code and error message keep
 * their defaults until they are changed through chainable setters. Parcelable support goes through
 * CREATOR, but neither the parcel constructor nor writeToParcel carries any field, so a parceled
 * copy holds only the defaults from the field initializers.
 */
package com.teltenix.net.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.adview.FeedBackClosure;
import com.teltenix.ads.api.loader.AdConfig;

import java.util.List;

public class CustomBootAdBean  implements AdWidgetInfoImp {
	
	public String jumpid;
	public String jumpkind;
	public String childId;
	public String pageUrl;
	public String jump_type;
	public List<String> jump_val;
	public String update_url;
	public FeedBackClosure hugeScreenAd;
	public int transfer;
	/**
	 * Stays AWAY_APP_TYPE_NO until setAwayAppType replaces it, and getAwayAppType returns it
	 * unchanged.
	 */
	private AwayAppType mAwayAppType = AwayAppType.AWAY_APP_TYPE_NO;
	/**
	 * Error code 0 and the message "unknown" remain in place unless setErrorCode or setErrorMsg
	 * overwrite them.
	 */
	private int mErrorCode = 0;
	private String mErrorMsg = "unknown";
	/**
	 * Starts as ADS_TYPE_BOOT, and setWidgetType can overwrite it while returning this for
	 * chaining.
	 */
	private String mWidgetType = "ADS_TYPE_BOOT";

	private String mid;

	@Override
	public boolean isPlayerUse() {
		return false;
	}

	@Override
	public boolean isAdLogEnnable() {
		return false;
	}
	
	public String getJumpkind() {
		return jumpkind;
	}

	public void setJumpkind(String jumpkind) {
		this.jumpkind = jumpkind;
	}
	
	public String getJumpid() {
		return jumpid;
	}

	public void setJumpid(String jumpid) {
		this.jumpid = jumpid;
	}

	@Override
	public AwayAppType getAwayAppType() {
		return mAwayAppType;
	}

	public void setAwayAppType(AwayAppType awayAppType) {
		this.mAwayAppType = awayAppType;
	}

	public String getChildId() {
		return childId;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public void setPageUrl(String pageUrl) {
		this.pageUrl = pageUrl;
	}	

	public String getJump_type() {
		return jump_type;
	}

	public void setJump_type(String jump_type) {
		this.jump_type = jump_type;
	}

	/**
	 * Returns a literal null, so callers can't obtain a loader config from this bean.
	 */
	@Override
	public AdConfig getLoaderInterface() {
		return null;
	}

	public List<String> getJump_val() {
		return jump_val;
	}

	public FeedBackClosure getHugeScreenAd() {
		return hugeScreenAd;
	}

	/**
	 * Returns this, so the callback can be set inside a chained expression along with the error
	 * setters.
	 */
	public CustomBootAdBean setHugeScreenAd(FeedBackClosure hugeScreenAd) {
		this.hugeScreenAd = hugeScreenAd;
		return this;
	}

	public void setJump_val(List<String> jump_val) {
		this.jump_val = jump_val;
	}

	public String getUpdate_url() {
		return update_url;
	}

	public void setUpdate_url(String update_url) {
		this.update_url = update_url;
	}

	public int getTransfer() {
		return transfer;
	}

	public void setTransfer(int transfer) {
		this.transfer = transfer;
	}

    /**
     * The click URL is the pageUrl field itself, so setPageUrl also changes what getClickUrl
     * reports.
     */
    @Override
    public String getClickUrl() {
        return pageUrl;
    }

    @Override
    public String getClickThrought() {
        return null;
    }

    @Override
    public String getResourceUrl() {
        return null;
    }

	@Override
	public String getTitleText() {
		return null;
	}

	@Override
	public int getAidColor() {
		return 0;
	}

	@Nullable
	@Override
	public String getDiscription() {
		return null;
	}

	@Nullable
	@Override
	public int getAdDurationRemain() {
		return 0;
	}

	/**
	 * createFromParcel delegates to the Parcel constructor, which reads nothing, and newArray
	 * returns an array of null slots of the requested size.
	 */
	public static final Parcelable.Creator<CustomBootAdBean> CREATOR = new Parcelable.Creator<CustomBootAdBean>() {
		@Override
		public CustomBootAdBean createFromParcel(Parcel parcel) {
			return new CustomBootAdBean(parcel);
		}

		@Override
		public CustomBootAdBean[] newArray(int size) {
			return new CustomBootAdBean[size];
		}
	};

	/**
	 * Reads no fields, which matches writeToParcel writing none; every field keeps its initializer
	 * value.
	 */
	protected CustomBootAdBean(Parcel in) {
	}

	public CustomBootAdBean(){
		
	}
	
	/**
	 * The parcel carries no file descriptors, so the contents flags are 0.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	@Nullable
	public String getUuid() {
		return null;
	}

	@Override
	public String getWidgetType() {
		return mWidgetType;
	}

	@Override
	public CustomBootAdBean setWidgetType(String widgetType) {
		this.mWidgetType = widgetType;
		return this;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
	}

	@Override
	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String getErrorMsg() {
		return mErrorMsg;
	}

	public CustomBootAdBean setErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
		return this;
	}

	@Override
	public boolean isAdComplete() {
		return false;
	}

	public CustomBootAdBean setErrorMsg(String mErrorMsg) {
		this.mErrorMsg = mErrorMsg;
		return this;
	}

	@Override
	public String getThumbnailPic() {
		return null;
	}

	@Override
	public String getAdOrigin() {
		return null;
	}
}
