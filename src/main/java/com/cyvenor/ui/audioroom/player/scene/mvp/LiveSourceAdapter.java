package com.cyvenor.ui.audioroom.player.scene.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.audioroom.utils.AudioSceneLiveUtils;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

/**
 * The audio play view's source adapter: picks the stream of a live source and the acting star of
 * a star list (AudioSceneLiveUtils does both; the video room's PlayCenter is the same).
 */
public class LiveSourceAdapter {

    private final AudioLivePlayView playView;

    public LiveSourceAdapter(@NonNull AudioLivePlayView playView) {
        this.playView = playView;
    }

    @Nullable
    public LiveItemSourceEntity getAdapterLiveSource(@Nullable LiveSourceEntity source) {
        try {
            return AudioSceneLiveUtils.getAdapterLiveSource(source);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Nullable
    public StarListEntity.StarEntity getActStar(@Nullable StarListEntity starList) {
        try {
            return AudioSceneLiveUtils.getActStar(starList);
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
