package com.cyvenor.net.entity;

import com.cyvenor.json.JsonInterface;

/**
 * An account that the user follows, as the follow feed's first row shows it.
 */
public class FollowArtistEntity implements JsonInterface {

    private static final long serialVersionUID = 1L;
    public String uid;
    public String nickName;
    public String photo;
    public int accountType;
}
