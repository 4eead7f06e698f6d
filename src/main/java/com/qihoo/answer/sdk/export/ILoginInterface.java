package com.qihoo.answer.sdk.export;

import android.content.Context;

/**
 * This interface is used as callback to start login.
 */
@Deprecated
public interface ILoginInterface {

    /**
     * 사용자 로그인을 호출한다.
     *
     * @param loginInterface 로그인 결과 콜백
     */
    public boolean doLogin(Context activity, ILoginResultInterface loginInterface);
}
