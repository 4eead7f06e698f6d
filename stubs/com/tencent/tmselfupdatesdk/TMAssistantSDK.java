// Stand-in for the Tencent app-store (YingYongBao) self-update SDK, a closed vendor SDK that no registry serves.
// There is no store to ask: the update check answers "no update" (status 1).
package com.tencent.tmselfupdatesdk;

import android.content.Context;
import android.os.Bundle;

import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

public class TMAssistantSDK {
    private static final TMAssistantSDK INSTANCE = new TMAssistantSDK();

    public static TMAssistantSDK get() {
        return INSTANCE;
    }

    public void initSelfUpdate(Context context, String appId, ITMSelfUpdateListener listener,
                               YYBDownloadListener yybListener, Bundle extra) {
        if (listener != null) {
            listener.onUpdateInfoReceived(new TMSelfUpdateUpdateInfo(1, 0));
        }
    }
}
