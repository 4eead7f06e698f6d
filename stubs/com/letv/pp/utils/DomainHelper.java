// Stand-in for the LeCloud CDE SDK's DomainHelper (com.letv.pp.utils, not served): the addresses of
// the SDK's geo and log servers (the hosts are placeholders; the paths are assumed).
package com.letv.pp.utils;

public class DomainHelper {

    private static final DomainHelper INSTANCE = new DomainHelper();

    public static DomainHelper getInstance() {
        return INSTANCE;
    }

    public String getG3CnRUrl() {
        return "http://g3.cde.example/r?format=1";
    }

    /** Ends with the query's start: the caller appends its parameters. */
    public String getLogTaskUrl() {
        return "http://log.cde.example/logtask/query?";
    }

    public String getLogConnectionUrl() {
        return "http://log.cde.example/logconnection";
    }

    public String getLogUploadUrl() {
        return "http://log.cde.example/logupload";
    }

    /** The SDK's geo server has one domain here: an address stays as it is. */
    public String replaceG3Domain(String url) {
        return url;
    }
}
