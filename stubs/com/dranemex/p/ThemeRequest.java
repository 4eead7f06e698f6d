// Stand-in for the landing-page SDK's theme request (com.dranemex.p), which no registry serves: the template's
// address, where it comes from and a flag; a loader fills in ok and the local path.
package com.dranemex.p;

public class ThemeRequest {
    public enum Source {
        RES
    }

    public final String url;
    public final Source source;
    public final int flags;
    public boolean ok;
    public String path;

    public ThemeRequest(String url, Source source, int flags) {
        this.url = url;
        this.source = source;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "ThemeRequest{url=" + url + ", source=" + source + ", ok=" + ok + ", path=" + path + "}";
    }
}
