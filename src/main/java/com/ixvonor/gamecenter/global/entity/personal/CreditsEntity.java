package com.ixvonor.gamecenter.global.entity.personal;

import com.cyvenor.json.JsonInterface;

/**
 * The user's game-centre points (gold), shown on the user's page.
 */
public class CreditsEntity implements JsonInterface {

    private long balance;

    public long getBalance() {
        return balance;
    }
}
