/*
 * Gson-mapped holder for one integer read from the JSON field followStatus; @Expose keeps it
 * included when Gson skips unexposed fields.
 */
package com.cyvenor.noah.datalib.networkpacket;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FollowResponse {
    @SerializedName("followStatus")
    @Expose
    private int mFollowStatus;

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        mFollowStatus = followStatus;
    }
}
