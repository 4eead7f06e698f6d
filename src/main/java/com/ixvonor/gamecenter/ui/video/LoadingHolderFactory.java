/*
 * Maps a MangoGamesPlayerType constant to its loading holder.
 */
package com.ixvonor.gamecenter.ui.video;

import android.content.Context;
import android.support.annotation.Nullable;

public final class LoadingHolderFactory {
    @Nullable
    public static LoadingHolder create(int type, Context context) {
        if (type == MangoGamesPlayerType.TYPE_HALF_HOLDER) {
            return new HalfLoadingHolder(context);
        } else if (type == MangoGamesPlayerType.TYPE_FULL_HOLDER) {
            return new FullLoadingHolder(context);
        }
        return null;
    }
}
