package com.cyvenor.ui.personalcenter.entity;

import com.cyvenor.json.JsonInterface;

/**
 * One row of a user's fans, follows or fan groups: the account and whether the viewer follows
 * (or has joined) it.
 */
public class FantuanMember implements JsonInterface {

    private static final long serialVersionUID = 1L;

    public String uid;
    public String nickName;
    public String photo;
    /** 1 when the viewer follows the account (or has joined the fan group). */
    public int followState;
    /** The viewer's role in a fan group; 2 and 3 are its keepers. */
    public int role;
}
