/*
 * Exposes one process-wide IjkMediaSetting through a lazily created singleton and forwards each
 * query to it. Until init runs, it holds builder defaults; init swaps the whole object, so later
 * calls see the new values.
 */
package com.cyvenor.live.ijkplayer;

import com.cyvenor.live.tools.toolkit.common.IProguard;

/**
 * mediaplay player manager,use it can config the player
 */
public class MaxMediaManager implements IProguard{

    /**
     * volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private volatile static MaxMediaManager sIntance = null;

    private IjkMediaSetting mSetting = new IjkMediaSetting.Builder().build();

    /**
     * init before use,if not init,the default setting is used
     */
    public static void init(IjkMediaSetting setting) {
        MaxMediaManager.getInstance().innerInit(setting);
    }


    /**
     * singleton
     *
     * @return single instance
     */
    public static MaxMediaManager getInstance() {
        // The outer check skips locking once the instance exists. The inner one stops two threads
        // that both saw null from each creating one.
        if (sIntance == null) {
            synchronized (MaxMediaManager.class) {
                if (sIntance == null) {
                    sIntance = new MaxMediaManager();
                }
            }
        }
        return sIntance;
    }

    private MaxMediaManager() {}

    private void innerInit(IjkMediaSetting setting) {
        // No null check is made, so init(null) makes every later getter throw
        // NullPointerException.
        this.mSetting = setting;
    }

    public int getDefaultCodec() {
        return mSetting.getDefaultCodec();
    }

    public int getCodec() {
        return mSetting.getCodec();
    }

    public int getTypeMediaPlay() {
        return mSetting.getTypeMediaPlay();
    }

    public int getPixelFormat() {
        return mSetting.getPixelFormat();
    }

    public boolean isEnableBackgroundPlay() {
        return  mSetting.isEnableBackgroundPlay();
    }

    public boolean isEnbleMediaCodecAutoRotate() {
        return mSetting.isEnbleMediaCodecAutoRotate();
    }

    public boolean isOpenSLES() {
        return mSetting.isOpenSLES();
    }

    public boolean isEnableNoView() {
        return mSetting.isEnableNoView();
    }

    public boolean isEnableSurfaceView() {
        return mSetting.isEnableSurfaceView();
    }

    public boolean isEnableTextureView() {
        return mSetting.isEnableTextureView();
    }

    public boolean isEnableDetachedSurfaceTextureView() {
        return mSetting.isEnableDetachedSurfaceTextureView();
    }

    /**
     * Derived from the codec value, so it is true only when getCodec() equals MEDIA_CODEC_HARD.
     */
    public boolean enableHardCodec() {
        return mSetting.getCodec() == IjkMediaSetting.Constants.MEDIA_CODEC_HARD;
    }
}
