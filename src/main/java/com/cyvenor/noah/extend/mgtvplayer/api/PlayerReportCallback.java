package com.cyvenor.noah.extend.mgtvplayer.api;

import com.cyvenor.noah.extend.mgtvplayer.model.PlayProgress;
import com.cyvenor.noah.extend.mgtvplayer.model.PlayUrlRequest;

/**
 * The playback reports of a short-video player: its source, the play URL request, the start,
 * buffering, errors, position and the end.
 */
public interface PlayerReportCallback {

    void setAutoStartFlag(boolean isAutoStart);

    void setSourceInfo(String vid, String cid, String playUrl, String refer);

    void onLoadStart();

    void onLoadEnd();

    void onRequestSuccess(PlayUrlRequest request);

    void onRequestFailure(PlayUrlRequest request, Throwable error);

    void onPlayStart();

    void onPlayError(String playUrl, boolean drmDecryptError, int cpnOffset, int errorCode, int errorCategory);

    void onBuffering(int errorCategory);

    void onBufferEnd2(int cpnOffset, long bufferSpentInMs, PlayProgress playerState);

    void onPlayStateUpdate(PlayProgress playerState);

    /** Returns whether the position was reported. */
    boolean onPositionUpdate(PlayProgress playerState);

    void onCompletionState(PlayProgress playerState);

    void onStopState(PlayProgress playerState);
}
