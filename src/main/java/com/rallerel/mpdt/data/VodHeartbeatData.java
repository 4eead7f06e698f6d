package com.rallerel.mpdt.data;

import android.content.Context;

/**
 * Heartbeat of a VOD play: the play fields of its public data, with act, index, time and position.
 */
public class VodHeartbeatData extends HeartbeatData {

    private int p2p;

    public VodHeartbeatData(Context context, boolean isPhoneVersion, PlayPublicData publicData) {
        super(context, publicData);
    }

    public VodHeartbeatData(Context context, boolean isPhoneVersion, PlayPublicData publicData, boolean isP2P) {
        this(context, isPhoneVersion, publicData);
        p2p = isP2P ? 1 : 0;
    }

    public int getP2p() {
        return p2p;
    }

    public void setP2p(int p2p) {
        this.p2p = p2p;
    }
}
