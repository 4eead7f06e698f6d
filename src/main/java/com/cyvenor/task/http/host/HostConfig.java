package com.cyvenor.task.http.host;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's host switching rules: for each API host (host), the host to use instead (master,
 * when masterStatus is 1) and the hosts to try after a failed request (backup, when retryStatus
 * is 1). chemestatus 1 lets the rules change the scheme too.
 */
public class HostConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    public int chemestatus;
    public int masterStatus;
    public int retryStatus;
    public List<Entry> retryHosts = new ArrayList<>();

    public static class Entry implements Serializable {

        private static final long serialVersionUID = 1L;

        public String host;
        public String master;
        public List<String> backup;
    }
}
