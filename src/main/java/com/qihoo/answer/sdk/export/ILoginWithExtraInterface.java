package com.qihoo.answer.sdk.export;

import android.content.Context;
import android.os.Bundle;

/**
 * Login entry that takes a Bundle. The login type is read from extra under LOGIN_EXTRA_KEY_TYPE
 * and is one of the LOGIN_*_TYPE values.
 */
public interface ILoginWithExtraInterface {
    /**
     * LOGIN_EXTRA_KEY_TYPE decide login type,
     * {@link AnswerSDKConstant#LOGIN_QQ_TYPE} /
     * {@link AnswerSDKConstant#LOGIN_WEIBO_TYPE} /
     * {@link AnswerSDKConstant#LOGIN_WEIXIN_TYPE}
     */
    public static final String LOGIN_EXTRA_KEY_TYPE = "type";

    /**
     * 사용자 로그인을 호출한다.
     *
     * @param extra     额外信息，扩展接口请通过 extra 键值对字段传递参数
     * @param loginInterface 로그인 결과 콜백
     */
    public boolean doLogin(Context activity, Bundle extra, ILoginResultInterface loginInterface);
}
