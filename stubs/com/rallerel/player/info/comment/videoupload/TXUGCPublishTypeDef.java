package com.rallerel.player.info.comment.videoupload;

/**
 * Stand-in for the video cloud's upload module (TXUGCPublish's types), which no registry serves:
 * the publish parameters, the result and the listener that the comment video upload uses.
 */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        void onPublishProgress(long uploadBytes, long totalBytes);

        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public boolean enableResume;
    }

    public static class TXPublishResult {
        /** 0: published; anything else failed, with descMsg saying why. */
        public int retCode;
        public String descMsg;
        public String videoId;
        public String videoURL;
    }
}
