/*
 * Maps a game's detail record from JSON into public fields and exposes them through setters and
 * getters, several of which rename the field they read: getGameId reads id, getVideoCoverImage
 * reads focusImg1, and getVideoImage1 to getVideoImage5 read img1 to img5. Two derived checks sit
 * on top. reviewEnabled turns the string flag into a boolean, and hasVideo combines the platform
 * level with the video id. recommendList nests further instances of the same type, so one parsed
 * record can carry a list of related games.
 */
package com.talvibex.reconfiguration.activity.details.bean;

import android.os.Build;
import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

import java.util.List;

public class GameDetailInfoBean implements JsonInterface {
    private static final String TAG = "GameDetailInfo";
    public String id; // gameId
    public String name; // gameName
    public String size;
    public String score;
    public String version;
    public String updateDate;
    public long versionCode;
    public String developers;
    public String icon; // gameIcon
    public String focusImg1; // videoCoverImage
    public String focusImg2;
    public String intro;
    public String description;
    public String appUrl;
    public String fakeDownload;
    public String tag;
    public int commentCount;  // 评论总数
    public String videoId; // gameVideoId
    public String packageName; //  包名
    public String img1; // videoImage1
    public String img2; // videoImage2
    public String img3; // videoImage3
    public String img4; // videoImage4
    public String img5; // videoImage5
    public String reviewEnabled; // 是否允许评论 1: 可以, 其他: 不可以
    /**
     * Stays null unless parsing or setRecommendList fills it; getRecommendList hands back this
     * same list reference.
     */
    public List<GameDetailInfoBean> recommendList; // 相关推荐列表

    public String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * TextUtils.equals accepts null, so a missing flag or any value other than exactly "1", such
     * as "0" or " 1", yields false.
     */
    public boolean reviewEnabled() {
        return TextUtils.equals(reviewEnabled, "1");
    }

    /**
     * The setters store values exactly as given, with no trimming or validation.
     */
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFakeDownload(String fakeDownload) {
        this.fakeDownload = fakeDownload;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setFocusImg1(String focusImg1) {
        this.focusImg1 = focusImg1;
    }

    public void setFocusImg2(String focusImg2) {
        this.focusImg2 = focusImg2;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public void setImg2(String img2) {
        this.img2 = img2;
    }

    public void setImg3(String img3) {
        this.img3 = img3;
    }

    public void setImg4(String img4) {
        this.img4 = img4;
    }

    public void setImg5(String img5) {
        this.img5 = img5;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void setDevelopers(String developers) {
        this.developers = developers;
    }

    public void setReviewEnabled(String reviewEnabled) {
        this.reviewEnabled = reviewEnabled;
    }

    public void setRecommendList(List<GameDetailInfoBean> recommendList) {
        this.recommendList = recommendList;
    }

    public String getGameId() {
        return id;
    }

    public String getGameName() {
        return name;
    }

    /**
     * focusImg1 doubles as the video cover; focusImg2 has no getter in this class and is reachable
     * only through the field.
     */
    public String getVideoCoverImage() {
        return focusImg1;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImage1() {
        return img1;
    }

    public String getVideoImage2() {
        return img2;
    }

    public String getVideoImage3() {
        return img3;
    }

    public String getVideoImage4() {
        return img4;
    }

    public String getVideoImage5() {
        return img5;
    }

    public List<GameDetailInfoBean> getRecommendList() {
        return recommendList;
    }

    public String getVersion() {
        return version;
    }

    public String getDevelopers() {
        return developers;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    /**
     * Needs Lollipop (API 21) or later and a non-empty videoId. On an older device a game with a
     * videoId still reports false, and a null or empty id gives false on any device.
     */
    public boolean hasVideo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !TextUtils.isEmpty(this.videoId);
    }

    public long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    /**
     * Prints only the id, the video id and the image fields, so name, score and the recommend list
     * stay out of log output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("GameId: ").append(id);
        sb.append(", VideoId: ").append(videoId);
        sb.append(", VideoCoverImage: ").append(focusImg1);
        sb.append(", VideoImage1: ").append(img1);
        sb.append(", VideoImage2: ").append(img2);
        sb.append(", VideoImage3: ").append(img3);
        sb.append(", VideoImage4: ").append(img4);
        sb.append(", VideoImage5: ").append(img5);
        return sb.toString();
    }
}
