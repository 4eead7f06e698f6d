/*
 * Refreshes the free-stream cache from FreeManager's phone info: the device id and phone number
 * are saved through FSUtil as dev id and user id, and when no phone info is available the cache is
 * cleared instead.
 */
package com.rallerel.mglive.utils;

import com.rallerel.imgo.free.FreeManager;
import com.rallerel.imgo.free.FreePhoneInfo;
import com.cyvenor.live.tools.open.free.FSInfoModel;
import com.rallerel.mglive.freestream.FSUtil;
import com.cyvenor.live.tools.open.IFreeOp;

public class FreeOpImp implements IFreeOp {
    @Override
    public void updateData() {
        FreePhoneInfo freePhoneInfo = FreeManager.readPhoneInfo();
        if (freePhoneInfo != null) {
            FSInfoModel model = new FSInfoModel();
            model.setDevId(freePhoneInfo.deviceId);
            model.setUserId(freePhoneInfo.phone);
            FSUtil.saveCache(model);
        } else {
            FSUtil.clearCache();
        }
    }
}
