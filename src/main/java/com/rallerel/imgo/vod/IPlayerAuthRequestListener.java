package com.rallerel.imgo.vod;

/**
 * Hears the outcome of a player-auth request: the auth data, a business error (the server
 * answered with an error code), or a failure (no usable answer; more hosts may be tried).
 */
public interface IPlayerAuthRequestListener {

    void onAuthSuccess(PlayerAuthDataEntity entity, PlayerAuthRequestInfo requestInfo);

    void onAuthError(int httpCode, int businessCode, String msg, PlayerAuthDataEntity entity, PlayerAuthRequestInfo requestInfo);

    void onAuthFailed(int httpCode, int businessCode, String msg, Throwable throwable, PlayerAuthRequestInfo requestInfo);
}
