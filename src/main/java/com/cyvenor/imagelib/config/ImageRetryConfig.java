package com.cyvenor.imagelib.config;

import java.util.List;

/**
 * The mobile config's picture retry rules (picRetryHosts): with retrying on (picretryonoff 1), a
 * picture on one of the hosts loads from that host's master, and after a failure from its backups
 * in turn. The interval and the two timeouts are in seconds.
 */
public class ImageRetryConfig {

    public int picretryonoff;
    public int picretryInterval;
    public int picmainHostTimeout;
    public int picbackupHostTimeout;
    public List<RetryHost> retryHosts;

    /** A picture host (host), the host to use instead (master) and the hosts to try after it. */
    public static class RetryHost {
        public String host;
        public String master;
        public List<String> backup;
    }
}
