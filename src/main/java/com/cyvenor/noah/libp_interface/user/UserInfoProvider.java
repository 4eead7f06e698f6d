package com.cyvenor.noah.libp_interface.user;

/**
 * The signed-in user as the host app gives it to the short-video screens: empty values when no one
 * is signed in.
 */
public interface UserInfoProvider {
    String getUid();

    String getToken();

    String getName();

    String getAvatar();
}
