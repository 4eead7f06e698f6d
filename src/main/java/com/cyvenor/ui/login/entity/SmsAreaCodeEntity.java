/*
 * Country list for choosing an SMS area code: each entry has a name, a one-letter short name, the
 * dialing code and the expected length of the phone number.
 */
package com.cyvenor.ui.login.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 国家短信区号的实体类
 */

public final class SmsAreaCodeEntity extends JsonEntity implements JsonInterface {
    private static final long serialVersionUID = 8804043596339158391L;
    public List<DataEntity> data;


    public static final class DataEntity implements JsonInterface {
        private static final long serialVersionUID = -5490363025292749295L;
        public String name;
        // 简写-大写单字母
        public String short_name;
        /**
         * Held as text rather than a number, so a code such as 0044 keeps its leading zeros.
         */
        public String smsCode;
        // 手机输入长度
        public int length;
    }
}
