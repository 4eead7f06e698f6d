/*
 * A banner page that shows a poster and title and, on Wi-Fi, plays a muted preview of the related
 * video over it. bindPoster fills in the poster. bindVideo either starts the preview through a
 * video view taken from VideoViewPool or falls back to the poster. While a preview plays, the page
 * tells OnFilmBannerListener to stop the carousel's auto play; whenever the poster is shown again,
 * it turns auto play back on. Player events drive the rest: the first frame hides the poster and
 * reports startup time, while completion, errors and URL failures restore the poster and notify
 * onVideoFinished.
 */
package com.cyvenor.noah.module_main.ui.film;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.util.NetworkUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.ui.videoview.ComcPlayVideoView;
import com.cyvenor.noah.compc_play.ui.videoview.VideoActionListener;
import com.cyvenor.noah.compc_play.ui.videoview.VideoViewPool;
import com.cyvenor.noah.compc_play.ui.videoview.callback.OnVideoViewReleaseListener;
import com.cyvenor.noah.datalib.film.FilmTemplateModule.DataBean;
import com.cyvenor.noah.extend.mgtvplayer.listener.PlayerEventListener;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;

/**
 * 频道页发头部banner页面
 */
public class FilmBannerItemView extends FrameLayout implements View.OnClickListener, VideoActionListener, PlayerEventListener{

    /**
     * 头部banner事件回调
     */
    public interface OnFilmBannerListener{
        /**
         * 控制bannner自动播放
         * @param enable true 开启， false 关闭
         */
        void setAutoPlayEnabled(boolean enable);

        /**
         * 视频播放完成
         */
        void onVideoFinished();

        /**
         * banner点击
         */
        void onItemClick(int position);
    }

    private NoahDrawView posterView;
    private TextView mTvTitle;
    private FrameLayout videoContainer;
    private ImageView muteButton;
    /**
     * Borrowed from VideoViewPool; set back to null only by the pool's release/detach callbacks,
     * so play() must re-obtain a view after that happens.
     */
    private ComcPlayVideoView mVideoView;
    /**
     * Current mute state, kept so the mute button can toggle it without querying the player.
     */
    private boolean muted;
    private OnFilmBannerListener bannerListener;
    private DataBean item;
    /**
     * Kept from bindVideo so play() can restart the preview after the pooled view has been
     * released.
     */
    private DataBean.RelVideoBean relVideo;
    /**
     * Wall-clock milliseconds when playVideo last started; stays 0 until then, which makes
     * reportPlayDuration send 0.
     */
    private long playStartTime;
    /**
     * Carousel index from the last bind, passed back in onItemClick.
     */
    private int mPosition;

    public void setOnFilmBannerListener(OnFilmBannerListener listener){
        bannerListener = listener;
    }

    public FilmBannerItemView(@NonNull Context context) {
        this(context, null);
    }

    public FilmBannerItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(ResourceIds.layout.item_noah_film_banner, this);
        posterView = (NoahDrawView)findViewById(ResourceIds.id.iv_film_banner);
        mTvTitle = (TextView)findViewById(ResourceIds.id.tv_film_banner_title);
        videoContainer = (FrameLayout) findViewById(ResourceIds.id.fl_film_banner_video);
        muteButton = (ImageView)findViewById(ResourceIds.id.iv_film_video_mute);
        muteButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == muteButton){
            setVideoMute(!muted);
        }
    }

    /**
     * On Wi-Fi, an existing view is resumed and otherwise the bound related video is started; with
     * no related video nothing happens. Off Wi-Fi, showPoster stops any video and re-enables auto
     * play.
     */
    public void play(){
        if (isWifiActive()){
            if (mVideoView != null){
                mVideoView.start();
            } else if(relVideo != null){
                playVideo(relVideo.getVid(), relVideo.getUrl());
            }
        } else {
            showPoster();
        }
    }

    /**
     * banner暂停
     */
    public void pause(boolean fromUser){
        // A user pause releases the player and returns it to the pool before the Wi-Fi branch
        // runs.
        if (fromUser){
            stopVideo(true);
        }

        if (isWifiActive()){
            if (mVideoView != null){
                mVideoView.pause();
            }
        } else {
            // Off Wi-Fi there is no video to pause, so only carousel auto play is turned off.
            setAutoPlay(false);
        }
    }

    /**
     * Null data is ignored, so the previous poster, title and position stay.
     */
    public void bindPoster(int position, DataBean data){
        if (data != null){
            mPosition = position;
            item = data;
            mTvTitle.setText(data.getTitle());
            posterView.setNetImage(data.getImg());
            posterView.setVisibility(VISIBLE);
        }
    }

    public void bindVideo(int position, DataBean data){
        if (data != null){
            mPosition = position;
            DataBean.RelVideoBean bean = data.getRelVideo();
            relVideo = bean;
            // Playback needs both Wi-Fi and a related video; if either is missing, the poster is
            // shown instead.
            if (isWifiActive() && bean != null){
                playVideo(bean.getVid(), bean.getUrl());
            }else {
                showPoster();
            }
        }
    }

    private boolean isWifiActive(){
        return NetworkUtil.isWifiActive();
    }

    /**
     * Hides the mute button, releases any video and hands the carousel back to auto play.
     */
    private void showPoster(){
        muteButton.setVisibility(GONE);
        posterView.setVisibility(VISIBLE);
        stopVideo(true);
        setAutoPlay(true);
    }

    /**
     * Auto play is disabled first so the carousel does not scroll away during the preview. The
     * view is created before muting so that the volume applies to it. The poster stays visible
     * until onFirstPlay hides it, which avoids a blank frame while loading.
     */
    private void playVideo(String vid, String url){
        setAutoPlay(false);
        initVideoView();
        setVideoMute(true);
        posterView.setVisibility(VISIBLE);
        mVideoView.setVideoSource(vid, "", url, "");
        mVideoView.start();
        playStartTime = System.currentTimeMillis();
    }

    private void initVideoView() {
        if (mVideoView == null){
            // 播放控件被回收或脱离时从容器中移除
            mVideoView = VideoViewPool.getInstance().obtainVideoView(getContext(), 10, new OnVideoViewReleaseListener() {
                @Override
                public void onRelease() {
                    removeVideoView();
                    mVideoView = null;
                }

                @Override
                public void onDetach() {
                    removeVideoView();
                    mVideoView = null;
                }
            });
            mVideoView.detachController();
            // Index 0 places the video beneath any other children of the container.
            videoContainer.addView(mVideoView, 0);
            initPlayer();
        }
    }

    private void removeVideoView() {
        if (mVideoView != null) {
            videoContainer.removeView(mVideoView);
        }
    }

    private void initPlayer() {
        if (mVideoView != null) {
            mVideoView.setOnPlayerEventListener(this);
            mVideoView.setOnVideoActionListener(this);
            mVideoView.setDisLikeEnabled(false);
        }
    }

    /**
     * The icon is updated, and the mute button shown, even when no video view exists; the volume
     * is 0 when muted and 1 otherwise.
     */
    private void setVideoMute(boolean mute) {
        muted = mute;
        updateMuteIcon(mute);
        if (mVideoView != null) {
            if (mute) {
                mVideoView.setVolume(0.0F);
            } else {
                mVideoView.setVolume(1.0F);
            }
        }
    }

    private void updateMuteIcon(boolean mute) {
        muteButton.setVisibility(VISIBLE);
        if (mute) {
            muteButton.setImageResource(ResourceIds.drawable.ic_noah_film_mute);
        } else {
            muteButton.setImageResource(ResourceIds.drawable.ic_noah_film_unmute);
        }
    }

    private void setAutoPlay(boolean enable){
        if (bannerListener != null){
            bannerListener.setAutoPlayEnabled(enable);
        }
    }

    /**
     * Does nothing without a video view; otherwise restores the poster and lets the listener
     * advance the carousel.
     */
    private void onPlayFinish(){
        if (mVideoView != null){
            muteButton.setVisibility(GONE);
            posterView.setVisibility(VISIBLE);
            if (bannerListener != null){
                bannerListener.onVideoFinished();
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopVideo(boolean isActiveStop){
        // Releases the player and gives the view back to the pool; the field itself is cleared
        // only if the pool fires the release listener.
        if (mVideoView != null){
            mVideoView.release();
            VideoViewPool.getInstance().recycleVideoView(mVideoView);
        }
    }

    /**
     * Runs on the first frame, so the duration is startup latency. For example, playVideo at 1000
     * ms and first frame at 1800 ms report 800.
     */
    private void reportPlayDuration() {
        if (item != null){
            DataBean.RelVideoBean bean = item.getRelVideo();
            if (bean != null) {
                long duration = 0;
                if (playStartTime > 0) {
                    duration = System.currentTimeMillis() - playStartTime;
                }
                BusinessReporter.report(bean.getVid(), item.getRdata(), "25", "",  duration);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * A tap pauses a playing preview and then forwards the click for this page's position.
     */
    @Override
    public void onPlayerClick() {
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            }

            if (bannerListener != null){
                bannerListener.onItemClick(mPosition);
            }
        }
    }

    @Override
    public boolean onDisLike() {
        return false;
    }

    @Override
    public void onLike(float x, float y) {

    }

    //---------- PlayerEventListener --------//

    @Override
    public void onGetPlayUrlFailure() {
        onPlayFinish();
    }

    @Override
    public void onPrepared() {

    }

    /**
     * The first rendered frame is where the poster is finally hidden.
     */
    @Override
    public void onFirstPlay(String vid) {
        reportPlayDuration();
        posterView.setVisibility(GONE);
    }

    @Override
    public void onReplay(String vid) {

    }

    @Override
    public void onPlayerStop() {

    }

    @Override
    public void onCompletion() {
        onPlayFinish();
    }

    @Override
    public void onError(int what, int extra) {
        onPlayFinish();
    }

    @Override
    public void onBufferStart(int type) {

    }

    @Override
    public void onBufferEnd(int type, long duration) {

    }
}
