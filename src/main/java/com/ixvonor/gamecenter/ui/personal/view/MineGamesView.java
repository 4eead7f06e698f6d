package com.ixvonor.gamecenter.ui.personal.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

/**
 * 我的游戏页的view
 */
public interface MineGamesView extends MGGBaseView{

    /**
     * 请求我的游戏成功回调
     */
    void onRequestMineGamesSuccess(@NonNull MangoGamesListEntity<ImgoGameEntity> entity);

    /**
     * 请求我的游戏失败回调
     *
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    void onRequestMineGamesFailure(int errCode, String errMsg);
}
