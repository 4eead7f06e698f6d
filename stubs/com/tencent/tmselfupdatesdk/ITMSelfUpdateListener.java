// Stand-in for the Tencent app-store (YingYongBao) self-update SDK, a closed vendor SDK that no registry serves.
package com.tencent.tmselfupdatesdk;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public interface ITMSelfUpdateListener {
    void onDownloadAppStateChanged(int state, int code, String message);

    void onDownloadAppProgressChanged(long received, long total);

    void onUpdateInfoReceived(TMSelfUpdateUpdateInfo info);
}
