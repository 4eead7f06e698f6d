package com.cyvenor.ui.liveroom.player.scene.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.utils.SceneLiveUtils;

/**
 * The play view's source adapter: picks the stream of a live source for a definition and the
 * acting star of a star list (SceneLiveUtils does both).
 */
public class PlayCenter {

    private final LivePlayView playView;

    public PlayCenter(@NonNull LivePlayView playView) {
        this.playView = playView;
    }

    @Nullable
    public LiveItemSourceEntity getAdapterLiveSource(@Nullable LiveSourceEntity source, @Nullable String definition) {
        try {
            return SceneLiveUtils.getAdapterLiveSource(source, definition);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Nullable
    public StarListEntity.StarEntity getActStar(@Nullable StarListEntity starList) {
        try {
            return SceneLiveUtils.getActStar(starList);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
    }
}
