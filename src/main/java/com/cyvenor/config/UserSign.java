/*
 * Captcha and real-name verification switches for UGC login and registration. They are stored as
 * ints, exposed as booleans and copied through a Parcel as four ints.
 */
package com.cyvenor.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvenor.json.JsonInterface;

/**
 * ugc登陆、注册及实名认证。
 */

public class UserSign implements Parcelable, JsonInterface {

    private static final long serialVersionUID = -3417845147633309208L;

    /**
     * 注册是否需要验证码:0-不需要；1-需要
     */
    public int isRegisterCaptcha;

    /**
     * 模拟用户登陆是否需要验证码, 需要验证码时需要验证是否实名认证:0-不需要；1-需要
     */
    public int isLoginCaptcha;

    /**
     * 验证码登陆是否需要验证码, 需要验证码时需要验证是否实名认证:0-不需要；1-需要
     */
    public int isMobileLoginCaptcha;

    /**
     * c认证开关: 0-关；1-开
     */
    public int isCertification;

    public UserSign() {

    }

    /**
     * Returns true only for exactly 1, and the other three getters follow the same rule; 0, 2 or
     * -1 all give false, so isRegisterCaptcha = 2 returns false.
     */
    public boolean isRegisterCaptcha() {
        return isRegisterCaptcha == 1;
    }

    public boolean isLoginCaptcha() {
        return isLoginCaptcha == 1;
    }

    public boolean isMobileLoginCaptcha() {
        return isMobileLoginCaptcha == 1;
    }

    /**
     * The field and the method are both named isCertification; Java keeps them apart, and the
     * method reads the field.
     */
    public boolean isCertification() {
        return isCertification == 1;
    }

    /**
     * The read order is register, login, mobile login, certification, which must match
     * writeToParcel.
     */
    protected UserSign(Parcel in) {
        isRegisterCaptcha = in.readInt();
        isLoginCaptcha = in.readInt();
        isMobileLoginCaptcha = in.readInt();
        isCertification = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(isRegisterCaptcha);
        dest.writeInt(isLoginCaptcha);
        dest.writeInt(isMobileLoginCaptcha);
        dest.writeInt(isCertification);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserSign> CREATOR = new Creator<UserSign>() {
        @Override
        public UserSign createFromParcel(Parcel in) {
            return new UserSign(in);
        }

        @Override
        public UserSign[] newArray(int size) {
            return new UserSign[size];
        }
    };
}
