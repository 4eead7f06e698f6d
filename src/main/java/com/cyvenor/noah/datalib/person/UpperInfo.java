/*
 * Holds one user's profile as read from the server and moves it between Android components as a
 * Parcelable or through Java serialization. The avatar field keeps the raw JSON text of an Avatar
 * object, and avatarString and largeAvatarString are derived from it with Gson, either at once by
 * setAvatar or lazily by their getters. writeToParcel and the Parcel constructor have to write and
 * read the same fields in the same order. setToken keeps token and ticket equal, and copy builds a
 * new instance field by field through the setters.
 */
package com.cyvenor.noah.datalib.person;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvenor.noah.datalib.Avatar;

import java.io.Serializable;

/**
 * 作者。
 * 关注列表中的用户或者是粉丝中的用户 无关登陆还是未登录
 */
public class UpperInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1291322429478691205L;
    /**
     * Raw JSON text of an Avatar; setAvatar(String) stores it only when Gson parses it to a
     * non-null object.
     */
    private String avatar;
    /**
     * Cache of the Avatar getL() value taken from avatar; null or empty means it has not been
     * derived yet.
     */
    private String avatarString;
    /**
     * Cache of the Avatar getXl() value, or of the getAvatarString result when that value is
     * empty.
     */
    private String largeAvatarString;
    private String nickname;
    private String uuid;
    private String token;
    /**
     * Mirrors token: setToken writes both, and no other setter writes ticket.
     */
    private String ticket;
    private boolean followed;
    /**
     * 默认为false
     */
    private boolean mIsClick;

    private String likeCount;
    private String likeCountStr;//点赞总数

    private String followCount;
    private String followCountStr;//关注总数
    private String fansCount;
    private String fansCountStr;//粉丝总数
    private String shortId;
    private String constellation;

    private String accountRegion;

    private String isValidated;

    private String firsttime;

    private String recTag ;//标签

    /**
     * 注册途径
     */
    private String rtype;
    private String mobile;

    private String wechat_type;
    private String isband;

    private String logintype;
    private int sex;
    /**
     * 个人介绍字段
     */
    private String introduction;

    private String birthday;

    private int banned;

    private String bantime;
    private String email;

    private String relate_mobile;
    /**
     * 用户点赞视频总数
     */
    private int likeVideoCount;
    /**
     * 参加活动的视频数量
     */
    private int contestVideoCount;

    /**
     * Read and written through getAuditionVideoCount and setAuditionVideoCount, so a search for
     * the field name alone misses its accessors.
     */
    private int evaluationVideoCount;
    private String city;
    private String province;
    /**
     * 生日描述
     */
    private String birthdayDesc;
    private String zodiac;
    /**
     * 视频总数
     */
    private int videoCount;
    private String age;
    private String createdAt;
    private String rdata;

    /**
     * Leaves every field at its default of null, false or 0.
     */
    public UpperInfo() {

    }

    /**
     * Goes through the public setters, so setAvatar(String) re-parses avatar and fills both avatar
     * caches, and setToken also fills ticket. When avatar is null, Gson returns null for it and
     * the copy's avatar fields stay null. A field reaches the copy only if it has a line here, so
     * a new field needs one added.
     */
    public UpperInfo copy() {
        UpperInfo userInfo = new UpperInfo();
        userInfo.setUuid(uuid);
        userInfo.setNickname(nickname);
        userInfo.setIntroduction(introduction);
        userInfo.setIsClick(mIsClick);
        userInfo.setAvatar(avatar);
        userInfo.setFansCount(fansCount);
        userInfo.setFollowCount(followCount);
        userInfo.setVideoCount(videoCount);
        userInfo.setLikeCount(likeCount);
        userInfo.setToken(token);
        userInfo.setBantime(bantime);
        userInfo.setBirthday(birthday);
        userInfo.setAge(age);
        userInfo.setAccountRegion(accountRegion);
        userInfo.setBanned(banned);
        userInfo.setCity(city);
        userInfo.setBirthdayDesc(birthdayDesc);
        userInfo.setConstellation(constellation);
        userInfo.setFirsttime(firsttime);
        userInfo.setEmail(email);
        userInfo.setCreatedAt(createdAt);
        userInfo.setIsband(isband);
        userInfo.setIsValidated(isValidated);
        userInfo.setLogintype(logintype);
        userInfo.setMobile(mobile);
        userInfo.setProvince(province);
        userInfo.setRelate_mobile(relate_mobile);
        userInfo.setRtype(rtype);
        userInfo.setSex(sex);
        userInfo.setShortId(shortId);
        userInfo.setWechat_type(wechat_type);
        userInfo.setZodiac(zodiac);
        userInfo.setLikeVideoCount(likeVideoCount);
        userInfo.setFansCountStr(fansCountStr);
        userInfo.setFollowCountStr(followCountStr);
        userInfo.setLikeCountStr(likeCountStr);
        userInfo.setContestVideoCount(contestVideoCount);
        userInfo.setAuditionVideoCount(evaluationVideoCount);
        return userInfo;
    }

    /**
     * A Parcel carries no field names, so adding, removing or reordering a field on one side
     * without the other shifts every later value. Booleans come back from a single byte, where any
     * non-zero value means true.
     */
    protected UpperInfo(Parcel in) {
        avatar = in.readString();
        avatarString = in.readString();
        largeAvatarString = in.readString();
        nickname = in.readString();
        uuid = in.readString();
        token = in.readString();
        ticket = in.readString();
        followed = in.readByte() != 0;
        mIsClick = in.readByte() != 0;
        likeCount = in.readString();
        likeCountStr = in.readString();
        followCount = in.readString();
        followCountStr = in.readString();
        fansCount = in.readString();
        fansCountStr = in.readString();
        shortId = in.readString();
        constellation = in.readString();
        accountRegion = in.readString();
        isValidated = in.readString();
        firsttime = in.readString();
        rtype = in.readString();
        mobile = in.readString();
        wechat_type = in.readString();
        isband = in.readString();
        logintype = in.readString();
        sex = in.readInt();
        introduction = in.readString();
        birthday = in.readString();
        banned = in.readInt();
        bantime = in.readString();
        email = in.readString();
        relate_mobile = in.readString();
        likeVideoCount = in.readInt();
        contestVideoCount = in.readInt();
        evaluationVideoCount = in.readInt();
        city = in.readString();
        province = in.readString();
        birthdayDesc = in.readString();
        zodiac = in.readString();
        videoCount = in.readInt();
        age = in.readString();
        createdAt = in.readString();
        rdata = in.readString();
    }

    /**
     * Required by the Android Parcelable contract: the framework calls createFromParcel to rebuild
     * an instance and newArray to make typed arrays.
     */
    public static final Creator<UpperInfo> CREATOR = new Creator<UpperInfo>() {
        @Override
        public UpperInfo createFromParcel(Parcel in) {
            return new UpperInfo(in);
        }

        @Override
        public UpperInfo[] newArray(int size) {
            return new UpperInfo[size];
        }
    };

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(avatarString);
        dest.writeString(largeAvatarString);
        dest.writeString(nickname);
        dest.writeString(uuid);
        dest.writeString(token);
        dest.writeString(ticket);
        dest.writeByte((byte) (followed ? 1 : 0));
        dest.writeByte((byte) (mIsClick ? 1 : 0));
        dest.writeString(likeCount);
        dest.writeString(likeCountStr);
        dest.writeString(followCount);
        dest.writeString(followCountStr);
        dest.writeString(fansCount);
        dest.writeString(fansCountStr);
        dest.writeString(shortId);
        dest.writeString(constellation);
        dest.writeString(accountRegion);
        dest.writeString(isValidated);
        dest.writeString(firsttime);
        dest.writeString(rtype);
        dest.writeString(mobile);
        dest.writeString(wechat_type);
        dest.writeString(isband);
        dest.writeString(logintype);
        dest.writeInt(sex);
        dest.writeString(introduction);
        dest.writeString(birthday);
        dest.writeInt(banned);
        dest.writeString(bantime);
        dest.writeString(email);
        dest.writeString(relate_mobile);
        dest.writeInt(likeVideoCount);
        dest.writeInt(contestVideoCount);
        dest.writeInt(evaluationVideoCount);
        dest.writeString(city);
        dest.writeString(province);
        dest.writeString(birthdayDesc);
        dest.writeString(zodiac);
        dest.writeInt(videoCount);
        dest.writeString(age);
        dest.writeString(createdAt);
        dest.writeString(rdata);
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Derives the value lazily: while the cache is null or empty it parses avatar with Gson and
     * takes getL(). If parsing throws, the cache becomes "", but since "" is still empty the next
     * call parses again.
     */
    public String getAvatarString() {
        if (TextUtils.isEmpty(avatarString)) {
            try {
                Gson gson = new Gson();
                Avatar avatarBean = gson.fromJson(avatar, Avatar.class);
                // fromJson returns null for null input, so with no avatar set the cache stays null
                // and this check avoids a NullPointerException.
                if (avatarBean != null)
                    avatarString = avatarBean.getL();
            } catch (Exception e) {
                e.printStackTrace();
                avatarString = "";
            }
        }
        return avatarString;
    }

    /**
     * Same lazy parse as getAvatarString but takes getXl(); a failed parse only prints the stack
     * trace and leaves the cache unchanged.
     */
    public String getLargeAvatarString() {
        if (TextUtils.isEmpty(largeAvatarString)) {
            try {
                Gson gson = new Gson();
                Avatar avatarBean = gson.fromJson(avatar, Avatar.class);
                if (avatarBean != null)
                    largeAvatarString = avatarBean.getXl();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the parse above succeeded. For example, an Avatar whose getXl() is
        // null but whose getL() is set gives back the getL() value, and that value is then cached
        // here as well.
        if (TextUtils.isEmpty(largeAvatarString)) {
            largeAvatarString = getAvatarString();
        }
        return largeAvatarString;
    }

    /**
     * Serializes the object back to JSON so avatar and both caches agree; a null argument changes
     * nothing.
     */
    public void setAvatar(Avatar avatarBean) {
        if (avatarBean != null) {
            Gson gson = new Gson();
            this.avatar = gson.toJson(avatarBean);
            // Fills both caches now so the getters need no JSON parse.
            avatarString = avatarBean.getL();
            largeAvatarString = avatarBean.getXl();
        }
    }

    /**
     * Updates avatar and both caches only when the text parses to a non-null Avatar. Null input or
     * a parse error keeps the previous values, so a string that fails to parse never replaces a
     * good one.
     */
    public void setAvatar(String avatar) {
        try {
            Gson gson = new Gson();
            Avatar avatarBean = gson.fromJson(avatar, Avatar.class);
            if (avatarBean != null) {
                this.avatarString = avatarBean.getL();
                this.largeAvatarString = avatarBean.getXl();
                // Assigned last, only after the parse has succeeded.
                this.avatar = avatar;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets only the cache and leaves avatar and largeAvatarString unchanged; a null or empty value
     * makes getAvatarString derive it again from avatar.
     */
    public void setAvatarString(String avatarString) {
        this.avatarString = avatarString;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public boolean isClick() {
        return mIsClick;
    }

    public void setIsClick(boolean isClick) {
        mIsClick = isClick;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getFollowCount() {
        return followCount;
    }

    public void setFollowCount(String followCount) {
        this.followCount = followCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getShortId() {
        return shortId;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public String getConstellation() {
        return constellation;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public String getAccountRegion() {
        return accountRegion;
    }

    public void setAccountRegion(String accountRegion) {
        this.accountRegion = accountRegion;
    }

    public String getIsValidated() {
        return isValidated;
    }

    public void setIsValidated(String isValidated) {
        this.isValidated = isValidated;
    }

    public String getFirsttime() {
        return firsttime;
    }

    public void setFirsttime(String firsttime) {
        this.firsttime = firsttime;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat_type() {
        return wechat_type;
    }

    public void setWechat_type(String wechat_type) {
        this.wechat_type = wechat_type;
    }

    public String getIsband() {
        return isband;
    }

    public void setIsband(String isband) {
        this.isband = isband;
    }

    public String getLogintype() {
        return logintype;
    }

    public void setLogintype(String logintype) {
        this.logintype = logintype;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getBanned() {
        return banned;
    }

    public void setBanned(int banned) {
        this.banned = banned;
    }

    public String getBantime() {
        return bantime;
    }

    public void setBantime(String bantime) {
        this.bantime = bantime;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRelate_mobile() {
        return relate_mobile;
    }

    public void setRelate_mobile(String relate_mobile) {
        this.relate_mobile = relate_mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBirthdayDesc() {
        return birthdayDesc;
    }

    public void setBirthdayDesc(String birthdayDesc) {
        this.birthdayDesc = birthdayDesc;
    }

    public String getZodiac() {
        return zodiac;
    }

    public void setZodiac(String zodiac) {
        this.zodiac = zodiac;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getLikeVideoCount() {
        return likeVideoCount;
    }

    public void setLikeVideoCount(int likeVideoCount) {
        this.likeVideoCount = likeVideoCount;
    }

    public String getToken() {
        return token;
    }

    public String getTicket() {
        return ticket;
    }

    /**
     * Also writes ticket, so getTicket returns the last value passed here or read from a Parcel.
     */
    public void setToken(String token) {
        this.token = token;
        ticket = token;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getRdata() {
        return rdata;
    }

    public void setRdata(String rdata) {
        this.rdata = rdata;
    }

    public String getLikeCountStr() {
        return likeCountStr;
    }

    public void setLikeCountStr(String likeCountStr) {
        this.likeCountStr = likeCountStr;
    }

    public String getFollowCountStr() {
        return followCountStr;
    }

    public void setFollowCountStr(String followCountStr) {
        this.followCountStr = followCountStr;
    }

    public String getFansCountStr() {
        return fansCountStr;
    }

    public void setFansCountStr(String fansCountStr) {
        this.fansCountStr = fansCountStr;
    }

    public int getContestVideoCount() {
        return contestVideoCount;
    }

    public void setContestVideoCount(int contestVideoCount) {
        this.contestVideoCount = contestVideoCount;
    }

    /**
     * Returns evaluationVideoCount; the field and its accessors use different words for the same
     * count.
     */
    public int getAuditionVideoCount() {
        return evaluationVideoCount;
    }

    public void setAuditionVideoCount(int auditionVideoCount) {
        this.evaluationVideoCount = auditionVideoCount;
    }

    public String getRecTag() {
        return recTag;
    }

    public void setRecTag(String recTag) {
        this.recTag = recTag;
    }
}
