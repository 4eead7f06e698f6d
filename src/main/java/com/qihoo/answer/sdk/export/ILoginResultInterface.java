package com.qihoo.answer.sdk.export;

import java.util.Map;

/**
 * This interface is used as callback to tell login result.
 */
public class ILoginResultInterface {

    /**
     * 로그인 결과와 사용자의 정보를 되돌린다.
     */
    public void onResult(boolean ret, String token, String qid, String pic, String uname, String autoLogin) {

    }

    /**
     * 로그인 결과와 사용자의 정보를 키-값 쌍으로 되돌린다.
     */
    public void onResult(boolean ret, Map<String, String> result) {
    }
}
