/*
 * Older page-view record with log type "pv". It is built only by the static Creator.create(page),
 * from device info, cn taken from the route arguments and the stored prePage, and uploaded through
 * ReportStore. report() then stores the event's page as prePage in a finally block, so the next
 * record built names this page as its previous one.
 */
package com.ixvonor.gamecenter.upload;

import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

@Deprecated
public class MangoGamesPvEvent extends AbsReportData {
    public static final String LOG_TYPE = "pv";

    private String logType;


    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * event must not be null, since its page is read in finally. prePage is updated even when the
     * upload throws.
     */
    public static void report(MangoGamesPvEvent event){
        try{
            ReportStore.get().uploadPvEvent(event);
        }finally {
            ReportParamsManager.getInstance().prePage = event.getPage();
        }
    }

    public static class Creator{
        private MangoGamesPvEvent mEvent;

        public Creator() {
            mEvent = new MangoGamesPvEvent();
            mEvent.setLogType(LOG_TYPE);

        }

        public Creator setUuid(String uuid) {
            mEvent.setUuid(uuid);
            return this;
        }


        public Creator setGcid(String gcid) {
            mEvent.setGcid(gcid);
            return this;
        }

        public Creator setCn(String cn) {
            mEvent.setCn(cn);
            return this;
        }

        public Creator setPage(String page) {
            mEvent.setPage(page);
            return this;
        }

        public Creator setPrePage(String prePage) {
            mEvent.setPrePage(prePage);
            return this;
        }

        public Creator setOsInfo(String osInfo) {
            mEvent.setOsInfo(osInfo);
            return this;
        }


        /**
         * The method is private, so outside callers can build events only through the static
         * create(page).
         */
        private MangoGamesPvEvent create() {

            return mEvent;
        }

        public static MangoGamesPvEvent create(String page){
            return new Creator()
                    .setCn(MaterialParams.parseMaterial(RouteArguments.get())[1])
                    .setGcid(AppBaseInfoUtil.getDeviceId())
                    .setOsInfo(AppBaseInfoUtil.getModel())
                    .setUuid(AppBaseInfoUtil.getUUId())
                    .setPage(page)
                    .setPrePage(ReportParamsManager.getInstance().prePage)
                    .create();
        }

    }
}
