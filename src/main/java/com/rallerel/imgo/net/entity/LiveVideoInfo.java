/*
 * Response describing one live video: its name, description, countdown, review state, comment
 * settings, share fields and redirect URL, plus hudong entries and a camera list. The Hudong type
 * serves both the hudong list and the single cameraButton, each with a title, an image and a URL.
 * CameraInfo lists the cameras by cameraId, with an icon, a picture, a name and a description.
 */
package com.rallerel.imgo.net.entity;

import java.util.List;

public class LiveVideoInfo extends JsonEntity {
    public LiveVideoDetail data;

    public static class LiveVideoDetail {
        public String speakUrl;
        public String commentType;
        public int commentId;
        public String name;
        public String desc;
        public int countdown;
        public int reviewState;
        public List<Hudong> hudong;
        public Hudong cameraButton;
        public List<CameraInfo> cameraList;
        public String shareTitle;
        public String shareUrl;
        public String shareDesc;
        public String shareImageUrl;
        public String redirectUrl;
    }

    public static class Hudong {
        public String title;
        public String img;
        public String url;
    }

    public static class CameraInfo {
        public int cameraId;
        public String cameraIcon;
        public String cameraPic;
        public String cameraName;
        public String cameraDesc;
    }
}
