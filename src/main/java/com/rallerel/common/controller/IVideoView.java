package com.rallerel.common.controller;

/**
 * A video view of the older player widgets, as its listeners see it: they get the view back with
 * each event.
 */
public interface IVideoView {

    int getCurrentPosition();

    int getDuration();

    interface OnPreparedListener {
        void onPrepared(IVideoView mp);
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnCompletionListener {
        void onCompletion(IVideoView mp);
    }

    interface OnErrorListener {
        boolean onError(IVideoView mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IVideoView mp, int what, int extra);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IVideoView mp);
    }

    /** Called every tick while playing: position in ms, tick count and the delay of the tick. */
    interface onTickListener {
        void onTick(IVideoView mp, int position, int tickcount, int tickdelay);
    }
}
