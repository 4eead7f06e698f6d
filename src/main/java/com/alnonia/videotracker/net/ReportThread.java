/*
 * Background thread that sends one GET request with the given url and parameters and ignores the
 * response.
 */
package com.alnonia.videotracker.net;

class ReportThread extends Thread {
    final HttpSender validator;
    private final String url;
    private final String params;

    ReportThread(HttpSender validator, String url, String params) {
        this.validator = validator;
        this.url = url;
        this.params = params;
    }

    @Override
    public void run() {
        HttpHelper.httpGet(url, params);
    }
}
