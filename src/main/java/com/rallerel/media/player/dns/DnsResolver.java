package com.rallerel.media.player.dns;

/**
 * Resolves one domain on its own thread and reports the addresses through its callback:
 * onStart, then onSuccess or onFail, then onFinish.
 */
public abstract class DnsResolver implements Runnable {

    public interface ResolveCallback {
        void onStart();

        void onSuccess(String[] dnsList);

        void onFail();

        void onFinish();
    }

    protected String domain;
    protected int timeoutMs;
    protected boolean httpDns;
    protected volatile boolean stopped;
    /** 0 while resolving or after success; otherwise why it failed. */
    protected volatile int code;
    private ResolveCallback callback;

    public DnsResolver setDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public void setCallback(ResolveCallback callback) {
        this.callback = callback;
    }

    public void setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setHttpDns(boolean httpDns) {
        this.httpDns = httpDns;
    }

    public void stop() {
        stopped = true;
    }

    public int getCode() {
        return code;
    }

    /** Base of this resolver's error codes in the player's reports. */
    public abstract int getErrorBase();

    /** The addresses of domain; null or empty when it does not resolve (code tells why). */
    protected abstract String[] lookup(String domain);

    @Override
    public void run() {
        ResolveCallback cb = callback;
        if (cb != null) {
            cb.onStart();
        }
        String[] ips = null;
        if (domain != null && !stopped) {
            ips = lookup(domain);
        }
        if (cb != null && !stopped) {
            if (ips != null && ips.length > 0) {
                cb.onSuccess(ips);
            } else {
                cb.onFail();
            }
        }
        if (cb != null) {
            cb.onFinish();
        }
    }
}
