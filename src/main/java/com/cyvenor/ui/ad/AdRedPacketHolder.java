package com.cyvenor.ui.ad;

import com.cyvenor.ui.ImgoApplication;
import com.teltenix.ads.api.adview.RprainObject;
import com.teltenix.ads.api.manager.RprainManager;

import java.lang.ref.WeakReference;

/**
 * Watches the ad red packet rains for one page (held weakly): a rain that concerns the page is
 * fetched and shown by the subclass.
 */
public abstract class AdRedPacketHolder<T> implements RprainManager.RprainListener {

    protected final WeakReference<T> mRef;
    /** The last rain heard, shown or not. */
    protected RprainObject rainObject;

    protected AdRedPacketHolder(T page) {
        mRef = new WeakReference<>(page);
    }

    public void startMonitorAdRedPacket() {
        RprainManager.getInstance().register(ImgoApplication.getContext(), this);
    }

    public void stopMonitorAdRedPacket() {
        RprainManager.getInstance().unregister(this);
    }

    @Override
    public abstract void onNeedRain(RprainObject rprainObject);

    /** The page opens the ad red packet (RedPacketAdEvent 1): the last rain heard is shown. */
    public void onOpenRedPacket() {
        if (rainObject != null) {
            onNeedRain(rainObject);
        }
    }

    @Override
    public void onRprainTimeReach(RprainObject rprainObject) {
        onNeedRain(rprainObject);
    }
}
