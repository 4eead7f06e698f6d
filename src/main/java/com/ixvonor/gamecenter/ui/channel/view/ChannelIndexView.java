/*
 * Callbacks a view implements for a list of games with videos. A cached list may arrive first,
 * followed by either the fresh list or a failure carrying a code and message.
 */
package com.ixvonor.gamecenter.ui.channel.view;

import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.channel.GameWithVideoEntity;
import com.ixvonor.gamecenter.ui.base.MGGBaseView;

public interface ChannelIndexView extends MGGBaseView {
    void onRequestContentPreviewCache(@NonNull MangoGamesListEntity<GameWithVideoEntity> gameWithVideoMangoGamesListEntity);

    void onRequestContentSuccess(@NonNull MangoGamesListEntity<GameWithVideoEntity> gameWithVideoMangoGamesListEntity);

    void onRequestContentFailure(int httpCode, String message);
}
