package com.rallerel.media.drm;

/** A DRM license session that the player binds to an encrypted source. */
public interface IDrmSession {

    /** Status 2: the license is provisioned and the player may decrypt. */
    int STATUS_PROVISIONED = 2;

    interface OnProvisionSuccessListener {
        void onSuccess(IDrmSession drmSession);
    }

    interface OnProvisionErrorListener {
        void onError(IDrmSession drmSession, int errorCode, String msg);
    }

    interface OnReportListener {
        void onReport(String errorCode, String errorString, String lic);
    }

    void provisionAsync();

    int getCurrentStatus();

    /** DRM type for reports. */
    String getDrmt();

    /** DRM device info for reports. */
    String getDrmdi();

    void addOnProvisionSuccessListener(OnProvisionSuccessListener listener);

    void removeOnProvisionSuccessListener(OnProvisionSuccessListener listener);

    void addOnProvisionErrorListener(OnProvisionErrorListener listener);

    void setOnReportListener(OnReportListener listener);

    void close();
}
