package com.cyvenor.event;

import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;

/**
 * Event of the live rooms: comments to send or reply to, the stars and the cameras of the room.
 */
public class CommentEvent3 extends MGBaseEvent {

    public StarListEntity starInfo;
    public StarListEntity starList;
    public String mCameraId;
    public String mActivityId;
    public CommentEntity.Data.Comment mComment;
    public long mCommentId;
    public long parentId;
    public String content;
    public String commentText;
    public String voiceId;
    public int type;
    public int commentType;
    public boolean isAnonymous;
    public boolean isAnchor;
    public boolean isHostOnline;
    public boolean isHost;
    public boolean openBarrage;
    public LiveCameraListEntity cameraListEntity;
    public LiveCameraListEntity mCameraList;

    public CommentEvent3(int event) {
        super(2097152, event);
    }

    @Nullable
    @Override
    protected String getModuleName() {
        return "MAIN_LIVE_ROOM";
    }

    @Nullable
    @Override
    protected String getEventName() {
        return null;
    }
}
