/*
 * A mutable record of a DNS lookup's outcome: whether DNS was used and succeeded, the address that
 * worked, the addresses that failed and a configuration flag. All fields are public and
 * unsynchronized.
 */
package com.rallerel.net;

import java.util.ArrayList;

public class DNSContext {
  public boolean isUsedDns;

  public boolean isDnsSuccess;

  public String successDnsIp;

  public boolean isApiConfiged;

  public ArrayList<String> failedDnsIp;

  public DNSContext() {
    failedDnsIp = new ArrayList<String>();
  }

  public DNSContext(final boolean isUsedDns, final boolean isDnsSuccess,
      final ArrayList<String> failedDnsIp, final String successDnsIp) {
    this.isUsedDns = isUsedDns;
    this.isDnsSuccess = isDnsSuccess;
    this.successDnsIp = successDnsIp;
    // Copies the given list, so later changes to the caller's list do not reach this object; a
    // null list throws NullPointerException. isApiConfiged stays false.
    this.failedDnsIp = new ArrayList<String>(failedDnsIp);
  }

  public void addFailedDnsIp(String ip) {
    failedDnsIp.add(ip);
  }
}
