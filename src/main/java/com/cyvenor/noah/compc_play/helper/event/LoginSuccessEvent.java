package com.cyvenor.noah.compc_play.helper.event;

/**
 * Posted to the short-video module when a sign-in it asked for has succeeded.
 */
public class LoginSuccessEvent {
}
