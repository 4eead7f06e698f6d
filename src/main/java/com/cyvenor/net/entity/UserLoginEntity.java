package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.network.entity.CompatibleJsonEntity;
import com.cyvenor.json.JsonInterface;

/**
 * The passport's answer to a login or user-info request: the account in data.
 */
public class UserLoginEntity extends CompatibleJsonEntity {

    private static final long serialVersionUID = 1L;
    public DataEntity data;

    public static class DataEntity implements JsonInterface {
        private static final long serialVersionUID = 1L;
        public String ticket;
        public String uuid;
        public int uid;
        public String nickname;
        public UserInfo.AvatarDataBean avatar;
        public String birthday;
        public int gender;
        public int isVip;
        public int isValidated;
        public String mobile;
        public String relateMobile;
        public int isMobile;
        public int isThird;
        public String vipExpiretime;
        public String vipTips;
        public int isRenew;
        public String vipExpireDate;
        public VipInfoEntity vipInfo;
        /** Set when the login needs a verification step: its token, bound mobile and account type. */
        public String rtoken;
        public String relate_mobile;
        public int accounttype;

        public static class VipInfoEntity implements JsonInterface {
            private static final long serialVersionUID = 1L;
            public String vipIcon;
            public String notVipIcon;
            public int showVipIcon;
            public int showVipDesc;
            public String VipDescUrl;
            public String VipDescImg;
        }
    }
}
