// Stand-in for the live module's ijkplayer (tv.danmaku.ijk.media.player.mglive.IjkMediaPlayer, a native
// player engine that no registry serves): holds only what the app's code calls, the loading of the
// engine's native libraries and its profiler, which have nothing to load or measure here, and the
// buffering info codes of IMediaPlayer.
package tv.danmaku.ijk.media.player.mglive;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class IjkMediaPlayer {

    public static final int MEDIA_INFO_BUFFERING_START = IMediaPlayer.MEDIA_INFO_BUFFERING_START;
    public static final int MEDIA_INFO_BUFFERING_END = IMediaPlayer.MEDIA_INFO_BUFFERING_END;

    private IjkMediaPlayer() {
    }

    /** The engine's libraries are loaded once; the loader (null: the system's) is not needed here. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }
}
