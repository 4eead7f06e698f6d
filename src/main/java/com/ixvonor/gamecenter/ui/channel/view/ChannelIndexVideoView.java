/*
 * Callbacks a view implements to receive a game video feed, or an error code and message on
 * failure.
 */
package com.ixvonor.gamecenter.ui.channel.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.game.GameVideoFeedEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface ChannelIndexVideoView extends MGGBaseView {

    void onRequestGameVideoSuccess(@NonNull GameVideoFeedEntity videoFeedEntity);

    void onRequestGameVideoFailure(int code, String message);
}
