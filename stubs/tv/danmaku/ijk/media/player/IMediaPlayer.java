// Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer of ijkplayer-java (MG's fork, not served by
// Maven Central): the player handed to the live video listeners. Holds only what the app's code calls or
// implements: the video size, the data source, the info/error codes and the listener interfaces (the
// fork's OnPreparedListener also reports the start of prepareAsync).
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_TIMED_OUT = -110;

    int getVideoWidth();

    int getVideoHeight();

    String getDataSource();

    interface OnPreparedListener {
        void onStartPreparedAsync(IMediaPlayer mp);

        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
