/*
 * Plays one video whose id and fpn come from the launching intent's "vid" and "fpn" extras.
 * onCreate registers the activity with ServiceRegistry, attaches a VideoViewManager, adds or
 * reuses a FilmPlayerFragment in the container, then posts the start of playback. onDestroy undoes
 * both the registration and the attach. Back presses and new intents reach the fragment first.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.noah.compc_play.ui.videoview.VideoViewManager;
import com.cyvenor.noah.module_main.Page.FilmPlayerFragment;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.toolslib.log.Logger2;

/**
 * 用于单纯播放一个视频
 */
@Route(path = "/youliao/film")
public class FilmPlayerActivity extends BaseActivity {
    private String mVid;
    private String mFpn;
    private VideoViewManager mVideoView;
    private com.cyvenor.noah.module_main.Page.FilmPlayerFragment mFilmPlayerFragment;

    @Override
    protected boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.layout.activity_noah_film_player);

        ServiceRegistry.register(this);
        readIntentParams();
        initView();
        loadData();
    }

    private void readIntentParams() {
        Intent intent = getIntent();
        if (intent != null) {
            // Either extra may be absent and then stays null; it is handed to the fragment as is.
            mVid = intent.getStringExtra("vid");
            mFpn = intent.getStringExtra("fpn");
        }
    }

    private void initView() {
        mVideoView = new VideoViewManager();
        mVideoView.attach(this);
        FragmentManager manager = getSupportFragmentManager();
        Fragment restored = manager.findFragmentById(ResourceIds.id.fl_film_player_container);
        // After recreation the fragment manager has already put the restored fragment back into
        // the container.
        if (restored instanceof FilmPlayerFragment) {
            // A restored fragment stays; adding another would stack a second player over it.
            mFilmPlayerFragment = (FilmPlayerFragment) restored;
            mFilmPlayerFragment.setPlayerEnabled(false);
            return;
        }
        mFilmPlayerFragment = new com.cyvenor.noah.module_main.Page.FilmPlayerFragment();
        mFilmPlayerFragment.setPlayerEnabled(false);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(ResourceIds.id.fl_film_player_container, mFilmPlayerFragment);
        // The commit is carried out later on the main thread, and allowing state loss keeps the
        // add from throwing once state has been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    private void loadData() {
        Handler handler = new Handler();
        // Posting queues playback behind the pending fragment commit, so setVideoInfo and
        // startPlay reach a fragment that has already been added.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mFilmPlayerFragment.setVideoInfo(mVid, "", mFpn);
                mFilmPlayerFragment.startPlay();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // If the field is null, the view setup runs again before the intent is forwarded.
        if (mFilmPlayerFragment == null) {
            initView();
        }
        mFilmPlayerFragment.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first; only when it returns false does the default back
        // handling run.
        if (mFilmPlayerFragment.onBack()) {
            Logger2.d("mFilmPlayerFragment onBackPressed");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.unregister(this);
        mVideoView.detach();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait leaves full-screen mode and landscape enters it; any other orientation changes
        // nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtil.toggleFullScreenMode(this, false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtil.toggleFullScreenMode(this, true);
        }
    }
}
