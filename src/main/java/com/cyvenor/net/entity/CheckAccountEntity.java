/*
 * Models the reply to an account lookup: its data tells whether the account is registered and
 * whether the account identifier is a phone number or an email address.
 */
package com.cyvenor.net.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CheckAccountEntity extends JsonEntity implements JsonInterface {

    private static final long serialVersionUID = -4674552059738612766L;
    public CheckAccount data;

    public static final class CheckAccount implements JsonInterface {
        /** serialVersionUID **/
        private static final long serialVersionUID = -1564387685699857561L;
        /**
         * 1:已注册 -1:未注册
         */
        public int exist;
        /**
         * 1: 手机号 2: 邮箱
         */
        public int accountType;
    }
}
