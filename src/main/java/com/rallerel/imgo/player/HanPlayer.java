/*
 * Wraps an Android MediaPlayer that draws onto a SurfaceView's holder and reports its state to a
 * HanPlayerActivity. When the surface is created, surfaceCreated marks the activity ready and
 * calls its prePlay. playVideo builds a fresh player and prepares it asynchronously, and
 * onPrepared starts playback once the video reports a non-zero size. From then on the updatesb
 * runnable reposts itself every second on the handler. Each tick pushes position, duration and
 * seek bar progress to the activity and counts how long the control panel has been shown. The
 * vtype strings "vod" and "live" decide seeking, pausing and how time advances, and
 * surfaceDestroyed releases the player and cancels the loop.
 */
package com.rallerel.imgo.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.rallerel.imgo.activity.R;

import java.io.IOException;

public class HanPlayer implements  MediaPlayer.OnBufferingUpdateListener,MediaPlayer.OnCompletionListener,
  MediaPlayer.OnPreparedListener,SurfaceHolder.Callback {
    private static final String TAG = "HanPlayer";
    
    /**
     * Replaced on every playVideo call, and set to null after release in stop, surfaceDestroyed
     * and the exception path of pause.
     */
    public MediaPlayer mediaPlayer;
    /**
     * 进度条播放进度
     */
    private SeekBar skbProgress;
    
    /**
     * This object registers itself as the holder's callback, so surface creation and destruction
     * drive the start and teardown of playback.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Filled in onPrepared, and both must be non-zero before playback starts.
     */
    private int videoWidth;
    private int videoHeight;
    
    /**
     * The Handler binds to the looper of the thread that builds this object, and that thread runs
     * updatesb.
     */
    Handler handler = new Handler();  
    /**
     * Set only by the activity constructor; most callbacks and updatesb read and update playback
     * state through it.
     */
    private HanPlayerActivity ac;

    public HanPlayer(SurfaceView surfaceView, SeekBar skbProgress) {
        this.skbProgress = skbProgress;
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        handler  = new Handler();
    }
    
    /**
     * Takes the seek bar and surface from the activity, so the activity's views must already exist
     * when this runs.
     */
    public HanPlayer(HanPlayerActivity playerAC) {
        this.ac = playerAC;
        this.skbProgress = ac.getPlaySeekBar();
        surfaceHolder = ac.getSurfaceView().getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        handler  = new Handler();
    }
    
    /**
     * Stops the refresh loop by removing any pending post of updatesb.
     */
    public void cancelSeekbarRefresh(){
        handler.removeCallbacks(updatesb);  
    }
    
    //第三步:播放视频
    /**
     * 播放视频
     * @param url
     * @throws IllegalArgumentException
     * @throws IllegalStateException
     * @throws IOException
     */
    public void playVideo(String url) throws IllegalArgumentException, IllegalStateException, IOException {
        try
        {
            // Any existing player is released before it is replaced; only a playing one is
            // stopped first.
            if (mediaPlayer != null)
            {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setDisplay(surfaceHolder);
            // prepareAsync returns at once, and playback begins later in onPrepared, not here.
            mediaPlayer.prepareAsync();
            // 网络缓存监听
            mediaPlayer.setOnBufferingUpdateListener(this);
            // 播放准备完成监听
            mediaPlayer.setOnPreparedListener(this);
            // 播放完成监听
            mediaPlayer.setOnCompletionListener(this);
            // 播放错误监听
            setMediaPlayerOnErrorListener();
            // 设置播放流格式
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        catch (Exception e)
        {
            // Failures are printed and swallowed, so callers never see an exception from this
            // method.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
            try {
                this.videoWidth = mp.getVideoWidth();
                this.videoHeight = mp.getVideoHeight();
                // Resizes the surface before the size check, so this runs even when the video
                // reports a zero width or height.
                ac.setFitScreenSurfaceSize();
                // 视频宽高有效时才开始播放
                if (videoWidth != 0 && videoHeight != 0) {
                    ac.closeLoading();
                    Log.i(TAG,"==========ac.getVtype()"+ac.getVtype());
                        mp.start();
                    // Video on demand jumps to ac.videoLastPos right after starting, while live
                    // streams skip the seek.
                    if(ac.getVtype().equals("vod")) {
                        mp.seekTo(ac.videoLastPos);//播放前跳转到上次停止的
                    }
                    ac.setDuration(mp.getDuration());
                    ac.setCurPosition(mp.getCurrentPosition());
                    // Starts the refresh loop, which keeps reposting itself every second until
                    // cancelSeekbarRefresh removes it.
                    handler.post(updatesb);
                    ac.afterVideoStart();//调节controlpanl显示的标题等
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"==========error==1");
            }

        
    }
    
    /**
     * Resumes only when a player exists, and flags the activity as playing.
     */
    public void play()
    {
        if (mediaPlayer != null)
        {
            mediaPlayer.start();
            ac.setPlay(true);
        }
    }
    
    public void pause()
    {
        // Only vod content pauses, and for live the call does nothing; any exception releases a
        // non-null player and clears the field.
        try {
            if(ac.getVtype().equals("vod")) {
                mediaPlayer.pause();
                ac.setPlay(false);
            }else if(ac.getVtype().equals("live")) {
            }
        } catch (Exception e) {
            e.printStackTrace();
            if(mediaPlayer!=null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * 停止
     */
    public void stop()
    {
        // Pauses a playing player before stopping it, then releases it; the refresh loop keeps
        // running but skips its work while the field is null.
        if (mediaPlayer != null)
        {
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.pause();
            }
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
            int arg3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        //第一步：surfaceview初始化以后触发播放视频的准备
        ac.surfaceIsReady = true;
        // Preparation can only begin once a display surface exists, so the activity is told here.
        ac.prePlay();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        try
        {
            if (mediaPlayer != null)
            {
                if (mediaPlayer.isPlaying())
                {
                    mediaPlayer.stop();
                }
                // The field is cleared so later calls skip the released instance.
                mediaPlayer.release();
                mediaPlayer = null;
                // Cancelled only when a player existed, and after that player has been released.
                cancelSeekbarRefresh();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer arg0) {
        // 更改播放状态
        ac.setPlay(false);
        //更改播放按钮
        ac.changePlayButton();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int bufferingProgress) {
        // MediaPlayer reports a percentage, which is used as is, so it lines up with the primary
        // progress only when the bar's max is 100.
        skbProgress.setSecondaryProgress(bufferingProgress);
    }
    
    /********
     * 每秒执行一次,用于刷新播放时间
     */
    Runnable updatesb = new Runnable(){
        public void run(){
            if(mediaPlayer!=null){
                int duration = 0;
                int position = 0;
                // Live streams keep duration at 0, and their position advances by 1000 ms per tick
                // from the activity's last value.
                if(!ac.getVtype().equals("live")) {
                    duration = mediaPlayer.getDuration();
                    position = mediaPlayer.getCurrentPosition();
                }else {
                    position = ac.getCurPosition()+1000;
                }
                ac.setCurPosition(position);
                ac.setDuration(duration);
                if(duration>0) {
                    // Long arithmetic keeps the product from overflowing; for example, max 1000,
                    // position 30000 and duration 120000 give 30000000 / 120000 = 250.
                    long pos = (long) skbProgress.getMax() * position / duration;
                    skbProgress.setProgress((int) pos);
                }else {
                    // A zero duration, which every live tick has, empties the bar and avoids
                    // dividing by zero.
                    skbProgress.setProgress((int) 0);
                }
                ac.refreshPlayTime();
                    // Counts the ticks while the panel is visible, and once the count exceeds 6
                    // (the seventh tick from 0) the panel closes.
                    if (!ac.controlPanlIsHide){
                            ac.controlPanlShowTime++;
                            if (ac.controlPanlShowTime>6){
                                ac.closeControlPanel();
                            }
                    }
            }
            // Reposts outside the null check, so the loop keeps ticking after the player is
            // cleared until it is cancelled.
            handler.postDelayed(updatesb, 1000);
        }
    };
    
    
    /**
     * 设置播放错误监听
     */
    private void setMediaPlayerOnErrorListener() {
        // Shows a dialog only for MEDIA_ERROR_UNKNOWN with extra -1 (video_open_failed) or -11,
        // -17 or 31 (video_loading_timeout), appending a pair such as "[1,-1]"; other codes are
        // only logged.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                Log.e("VideoPlayer", "onError what=" + arg1 + " extracode="
                        + arg2);
                String errorstring = "[" + arg1 + "," + arg2 + "]";

                switch (arg1) {
                case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                    switch (arg2) {
                    case -1:
                        ac.showFailedDialog(
                                ac.getString(R.string.common_remind),
                                ac.getString(R.string.video_open_failed)
                                        + errorstring);
                        break;
                    case -11:
                    case -17:
                        ac.showFailedDialog(
                                ac.getString(R.string.common_remind),
                                ac.getString(R.string.video_loading_timeout)
                                        + errorstring);
                        break;
                    case 31:
                        ac.showFailedDialog(
                                ac.getString(R.string.common_remind),
                                ac.getString(R.string.video_loading_timeout)
                                        + errorstring);
                        break;
                    default:
                        break;
                    }
                    break;
                default:
                    break;
                }
                // Returning false makes MediaPlayer also call onCompletion, so the play state and
                // play button are reset after an error.
                return false;
            }
        });
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }
    
    public boolean isPlay(){
        // Reports false instead of failing when no player exists.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
