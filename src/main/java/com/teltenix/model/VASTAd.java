package com.teltenix.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One ad of a VAST answer: its creative (the pictures and videos it may show, the current one
 * chosen), its texts, and the urls that report it (impressions, quartiles, close, complete,
 * errors). Tracking urls are kept per key: the ad server's own under null, a measurement SDK's
 * under that SDK's key. Which reports were sent is kept with the ad, so each goes once.
 */
public class VASTAd {

    public static final String EVENT_FIRST = "firstQuartile";
    public static final String EVENT_MID = "midpoint";
    public static final String EVENT_THIRD = "thirdQuartile";
    public static final String EVENT_COMPLETE = "complete";
    public static final String EVENT_CLOSE = "close";
    private static final String OWN = "";

    private String vastAid;
    private String mAdtype;
    private String title;
    private String discription;
    private String adOrigin;
    private String bid;
    private String action;
    private int duration;
    private int adStyle;
    private boolean showAdLog = true;
    private int errorReportType;
    private HeadInfo headInfo;
    private CompanionAds mCompanions;
    private final List<VASTStaticResource> staticResources = new ArrayList<>();
    private final List<VASTMediaFile> mediaFiles = new ArrayList<>();
    private int currentResource;
    private final Map<String, List<String>> impressions = new HashMap<>();
    private final Map<String, List<String>> trackingEvents = new HashMap<>();
    private final List<String> errors = new ArrayList<>();
    private String rainId;
    private String countDownId;
    private String channelId;
    private String id;
    private int pairid;
    private String resInfo;
    private int width;
    private int height;
    private int adRollTime;

    private boolean hasFireImpressions;
    private boolean hasSendFirstQuartileTrackings;
    private boolean hasSendMidpointTrackings;
    private boolean hasSendThirdQuartileTrackings;
    private boolean hasSendCompleteTrackings;

    private static String key(String key) {
        return key == null ? OWN : key;
    }

    /** What the ad's button does: "1" downloads the advertised app, else it opens the ad's page. */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getVastAid() {
        return vastAid;
    }

    public void setVastAid(String vastAid) {
        this.vastAid = vastAid;
    }

    /** The kind of ad (pre, mid, pause, float, ...). */
    public String getmAdtype() {
        return mAdtype;
    }

    public void setmAdtype(String adtype) {
        this.mAdtype = adtype;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    /** The advertiser shown as the ad's source. */
    public String getAdOrigin() {
        return adOrigin;
    }

    public void setAdOrigin(String adOrigin) {
        this.adOrigin = adOrigin;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /** Seconds. */
    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public boolean isShowAdLog() {
        return showAdLog;
    }

    public void setShowAdLog(boolean showAdLog) {
        this.showAdLog = showAdLog;
    }

    /** How the ad's resource error is reported (1: a style-10 page that was not cached). */
    public void setErrorReportType(int errorReportType) {
        this.errorReportType = errorReportType;
    }

    public HeadInfo getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(HeadInfo headInfo) {
        this.headInfo = headInfo;
    }

    public CompanionAds getmCompanions() {
        return mCompanions;
    }

    public void setmCompanions(CompanionAds companions) {
        this.mCompanions = companions;
    }

    /** The resources of the ad's companion creatives; empty without any. */
    public List<CompanionResource> getCompanionResources() {
        return mCompanions == null ? new ArrayList<CompanionResource>() : mCompanions.getCompanionList();
    }

    public void addStaticResource(VASTStaticResource resource) {
        staticResources.add(resource);
    }

    public void addMediaFile(VASTMediaFile mediaFile) {
        mediaFiles.add(mediaFile);
    }

    public List<VASTMediaFile> getMediaFiles() {
        return mediaFiles;
    }

    public void setCurrentResource(int index) {
        this.currentResource = index;
    }

    /** The picture that shows now, null for a video ad. */
    public VASTStaticResource getCurrentStaticResource() {
        return currentResource < staticResources.size() ? staticResources.get(currentResource) : null;
    }

    /** The video that plays now, null for a picture ad. */
    public VASTMediaFile getCurrentMediaFile() {
        return currentResource < mediaFiles.size() ? mediaFiles.get(currentResource) : null;
    }

    public List<String> getImpression() {
        return getImpression(null);
    }

    public List<String> getImpression(String key) {
        List<String> list = impressions.get(key(key));
        if (list == null) {
            list = new ArrayList<>();
            impressions.put(key(key), list);
        }
        return list;
    }

    public void addImpression(String key, String url) {
        getImpression(key).add(url);
    }

    /** The urls of event under key (null for the ad server's own). */
    public List<String> getTrackingEventList(String key, String event) {
        String k = key(key) + "|" + event;
        List<String> list = trackingEvents.get(k);
        if (list == null) {
            list = new ArrayList<>();
            trackingEvents.put(k, list);
        }
        return list;
    }

    public void addTrackingEvent(String key, String event, String url) {
        getTrackingEventList(key, event).add(url);
    }

    public List<String> getTrackingEventFirst() {
        return getTrackingEventFirst(null);
    }

    public List<String> getTrackingEventFirst(String key) {
        return getTrackingEventList(key, EVENT_FIRST);
    }

    public List<String> getTrackingEventMid() {
        return getTrackingEventMid(null);
    }

    public List<String> getTrackingEventMid(String key) {
        return getTrackingEventList(key, EVENT_MID);
    }

    public List<String> getTrackingEventThird() {
        return getTrackingEventThird(null);
    }

    public List<String> getTrackingEventThird(String key) {
        return getTrackingEventList(key, EVENT_THIRD);
    }

    public List<String> getTrackingEventComplete() {
        return getTrackingEventComplete(null);
    }

    public List<String> getTrackingEventComplete(String key) {
        return getTrackingEventList(key, EVENT_COMPLETE);
    }

    public List<String> getTrackingEventClose() {
        return getTrackingEventClose(null);
    }

    public List<String> getTrackingEventClose(String key) {
        return getTrackingEventList(key, EVENT_CLOSE);
    }

    /** The ad server's close urls, sent when the ad is dismissed. */
    public List<String> getCloseTracking() {
        return getTrackingEventClose(null);
    }

    /** Error urls; [ERRORCODE] in them takes the error's code. */
    public List<String> getErrors() {
        return errors;
    }

    public boolean hasFireImpressions() {
        return hasFireImpressions;
    }

    public void setHasFireImpressions(boolean fired) {
        this.hasFireImpressions = fired;
    }

    public boolean hasSendFirstQuartileTrackings() {
        return hasSendFirstQuartileTrackings;
    }

    public void setHasSendfirstQuartileTrackings(boolean sent) {
        this.hasSendFirstQuartileTrackings = sent;
    }

    public boolean hasSendMidpointTrackings() {
        return hasSendMidpointTrackings;
    }

    public void setHasSendMidpointTrackings(boolean sent) {
        this.hasSendMidpointTrackings = sent;
    }

    public boolean hasSendThirdQuartileTrackings() {
        return hasSendThirdQuartileTrackings;
    }

    public void setHasSendThirdQuartileTrackings(boolean sent) {
        this.hasSendThirdQuartileTrackings = sent;
    }

    public boolean hasSendCompleteTrackings() {
        return hasSendCompleteTrackings;
    }

    public void setHasSendCompleteTrackings(boolean sent) {
        this.hasSendCompleteTrackings = sent;
    }

    /** The red packet rain that the ad sponsors, if any. */
    public String getRainId() {
        return rainId;
    }

    public void setRainId(String rainId) {
        this.rainId = rainId;
    }

    public String getCountDownId() {
        return countDownId;
    }

    public void setCountDownId(String countDownId) {
        this.countDownId = countDownId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /** The ad's id at the ad server (a number as text). */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The id that pairs the ad with the content's other ads of one break; 0 for none. */
    public int getPairid() {
        return pairid;
    }

    public void setPairid(int pairid) {
        this.pairid = pairid;
    }

    /** The resource info that the ad reports its errors with. */
    public String getResInfo() {
        return resInfo;
    }

    public void setResInfo(String resInfo) {
        this.resInfo = resInfo;
    }

    /** A video ad (it has a video to play), not a picture. */
    public boolean isMediaVast() {
        return getCurrentMediaFile() != null;
    }

    public List<VASTStaticResource> getStaticResources() {
        return staticResources;
    }

    /** The creative's size in pixels (its picture's), for its shape on screen. */
    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** Seconds that each of several ads shows before the next one turns in. */
    public int getAdRollTime() {
        return adRollTime;
    }

    public void setAdRollTime(int adRollTime) {
        this.adRollTime = adRollTime;
    }

    /** Seconds before the rain falls. */
    public long getNt() {
        return 0;
    }
}
