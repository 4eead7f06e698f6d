/*
 * Contract for a router-loadable provider that logs in from a context and one parameter string.
 */
package com.rallerel.mglive.user.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cyvenor.live.tools.toolkit.common.IProguard;

public interface ILogin extends IProvider, IProguard {
    void login(Context context, String loginParam);
}
