// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves: the loading state of a page.
package com.lianyou.comicsreader.reader.setting;

public class Status {
    private final LoadingStatus status;

    public Status(LoadingStatus status) {
        this.status = status;
    }

    public LoadingStatus getStatus() {
        return status;
    }
}
