/*
 * Plain data holder implementing JsonInterface with a fixed serialVersionUID; all six fields are
 * public Strings with no logic.
 */
package com.cyvenor.ui.me.follow.mgr;

import com.cyvenor.json.JsonInterface;

public final class MyFollowEntity implements JsonInterface {

    private static final long serialVersionUID = 4330449303763817371L;

    public String uid;
    public String fans;
    public String online;
    public String accountType;
    public String nickName;
    public String photo;

}
