package com.ixvonor.gamecenter.ui.detail.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

/**
 * 游戏详情视图
 */

public interface GameDetailView extends MGGBaseView {

    /**
     * 请求游戏详细信息
     */
    void onRequestGameInfoSuccess(@NonNull ImgoGameEntity entity);

    /**
     * 请求游戏详情失败
     */
    void onRequestGameInfoFailure(int code, String errorMsg);

}
