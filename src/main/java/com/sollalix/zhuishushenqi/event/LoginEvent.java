package com.sollalix.zhuishushenqi.event;

import com.sollalix.zhuishushenqi.model.Account;

/**
 * Posted when the user has logged in, with the account.
 */
public class LoginEvent {

    private final Account account;

    public LoginEvent(Account account) {
        this.account = account;
    }

    public Account getAccount() {
        return account;
    }
}
