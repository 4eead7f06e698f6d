// Stand-in for the Boxing media picker (com.bilibili:boxing, not served by Maven Central):
// what to pick (images or a video), how many, and whether GIFs may be picked.
package com.bilibili.boxing.model.config;

import android.os.Messenger;

public class BoxingConfig {

    public enum Mode {
        SINGLE_IMG, MULTI_IMG, VIDEO
    }

    private final Mode mode;
    private boolean needGif;
    private int maxCount = 9;
    private int cameraRes;
    private int videoDurationRes;
    private Messenger messenger;

    public BoxingConfig(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public BoxingConfig needGif() {
        needGif = true;
        return this;
    }

    public boolean isNeedGif() {
        return needGif;
    }

    public BoxingConfig withMaxCount(int count) {
        if (count > 0) {
            maxCount = count;
        }
        return this;
    }

    public int getMaxCount() {
        return mode == Mode.MULTI_IMG ? maxCount : 1;
    }

    /** The picker has no camera entry; the icon is kept. */
    public BoxingConfig needCamera(int cameraRes) {
        this.cameraRes = cameraRes;
        return this;
    }

    public int getCameraRes() {
        return cameraRes;
    }

    public BoxingConfig withVideoDurationRes(int res) {
        videoDurationRes = res;
        return this;
    }

    public int getVideoDurationRes() {
        return videoDurationRes;
    }

    public BoxingConfig withMessenger(Messenger messenger) {
        this.messenger = messenger;
        return this;
    }

    public Messenger getMessenger() {
        return messenger;
    }
}
