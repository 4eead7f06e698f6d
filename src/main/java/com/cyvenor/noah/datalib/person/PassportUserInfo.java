package com.cyvenor.noah.datalib.person;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvenor.noah.datalib.Avatar;

public class PassportUserInfo implements Parcelable {

    @Expose
    @SerializedName("uuid")
    private String mUuid;
    @Expose
    @SerializedName("loginaccount")
    private String mAccount;
    @Expose
    @SerializedName("isValidated")
    private int mIsValidated;
    @Expose
    @SerializedName("firsttime")
    private int mFirstTime;
    @Expose
    @SerializedName("rtype")
    private String mRtype;
    @Expose
    @SerializedName("mobile")
    private String mMobile;
    @Expose
    @SerializedName("wechat_type")
    private String mWechatType;
    @Expose
    @SerializedName("isband")
    private int mIsBand;
    @Expose
    @SerializedName("logintype")
    private int mLoginType;
    @Expose
    @SerializedName("sex")
    private int mSex;
    @Expose
    @SerializedName("introduction")
    private String mIntroduction;
    @Expose
    @SerializedName("birthday")
    private String mBirthday;
    @Expose
    @SerializedName("banned")
    private int mBanned;
    @Expose
    @SerializedName("avatar")
    private String mAvatar;
    @Expose
    @SerializedName("iscert")
    private int mIsCert;
    @Expose
    @SerializedName("ticket")
    private String mTicket;
    @Expose
    @SerializedName("bantime")
    private String mBantime;
    @Expose
    @SerializedName("nickname")
    private String mNickName;
    @Expose
    @SerializedName("email")
    private String mEmail;
    @Expose
    @SerializedName("relate_mobile")
    private String mRelateMobile;


    /**
     * Reads must follow writeToParcel field by field; the order here starts with account, not
     * uuid, and both methods must change together.
     */
    protected PassportUserInfo(Parcel parcel) {
        this.mAccount = parcel.readString();
        this.mIsValidated = parcel.readInt();
        this.mFirstTime = parcel.readInt();
        this.mUuid = parcel.readString();
        this.mRtype = parcel.readString();
        this.mMobile = parcel.readString();
        this.mWechatType = parcel.readString();
        this.mIsBand = parcel.readInt();
        this.mLoginType = parcel.readInt();
        this.mSex = parcel.readInt();
        this.mIntroduction = parcel.readString();
        this.mBirthday = parcel.readString();
        this.mBanned = parcel.readInt();
        this.mAvatar = parcel.readString();
        this.mIsCert = parcel.readInt();
        this.mTicket = parcel.readString();
        this.mBantime = parcel.readString();
        this.mNickName = parcel.readString();
        this.mEmail = parcel.readString();
        this.mRelateMobile = parcel.readString();
    }

    public PassportUserInfo() {

    }


    /**
     * get account
     *
     * @return account
     */
    public String getAccount() {
        return mAccount;
    }

    /**
     * set user login account
     *
     * @param account account
     */
    public void setAccount(String account) {
        this.mAccount = account;
    }


    /**
     * get account is validated
     *
     * @return is validated
     */
    public int getIsValidated() {
        return mIsValidated;
    }


    /**
     * set is account validated
     *
     * @param validated validated
     */
    public void setIsValidated(int validated) {
        this.mIsValidated = validated;
    }

    /**
     * get is first login
     *
     * @return is first user login
     */
    public int getFirstTime() {
        return mFirstTime;
    }

    /**
     * set is first login
     *
     * @param firstTime first time login
     */
    public void setFirstTime(int firstTime) {
        this.mFirstTime = firstTime;
    }


    /**
     * get login uuid
     *
     * @return login uuid
     */
    public String getUuid() {
        return mUuid;
    }


    /**
     * set uuid
     *
     * @param uuid uuid
     */
    public void setUuid(String uuid) {
        this.mUuid = uuid;
    }


    /**
     * get register type rtype
     *
     * @return register type
     */
    public String getRtype() {
        return mRtype;
    }


    /**
     * set register type
     *
     * @param rtype register type
     */
    public void setRtype(String rtype) {
        this.mRtype = rtype;
    }


    /**
     * get user mobile
     *
     * @return mobile
     */
    public String getMobile() {
        return mMobile;
    }


    /**
     * set user mobile
     *
     * @param mobile mobile
     */
    public void setMobile(String mobile) {
        this.mMobile = mobile;
    }

    /**
     * get Wechat account type
     *
     * @return Wechat account type
     */
    public String getWechatType() {
        return mWechatType;
    }


    /**
     * set wechat account type
     *
     * @param wechatType Wechat type
     */
    public void setWechatType(String wechatType) {
        this.mWechatType = wechatType;
    }

    /**
     * get is account bound
     *
     * @return is account bound
     */
    public int getIsBand() {
        return mIsBand;
    }

    /**
     * set is account bound
     *
     * @param mIsBand is band
     */
    public void setIsBand(int mIsBand) {
        this.mIsBand = mIsBand;
    }

    /**
     * login type
     *
     * @return login type
     */
    public int getLoginType() {
        return mLoginType;
    }


    /**
     * set login type
     *
     * @param loginType login type
     */
    public void setLoginType(int loginType) {
        this.mLoginType = loginType;
    }

    /**
     * get user sex
     *
     * @return sex of user
     */
    public int getSex() {
        return mSex;
    }

    /**
     * set user sex
     *
     * @param sex sex of user
     */
    public void setSex(int sex) {
        this.mSex = sex;
    }


    /**
     * get user introduction
     *
     * @return introduction text
     */
    public String getIntroduction() {
        return mIntroduction;
    }


    /**
     * set user introduction
     *
     * @param introduction introduction
     */
    public void setIntroduction(String introduction) {
        this.mIntroduction = introduction;
    }


    /**
     * get user birthday
     *
     * @return birthday
     */
    public String getBirthday() {
        return mBirthday;
    }


    /**
     * set user birthday
     *
     * @param birthday birthday
     */
    public void setBirthday(String birthday) {
        this.mBirthday = birthday;
    }


    /**
     * get account is banned
     *
     * @return account is banned
     */
    public int getBanned() {
        return mBanned;
    }


    /**
     * set account banned
     *
     * @param banned banned flag
     */
    public void setBanned(int banned) {
        this.mBanned = banned;
    }


    /**
     * get account avatar
     *
     * @return avatar url
     */
    public String getAvatar() {
        // Parses mAvatar as JSON and returns its "L" value; null, empty or malformed input yields
        // "". Unlike VoiceInfo, nothing is cached, so every call parses again.
        try {
            Avatar avatarObj = new Gson().fromJson(mAvatar, Avatar.class);
            return avatarObj == null ? "" : avatarObj.getL();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the raw stored avatar JSON, which is what setAvatar stores and what is written to
     * the parcel.
     */
    public String getAvatarString() {
        return mAvatar;
    }


    /**
     * set user account avatar
     *
     * @param avatar avatar
     */
    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }


    /**
     * get account if certed
     *
     * @return is account certed
     */
    public int getIsCert() {
        return mIsCert;
    }


    /**
     * set account certed
     *
     * @param isCert is certed
     */
    public void setIsCert(int isCert) {
        this.mIsCert = isCert;
    }


    /**
     * get ticket
     *
     * @return ticket
     */
    public String getTicket() {
        return mTicket;
    }


    /**
     * set ticket
     *
     * @param ticket ticket
     */
    public void setTicket(String ticket) {
        this.mTicket = ticket;
    }


    /**
     * get ban time
     *
     * @return ban time
     */
    public String getBantime() {
        return mBantime;
    }


    /**
     * set ban time
     *
     * @param bantime ban time
     */
    public void setBantime(String bantime) {
        this.mBantime = bantime;
    }


    /**
     * get user nick name
     *
     * @return user nickname
     */
    public String getNickName() {
        return mNickName;
    }

    /**
     * set user nick name
     *
     * @param nickName nickname
     */
    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }


    /**
     * get user email
     *
     * @return email
     */
    public String getEmail() {
        return mEmail;
    }


    /**
     * set user email
     *
     * @param email email
     */
    public void setEmail(String email) {
        this.mEmail = email;
    }


    /**
     * get related mobile
     *
     * @return related mobile
     */
    public String getRelateMobile() {
        return mRelateMobile;
    }


    /**
     * set related mobile
     *
     * @param relateMobile related mobile
     */
    public void setRelateMobile(String relateMobile) {
        this.mRelateMobile = relateMobile;
    }


    /**
     * No file descriptors are parceled, so 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Twenty fields in fixed order: strings and ints interleaved exactly as the Parcel constructor
     * reads them; a mismatch corrupts every value that follows.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.mAccount);
        parcel.writeInt(this.mIsValidated);
        parcel.writeInt(this.mFirstTime);
        parcel.writeString(this.mUuid);
        parcel.writeString(this.mRtype);
        parcel.writeString(this.mMobile);
        parcel.writeString(this.mWechatType);
        parcel.writeInt(this.mIsBand);
        parcel.writeInt(this.mLoginType);
        parcel.writeInt(this.mSex);
        parcel.writeString(this.mIntroduction);
        parcel.writeString(this.mBirthday);
        parcel.writeInt(this.mBanned);
        parcel.writeString(this.mAvatar);
        parcel.writeInt(this.mIsCert);
        parcel.writeString(this.mTicket);
        parcel.writeString(this.mBantime);
        parcel.writeString(this.mNickName);
        parcel.writeString(this.mEmail);
        parcel.writeString(this.mRelateMobile);
    }

    /**
     * Looked up by name by Android when unparceling; createCopy also uses it directly.
     */
    public static final Creator<PassportUserInfo> CREATOR = new Creator<PassportUserInfo>() {
        @Override
        public PassportUserInfo createFromParcel(Parcel source) {
            return new PassportUserInfo(source);
        }

        @Override
        public PassportUserInfo[] newArray(int size) {
            return new PassportUserInfo[size];
        }
    };

    /**
     * create deep copy by Parcel
     *
     * @return deep copy object
     */
    public static PassportUserInfo createCopy(PassportUserInfo passportUserInfo) {
        // The obtained parcel is never recycled here, so it is not returned to the pool.
        Parcel parcel = Parcel.obtain();
        passportUserInfo.writeToParcel(parcel, 0);
        // Rewinding to 0 is required; without it reading starts at the end of the written data.
        parcel.setDataPosition(0);
        return CREATOR.createFromParcel(parcel);
    }
}
