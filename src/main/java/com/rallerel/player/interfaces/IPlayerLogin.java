/*
 * Login contract: shows the login screen for an operation code, with or without a Context, logs
 * out, and checks certification.
 */
package com.rallerel.player.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;

public interface IPlayerLogin {

    void showLogin(int operation);

    void showLogin(@Nullable Context context, int operation);

    void logout();

    //获取是否含有凭借
    boolean getCheckAccountCertification();
}
