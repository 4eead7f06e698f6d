package com.rallerel.imgo.entity;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;
import com.cyvenor.json.JsonUtil;

/**
 * The signed-in user as the passport server sends it (the data of {@link UserLoginEntity}) and as
 * {@link com.rallerel.imgo.login.MeLoginCache} keeps it.
 */
public class UserInfo implements JsonInterface {

    private static final long serialVersionUID = 1L;

    public String ticket;
    /** The refresh token of the sign-in answer. */
    public String rtoken;
    /** The kind of account that signed in (abnormal-login checks read it). */
    public int accounttype;
    public String uuid;
    public int uid;
    public String nickname;
    public String loginaccount;
    public String email;
    public String mobile;
    public String relate_mobile;
    public String rtype;
    public String wechat_type;
    public int isValidated;
    public int firsttime;
    public int isband;
    public int logintype;
    public int sex;
    public String introduction;
    public String birthday;
    public long banned;
    public long bantime;
    public AvatarDataBean avatar;
    public VipInfoBean vipinfo;
    public int iscert;
    public String province;
    public String city;
    public String youthMode;
    public int isVip;
    public int isMobile;
    public int isThird;
    public String vipExpiretime;
    public String vipTips;
    public int isRenew;
    public String vipExpireDate;

    /** A user is logged in while it holds a ticket. */
    public boolean isLogined() {
        return !TextUtils.isEmpty(ticket);
    }

    /** VIP while the VIP info names a type above zero, else as the server's flag says. */
    public boolean isVIP() {
        if (vipinfo != null && !TextUtils.isEmpty(vipinfo.type)) {
            try {
                return Float.parseFloat(vipinfo.type) > 0f;
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return isVip == 1;
    }

    /** Drops the login: the ticket and the VIP state go, the account names stay. */
    public void logout() {
        ticket = null;
        isVip = 0;
        vipinfo = null;
        vipExpiretime = null;
        vipExpireDate = null;
    }

    /** Wipes every field, so no value of the old account stays behind. */
    public void clear() {
        ticket = rtoken = uuid = nickname = loginaccount = email = mobile = relate_mobile = rtype = wechat_type = null;
        introduction = birthday = province = city = youthMode = vipExpiretime = vipTips = vipExpireDate = null;
        uid = accounttype = isValidated = firsttime = isband = logintype = sex = iscert = isVip = isMobile = isThird = isRenew = 0;
        banned = bantime = 0L;
        avatar = null;
        vipinfo = null;
    }

    public String getAvatar() {
        if (avatar == null) {
            return "";
        }
        if (!TextUtils.isEmpty(avatar.l)) {
            return avatar.l;
        }
        if (!TextUtils.isEmpty(avatar.xl)) {
            return avatar.xl;
        }
        return avatar.s == null ? "" : avatar.s;
    }

    public String getUuid() {
        return uuid;
    }

    public int getUid() {
        return uid;
    }

    public String getNickName() {
        return nickname;
    }

    public static class AvatarDataBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String s;
        public String m;
        public String l;
        public String xl;

        /** The JSON text that {@code JsonUtil.fromJson} reads back. */
        @Override
        public String toString() {
            return JsonUtil.toJson(this, AvatarDataBean.class);
        }
    }

    /** The user's growth level (shown as "V5"); 0 without VIP growth info. */
    public int getUserLevel() {
        return vipinfo != null && vipinfo.growth != null ? vipinfo.growth.level : 0;
    }

    /** The VIP growth info, null without it. */
    public GrowthBean getGrowth() {
        return vipinfo != null ? vipinfo.growth : null;
    }

    /** The VIP growth: the level that VIP-only colours and roles compare prices with. */
    public static class GrowthBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public int level;
    }

    public static class VipInfoBean implements JsonInterface {
        private static final long serialVersionUID = 1L;
        /** The VIP type, "0" or empty for none. */
        public String type;
        public GrowthBean growth;
        public String level;
        public String vipExpiretime;
        public String vipIcon;
        public String notVipIcon;
        public int showVipIcon;
        public int showVipDesc;
        public String vipDescUrl;
        public String vipDescImg;

        @Override
        public String toString() {
            return JsonUtil.toJson(this, VipInfoBean.class);
        }
    }
}
