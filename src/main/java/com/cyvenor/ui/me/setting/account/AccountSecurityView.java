package com.cyvenor.ui.me.setting.account;

import android.app.Activity;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * The account security screen.
 */
public interface AccountSecurityView {
    Activity getHostActivity();

    void close();

    void setList(@Nullable List<AccountSecurityItem> list);

    void showMobileState(@Nullable String mobile);

    void showPasswordState(boolean set);

    void refreshItem(AccountSecurityItem item);
}
