/*
 * Callback that hands the caller a Context, an invite code and a forceDomain string.
 */
package com.qihoo.answer.sdk.export;

import android.content.Context;

/**
 * 邀请码回调接口
 */
public interface IInviteCodeReceiver {
    void onInviteCodeReceive(Context context, String inviteCode, String forceDomain);
}
