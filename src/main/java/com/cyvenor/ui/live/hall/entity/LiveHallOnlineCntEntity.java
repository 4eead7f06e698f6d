/*
 * Online count response. data holds the count, while mID is a separate private value read and
 * written through getID and setID.
 */
package com.cyvenor.ui.live.hall.entity;

import com.rallerel.imgo.entity.JsonEntity;

public final class LiveHallOnlineCntEntity extends JsonEntity {
    private static final long serialVersionUID = 8041458125352594681L;
    private String mID;
    public int data;                // 在线人数

    public String getID() {
        return mID;
    }

    public void setID(final String identity) {
        mID = identity;
    }
}
