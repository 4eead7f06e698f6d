package com.cyvenor.noah.extend.mgtvplayer.api;

import java.lang.ref.WeakReference;

/**
 * Hears a video cache download on behalf of a host that it holds weakly: the host is handed to
 * each callback, and is null once it was collected.
 */
public abstract class RequestCallback<T> {

    private final WeakReference<T> mHost;

    public RequestCallback(T host) {
        mHost = new WeakReference<>(host);
    }

    public final void notifyStart(String vid, String playUrl) {
        onDownloadStart(mHost.get(), vid, playUrl);
    }

    public final void notifyComplete(String vid, String playUrl) {
        onDownloadComplete(mHost.get(), vid, playUrl);
    }

    public final void notifyCancel(String vid) {
        onDownloadCancel(mHost.get(), vid);
    }

    public final void notifyError(String vid, String playUrl, int status) {
        onDownloadError(mHost.get(), vid, playUrl, status);
    }

    protected abstract void onDownloadStart(T host, String vid, String playUrl);

    protected abstract void onDownloadComplete(T host, String vid, String playUrl);

    protected abstract void onDownloadCancel(T host, String vid);

    protected abstract void onDownloadError(T host, String vid, String playUrl, int status);
}
