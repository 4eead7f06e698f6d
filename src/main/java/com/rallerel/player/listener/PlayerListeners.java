package com.rallerel.player.listener;

import com.rallerel.player.interfaces.PlayerListener;

/**
 * The player views' callbacks in one place. The On* forms are the player interface's own
 * listeners, so they can be handed to any player that takes those; the short forms are the
 * callbacks of the newplayer ImgoPlayerView.
 */
public class PlayerListeners {

    public interface OnStartListener extends PlayerListener.OnStartListener {
    }

    public interface OnPauseListener extends PlayerListener.OnPauseListener {
    }

    public interface OnPreparedListener extends PlayerListener.OnPreparedListener {
    }

    public interface OnSeekCompleteListener extends PlayerListener.OnSeekCompleteListener {
    }

    public interface OnCompletionListener extends PlayerListener.OnCompletionListener {
    }

    public interface OnErrorListener extends PlayerListener.OnErrorListener {
    }

    public interface OnInfoListener extends PlayerListener.OnInfoListener {
    }

    public interface OnTickListener extends PlayerListener.OnTickListener {
    }

    public interface OnBufferListener extends PlayerListener.OnBufferListener {
    }

    public interface OnWarningListener extends PlayerListener.OnWarningListener {
    }

    public interface StartListener {
        void onStart();
    }

    public interface PauseListener {
        void onPause();
    }

    public interface PreparedListener {
        void onPrepared();
    }

    public interface SeekCompleteListener {
        void onSeekComplete();
    }

    public interface CompletionListener {
        void onCompletion(int what, int extra);
    }

    public interface ErrorListener {
        boolean onError(int what, int extra);
    }

    public interface InfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface BufferListener {
        void onStartBuffer(int type);

        void onEndBuffer(int type);

        void onMessage(String msg);
    }

    /**
     * Called on each progress tick with the position, the tick count and the elapsed time.
     */
    public interface ProgressListener {
        void onProgress(int position, int seconds, int elapsed);
    }

    public interface WarningListener {
        void onTsSkip(String url, int errorType, int num);

        void onWarning(int what, String url, String properties);
    }

    public interface ChangeSourceListener {
        void onChangeSourceInfo(String url, int result, int detail);

        void onChangeSourceSuccess(String url, int result, int detail);

        void onChangeSourceFailed(String url, int result, int detail);
    }

    /**
     * Events of a cast (DLNA) session. Volume and seek changes on the TV are of no concern to a
     * listener that does not take them.
     */
    public interface DlnaListener {
        void onPlay();

        void onResume();

        void onPause();

        void onProgress(int progress);

        void onSubProgress(int subProgress);

        default void onVolumeChanged(int volume) {
        }

        default void onSeek(int position) {
        }
    }
}
