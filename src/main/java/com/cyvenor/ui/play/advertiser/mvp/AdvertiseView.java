/*
 * Hosts the player and overlays for video ads: a muted-surface ad player topped by a cover layer
 * with countdown, skip, voice, detail and full-screen controls; a mid-roll prepare mask; and an
 * inner frame that holds the pause ad and the corner float ad. Player events and cover clicks are
 * forwarded to an AdvertisePresenter set through attachPresenter, and each forward is skipped
 * while no presenter is attached. The presenter drives the view back through the public show/hide,
 * playback and loadAds methods. The voice button and the volume keys read and change the device's
 * music stream, so the icon reflects the system volume rather than a per-ad mute flag.
 */
package com.cyvenor.ui.play.advertiser.mvp;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.common.controller.IVideoView;
import com.rallerel.common.utils.PlayerUtil;
import com.rallerel.common.widget.ImgoPlayer;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.vast.CountDown;
import com.rallerel.imgo.vast.InterstitialAd;
import com.rallerel.imgo.vast.InterstitialAdListener;
import com.rallerel.imgo.vast.TickerListener;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.imgo.vast.util.HttpTools;
import com.rallerel.imgo.abroad.AreaManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.play.advertiser.corner.CornerFloatAdLayout;
import com.cyvenor.ui.play.advertiser.corner.CornerFloatAdView;
import com.rallerel.player.utils.PlayerConstants;
import com.cyvenor.ui.play.base.utils.ViewUtil;

/**
 * 广告渲染 view
 * 1.渲染普通广告
 * 2.渲染暂停广告、角标广告
 *
 */
public final class AdvertiseView extends RelativeLayout {

    /**
     * 渲染广告的播放器
     */
    private ImgoPlayer mAdPlayer;

    /**
     * 覆盖在广告播放器上的控制层
     */
    private View adView;

    /**
     * Countdown on the cover layer, sized from the ad's total duration in loadAds and ticking the
     * presenter's refreshCountDown; destroy clears its listener and nulls it, after which loadAds
     * does nothing.
     */
    private CountDown adCountDown;
    private TextView adSkip;
    private TextView testAdSkip;
    private ImageView mIvAdVoice;
    /**
     * Music volume saved by the last mute tap on the voice button, or 0 when nothing is saved; it
     * is reset to 0 once restored.
     */
    private int musicVolume;

    private TextView tvAdDetail;

    private ImageView ivAdLarge; //全屏的图标

    /**
     * Added first, so it lies beneath the mid-ad mask and the ad player; the pause ad and the
     * corner float ad are placed inside it.
     */
    private FrameLayout mInnerLayout;
    private AdvertisePresenter mAdPresenter;
    private InterstitialAd mPauseAd;//暂停广告item
    private TextView mMidAdPrepareCountDown;//中插广告切片进度
    private View mMidAdPrepareView;//中插广告切片

    /**
     * Player type read once when the view is constructed and passed to the ad player it creates.
     */
    private int mPlayerType = PlayerUtil.getPlayerType();

    private CornerFloatAdView mCornerFloatAdView;

    public AdvertiseView(Context context) {
        super(context);
        initViews();
    }

    public AdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public AdvertisePresenter getAdPresenter() {
        return mAdPresenter;
    }

    public ImgoPlayer getAdPlayer() {
        return mAdPlayer;
    }

    private void initViews() {
        // In a layout editor nothing is built, so every view field stays null and the null checks
        // in the public methods turn them into no-ops.
        if (!isInEditMode()) {
            // Lets the view take focus so the volume key presses handled in onKeyDown can reach
            // it.
            setFocusableInTouchMode(true);
            // The order sets the stacking: inner layout at the bottom, then the mid-ad mask, then
            // the ad player added last on top; hideAllViews then starts everything hidden.
            initInnerLayout();
            initAdView();
            hideAllViews();
        }
    }

    private void initInnerLayout() {
        mInnerLayout = new FrameLayout(getContext());
        addFullView(mInnerLayout);
        initCornerFloatAd();
    }

    private void initAdView() {
        // The cover view, listeners and buffering view are all attached to this player before it
        // is itself added full-size to the container.
        mAdPlayer = new ImgoPlayer(getContext(), mPlayerType);
        mAdPlayer.setPlayerHardwareMode(false);
        mAdPlayer.setImgoPlayerDebug(false);//广告始终不展示调试层
        // Places the ad's surface above other surface views in the window, such as the main
        // content player's.
        mAdPlayer.getSurfaceView().setZOrderMediaOverlay(true);
        mAdPlayer.enableBufferingTimeout(true, true);
        initAdListen();
        initAdCoverView();
        initMidAdPrepareView();
        addBufferingView(mAdPlayer);
        addFullView(mAdPlayer);
    }

    /**
     * Until this is called, every player event and click forward is skipped.
     */
    public void attachPresenter(AdvertisePresenter presenter) {
        mAdPresenter = presenter;
    }

    private void initAdListen() {

        mAdPlayer.setOnPreparedListener(new IVideoView.OnPreparedListener() {
            @Override
            public void onPrepared(IVideoView mp) {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdPrepared();
                }
            }
        });

        mAdPlayer.setOnStartListener(new IVideoView.OnStartListener() {
            @Override
            public void onStart() {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdStart();//广告真实播放
                }
            }
        });

        mAdPlayer.setOnPauseListener(new IVideoView.OnPauseListener() {
            @Override
            public void onPause() {
            }
        });

        mAdPlayer.setOnSeekCompleteListener(new IVideoView.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(IVideoView mp) {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdSeekComplete();
                }
            }
        });

        mAdPlayer.setOnErrorListener(new IVideoView.OnErrorListener() {
            @Override
            public boolean onError(IVideoView mp, int what, int extra) {
                // With no presenter the error is reported back as true; otherwise the presenter's
                // answer is returned to the player unchanged.
                return getAdPresenter() == null ? true : getAdPresenter().onAdError(mAdPlayer, what, extra);
            }
        });

        mAdPlayer.setOnCompletionListener(new IVideoView.OnCompletionListener() {
            @Override
            public void onCompletion(IVideoView mp) {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdCompletion();
                }
            }
        });

        mAdPlayer.setOnBufferListener(new ImgoPlayer.OnBufferListener() {
            @Override
            public void onStartBuffer(int lBufferTime) {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdStartBuffer(lBufferTime);
                }
            }

            @Override
            public void onEndBuffer(int lBufferTime) {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdEndBuffer(lBufferTime);
                }
            }

            @Override
            public void onBufferUpdate(int bufferDuration) {
            }
        });

        mAdPlayer.setOnInfoListener(new IVideoView.OnInfoListener() {
            @Override
            public boolean onInfo(IVideoView mp, int what, int extra) {
                // Only info code 900 is forwarded, as onAdRenderStart; every other code is
                // ignored, and false is returned in all cases.
                switch (what) {
                    case 900:
                        if (getAdPresenter() != null) {
                            getAdPresenter().onAdRenderStart(mAdPlayer, what, extra);//广告画面渲染开始
                        }
                        break;
                }
                return false;
            }
        });

        // Each tick's position, count and delay are handed unchanged to the presenter; the
        // listener is registered with an argument of 1000.
        mAdPlayer.setOnTickListener(new IVideoView.onTickListener() {
            @Override
            public void onTick(IVideoView mp, int position, int tickcount, int tickdelay) {
                if (getAdPresenter() != null) {
                    getAdPresenter().onAdTick(mp, position, tickcount, tickdelay);
                }
            }
        }, 1000);
    }

    private void initAdCoverView() {

        adView = View.inflate(getContext(), R.layout.layout_player_ad_cover_view, null);
        adCountDown = (CountDown) adView.findViewById(R.id.adCountDown);
        // The dimension is read in pixels and converted to sp before being passed as the text
        // size.
        adCountDown.setTextSize(ScreenUtil.px2sp(getContext(), getResources().getDimensionPixelSize(com.teltenix.R.dimen.font_24)));
        adSkip = (TextView) adView.findViewById(R.id.adSkip);
        adSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdPresenter != null) {
                    mAdPresenter.skipAd();
                }
            }
        });

        // On the abroad version the skip button starts hidden.
        if (AreaManager.getInstance().isAbroad()) {//如果是海外版则隐藏跳过按钮
            adSkip.setVisibility(View.GONE);
        }

        testAdSkip = (TextView) adView.findViewById(com.teltenix.R.id.testAdSkip);
        testAdSkip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdPresenter != null) {
                    mAdPresenter.testSkipAd();
                }
            }
        });
        // The test skip button is made visible only in debug builds; otherwise it keeps the
        // visibility the layout gives it.
        if (PlayerConstants.isDebug()) {
            testAdSkip.setVisibility(View.VISIBLE);
        }

        mIvAdVoice = (ImageView) adView.findViewById(R.id.ivAdVoice);
        // Starts the voice icon as closed when the music stream is already at 0 as the view is
        // built.
        if (isMusicSoundOff()) {
            mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_close);
        }
        mIvAdVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the stream is already muted, this restores the volume saved by the last
                // mute tap. If the mute came from the volume keys instead, musicVolume is 0 here
                // and the stream is raised by one step instead.
                if (isMusicSoundOff()) {
                    mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_open);
                    if (musicVolume > 0) {
                        setMusicVolume(musicVolume);
                    } else {
                        raiseMusicVolume();
                    }
                    // Cleared so a later volume-key mute followed by a tap falls into the
                    // raise-by-one-step branch instead of reusing a stale value.
                    musicVolume = 0;
                } else {
                    mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_close);
                    // Example: with the stream at 7, musicSoundOff sets it to 0 and returns 7,
                    // which the next tap restores.
                    musicVolume = musicSoundOff();
                }
            }
        });

        tvAdDetail = (TextView) adView.findViewById(R.id.tvAdDetail);
        OnClickListener adClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdPresenter != null) {
                    mAdPresenter.openDetail();
                }
            }
        };
        tvAdDetail.setOnClickListener(adClickListener);
        // The whole cover layer, not just the detail text, opens the ad detail on tap.
        adView.setOnClickListener(adClickListener);

        ivAdLarge = (ImageView) adView.findViewById(R.id.ivAdLarge);
        ivAdLarge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAdPresenter != null) {
                    mAdPresenter.setFullScreen();
                }
            }
        });
        mAdPlayer.addCustomView(adView);//// 一套 CustomView 只能添加到一个 ImgoPlayer 上
    }

    public void addBufferingView(ImgoPlayer player) {
        if (player != null) {
            // Example: a progress of 45 shows the player_loading string followed by "45%".
            View bufferringView = View.inflate(getContext(), R.layout.layout_player_bufferring_view, null);
            final TextView tvBufferringText = (TextView) bufferringView.findViewById(R.id.tvBufferringText);
            player.addBufferingView(bufferringView, new ImgoPlayer.OnBufferingListener() {
                @Override
                public void onBuffering(int lProgress) {
                    if (tvBufferringText != null) {
                        tvBufferringText.setText(getContext().getString(R.string.player_loading)
                                + lProgress + "%");
                    }
                }
            });
        }
    }

    /**
     * Hides every overlay, resets the player and pauses the countdown, leaving the views in place
     * for reuse by the next ad.
     */
    public void reset() {
        hideAllViews();
        if (mAdPlayer != null) {
            mAdPlayer.reset(false);
        }
        if (adCountDown != null) {
            adCountDown.pause();
        }
    }

    /**
     * After reset, the pause ad is recycled, the countdown listener is cleared, and the player is
     * cleaned up; the countdown and player fields are nulled, so later calls that check them do
     * nothing.
     */
    public void destroy() {
        reset();
        if (mPauseAd != null) {
            mPauseAd.recycle();
        }
        if (adCountDown != null) {
            adCountDown.addTickerListener(null);
            adCountDown = null;
        }
        if (mAdPlayer != null) {
            mAdPlayer.cleanUp();
            mAdPlayer = null;
        }
    }

    public void showAdDetail() {
        if (tvAdDetail != null) {
            tvAdDetail.setVisibility(VISIBLE);
        }
    }

    public void hideAdDetail() {
        if (tvAdDetail != null) {
            tvAdDetail.setVisibility(GONE);
        }
    }

    public void showAdSkip() {
        if (adSkip != null) {
            adSkip.setVisibility(VISIBLE);
        }
    }

    public void hideAdSkip() {
        if (adSkip != null) {
            adSkip.setVisibility(GONE);
        }
    }

    /**
     * Prepares one ad break: the countdown length, the voice icon state and a fresh pause ad
     * loaded from the same model; nothing happens when the model is null or the view was
     * destroyed.
     */
    public void loadAds(VASTModel vasModel, InterstitialAdListener mInterstitialAdListener,
                        HttpTools.OnErrorListenner mOnErrorListenner) {

        if (adCountDown != null && vasModel != null) {
            adCountDown.setDuration(vasModel.getTotalDuration());
            adCountDown.addTickerListener(new TickerListener() {
                @Override
                public void onTicker() {
                    // The countdown only moves the presenter's display while the player is
                    // prepared, playing and not yet completed, so ticks during buffering or a
                    // pause are ignored.
                    if (mAdPresenter != null && mAdPlayer != null && mAdPlayer.isPrepared() &&
                            mAdPlayer.isPlaying() && !mAdPlayer.isCompletion()) {
                        mAdPresenter.refreshCountDown();
                    }
                }
            });

            // Re-syncs the voice icon with the current stream volume, which may have changed since
            // the last ad.
            if (isMusicSoundOff()) {
                mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_close);
            } else {
                mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_open);
            }

            // A previous pause ad is removed from the inner layout, dismissed and recycled before
            // its replacement is made, so only one is ever held.
            if (mPauseAd != null) {
                ViewUtil.removeView(mInnerLayout, mPauseAd);
                mPauseAd.dismiss();
                mPauseAd.recycle();
                mPauseAd = null;
            }
            mPauseAd = new InterstitialAd(getContext());
            mPauseAd.setAdListener(mInterstitialAdListener, mOnErrorListenner);

            // Below API 17 the pause ad is drawn with a software layer.
            if (Build.VERSION.SDK_INT < 17) {
                mPauseAd.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            mPauseAd.loadAd(vasModel);
        }
    }

    public CountDown getAdCountDown() {
        return adCountDown;
    }

    /**
     * 初始化广告切换的View
     */
    private void initMidAdPrepareView() {
        mMidAdPrepareView = View.inflate(getContext(), R.layout.layout_player_midad_prepare_cover_view, null);
        mMidAdPrepareCountDown = (TextView) mMidAdPrepareView.findViewById(R.id.prepare_ad_countdown);
        mMidAdPrepareCountDown.setTextColor(Color.rgb(240, 96, 0));
        addFullView(mMidAdPrepareView);
    }



    /*****************************************
     * 			  对外接口
     *****************************************/

    /**
     * 显示广告的播放器
     */
    public void showAdPlayer() {
        // bringToFront lifts the player above the mid-ad mask and the inner layout, and the black
        // background covers whatever lies behind the view.
        if (mAdPlayer != null) {
            mAdPlayer.getSurfaceView().setVisibility(View.VISIBLE);
            mAdPlayer.setVisibility(View.VISIBLE);
            mAdPlayer.bringToFront();
            showBlackBackground();
        }
    }

    /**
     * 隐藏广告的播放器
     */
    public void hideAdPlayer() {
        // Both the surface and the player are hidden, and the background is set to color_000000_0.
        if (mAdPlayer != null) {
            mAdPlayer.getSurfaceView().setVisibility(View.GONE);
            mAdPlayer.setVisibility(View.GONE);
            hideBlackBackground();
        }
    }

    /**
     * 显示暂停广告
     */
    public boolean showPauseAd() {
        // Returns false when no pause ad has been created by loadAds; otherwise the pause ad is
        // placed in the inner layout and the result of its show call is returned.
        boolean isSuccess = false;
        if (mPauseAd != null) {
            ViewUtil.addView(mInnerLayout, mPauseAd);
            isSuccess = mPauseAd.show();
        }
        return isSuccess;
    }

    /**
     * 隐藏暂停广告
     */
    public void hidePauseAd() {
        if (mPauseAd != null) {
            ViewUtil.removeView(mInnerLayout, mPauseAd);
            mPauseAd.dismiss();
        }
    }

    /**
     * 显示中插广告预加载遮罩
     */
    public void showMidAdPrepareView() {
        if (mMidAdPrepareView != null) {
            mMidAdPrepareView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏中插广告预加载遮罩
     */
    public void hideMidAdPrepareView() {
        if (mMidAdPrepareView != null) {
            // INVISIBLE rather than GONE, so the mask keeps its place in the layout.
            mMidAdPrepareView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏广告节目所有View
     */
    public void hideAllViews() {
        // Used at construction, in reset and in destroy; the corner float ad is not touched here.
        hideAdPlayer();
        hidePauseAd();
        hideMidAdPrepareView();//隐藏正片中插切片广告
    }

    /**
     * 更新切片广告预加载倒计时
     *
     * @param countSecond 剩余的倒计时
     */
    public void updateMidAdPrepareCount(long countSecond) {
        if (mMidAdPrepareCountDown != null) {
            // Example: a value of 5 is shown as the text "5".
            mMidAdPrepareCountDown.setText(countSecond + "");
        }
    }

    /**
     * 向容器添加一个全屏的View
     *
     * @param view 要添加的View
     */
    public void addFullView(View view) {
        // Stretches the view to fill the container in both directions.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ViewUtil.addView(this, view, lp);
    }

    /**
     * The corner layout is cast to View, starts GONE inside the inner layout, and is shown by
     * callers through getCornerFloatAdView.
     */
    private void initCornerFloatAd() {
        mCornerFloatAdView = new CornerFloatAdLayout(getContext());
        ((View) mCornerFloatAdView).setVisibility(View.GONE);
        ViewUtil.addView(mInnerLayout, (View) mCornerFloatAdView);
    }

    public CornerFloatAdView getCornerFloatAdView() {
        return mCornerFloatAdView;
    }

    /**
     * Reports false once the player has been released by destroy.
     */
    public boolean isPrepared() {
        return mAdPlayer == null ? false : mAdPlayer.isPrepared();
    }

    public boolean isPlaying() {
        return mAdPlayer == null ? false : mAdPlayer.isPlaying();
    }

    public void pauseAd() {
        if (mAdPlayer != null) {
            mAdPlayer.pause();
        }
    }

    public void playAd() {
        if (mAdPlayer != null) {
            mAdPlayer.play();
        }
    }

    public void setAdTimeOut(int networkConnectMillis, int dataReceiveMillis) {
        if (mAdPlayer != null) {
            mAdPlayer.setTimeout(networkConnectMillis, dataReceiveMillis);
        }
    }

    public void setAdBufferTimeOut(int bufferTimeOutMillis) {
        if (mAdPlayer != null) {
            mAdPlayer.setBufferTimeout(bufferTimeOutMillis);
        }
    }

    public void startPlay(String name, String path, String proxypath, String id, boolean videoConfigChange) {
        if (mAdPlayer != null) {
            mAdPlayer.startPlayer(name, path, proxypath, id, videoConfigChange);
        }
    }

    /**
     * Returns 0 when the player has been released.
     */
    public int getCurrentPosition() {
        return mAdPlayer != null ? mAdPlayer.getCurrentPosition() : 0;
    }

    /**
     * Saves the current music stream volume, sets the stream to 0 without showing the system
     * volume UI, and returns the saved value.
     */
    private int musicSoundOff() {
        AudioManager mAudioManager = (AudioManager) ImgoApplication.getContext().getApplicationContext().
                getSystemService(Context.AUDIO_SERVICE);
        int mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        return mVolume;
    }

    /**
     * The mute state is read from the system music stream at each call, so changes made outside
     * this view are seen.
     */
    private boolean isMusicSoundOff() {

        AudioManager mAudioManager = (AudioManager) ImgoApplication.getContext().getApplicationContext().
                getSystemService(Context.AUDIO_SERVICE);
        int mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return mVolume == 0;
    }

    private void setMusicVolume(int volume) {
        AudioManager mAudioManager = (AudioManager) ImgoApplication.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);

        // Negative values are clamped to 0 before the volume is set.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume < 0 ? 0 : volume, 0);
    }

    private void raiseMusicVolume() {
        AudioManager mAudioManager = (AudioManager) ImgoApplication.getContext().getApplicationContext()
                .getSystemService(Context.AUDIO_SERVICE);
        // Raises the music stream by one system step without showing the volume UI.
        mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
    }

    public void showAdFullScreenIcon() {
        if (ivAdLarge != null) {
            ivAdLarge.setVisibility(VISIBLE);
        }
    }

    public void hideAdFullScreenIcon() {
        if (ivAdLarge != null) {
            ivAdLarge.setVisibility(INVISIBLE);
        }
    }

    /**
     * Called when the ad player is shown, so the area behind the ad is black.
     */
    public void showBlackBackground() {
        this.setBackgroundResource(R.color.color_000000);
    }

    public void hideBlackBackground() {
        this.setBackgroundResource(R.color.color_000000_0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the volume up and down keys refresh the voice icon, and only once the cover has
        // been built.
        if (mIvAdVoice != null && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            // The check is posted 10 ms later rather than run here, so it reads the stream volume
            // after this key event has finished being dispatched.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isMusicSoundOff()) {
                        mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_close);
                    } else {
                        mIvAdVoice.setImageResource(R.drawable.icon_ad_voice_open);
                    }
                }
            }, 10);
        }
        // The event is always passed on to the superclass, so volume keys are not consumed here.
        return super.onKeyDown(keyCode, event);
    }
}
