/*
 * Login entry point exposed as an ARouter provider: callers start a login for a mobile number,
 * passing a Context.
 */
package com.cyvenor.live.tools.user.login;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.cyvenor.live.tools.toolkit.common.IProguard;

public interface ILogin extends IProvider, IProguard {

    void login(Context context, String mobile);

}
