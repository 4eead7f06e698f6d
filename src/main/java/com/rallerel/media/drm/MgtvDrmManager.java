package com.rallerel.media.drm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's DRM manager. The DRM engine under it is a device-bound native module that this
 * machine does not have: set-up succeeds only where the device offers Widevine (MgtvDrmHelper),
 * and a session's license cannot be provisioned here, so it reports the error and the player's
 * DRM error path runs.
 */
public final class MgtvDrmManager implements IDrmManager {

    private static final MgtvDrmManager INSTANCE = new MgtvDrmManager();
    private static final String VERSION = "none";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnInitListener onInitListener;
    private volatile boolean inited;

    private MgtvDrmManager() {
    }

    public static MgtvDrmManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void setOnInitListener(OnInitListener listener) {
        onInitListener = listener;
    }

    @Override
    public void init(Application application, InitConfig config) {
        inited = "1".equals(MgtvDrmHelper.getWidevineSupportMsg());
        OnInitListener listener = onInitListener;
        if (listener != null) {
            if (inited) {
                listener.onInitSuccess();
            } else {
                listener.onInitError("widevine", "no DRM engine on this device");
            }
        }
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public IDrmSession genDrmSession(SessionConfig config) {
        return new Session(config);
    }

    @Override
    public void release() {
        inited = false;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    /** A session whose provisioning always ends in an error: there is no engine to take the license. */
    private final class Session implements IDrmSession {
        private final SessionConfig config;
        private final List<OnProvisionSuccessListener> successListeners = new ArrayList<>();
        private final List<OnProvisionErrorListener> errorListeners = new ArrayList<>();
        private OnReportListener reportListener;
        private int status;
        private boolean closed;

        Session(SessionConfig config) {
            this.config = config;
        }

        @Override
        public void provisionAsync() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (closed) {
                        return;
                    }
                    String msg = "no DRM engine to provision " + (config == null ? null : config.licenseUrl);
                    if (reportListener != null) {
                        reportListener.onReport("-1", msg, config == null ? null : config.licenseUrl);
                    }
                    for (OnProvisionErrorListener listener : new ArrayList<>(errorListeners)) {
                        listener.onError(Session.this, -1, msg);
                    }
                }
            });
        }

        @Override
        public int getCurrentStatus() {
            return status;
        }

        @Override
        public String getDrmt() {
            return "widevine";
        }

        @Override
        public String getDrmdi() {
            return MgtvDrmHelper.getWidevineSupportMsg();
        }

        @Override
        public void addOnProvisionSuccessListener(OnProvisionSuccessListener listener) {
            successListeners.add(listener);
        }

        @Override
        public void removeOnProvisionSuccessListener(OnProvisionSuccessListener listener) {
            successListeners.remove(listener);
        }

        @Override
        public void addOnProvisionErrorListener(OnProvisionErrorListener listener) {
            errorListeners.add(listener);
        }

        @Override
        public void setOnReportListener(OnReportListener listener) {
            reportListener = listener;
        }

        @Override
        public void close() {
            closed = true;
            successListeners.clear();
            errorListeners.clear();
        }
    }
}
