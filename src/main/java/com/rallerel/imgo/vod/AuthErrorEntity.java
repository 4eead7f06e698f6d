package com.rallerel.imgo.vod;

/**
 * The last business error of a player-auth request. The setters return this for chaining.
 */
public class AuthErrorEntity {
    public int errCode;
    public String errorMsg;
    public String videoId;
    public PlayerAuthDataEntity entity;

    public AuthErrorEntity setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public AuthErrorEntity setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public AuthErrorEntity setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public AuthErrorEntity setEntity(PlayerAuthDataEntity entity) {
        this.entity = entity;
        return this;
    }
}
