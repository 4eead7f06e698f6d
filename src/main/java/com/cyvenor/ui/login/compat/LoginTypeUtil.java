package com.cyvenor.ui.login.compat;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

/**
 * The sign-in ways by their type number: 1 mail, 2 mobile and password, 3 SMS code, 4 carrier;
 * 3001 QQ, 3002 WeChat, 3003 Huawei, 3004 Weibo, 3005 Facebook, 3006 Twitter are other platforms.
 */
public final class LoginTypeUtil {
    public static final int TYPE_MAIL = 1;
    public static final int TYPE_QQ = 3001;
    public static final int TYPE_WECHAT = 3002;
    public static final int TYPE_HUAWEI = 3003;
    public static final int TYPE_WEIBO = 3004;
    public static final int TYPE_FACEBOOK = 3005;
    public static final int TYPE_TWITTER = 3006;

    private LoginTypeUtil() {
    }

    public static boolean isThirdPartyLogin(int loginType) {
        return loginType >= TYPE_QQ && loginType <= TYPE_TWITTER;
    }

    /** The platform's name, for "last signed in with ...". */
    public static String getThirdPartyTitle(int loginType) {
        int res;
        switch (loginType) {
            case TYPE_QQ:
                res = R.string.imgo_login_type_qq;
                break;
            case TYPE_WECHAT:
                res = R.string.imgo_login_type_wechat;
                break;
            case TYPE_HUAWEI:
                res = R.string.imgo_login_type_huawei;
                break;
            case TYPE_WEIBO:
                res = R.string.imgo_login_type_weibo;
                break;
            case TYPE_FACEBOOK:
                res = R.string.imgo_login_type_facebook;
                break;
            case TYPE_TWITTER:
                res = R.string.imgo_login_type_twitter;
                break;
            default:
                return "";
        }
        return BaseApplication.getContext().getString(res);
    }

    /** The button icon of a sign-in way in the "other ways" row; 0 for none. */
    public static int getIconResource(Integer loginType) {
        if (loginType == null) {
            return 0;
        }
        switch (loginType) {
            case TYPE_MAIL:
                return R.drawable.icon_login_type_mail;
            case TYPE_QQ:
                return R.drawable.icon_login_type_qq;
            case TYPE_WECHAT:
                return R.drawable.icon_login_type_wechat;
            case TYPE_HUAWEI:
                return R.drawable.icon_login_type_huawei;
            case TYPE_WEIBO:
                return R.drawable.icon_login_type_weibo;
            case TYPE_FACEBOOK:
                return R.drawable.icon_login_type_facebook;
            case TYPE_TWITTER:
                return R.drawable.icon_login_type_twitter;
            default:
                return 0;
        }
    }
}
