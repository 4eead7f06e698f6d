/*
 * Collects playback statistics for one session. It holds frame counts and byte totals for video
 * and audio, decode-time extremes and sums, and network and frame delay summaries with bucketed
 * histograms. It also keeps reconnect counts, timestamps as strings, and pad details parsed from a
 * session-info JSON. Package-private mutators feed data in and public getters read it out;
 * getVideoDecAvg is the only getter that derives its value. No method resets the fields, so an
 * instance keeps accumulating for as long as it is used.
 */
package com.caldalor.player.coreview;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayStatisticV2 {
    /**
     * The reconnect counters only ever go up, through the two increase methods.
     */
    private int playReconnectCount;
    private int playReconnectSuccessCount;
    private String playSession;
    private String playPackageName;
    private int videoCount;
    private long videoSize;
    private int videoCountI;
    private int videoCountP;
    private String startTime;
    private String endTime;
    private String firstFrameReceivedTime;
    private String firstFrameDrewTime;
    private int videoToDecode;
    private int videoDecoded;
    private int videoRender;
    private int audioCount;
    private long audioSize;
    private int videoCountSPS;
    private int videoCountPPS;
    private int videoCountOther;
    /**
     * Set only by setVideoResolution. It is stored as received.
     */
    private String videoResolution;

    private int videoDecMax;
    /**
     * Starts at Integer.MAX_VALUE, so the first decode time always replaces it. If no decode time
     * is ever added, that value is what the getter returns.
     */
    private int videoDecMin = Integer.MAX_VALUE;
    private int videoDecCount;
    private int videoDecSum;
    private int lastDelay;
    /**
     * For delayMin and delayMax, 0 doubles as the unset marker. A recorded delay of 0 is therefore
     * replaced by the next sample: adding 0 and then 50 leaves delayMin at 50.
     */
    private int delayMax = 0;
    private int delayMin = 0;
    /**
     * Histogram buckets filled by addDelay cover 0 to 60, 61 to 120, 121 to 180, 181 to 360, and
     * above 360. Each delay lands in exactly one bucket, so the five add up to delayCount.
     */
    private int delayCountRangeIn60;
    private int delayCountRangeIn120;
    private int delayCountRangeIn180;
    private int delayCountRangeIn360;
    private int delayCountRangeOut360;
    /**
     * delayCount and delaySum together give the mean. The sum is a long, so it can hold totals
     * beyond the int range.
     */
    private int delayCount;
    private long delaySum;

    /**
     * These mirror the delay fields with the same zero-as-unset rule and the same bucket edges,
     * and are filled by addFrameDelay.
     */
    private int lastFrameDelay;
    private int frameDelayMax = 0;
    private int frameDelayMin = 0;
    private int frameDelayCountIn60;
    private int frameDelayCountIn120;
    private int frameDelayCountIn180;
    private int frameDelayCountIn360;
    private int frameDelayCountOut360;
    private int frameDelayCount;
    private long frameDelaySum;

    private String playEndErrorMsg;
    private String playEndReconnectErrorMsg;
    private String padCode;

    private String padVersionCode;

    /**
     * rtmp: RTMP流
     * cs  : CS推流
     */
    private String padMediaType;
    private String padControlCode;

    void increasePlayReconnectCount() {
        playReconnectCount++;
    }

    void setVideoDecoded(int videoDecoded) {
        this.videoDecoded = videoDecoded;
    }

    /**
     * Counts the frame and adds its bytes, then tallies it by type code: 0 goes to I, 1 to P, 2 to
     * SPS, 3 to PPS, and any other code to Other. For example, type 7 with size 1200 adds 1 to
     * videoCount, 1200 to videoSize and 1 to videoCountOther.
     */
    void addVideoFrame(int type, int size) {
        videoCount++;
        videoSize += size;
        switch (type) {
            case 0:
                videoCountI++;
                break;
            case 1:
                videoCountP++;
                break;
            case 2:
                videoCountSPS++;
                break;
            case 3:
                videoCountPPS++;
                break;
            default:
                videoCountOther++;
                break;
        }
    }

    void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    void increasePlayReconnectSuccessCount() {
        playReconnectSuccessCount++;
    }

    void setVideoRender(int videoRender) {
        this.videoRender = videoRender;
    }

    void setFirstFrameDrewTime(String firstFrameDrewTime) {
        this.firstFrameDrewTime = firstFrameDrewTime;
    }

    void setVideoToDecode(int videoToDecode) {
        this.videoToDecode = videoToDecode;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length endTime, so this reports true
     * until a non-empty end time is set.
     */
    boolean isEndTimeEmpty() {
        return TextUtils.isEmpty(endTime);
    }

    void setFirstFrameReceivedTime(String firstFrameReceivedTime) {
        this.firstFrameReceivedTime = firstFrameReceivedTime;
    }

    void addAudioFrame(int size) {
        audioCount++;
        audioSize += size;
    }

    void setPlayEndErrorMsg(String playEndErrorMsg) {
        this.playEndErrorMsg = playEndErrorMsg;
    }

    /**
     * Example: a delay of 150 adds 1 to delayCount and 150 to delaySum, and becomes lastDelay. It
     * is above 120 and at most 180, so it lands in delayCountRangeIn180.
     */
    void addDelay(int delay) {
        delayCount++;
        lastDelay = delay;
        delaySum += delay;
        // The == 0 test lets the first sample set min and max even though both fields start at 0.
        if (delayMin == 0 || delayMin > delay) {
            delayMin = delay;
        }
        if (delayMax == 0 || delayMax < delay) {
            delayMax = delay;
        }
        if (delay <= 60) {
            delayCountRangeIn60++;
        } else if (delay <= 120) {
            delayCountRangeIn120++;
        } else if (delay <= 180) {
            delayCountRangeIn180++;
        } else if (delay <= 360) {
            delayCountRangeIn360++;
        } else {
            delayCountRangeOut360++;
        }
    }

    void setPlayEndReconnectErrorMsg(String playEndReconnectErrorMsg) {
        this.playEndReconnectErrorMsg = playEndReconnectErrorMsg;
    }

    /**
     * Same steps as addDelay, for frame delays. For example, 400 sets frameDelayMax if it is the
     * largest so far and lands in frameDelayCountOut360.
     */
    void addFrameDelay(int frameDelay) {
        frameDelayCount++;
        lastFrameDelay = frameDelay;
        frameDelaySum += frameDelay;
        if (frameDelayMin == 0 || frameDelayMin > frameDelay) {
            frameDelayMin = frameDelay;
        }
        if (frameDelayMax == 0 || frameDelayMax < frameDelay) {
            frameDelayMax = frameDelay;
        }
        if (frameDelay <= 60) {
            frameDelayCountIn60++;
        } else if (frameDelay <= 120) {
            frameDelayCountIn120++;
        } else if (frameDelay <= 180) {
            frameDelayCountIn180++;
        } else if (frameDelay <= 360) {
            frameDelayCountIn360++;
        } else {
            frameDelayCountOut360++;
        }
    }

    void setPlayPackageName(String playPackageName) {
        this.playPackageName = playPackageName;
    }

    /**
     * Unlike addDelay, there is no zero marker here. Max starts at 0 and min at Integer.MAX_VALUE,
     * so every sample is compared directly. videoDecSum is an int, not a long.
     */
    void addVideoDecodeTime(int videoDecodeTime) {
        if (videoDecMax < videoDecodeTime) {
            videoDecMax = videoDecodeTime;
        }
        if (videoDecMin > videoDecodeTime) {
            videoDecMin = videoDecodeTime;
        }
        videoDecSum += videoDecodeTime;
        videoDecCount++;
    }

    void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    void setVideoResolution(String videoResolution) {
        this.videoResolution = videoResolution;
    }

    /**
     * Reads the session id and the first pad entry. It then decides padMediaType: "cs" by default,
     * and "rtmp" only when the first rtmpServers entry has a non-empty rtmpUrl. getString throws
     * JSONException when rtmpUrl is missing. The catch only prints that exception, so fields
     * assigned before it keep their values.
     */
    void parseSessionInfo(String sessionInfo) {
        try {
            JSONObject jsonObject = new JSONObject(sessionInfo);
            playSession = jsonObject.optString("sessionId");
            JSONArray padList = jsonObject.optJSONArray("padList");
            // Only index 0 of padList is read. An absent or empty array leaves the pad fields
            // untouched.
            if (padList != null && padList.length() > 0) {
                JSONObject object = padList.optJSONObject(0);
                padCode = object.optString("padCode");
                padVersionCode = object.optString("padVersionCode");
                padControlCode = object.optString("controlCode");
            }
            // Set before the rtmp check, so a missing or empty rtmpServers array leaves "cs" in
            // place.
            padMediaType = "cs";
            JSONArray rtmpServers = jsonObject.optJSONArray("rtmpServers");
            if (rtmpServers != null && rtmpServers.length() > 0) {
                JSONObject object = rtmpServers.optJSONObject(0);
                String rtmpUrl = object.getString("rtmpUrl");
                if (!TextUtils.isEmpty(rtmpUrl)) {
                    padMediaType = "rtmp";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getAudioCount() {
        return audioCount;
    }

    public long getAudioSize() {
        return audioSize;
    }

    public int getDelayCount() {
        return delayCount;
    }

    public int getDelayCountRangeIn120() {
        return delayCountRangeIn120;
    }

    public int getDelayCountRangeIn180() {
        return delayCountRangeIn180;
    }

    public int getDelayCountRangeIn360() {
        return delayCountRangeIn360;
    }

    public int getDelayCountRangeIn60() {
        return delayCountRangeIn60;
    }

    public int getDelayCountRangeOut360() {
        return delayCountRangeOut360;
    }

    public int getDelayMax() {
        return delayMax;
    }

    /**
     * Returns 0 until the first delay is added.
     */
    public int getDelayMin() {
        return delayMin;
    }

    public long getDelaySum() {
        return delaySum;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFirstFrameDrewTime() {
        return firstFrameDrewTime;
    }

    public String getFirstFrameReceivedTime() {
        return firstFrameReceivedTime;
    }

    public int getFrameDelayCount() {
        return frameDelayCount;
    }

    public int getFrameDelayCountIn120() {
        return frameDelayCountIn120;
    }

    public int getFrameDelayCountIn180() {
        return frameDelayCountIn180;
    }

    public int getFrameDelayCountIn360() {
        return frameDelayCountIn360;
    }

    public int getFrameDelayCountIn60() {
        return frameDelayCountIn60;
    }

    public int getFrameDelayCountOut360() {
        return frameDelayCountOut360;
    }

    public int getFrameDelayMax() {
        return frameDelayMax;
    }

    public int getFrameDelayMin() {
        return frameDelayMin;
    }

    public long getFrameDelaySum() {
        return frameDelaySum;
    }

    public int getLastDelay() {
        return lastDelay;
    }

    public int getLastFrameDelay() {
        return lastFrameDelay;
    }

    public String getPadCode() {
        return padCode;
    }

    public String getPadControlCode() {
        return padControlCode;
    }

    public String getPadMediaType() {
        return padMediaType;
    }

    public String getPadVersionCode() {
        return padVersionCode;
    }

    public String getPlayEndErrorMsg() {
        return playEndErrorMsg;
    }

    public String getPlayEndReconnectErrorMsg() {
        return playEndReconnectErrorMsg;
    }

    public String getPlayPackageName() {
        return playPackageName;
    }

    public int getPlayReconnectCount() {
        return playReconnectCount;
    }

    public int getPlayReconnectSuccessCount() {
        return playReconnectSuccessCount;
    }

    public String getPlaySession() {
        return playSession;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public int getVideoCountI() {
        return videoCountI;
    }

    public int getVideoCountOther() {
        return videoCountOther;
    }

    public int getVideoCountP() {
        return videoCountP;
    }

    public int getVideoCountPPS() {
        return videoCountPPS;
    }

    public int getVideoCountSPS() {
        return videoCountSPS;
    }

    /**
     * Returns 0 when there are no samples. Otherwise the float quotient is truncated: a sum of 95
     * over 4 samples gives 23.75, returned as 23.
     */
    public int getVideoDecAvg() {
        return videoDecCount == 0 ? 0 : (int) (videoDecSum * 1f / videoDecCount);
    }

    public int getVideoDecCount() {
        return videoDecCount;
    }

    public int getVideoDecMax() {
        return videoDecMax;
    }

    /**
     * Returns Integer.MAX_VALUE if addVideoDecodeTime was never called.
     */
    public int getVideoDecMin() {
        return videoDecMin;
    }

    public int getVideoDecoded() {
        return videoDecoded;
    }

    public int getVideoRender() {
        return videoRender;
    }

    public String getVideoResolution() {
        return videoResolution;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public int getVideoToDecode() {
        return videoToDecode;
    }
}
