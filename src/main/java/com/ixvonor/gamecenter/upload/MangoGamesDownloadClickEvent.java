/*
 * Older download-click record built on AbsReportData and uploaded through ReportStore. The static
 * Creator.create(page, gameId, videoId) fills the device id, model and UUID from AppBaseInfoUtil,
 * cn from the route arguments, and prePage from this package's ReportParamsManager. report()
 * uploads the event and then, even if the upload throws, stores the event's page as prePage, so
 * the next page view or download click names that page as its previous one.
 */
package com.ixvonor.gamecenter.upload;

import com.ixvonor.gamecenter.upload.publish.MaterialParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;

@Deprecated
public class MangoGamesDownloadClickEvent extends AbsReportData {

    /**
     * The Creator constructor sets this log type, so every event built through it carries
     * "downloadClick".
     */
    private static final String LOG_TYPE = "downloadClick";

    private String gameId;
    private String videoId;
    private String logType;


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getLogType() {
        return logType;
    }

    public void setLogType(String logType) {
        this.logType = logType;
    }

    /**
     * event must not be null, because the finally block reads its page.
     */
    public static void report(MangoGamesDownloadClickEvent event){
       try{
           ReportStore.get().uploadDownloadClickEvent(event);
       }finally {
           // Because this is in finally, prePage moves forward even when the upload throws.
           ReportParamsManager.getInstance().prePage = event.getPage();
       }
    }

    public static class Creator {
        private MangoGamesDownloadClickEvent mEvent;


        public Creator() {
            mEvent = new MangoGamesDownloadClickEvent();
            mEvent.setLogType(LOG_TYPE);

        }

        public Creator setUuid(String uuid) {
            mEvent.setUuid(uuid);
            return this;
        }

        public Creator setGameId(String gameId) {
            mEvent.setGameId(gameId);
            return this;
        }

        public Creator setVideoId(String videoId) {
            mEvent.setVideoId(videoId);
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
         * Returns the instance made in the constructor, so repeated calls return the same object.
         */
        public MangoGamesDownloadClickEvent create() {

            return mEvent;
        }

        /**
         * prePage is read while the event is built, so it names the page of the most recent
         * report() call from either older event class.
         */
        public static MangoGamesDownloadClickEvent create(String page, String gameId, String videoId){
            return new Creator()
                    .setCn(MaterialParams.parseMaterial(RouteArguments.get())[1])
                    .setGcid(AppBaseInfoUtil.getDeviceId())
                    .setOsInfo(AppBaseInfoUtil.getModel())
                    .setUuid(AppBaseInfoUtil.getUUId())
                    .setPage(page)
                    .setGameId(gameId)
                    .setVideoId(videoId)
                    .setPrePage(ReportParamsManager.getInstance().prePage)
                    .create();
        }
    }
}
