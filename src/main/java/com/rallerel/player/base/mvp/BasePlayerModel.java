/*
 * Abstract base for a player's data model, which subclasses fill in with auth requests, play URLs,
 * definitions, DRM data and free-flow URLs. It also holds the share parameters, a player-type code
 * and one task starter that subclasses reach through getTaskStarter. destroy cancels that
 * starter's work and then calls the reset hook. For saving state it hands out a DefaultSaver.
 */
package com.rallerel.player.base.mvp;

import android.support.annotation.NonNull;

import com.cyvenor.downloader.FreeManager;
import com.rallerel.imgo.sr.DefaultSaver;
import com.rallerel.imgo.sr.Savable;
import com.rallerel.imgo.sr.Saver;
import com.rallerel.player.bean.ShareParams;
import com.cyvenor.task.TaskStarter;

public abstract class BasePlayerModel implements Savable{
    public static final int SHARE_TYPE_WECHAT_FRIENDS = 1;
    public static final int SHARE_TYPE_WECHAT = 2;
    public static final int SHARE_TYPE_WEIBO = 3;
    public static final int SHARE_TYPE_QQZONE = 4;
    public static final int SHARE_TYPE_QQ = 5;
    public static final int SHARE_TYPE_FACEBOOK = 6;
    public static final int SHARE_TYPE_TWITTER = 7;
    public static final int SHARE_TYPE_COPYLINK = 8;
    /**
     * This close code is 17, apart from the run of share-type codes 1 to 8 above it.
     */
    public static final int SHARE_TYPE_CLOSE = 17;

    protected ShareParams mShareParams;
    /**
     * Created once per model and shared through getTaskStarter, so destroy can cancel the tasks of
     * every caller that used it.
     */
    private final TaskStarter mStarter = new TaskStarter(null);
    // 2 = imgo player
    protected int mPlayerType = 2;
    protected boolean mDestroyed = false;

    public boolean isImgoPlayer() {
        return mPlayerType == 2;
    }

    public void setPlayerType(int type) {
        this.mPlayerType = type;
    }

    @NonNull
    @Override
    public Saver getSaver() {
        // Builds a new DefaultSaver on each call, so no two callers share one saver instance.
        return new DefaultSaver();
    }

    public TaskStarter getTaskStarter() {
        return mStarter;
    }

    /**
     * Empty hook for subclasses to clear their per-video state; destroy calls it too.
     */
    public void reset(){ }

    /**
     * Cancels pending tasks on the shared starter before running reset. It does not set
     * mDestroyed.
     */
    public void destroy() {
        mStarter.cancel(null);
        reset();
    }

    //------------------------help method----------------
    public abstract void requestAuth();

    public abstract void requestRealUrl();

    public abstract int getCurrentDefinition();

    public abstract int getFreeTargetDefinition();

    /**
     * The base class returns an empty string; subclasses that have a proxy or free URL override
     * these two getters.
     */
    public String getTargetVideoProxyUrl() {
        return "";
    }

    public String getTargetVideoFreeUrl() {
        return "";
    }

    public abstract String getVideoId();

    public abstract String getRouterUrl();

    public abstract String getClipId();

    public abstract String getVideoName();

    public abstract int getDrmFlag();

    public abstract String getDrmCid();

    public abstract String getDrmToken();

    public abstract void resetVideoFreeUrl();

    public abstract String getVideoFreeUrl();

    public abstract String getFreeIcon();

    public abstract String getVideoProxyUrl();

    public abstract String getAuthRequestUrl();

    public abstract String getVideoUrl();

    public abstract String getVideoFreeIconUrl();

    public abstract void updateVideoFreeUrl(FreeManager.UpdateFreeUrlCallBack callBack);

    public abstract void setFreeDenifition();

    public abstract void setAsynFreeDenifition();

    public abstract int getAsynFreeTargetDefinition();

    public abstract void setDrmErrorRetry(boolean needRetry);

    /**
     * Compares the two definitions that subclasses supply. For example, current 2 and free target
     * 1 gives true, and 2 and 2 gives false.
     */
    public boolean isFreeChangeDenifition() {
        return getFreeTargetDefinition() != getCurrentDefinition();
    }

    public ShareParams getShareParams() {
        return mShareParams;
    }

    public void setShareParams(ShareParams mShareParams) {
        this.mShareParams = mShareParams;
    }
}
