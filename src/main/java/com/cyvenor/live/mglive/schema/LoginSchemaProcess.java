/*
 * Routes account-related schemas: login, register, the two profile forms, identity verification,
 * the fans and followed lists, and the message center. Most cases route unconditionally. The two
 * profile schemas are declined when their user id is missing, which leaves them for later links.
 */
package com.cyvenor.live.mglive.schema;

import android.net.Uri;
import android.text.TextUtils;

import com.cyvenor.live.tools.router.RouterNavigation;

/**
 *  处理登录相关：
 *      1、登录
 *      2、注册
 *      3、明星主页
 *      4、实名认证
 *      5、粉丝列表
 *      6、明星列表
 *      7、消息列表(消息中心)
 *
 */
class LoginSchemaProcess extends AbstractSchemaProcess {

    private static final String MGLIVE_SCHEMA = "mglive://";
    private static final String MGLIVE_URL_LOGIN = MGLIVE_SCHEMA + "login";
    private static final String MGLIVE_URL_REGISTER = MGLIVE_SCHEMA + "register";
    private static final String MGLIVE_URL_STAR_HOME = MGLIVE_SCHEMA + "profile";
    private static final String MGLIVE_URL_START_HOME_SECOND = MGLIVE_SCHEMA + "artistpace";
    private static final String MGLIVE_URL_STAR_IDENTIFY = MGLIVE_SCHEMA + "identify";
    private static final String MGLIVE_URL_STAR_FANS = MGLIVE_SCHEMA + "fans";
    private static final String MGLIVE_URL_STAR_FOLLOW = MGLIVE_SCHEMA + "follow";
    private static final String MGLIVE_URL_STAR_MSG = MGLIVE_SCHEMA + "msg";
    private static final String KEY_AUID = "auid";
    private static final String KEY_UID = "uid";

    public LoginSchemaProcess(AbstractSchemaProcess process) {
        super(process);
    }

    @Override
    boolean handler(String schemaValue) {
        boolean handler = false;
        if (!TextUtils.isEmpty(schemaValue)) {
            Uri uri = Uri.parse(schemaValue);
            // Unmatched keys reach default and return false, so the next link sees the schema.
            switch (getSchema(uri)) {
                case MGLIVE_URL_LOGIN:
                    RouterNavigation.navigationLoginActivity();
                    handler = true;
                    break;

                case MGLIVE_URL_REGISTER:
                    RouterNavigation.navigateRegisterActivity();
                    handler = true;
                    break;

                case MGLIVE_URL_STAR_HOME:
                    //明星主页 mglive://profile?auid=12346
                    String auid = getParamValue(uri, KEY_AUID);
                    // A missing auid declines the schema.
                    if (!TextUtils.isEmpty(auid)) {
                        RouterNavigation.navigationPersonalMainPage(auid);
                        handler = true;
                    }
                    break;

                // artistpace reads uid instead of auid but opens the same personal page.
                case MGLIVE_URL_START_HOME_SECOND:
                    String uid = getParamValue(uri, KEY_UID);
                    if (!TextUtils.isEmpty(uid)) {
                        RouterNavigation.navigationPersonalMainPage(uid);
                        handler = true;
                    }
                    break;

                case MGLIVE_URL_STAR_FANS:
                    // 粉丝列表
                    RouterNavigation.navigateMyFansActivity();
                    handler = true;
                    break;

                case MGLIVE_URL_STAR_FOLLOW:
                    // 明星列表
                    RouterNavigation.navigateMyFollowerActivity();
                    handler = true;
                    break;

                case MGLIVE_URL_STAR_IDENTIFY:
                    // 实名认证
                    String alplayParames = Uri.encode(uri.getQueryParameter("params"));
                    String alipaySign = Uri.encode(uri.getQueryParameter("sign"));
                    if (TextUtils.isEmpty(alplayParames)) {
                        RouterNavigation.navigateTraineeAuthActivity();
                    } else {
                        // sign may be null here even when params is present.
                        RouterNavigation.navigateTraineeAuthActivityByAlipay(alplayParames, alipaySign);
                    }
                    // identify is always accepted, with or without parameters.
                    handler = true;
                    break;

                case MGLIVE_URL_STAR_MSG:
                    //消息列表(消息中心)
                    RouterNavigation.navigateMessageCenterActivity();
                    handler = true;
                    break;

                default:
                    break;
            }
        }
        return handler;
    }
}
