package com.cyvenor.ui.personalcenter.view;

import com.cyvenor.ui.personalcenter.entity.F3FantuanEntity;
import com.cyvenor.ui.personalcenter.entity.FansFollowEntity;

/**
 * The fans / follows / fan groups list that {@link com.cyvenor.ui.personalcenter.presenter.FansFollowPresenter}
 * fills: a page of fans (onFansLoaded), of follows (onFansRefreshed) or the fan groups, and the
 * end of a follow or join request (StateChanged when it went through, Refreshed when not).
 */
public interface FansFollowView {

    void onFansLoaded(FansFollowEntity entity);

    void onFansError(int errorCode, String errorMsg);

    void onFansRefreshed(FansFollowEntity entity);

    void onFollowError(int errorCode, String errorMsg);

    void onFantuanLoaded(F3FantuanEntity entity);

    void onFantuanError(int errorCode, String errorMsg);

    void onFollowStateChanged(String uid, int position, boolean isFollow);

    void onFollowRefreshed(String uid, int position, boolean isFollow);

    void onFantuanStateChanged(String uid, int position, boolean isFantuan);

    void onFantuanRefreshed(String uid, int position, boolean isFantuan);
}
