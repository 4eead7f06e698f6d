package com.cyvenor.ui.login.param;

/**
 * A request for a code by SMS (or voice call) to a mobile number; type is the operation the code
 * is for (e.g. "mobilecodelogin").
 */
public class SmsCodeParam extends LoginParam {
    private String mobile;
    private String type;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public boolean isValid() {
        return filled(mobile) && filled(type);
    }
}
