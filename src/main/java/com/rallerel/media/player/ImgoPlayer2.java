package com.rallerel.media.player;

import com.rallerel.media.player.libnative.IMGTVMediaDataSource;

/** The decoding player under a {@link MgtvMediaPlayer}: the system player or the player core. */
public class ImgoPlayer2 {

    private final IMediaPlayer mInternalPlayer;
    private final int mType;
    private IMGTVMediaDataSource mDataSource;
    private String mSieMsg;

    public ImgoPlayer2(IMediaPlayer internalPlayer, int type) {
        mInternalPlayer = internalPlayer;
        mType = type;
    }

    public IMediaPlayer getInternalPlayer() {
        return mInternalPlayer;
    }

    /** 0 system player, 1 software decoding, 2 hardware decoding. */
    public int getType() {
        return mType;
    }

    /** The data source that the core reads through, null when it opens the url itself. */
    public IMGTVMediaDataSource getDataSource() {
        return mDataSource;
    }

    public void setDataSource(IMGTVMediaDataSource dataSource) {
        mDataSource = dataSource;
    }

    /** The core reported a stream info error ("sie") while playing. */
    public boolean hasSie() {
        return mSieMsg != null;
    }

    public String getSieMsg() {
        return mSieMsg;
    }

    void onStreamInfoError(String msg) {
        mSieMsg = msg == null ? "" : msg;
    }
}
