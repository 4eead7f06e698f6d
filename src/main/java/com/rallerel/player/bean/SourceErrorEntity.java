/*
 * Describes a failure tied to a playback source: numeric code, message, video id and the source
 * entity involved. The fields are public, and the fluent setters return this, so an instance can
 * be filled in one chained expression.
 */
package com.rallerel.player.bean;

public class SourceErrorEntity {
    public int errCode;
    public String errorMsg;
    public String videoId;
    public PlayerSourceEntity entity;

    public SourceErrorEntity setErrCode(int errCode) {
        this.errCode = errCode;
        return this;
    }

    public SourceErrorEntity setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public SourceErrorEntity setVideoId(String videoId) {
        this.videoId = videoId;
        return this;
    }

    public SourceErrorEntity setEntity(PlayerSourceEntity entity) {
        this.entity = entity;
        return this;
    }

    @Override
    public String toString() {
        // The logged text starts with the label AuthErrorEntity, so look for that text, not this
        // class name, when searching logs.
        return "AuthErrorEntity{" +
                "errCode=" + errCode +
                ", errorMsg='" + errorMsg + '\'' +
                ", videoId='" + videoId + '\'' +
                ", entity=" + entity +
                '}';
    }
}
