package com.cyvenor.ui.login.param;

/**
 * Sign-in (or binding) with a mobile number and the code sent to it by SMS.
 */
public class MobileLoginParam extends LoginParam {
    private String mobile;
    private String checkMsgCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /** The code the user typed from the SMS. */
    public void setCheckMsgCode(String code) {
        this.checkMsgCode = code;
    }

    public String getMobileCode() {
        return checkMsgCode;
    }

    @Override
    public boolean isValid() {
        return filled(mobile) && filled(checkMsgCode);
    }
}
