/*
 * Callbacks for the personal page. Three requests each get a success and fail pair: signing,
 * fetching user integral, and refreshing the recommended game list. onListContent delivers local
 * MeContentLocalEntity rows and has no failure counterpart.
 */
package com.talvibex.reconfiguration.mvpview.me;

import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.base.IBaseView;
import com.talvibex.reconfiguration.entity.MeContentLocalEntity;
import com.talvibex.reconfiguration.entity.my.SignEntity;
import com.talvibex.reconfiguration.entity.my.UserIntegralEntity;

import java.util.List;

public interface MeView extends IBaseView {
    void onListContent(List<MeContentLocalEntity> data);

    void onSignSuccess(SignEntity entity);

    void onSignFail(int code, String msg);

    void onGetUserIntegralSuccess(UserIntegralEntity entity);

    void onGetUserIntegralFail(int code, String msg);

    void onRefreshRecommendListSuccess(List<GameDetailInfoBean> data);

    void onRefreshRecommendListFail(int code, String msg);
}
