package com.cyvenor.share;

/**
 * Hears a share started with MGShare.goShare: before it (true takes it over), an interception
 * check, and its result by channel.
 */
public interface IMgShareListener {

    boolean onBeforeShare(int channel, String data);

    boolean onIntercept(int channel, String data);

    void onShareSuccess(int channel, String data, String message);

    void onError(int channel, String data, String message);

    void onComplete(int channel, String data, String message);

    void onCancel(int channel);

    void cancelAllByType(int type);
}
