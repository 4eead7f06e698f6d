// Stand-in for the Tencent app-store (YingYongBao) self-update SDK, a closed vendor SDK that no registry serves.
package com.tencent.tmselfupdatesdk;

public interface YYBDownloadListener {
    void onDownloadYYBStateChanged(String url, int state, int code, String message);

    void onDownloadYYBProgressChanged(String url, long received, long total);

    void onCheckDownloadYYBState(String url, int state, long received, long total);
}
