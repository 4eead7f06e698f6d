package com.cyvenor.imagelib.config;

import java.util.List;

/**
 * The mobile config's picture retry rules (picRetryHosts): with retrying on (picretryonoff 1), a
 * picture that fails on one of the hosts is loaded again from that host's backup. The interval
 * and the two timeouts are in seconds.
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
