package com.cyvenor.live.tools.open;

import android.app.Activity;
import android.content.Context;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * @desc 外部特殊业务跳转抽取接口
 */
public interface ICustomOpSDK extends IProguard {
    /**
     * @param context
     * @desc 跳转至绑定手机号，由外部实现跳转方法
     */
    void jumpToBindMobile(Context context);

    /**
     * @param context
     * @param artistId 入参，所需的艺人ID
     * @param artistName 入参，所需的艺人名称
     * @desc 跳转至艺人详情，由外部实现跳转方法
     */
    void custonJumpToDetails(Activity context, String artistId, String artistName);
}
