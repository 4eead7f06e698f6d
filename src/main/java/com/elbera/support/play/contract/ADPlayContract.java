/*
 * Declares the two halves of the play screen as nested interfaces that reference each other:
 * PlayView is typed to PlayPresenter through IADBaseView, and PlayPresenter is typed to PlayView
 * through IADBasePresenter. The view supplies session values such as pad code, cuid, package,
 * time, orientation and a Handler, and it receives loading, playback, traffic-monitor and error
 * calls. The presenter loads data, sends likes, connects and disconnects, and builds ADParams.
 */
package com.elbera.support.play.contract;

import android.os.Handler;

import com.elbera.frame.bean.ADAppBean;
import com.elbera.support.net.ADParams;
import com.elbera.support.play.bean.ADPlayConfigBean;
import com.elbera.support.ui.abs.IADBasePresenter;
import com.elbera.support.ui.abs.IADBaseView;
import com.elbera.support.ui.abs.bean.ADAbsBean;

/**
 * Contract between the play presenter and the play view.
 */
public class ADPlayContract {

    public interface PlayView extends IADBaseView<PlayPresenter> {

        void initPlayInfo();

        void changeLikeState(ADAbsBean bean);

        void initLike();

        void finishView();

        void stopLoading(int state);

        void setData(ADAbsBean bean);

        void showLikeAdError(String msg);

        void checkNet();

        String getPadCode();

        String getCuid();

        ADAppBean getInfo();

        long getTime();

        String getPkg();

        void startLoading();

        void doFinish();

        void stopPlay();

        void startTrafficMonitor();

        void stopTrafficMonitor();

        void startPlay();

        void doPlay();

        void doDownload();

        int getOrientation();

        Handler getHandler();

        boolean isPlayTimeEnd();

        void showMsg(String msg);

        void showMsg(int resId);

        void showConnectErrorDialog(int what, int code, String msg);

        void requestError(String msg);

        int getCurrentQuality();

        /**
         * Each stream-setting getter from here down takes as an argument the ADPlayConfigBean it
         * derives its value from.
         */
        int getResolution(ADPlayConfigBean config);

        int getFps(ADPlayConfigBean config);

        int getEncodeType(ADPlayConfigBean config);

        int getGop(ADPlayConfigBean config);

        boolean isAudio(ADPlayConfigBean config);

        int getBitrate(ADPlayConfigBean config);


    }

    public interface PlayPresenter<T> extends IADBasePresenter<PlayView> {

        void loadLike();

        void loadNativeData(String id);

        void like();

        void loadFloorAppInfo(String id);

        void connectHert();

        void disConnect();

        /**
         * Builds the request parameters for the request kind chosen by the int type.
         */
        ADParams getParams(int type);


    }
}
