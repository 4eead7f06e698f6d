package com.cyvenor.ui.upgc;

import android.app.Activity;
import android.content.Context;

import com.cyvenor.common.jump.Jumper;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.ui.login.compat.LoginUtil;

/**
 * The app's side of the live SDK's outside jumps (handed in by ImgoApplication): binding a
 * phone number, and an account's homepage from its account type and id.
 */
public class UpgcLiveHelper implements ICustomOpSDK {

    @Override
    public void jumpToBindMobile(Context context) {
        LoginUtil.openBindPhonePage(context);
    }

    @Override
    public void custonJumpToDetails(Activity context, String accountType, String accountId) {
        Jumper.getInstance().jumpFromAccountType(context, accountType, accountId);
    }
}
