/*
 * Callback contract for a video-detail request: success delivers a non-null VideoInfoEntity, while
 * failure delivers a numeric error code and message instead of an entity.
 */
package com.ixvonor.gamecenter.ui.detail.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.game.VideoInfoEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface VideoDetailView extends MGGBaseView {

    /**
     * 请求视频详情成功
     *
     * @param videoEntity 视频实体
     */
    void onRequestVideoInfoSuccess(@NonNull VideoInfoEntity videoEntity);


    /**
     * 请求失败
     */
    void onRequestVideoInfoFailure(int code, String errorMsg);

}
