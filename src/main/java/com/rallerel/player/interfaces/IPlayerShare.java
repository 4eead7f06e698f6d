/*
 * Defines a single share hook that takes the calling Activity, an int share type and ShareParams,
 * and returns a boolean.
 */
package com.rallerel.player.interfaces;

import android.app.Activity;

import com.rallerel.player.bean.ShareParams;

public interface IPlayerShare {

    boolean doCommonShare(Activity context, int shareType, ShareParams shareParams);

}
