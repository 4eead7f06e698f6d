package com.cyvenor.ui.liveroom.player;

import android.support.annotation.Nullable;

import butterknife.BindView;

import com.cyvenor.live.R;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.player.scene.mvp.LivePlayView;
import com.rallerel.imgo.base.RootFragment;

/**
 * The video live room's player part (SceneLiveFragment puts it in fl_sence_live_player): its
 * LivePlayView plays the room's stream; the room hands the view its source, info, stars, cameras,
 * config and chat through this fragment, and the view pauses and resumes with it.
 */
public class SceneLivePlayerFragment extends RootFragment {

    @BindView(R.id.playerContainer)
    LivePlayView mPlayerView;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_scene_live_player;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPlayerView != null) {
            mPlayerView.resume();
        }
    }

    @Override
    public void onPause() {
        if (mPlayerView != null) {
            mPlayerView.pause();
        }
        super.onPause();
    }

    public void callbackLiveSource(@Nullable LiveSourceEntity source) {
        if (mPlayerView != null) {
            mPlayerView.callbackLiveSource(source);
        }
    }

    public void callbackLiveInfo(@Nullable LiveInfoEntity info) {
        if (mPlayerView != null) {
            mPlayerView.callbackLiveInfo(info);
        }
    }

    public void callbackStarList(@Nullable StarListEntity stars) {
        if (mPlayerView != null) {
            mPlayerView.callbackStarList(stars);
        }
    }

    public void callbackCameraList(@Nullable LiveCameraListEntity cameras) {
        if (mPlayerView != null) {
            mPlayerView.callbackCameraList(cameras);
        }
    }

    public void updateLiveConfig(@Nullable LiveConfigEntity config) {
        if (mPlayerView != null) {
            mPlayerView.updateLiveConfig(config);
        }
    }

    public void changeBarrage(boolean open) {
        if (mPlayerView != null) {
            mPlayerView.changeBarrage(open);
        }
    }

    public void addBarrage(@Nullable LiveChatDataEntity entity) {
        if (mPlayerView != null) {
            try {
                mPlayerView.addBarrage(entity);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    public void addNewWord(@Nullable LiveChatDataEntity entity) {
        if (mPlayerView != null) {
            try {
                mPlayerView.addNewWord(entity);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    public void addBigGift(@Nullable LiveChatDataEntity gift, @Nullable StarListEntity.StarEntity star,
                           @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        if (mPlayerView != null) {
            try {
                mPlayerView.addBigGift(gift, star, giftEntity, onlyOneStar);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }
    }

    public void setOnlineNum(long onlineNum) {
        if (mPlayerView != null) {
            mPlayerView.setOnlineNum(onlineNum);
        }
    }

    public void updateRemote(String reqRand) {
        if (mPlayerView != null) {
            mPlayerView.updateRemote(reqRand);
        }
    }

    @Nullable
    public LiveItemSourceEntity getCurrentLiveItemSourcePlay() {
        return mPlayerView == null ? null : mPlayerView.getCurrentLiveItemSourcePlay();
    }

    public boolean isFullScreen() {
        return mPlayerView != null && mPlayerView.isFullScreen();
    }

    private static RuntimeException rethrow(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        return throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
    }
}
