/*
 * Share services that the player uses through PlayerGetInstance. Each share2 method takes a
 * PlayerShareBean and returns a boolean, and the two doXxxShare methods take an activity, a
 * share-type code and the model's ShareParams.
 */
package com.rallerel.player.communication;

import android.app.Activity;

import com.rallerel.player.bean.PlayerShareBean;
import com.rallerel.player.bean.ShareParams;
import com.tencent.tauth.IUiListener;

public interface IPlayerShare {
    IUiListener getBaseUIListenner();

    boolean share2WeiXin(PlayerShareBean shareBean);

    boolean share2WeiXinCicle(PlayerShareBean shareBean);

    boolean share2Weibo(PlayerShareBean shareBean);

    boolean share2QQVideo(PlayerShareBean shareBean);

    boolean share2WeiXinImage(PlayerShareBean shareBean);

    boolean share2QQImage(PlayerShareBean shareBean);

    boolean share2TwitterImage(PlayerShareBean shareBean);

    boolean share2FacebookImage(PlayerShareBean shareBean);

    boolean share2FacebookLink(PlayerShareBean shareBean);

    boolean share2TwitterLink(PlayerShareBean shareBean);

    /**
     * The type argument matches the SHARE_TYPE_ codes in BasePlayerModel.
     */
    boolean doCommonShare(Activity activity, int type, ShareParams shareParams);

    boolean doScreenShotShare(Activity activity, int type, ShareParams shareParams);
}
