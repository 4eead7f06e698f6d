/*
 * Exposes the session values a play response carries: pad code, play id, user id, package name,
 * the play info string, next-time and wait values, report times, try-play and renewal timings, and
 * the VIP and activity flags. ADJsonPlayImp implements it over the same JSON as the config helper.
 */
package com.elbera.support.play.delegate;

import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;

public abstract interface IADPlayHelper
        extends IADAbsParserHelper {
    public abstract String getPadCode();

    public abstract int getNextTime();

    public abstract int getWaitCount();

    public abstract int[] getPlayReportTime();

    public abstract boolean isRequestActivity();

    public abstract String getUserId();

    public abstract String getPlayId();

    public abstract String getPlay();

    public abstract String getPackageName();

    public abstract int getTryPlayTime();

    public abstract int getRenewTipsTime();

    public abstract int getRenewKeepTime();

    public abstract boolean isVipPlay();

    public abstract boolean isShowVipEgg();
}
