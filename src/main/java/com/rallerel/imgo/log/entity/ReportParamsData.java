package com.rallerel.imgo.log.entity;

import com.cyvenor.json.JsonUtil;
import com.cyvenor.task.http.MultiParts;

import java.nio.charset.StandardCharsets;

/**
 * A feedback report: what the user wrote, the device and app, and the log file that goes with it.
 * It travels to the log center as JSON and is kept there when an upload fails, to be retried.
 */
public class ReportParamsData {

    private String account;
    private String appVersion;
    private String chip;
    private String company;
    private String contactInfo;
    private String cpuInfo;
    private String deviceId;
    private String model;
    private String networkType;
    private String platformType;
    private String platformVersion;
    private String questionDesc;
    private String questionInfo;
    private String uid;
    private String images;
    private String videos;
    private String src;
    private String subType;
    private String filePath;
    private int retryTime;
    /** The player: the system's SDK level, player type and version, decoder, and whether it decodes in software. */
    private String sdk_version;
    private String mp_type;
    private String mp_version;
    private String decoder_type;
    private String is_soft;
    /** The app and session that a report packet (command 21) carries: its id and channel, the screen, language, time, session, type and country. */
    private String appId;
    private String channel;
    private String screen;
    private String language;
    private String timestamp;
    private String sessionId;
    private String type;
    private String country;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getChip() {
        return chip;
    }

    public void setChip(String chip) {
        this.chip = chip;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public String getCpuInfo() {
        return cpuInfo;
    }

    public void setCpuInfo(String cpuInfo) {
        this.cpuInfo = cpuInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public String getQuestionDesc() {
        return questionDesc;
    }

    public void setQuestionDesc(String questionDesc) {
        this.questionDesc = questionDesc;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.questionInfo = questionInfo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVideos() {
        return videos;
    }

    public void setVideos(String videos) {
        this.videos = videos;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setMp_type(String mp_type) {
        this.mp_type = mp_type;
    }

    public void setMp_version(String mp_version) {
        this.mp_version = mp_version;
    }

    public void setDecoder_type(String decoder_type) {
        this.decoder_type = decoder_type;
    }

    public void setIs_soft(String is_soft) {
        this.is_soft = is_soft;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /** The text fields as the parts of the upload form (the log file is added by the sender). */
    public MultiParts getMultiParts() {
        MultiParts parts = new MultiParts();
        if (account != null) {
            parts.put("account", account);
        }
        if (appVersion != null) {
            parts.put("appVersion", appVersion);
        }
        if (chip != null) {
            parts.put("chip", chip);
        }
        if (company != null) {
            parts.put("company", company);
        }
        if (contactInfo != null) {
            parts.put("contactInfo", contactInfo);
        }
        if (cpuInfo != null) {
            parts.put("cpuInfo", cpuInfo);
        }
        if (deviceId != null) {
            parts.put("deviceId", deviceId);
        }
        if (model != null) {
            parts.put("model", model);
        }
        if (networkType != null) {
            parts.put("networkType", networkType);
        }
        if (platformType != null) {
            parts.put("platformType", platformType);
        }
        if (platformVersion != null) {
            parts.put("platformVersion", platformVersion);
        }
        if (questionDesc != null) {
            parts.put("questionDesc", questionDesc);
        }
        if (questionInfo != null) {
            parts.put("questionInfo", questionInfo);
        }
        if (uid != null) {
            parts.put("uid", uid);
        }
        if (images != null) {
            parts.put("images", images);
        }
        if (videos != null) {
            parts.put("videos", videos);
        }
        if (src != null) {
            parts.put("src", src);
        }
        if (subType != null) {
            parts.put("subType", subType);
        }
        String[][] player = {{"sdk_version", sdk_version}, {"mp_type", mp_type}, {"mp_version", mp_version},
                {"decoder_type", decoder_type}, {"is_soft", is_soft}};
        for (String[] field : player) {
            if (field[1] != null) {
                parts.put(field[0], field[1]);
            }
        }
        return parts;
    }

    public byte[] toByteArray() {
        return JsonUtil.toJson(this).getBytes(StandardCharsets.UTF_8);
    }

    /** The report of the bytes, null when they hold none. */
    public static ReportParamsData unmarshall(byte[] data) {
        if (data == null) {
            return null;
        }
        return JsonUtil.fromJson(new String(data, StandardCharsets.UTF_8).trim(), ReportParamsData.class);
    }
}
