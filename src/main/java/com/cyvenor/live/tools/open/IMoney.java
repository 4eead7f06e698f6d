/*
 * Declares the payment hooks the host app implements: buying candy and buying a VIP membership.
 */
package com.cyvenor.live.tools.open;

import android.content.Context;

import com.cyvenor.live.tools.toolkit.common.IProguard;

public interface IMoney extends IProguard{
    /**
     * 购买糖果,由外部处理
     */
    void charge(Context context);

    /**
     * 购买会员,由外部处理
     */
    void buyVip(Context context, String type, int month);

}
