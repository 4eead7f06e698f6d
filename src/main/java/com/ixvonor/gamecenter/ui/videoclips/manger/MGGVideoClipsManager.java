/*
 * Lazily creates one shared instance of this final, memberless manager via double-checked locking.
 */
package com.ixvonor.gamecenter.ui.videoclips.manger;

/**
 * 视频剪辑管理类
 *
 */
public final class MGGVideoClipsManager {

    private static volatile MGGVideoClipsManager sManager;

    private MGGVideoClipsManager() {

    }

    public static MGGVideoClipsManager getInstance() {
        if (sManager == null) {
            synchronized (MGGVideoClipsManager.class) {
                // Rechecked under the lock so racing threads create only one instance.
                if (sManager == null) {
                    sManager = new MGGVideoClipsManager();
                }
            }
        }

        return sManager;
    }
}
