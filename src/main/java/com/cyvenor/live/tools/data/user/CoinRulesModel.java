/*
 * Holds two lists of RuleModel, one for diamonds and one for coins, stored and returned by
 * reference; each stays null until its setter is called.
 */
package com.cyvenor.live.tools.data.user;

import java.util.ArrayList;

public class CoinRulesModel {

    private ArrayList<RuleModel> diamondArray;
    private ArrayList<RuleModel> coinArray;

    public ArrayList<RuleModel> getDiamondArray() {
        return diamondArray;
    }

    public void setDiamondArray(ArrayList<RuleModel> diamondArray) {
        this.diamondArray = diamondArray;
    }

    public ArrayList<RuleModel> getCoinArray() {
        return coinArray;
    }

    public void setCoinArray(ArrayList<RuleModel> coinArray) {
        this.coinArray = coinArray;
    }
}
