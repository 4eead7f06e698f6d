package com.rallerel.media.drm;

import android.app.Application;

/**
 * The DRM engine's manager: set up once with a folder for its licenses, then a session per
 * encrypted source (its url and license server).
 */
public interface IDrmManager {

    interface OnInitListener {
        void onInitSuccess();

        void onInitError(String type, String msg);
    }

    /** path: the engine's folder; noRoot: refuse to run on a rooted device. */
    class InitConfig {
        public final String path;
        public final boolean noRoot;

        public InitConfig(String path, boolean noRoot) {
            this.path = path;
            this.noRoot = noRoot;
        }
    }

    class SessionConfig {
        public final String url;
        public final String licenseUrl;

        public SessionConfig(String url, String licenseUrl) {
            this.url = url;
            this.licenseUrl = licenseUrl;
        }
    }

    void setOnInitListener(OnInitListener listener);

    void init(Application application, InitConfig config);

    boolean isInited();

    IDrmSession genDrmSession(SessionConfig config);

    void release();

    String getVersion();
}
