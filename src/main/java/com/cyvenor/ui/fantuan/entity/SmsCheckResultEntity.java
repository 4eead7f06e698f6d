/*
 * Holds the token returned by an SMS check; SmsCheckData does not implement JsonInterface.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;

public class SmsCheckResultEntity extends JsonEntity{
    private static final long serialVersionUID = 7288693654183818928L;
    public SmsCheckData data;
    public static class SmsCheckData{
        public String token;
    }
}
