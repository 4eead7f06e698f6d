/*
 * Accepts account and profile mglive links keyed by getSchema. Login, register, fans, follow and
 * message links open their pages with no parameters. Profile and artistpace each need an id, and
 * identify opens the trainee authentication flow. This link sits before PlaySchemaProcess in
 * newInstance, so it receives artistpace links first. Unmatched keys and missing ids return false
 * so the chain continues.
 */
package com.rallerel.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

class LoginSchemaProcess extends AbstractSchemaProcess {

    private static final String MGLIVE_SCHEMA = "mglive://";

    /**
     * 登录
     */
    private static final String MGLIVE_URL_LOGIN = MGLIVE_SCHEMA + "login";

    /**
     * 注册
     */
    private static final String MGLIVE_URL_REGISTER = MGLIVE_SCHEMA + "register";

    /**
     * 明星主页
     */
    private static final String MGLIVE_URL_STAR_HOME = MGLIVE_SCHEMA + "profile";
    /**
     * 学员主页
     */
    private static final String MGLIVE_URL_START_HOME_SECOND = MGLIVE_SCHEMA + "artistpace";

    /**
     * 我的粉丝
     */
    private static final String MGLIVE_URL_STAR_FANS = MGLIVE_SCHEMA + "fans";

    /**
     * 我的关注
     */
    private static final String MGLIVE_URL_STAR_FOLLOW = MGLIVE_SCHEMA + "follow";

    /**
     * 消息
     */
    private static final String MGLIVE_URL_STAR_MSG = MGLIVE_SCHEMA + "msg";
    /**
     * 身份认证首页
     */
    private static final String MGLIVE_URL_STAR_IDENTIFY = MGLIVE_SCHEMA + "identify";

    private static final String KEY_AUID = "auid";
    private static final String KEY_UID = "uid";

    public LoginSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Uri parse = Uri.parse(uri);
        switch (getSchema(parse)) {
            case MGLIVE_URL_LOGIN:
                // 登录
                RouterNavigation.navigationLoginActivity();
                return true;
            case MGLIVE_URL_REGISTER:
                // 注册
                RouterNavigation.navigateRegisterActivity();
                return true;
            case MGLIVE_URL_STAR_HOME:
                // profile reads auid while artistpace reads uid. Both open the same personal page,
                // and an empty id breaks out to false.
                String auID = getParamValue(parse, KEY_AUID);
                if (!TextUtils.isEmpty(auID)) {
                    // 进入个人主页
                    RouterNavigation.navigationPersonalMainPage(auID);
                    return true;
                }
                break;
            case MGLIVE_URL_START_HOME_SECOND:
                String uID = getParamValue(parse, KEY_UID);
                if (!TextUtils.isEmpty(uID)) {
                    // 进入学员主页
                    RouterNavigation.navigationPersonalMainPage(uID);
                    return true;
                }
                break;
            case MGLIVE_URL_STAR_FANS:
                // 我的粉丝
                RouterNavigation.navigateMyFansActivity();
                return true;
            case MGLIVE_URL_STAR_FOLLOW:
                // 关注
                RouterNavigation.navigateMyFollowerActivity();
                return true;
            case MGLIVE_URL_STAR_MSG:
                // 消息中心
                RouterNavigation.navigateMessageCenterActivity();
                return true;
            case MGLIVE_URL_STAR_IDENTIFY:
                // 身份认证首页
                String params = parse.getQueryParameter("params");
                String sign = parse.getQueryParameter("sign");
                // Re-encoded as URI components before navigation. Uri.encode returns null for null
                // input, so missing values stay null.
                params = Uri.encode(params);
                sign = Uri.encode(sign);
                // Without params the plain authentication screen opens. With params the variant
                // taking params and sign opens, even if sign is missing. Either way the link
                // counts as handled.
                if (TextUtils.isEmpty(params)) {
                    RouterNavigation.navigateTraineeAuthActivity();
                } else {
                    RouterNavigation.navigateTraineeAuthActivityByAlipay(params, sign);
                }
                return true;
        }

        return false;
    }
}
