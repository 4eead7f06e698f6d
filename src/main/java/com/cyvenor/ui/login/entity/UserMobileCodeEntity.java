/*
 * Response for the mobile token count: JsonEntity's inherited fields plus a data object holding a
 * count num and a code string.
 */
package com.cyvenor.ui.login.entity;

import com.rallerel.imgo.entity.JsonEntity;

/**
 * 获取手机令牌数量返回结果
 */

public class UserMobileCodeEntity extends JsonEntity {

    private static final long serialVersionUID = 4182711477469285503L;


    public static class MobileCodeData {
        public int num;
        public String code;
    }

    public MobileCodeData data;

}
