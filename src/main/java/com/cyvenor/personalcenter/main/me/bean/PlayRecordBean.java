package com.cyvenor.personalcenter.main.me.bean;

import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;

/**
 * One local play record as the Me tab and the channel's history request read it: the video, its
 * collection, clip and series, its length and how far it was watched (seconds), its type and when
 * it was last watched.
 */
public class PlayRecordBean {

    public int mVid;
    public int mPid;
    public int mCid;
    public int mSid;
    public int mDuration;
    public int mWatchTime;
    public int mVideoType;
    public long updateTime;

    public PlayRecordBean(PlayRecordEntityDB record) {
        mVid = record.getVid();
        mPid = record.getPid();
        mCid = record.getCid();
        mSid = record.getSid();
        mDuration = record.getDuration();
        mWatchTime = record.getWatchTime();
        mVideoType = record.getType();
        updateTime = record.getUpdateTime();
    }
}
