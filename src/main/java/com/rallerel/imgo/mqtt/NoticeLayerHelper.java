/*
 * Double-checked-locking singleton that passes page change notifications to an injected
 * INoticeLayerManager and ignores them while none is set.
 */
package com.rallerel.imgo.mqtt;

public class NoticeLayerHelper {

    private static volatile NoticeLayerHelper sInstance = null;

    public static NoticeLayerHelper getInstance() {
        if (null == sInstance) {
            synchronized (NoticeLayerHelper.class) {
                if (null == sInstance) {
                    sInstance = new NoticeLayerHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Dropping the instance also drops its proxy, so the next getInstance returns a new helper
     * whose proxy must be set again.
     */
    public static void destroyInstance() {
        sInstance = null;
    }

    private INoticeLayerManager mManagerProxy;

    public void setNotifactionManagerProxy(INoticeLayerManager managerProxy){
        mManagerProxy = managerProxy;
    }

    public void notifyPageChanged(String oldPageName, String newPageName){
        if(mManagerProxy!=null)
            mManagerProxy.notifyPageChanged(oldPageName,newPageName);
    }
}
