// Stand-in for the Tencent app-store (YingYongBao) self-update SDK, a closed vendor SDK that no registry serves.
package com.tencent.tmselfupdatesdk.model;

public class TMSelfUpdateUpdateInfo {
    /** 1: no update. */
    private final int status;
    private final int updateMethod;

    public TMSelfUpdateUpdateInfo(int status, int updateMethod) {
        this.status = status;
        this.updateMethod = updateMethod;
    }

    public int getStatus() {
        return status;
    }

    public int getUpdateMethod() {
        return updateMethod;
    }
}
