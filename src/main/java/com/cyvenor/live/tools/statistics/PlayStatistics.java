/*
 * Static entry points for play reporting: one shared report for immediate sends, and a map of
 * message reports keyed by caller strings. startUploadMessage registers a report under a key. The
 * other keyed methods look the report up and do nothing when none is registered.
 */
package com.cyvenor.live.tools.statistics;

import com.cyvenor.live.tools.statistics.core.IParams;

import java.util.HashMap;

public class PlayStatistics {

    static UploadPlayReport UPLOAD_PLAY_REPORT = new UploadPlayReport(Statistics.TYPE);

    /**
     * Holds at most one report per key. doneUpMessage removes its entry, but endReport leaves it
     * in place.
     */
    private static HashMap<String, PlayUploadMessageReport> CACHE = new HashMap<>();

    /**
     * startUploadMessage
     * @param key
     * @param param
     */
    public static void startUploadMessage(String key,IParams param){
        // A null param is ignored, and any report already under that key stays registered.
        if(param == null ) return;
        PlayUploadMessageReport report = new PlayUploadMessageReport(Statistics.TYPE);
        report.report(param);
        // The new report replaces any previous one under the key, and endReport is called on the
        // replaced report.
        PlayUploadMessageReport old = CACHE.put(key,report);
        if(old != null){
            old.endReport();
        }
    }

    /**
     * Every call uses the one shared report instance.
     */
    public static void immediatelyReport(IParams param){
        UPLOAD_PLAY_REPORT.report(param);
    }

    public static void changeAttr(String cacheKey,int attr){
        PlayUploadMessageReport report = CACHE.get(cacheKey);
        if(report != null){
            report.changeAttr(attr);
        }
    }

    public static void endReport(String cacheKey){
        PlayUploadMessageReport report = CACHE.get(cacheKey);
        if(report != null){
            report.endReport();
        }
    }

    public static void addPushCount(String cacheKey){
        PlayUploadMessageReport report = CACHE.get(cacheKey);
        if(report != null){
            report.addPushCount();
        }
    }

    public static void doneUpMessage(String cacheKey){
        PlayUploadMessageReport report = CACHE.get(cacheKey);
        if(report != null){
            report.doneUpMessage();
            CACHE.remove(cacheKey);
        }
    }

    public static void errUpMessage(String cacheKey,int errorType,int errorCode){
        PlayUploadMessageReport report = CACHE.get(cacheKey);
        if(report != null){
            report.errUpMessage(errorType,errorCode);
        }
    }

}
