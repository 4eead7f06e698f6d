package com.cyvenor.ui.audioroom.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.cyvenor.live.R;
import com.cyvenor.ui.audioroom.player.scene.mvp.AudioLivePlayView;
import com.cyvenor.ui.audioroom.service.AudioLiveService;
import com.cyvenor.ui.audioroom.service.AudioLiveServiceManager;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveItemSourceEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.rallerel.imgo.base.RootFragment;

/**
 * The audio room's player part (AudioSceneLiveFragment puts it in fl_sence_live_player): its
 * AudioLivePlayView plays with the player that AudioLiveService keeps, so the sound goes on when
 * the room is left; the room hands the view its source, info, stars, cameras, config and chat
 * through this fragment.
 */
public class AudioSceneLivePlayerFragment extends RootFragment {

    @BindView(R.id.playerContainer)
    AudioLivePlayView mPlayerView;

    private boolean bound;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (mPlayerView != null && service instanceof AudioLiveService.AudioBinder) {
                mPlayerView.setPlay(((AudioLiveService.AudioBinder) service).getPlayer());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.fragment_audio_scene_live_player;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        if (getActivity() != null) {
            AudioLiveServiceManager.bindService(getActivity(), connection);
            bound = true;
        }
    }

    @Override
    public void onDestroyView() {
        if (bound && getActivity() != null) {
            getActivity().unbindService(connection);
            bound = false;
        }
        super.onDestroyView();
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
            mPlayerView.addBarrage(entity);
        }
    }

    public void addNewWord(@Nullable LiveChatDataEntity entity) {
        if (mPlayerView != null) {
            mPlayerView.addNewWord(entity);
        }
    }

    public void addBigGift(@Nullable LiveChatDataEntity gift, @Nullable StarListEntity.StarEntity star,
                           @Nullable LiveGiftEntity giftEntity, boolean self) {
        if (mPlayerView != null) {
            mPlayerView.addBigGift(gift, star, giftEntity, self);
        }
    }

    public void setOnlineNum(long onlineNum) {
        if (mPlayerView != null) {
            mPlayerView.setOnlineNum(onlineNum);
        }
    }

    @Nullable
    public LiveItemSourceEntity getCurrentLiveItemSourcePlay() {
        return mPlayerView == null ? null : mPlayerView.getCurrentLiveItemSourcePlay();
    }

    public boolean isFullScreen() {
        return mPlayerView != null && mPlayerView.isFullScreen();
    }
}
