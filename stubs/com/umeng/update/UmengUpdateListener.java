// Stand-in for the Umeng auto-update SDK, a closed vendor SDK that no registry serves.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
