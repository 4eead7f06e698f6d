package com.cyvenor.ui.login.param;

/**
 * Sign-in with an account (mobile number or mail) and its password.
 */
public class PasswordLoginParam extends LoginParam {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean isValid() {
        return filled(userName) && filled(password);
    }
}
