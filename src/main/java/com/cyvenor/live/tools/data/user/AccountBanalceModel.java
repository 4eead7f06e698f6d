/*
 * Holds three account amounts, diamond, fund and coin, as strings kept exactly as set, with no
 * parsing or arithmetic.
 */
package com.cyvenor.live.tools.data.user;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * @Return 大猫账户金额
 */
public class AccountBanalceModel implements IProguard{

    /**
     * Kept as text, so a caller must parse it before comparing or adding amounts.
     */
    private String diamond;

    private String fund;

    private String coin;

    public String getDiamond() {
        return diamond;
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
    }

    public String getFund() {
        return fund;
    }

    public void setFund(String fund) {
        this.fund = fund;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
