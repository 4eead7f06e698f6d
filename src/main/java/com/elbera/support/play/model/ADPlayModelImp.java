/*
 * Maps each play-related request to a call to the inherited post method, pairing an action name
 * with a parser class. Every method passes its context, request code and listener through
 * unchanged, so callers match replies by request code. The constants in the nested Action class
 * are what set the like, app-info and device-session requests apart.
 */
package com.elbera.support.play.model;

import android.content.Context;

import com.elbera.frame.parser.ADEntityParser;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.play.bean.ADPlayOptParser;
import com.elbera.support.play.bean.ADPlayParser;
import com.elbera.support.ui.model.ADAbsModel;

/**
 * 试玩接口
 */

public class ADPlayModelImp extends ADAbsModel {

    /**
     * Action names given to post. Like requests use ADPlayOptParser, app info uses ADEntityParser,
     * and the three device-session actions use ADPlayParser.
     */
    public static class Action {
        public static final String INITLIKE = "getLike";
        public static final String LIKE = "likeInPlay";
        public static final String FLOOR_APPINFO = "getCardAppInfo";
        public static final String CONNECT_PLAY_DEVICE = "connect";
        public static final String DISCONNECT_DEVICE = "disconnect";
        public static final String CONNECT_HERT = "keepalive";
    }

    @Override
    public void initLike(Context context, int requestCode, OnADDataResponseListener listener) {
        post(context, ADPlayOptParser.class, requestCode, Action.INITLIKE, listener);
    }

    @Override
    public void likePlay(Context context, int requestCode, OnADDataResponseListener listener) {
        post(context, ADPlayOptParser.class, requestCode, Action.LIKE, listener);
    }


    @Override
    public void loadFloorAppInfo(Context context, String pkgname, int requestCode, OnADDataResponseListener listener) {
        post(context, ADEntityParser.class, requestCode, Action.FLOOR_APPINFO, listener);
    }

    /**
     * Connect, disconnect and keepalive are posted with the same parser class, so a listener
     * shared between them must tell replies apart by requestCode.
     */
    @Override
    public void connectPlayDevice(Context context, int requestCode, OnADDataResponseListener listener) {
        post(context, ADPlayParser.class, requestCode, Action.CONNECT_PLAY_DEVICE, listener);
    }

    @Override
    public void disconnectDevice(Context context, int requestCode, OnADDataResponseListener listener) {
        post(context, ADPlayParser.class, requestCode, Action.DISCONNECT_DEVICE, listener);
    }

    @Override
    public void connectHert(Context context, int requestCode, OnADDataResponseListener listener) {
        post(context, ADPlayParser.class, requestCode, Action.CONNECT_HERT, listener);
    }

}
