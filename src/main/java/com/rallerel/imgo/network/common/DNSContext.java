/*
 * Mutable record of DNS flags, a list of failed IP strings and one success IP string; both
 * constructors leave failedDnsIp as a non-null list, so addFailedDnsIp can append without a check.
 */
package com.rallerel.imgo.network.common;

import java.util.ArrayList;

public class DNSContext {
    public boolean isUsedDns;
    public boolean isApiConfiged;
    public boolean isDnsSuccess;
    public ArrayList<String> failedDnsIp;
    public String successDnsIp;

    public DNSContext() {
        failedDnsIp = new ArrayList<String>();
    }

    /**
     * isApiConfiged is not a parameter here, so it keeps its default of false.
     */
    public DNSContext(boolean isUsedDns, boolean isDnsSuccess,
                      ArrayList<String> failedDnsIp, String successDnsIp) {
        this.isUsedDns = isUsedDns;
        this.isDnsSuccess = isDnsSuccess;
        this.successDnsIp = successDnsIp;
        // Copies the caller's list, so later changes to either list don't affect the other; a null
        // argument throws NullPointerException.
        this.failedDnsIp = new ArrayList<String>(failedDnsIp);
    }

    public void addFailedDnsIp(String ip) {
        failedDnsIp.add(ip);
    }
}
