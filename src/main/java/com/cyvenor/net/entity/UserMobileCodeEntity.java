/*
 * Carries the reply for a phone-binding check: data holds the remaining count and, in one case
 * only, a check value needed when requesting a code.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class UserMobileCodeEntity extends JsonEntity {
    private static final long serialVersionUID = 4182711477469285503L;
    public DataBean data;

    public static class DataBean {
        /**
         * 剩余点数，如果为0表示发起绑定手机功能时需要进行验证码校验
         */
        public int num;
        /**
         * 该值未绑定手机可以获取验证码时才会包含，顾名思义时验证码校验码，获取验证码是需要使用
         */
        public String chknum;

    }
}
