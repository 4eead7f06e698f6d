/*
 * Defines callbacks for two lookups, each tagged with its PlayerSourceInfo: an auth lookup typed
 * by P and a play-URL lookup typed by T. Each lookup has three outcomes. Success delivers the
 * entity. Failed carries error codes, a message and a Throwable. Error carries the same codes and
 * message together with the returned entity instead of an exception.
 */
package com.rallerel.player.interfaces;

import com.rallerel.player.bean.PlayerSourceInfo;

public interface IPlayerSourceListener<P, T> {

    void onAuthSuccess(P playAuthEntity, PlayerSourceInfo source);

    void onAuthFailed(int errorCode, int subErrorCode, String msg, Throwable e, PlayerSourceInfo source);

    void onAuthError(int errorCode, int subErrorCode, String msg, P playAuthEntity, PlayerSourceInfo source);

    void onGetPlayUrlSuccess(T playSourceEntity, PlayerSourceInfo source);

    void onGetPlayUrlFailed(int errorCode, int subErrorCode, String msg, Throwable e, PlayerSourceInfo source);

    void onGetPlayUrlError(int errorCode, int subErrorCode, String msg, T playSourceEntity, PlayerSourceInfo source);

}
