/*
 * Overlay placed over an ImgoPlayer in preview mode. It inflates an outside layer (bottom progress
 * bar, a portrait float that links to another video, a fullscreen up-next float and a replay
 * button) plus a seek and play control panel, and forwards user actions to a PreviewCallback. The
 * host drives it through setPlayerState, setCurrentVideo, setNextVideo, setFloatData,
 * setDefinitionList and updateProgress. updateProgress derives the nearEnd and longVideo flags,
 * which updateControlsVisibility combines with the fullscreen, jump-target and ad state to choose
 * which floats show. The control panel and the outside layer alternate, and a definition picker
 * slides in from the right on demand. setCallback must be called before the panel's visibility or
 * play/pause listeners fire, since they call the callback without a null check.
 */
package com.cyvenor.ui.player.detail.comment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.AnimationUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.PreferenceUtil;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.rallerel.player.widget.ImgoPlayer;
import com.rallerel.player.widget.SimplePlayerControlPanel;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.channel.immersive.report.ImmersiveReporter;
import com.cyvenor.ui.channel.immersive.view.DefinitionView;
import com.cyvenor.ui.player.VodPlayerPageActivity;

import java.util.Iterator;
import java.util.List;

/**
 * 视频预览模式MediaController
 */
public class VodFeedPreviewMediaController extends FrameLayout {

    private static final String TAG = "ImmersiveMediaController";

    private void logState(String msg) {
        LogWorkFlow.i("190", "ImmersiveMediaController-wangfang", msg);
    }

    private ImgoPlayer player;
    private boolean fullscreen;
    private Context context;
    private ClickEvent statistics;
    private EventClickData clickData;

    private View outsideController; // 播放器外置控制器
    private SimplePlayerControlPanel controlPanel;
    private ImageView muteView; // 声音开关类
    private ImageView fullscreenView; // 全屏开关
    private TextView definitionText; // 清晰度显示
    private RelativeLayout fullscreenTopIcons; // 全屏后顶部按钮组
    private ImageView backView; // 返回按钮
    private TextView fullscreenTitle; // 视频标题
    private ImageView settingsView; // 播放器设置按钮
    private RelativeLayout portraitFloat; // 播放器竖屏进度条悬浮层
    private RelativeLayout landscapeFloat; // 播放器全屏进度条悬浮层
    private ProgressBar bottomProgress; // 播放器底部控制进度条

    private ImageView replayView;

    private MgFrescoImageView portraitFloatImage; // 播放器竖屏进度条悬浮层图片
    private TextView portraitFloatTitle; // 播放器竖屏进度条悬浮层标题
    private TextView portraitFloatPlay; // 播放器竖屏进度条悬浮层播放按钮
    private MgFrescoImageView landscapeFloatImage; // 播放器全屏进度条悬浮层图片
    private TextView landscapeTitle; // 播放器全屏进度条悬浮层标题
    private boolean longVideo; // 是否超过10s
    private boolean hasJumpTarget; // 是否有打开内容包
    private boolean nearEnd; // 是否快放完了
    private PlayerRecommendDataBean currentVideo;
    private PlayerRecommendDataBean nextVideo;
    private int definition = -1;
    private List<PlayerAuthRouterEntity> definitions;
    private DefinitionView definitionPanel;
    private boolean landscapeFloatClosed; // 全屏悬浮条是否点击关闭
    private PreviewCallback callback;
    ImmersiveReporter immersiveManager;

    public VodFeedPreviewMediaController(@NonNull Context context) {
        super(context);
    }

    public VodFeedPreviewMediaController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor sets context and player, inflates the views and prepares the
     * click-report data; the other two constructors leave every view field null.
     */
    public VodFeedPreviewMediaController(@NonNull Context context, ImgoPlayer player) {
        this(context);
        this.context = context;
        this.player = player;
        initViews();
        statistics = ClickEvent.createEvent(this.context);
        clickData = new EventClickData();
        // This 'imm'/'1' click data is what reportClick sends after a jump from the portrait
        // float.
        clickData.setAct("imm");
        clickData.setPos("1");
        immersiveManager = ImmersiveReporter.getInstance(this.context);
    }

    private void initViews() {
        // 播放器外置控制器
        outsideController = LayoutInflater.from(context).inflate(R.layout.immersive_item_media_controller_outside, this, false);
        addView(outsideController, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Inflated without attaching to this layout; it is not added here but handed to
        // SimplePlayerControlPanel along with the ids it binds.
        View vplaySeek = LayoutInflater.from(context).inflate(R.layout.immersive_item_media_controller, this, false);
        controlPanel = new SimplePlayerControlPanel(context, vplaySeek);
        controlPanel.bindViews(null, R.id.vsb_seek_bar, R.id.tv_duration, R.id.tv_cur_pos, R.id.iv_play_pause);
        final ImageView playPauseView = controlPanel.getPlayPauseView();
        controlPanel.setPlayPauseIconClickingListener(new SimplePlayerControlPanel.PlayPauseClickingListener() {
            @Override
            public void onPlayStateChange(boolean playing) {
                if (playing) {
                    playPauseView.setImageResource(R.drawable.icon_common_video_play);
                } else {
                    playPauseView.setImageResource(R.drawable.icon_common_video_pause);
                }
            }
        });

        controlPanel.setOnVisibilityChangedListener(new SimplePlayerControlPanel.VisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible, int visibility) {
                // When the panel appears, the outside layer is hidden so the two never overlap.
                // When the panel disappears, the floats are recomputed from the current flags
                // instead of simply being reshown.
                callback.onControlsVisibilityChanged(isVisible);
                if (isVisible) {
                    hideOutsideController();
                } else {
                    updateControlsVisibility();
                }
            }
        });

        controlPanel.setPlayPauseIconClickListener(new SimplePlayerControlPanel.PlayPauseClickListener() {
            @Override
            public void onPlayPauseClick(boolean isPlaying) {
                // isPlaying is the state before the tap, so the callback receives the state being
                // switched to. A toast warns only when resuming playback without a network.
                callback.onPlayStateChanged(!isPlaying);
                if (!isPlaying && !NetworkUtil.isNetworkAvailable()) {
                    ToastUtil.show(R.string.network_unavailable);
                }
            }
        });

        muteView = vplaySeek.findViewById(R.id.iv_voice_switch);
        fullscreenView = vplaySeek.findViewById(R.id.iv_fullscreen);
        definitionText = vplaySeek.findViewById(R.id.tv_definition);
        definitionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDefinitionPanel();
            }
        });
        fullscreenTopIcons = vplaySeek.findViewById(R.id.rl_fullscreen_top_icons);
        backView = vplaySeek.findViewById(R.id.iv_fullscreen_back);
        fullscreenTitle = vplaySeek.findViewById(R.id.tv_fullscreen_title);
        settingsView = vplaySeek.findViewById(R.id.iv_fullscreen_settings);
        settingsView.setVisibility(GONE);

        bottomProgress = outsideController.findViewById(R.id.pb_bottom);

        portraitFloat = outsideController.findViewById(R.id.rl_portrait_float);
        portraitFloatImage = outsideController.findViewById(R.id.iv_portrait_float_image);
        portraitFloatTitle = outsideController.findViewById(R.id.tv_portrait_float_title);
        portraitFloatPlay = outsideController.findViewById(R.id.tv_portrait_float_play);

        landscapeFloat = outsideController.findViewById(R.id.rl_landscape_float);
        landscapeFloatImage = outsideController.findViewById(R.id.iv_landscape_float_image);
        landscapeTitle = outsideController.findViewById(R.id.tv_landscape_title);
        ImageView float_close = outsideController.findViewById(R.id.iv_landscape_float_close);
        float_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag keeps the fullscreen float hidden in every later
                // updateControlsVisibility pass; nothing in this class sets it back to false.
                landscapeFloatClosed = true;
                bottomProgress.setVisibility(GONE);
                landscapeFloat.setVisibility(GONE);
            }
        });

        replayView = outsideController.findViewById(R.id.immersive_fullscreen_iv_replay);
        replayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a callback the tap does nothing and the replay button stays visible.
                if (callback != null) {
                    callback.onReplay();
                    hideReplayButton();
                }
            }
        });
    }

    public void updateControlsVisibility() {
        // 是否显示播放到末尾的悬浮面板
        outsideController.setVisibility(VISIBLE);

        // Despite its name, this flag drives the portrait float. The float shows only outside
        // fullscreen, within the last 4 whole seconds of a video longer than 10 seconds that has a
        // jump target, and while no ad is requested or playing.
        boolean landscapeFloatVisible = !fullscreen // 非全屏状态
                && nearEnd // 即将播放完
                && longVideo
                && hasJumpTarget // 存在款内容章内跳转事件
                && !player.isAdRequestOrPlaying(); // 非请求_te、广告中

        // The 'pfc'/45 exposure is reported only when the float goes from hidden to shown, not on
        // every refresh while it stays up.
        if (landscapeFloatVisible && portraitFloat.getVisibility() == View.GONE) {
            EventClickData clickData = new EventClickData("pfc", String.valueOf(45), "");
            ClickEvent statistics = ClickEvent.createEvent(ImgoApp.getContext());
            statistics.reportData(clickData);
        }

        portraitFloat.setVisibility(landscapeFloatVisible ? VISIBLE : GONE);

        // The fullscreen up-next float requires Wi-Fi, or the non-Wi-Fi warning preference
        // (default true) turned off. It also needs fullscreen, near end, a known next video, no
        // earlier close by the user, immersive mode off, a long video and no ad.
        boolean fullFloatVisible = !(!NetworkUtil.isWifi() &&
                PreferenceUtil.getBoolean("me_setting_play_warn_non_wifi", true)) && // 设置为播放非WIFI视频时不弹出提示
                fullscreen && // 全屏状态
                nearEnd && // 即将播放完
                nextVideo != null &&
                !landscapeFloatClosed &&
                !com.cyvenor.ui.channel.immersive.ImmersiveState.immersiveMode &&
                longVideo &&
                !player.isAdRequestOrPlaying(); // 非请求_te、广告中
        landscapeFloat.setVisibility(fullFloatVisible ? VISIBLE : GONE);

        // 底部进度条
        boolean bottomVisibility = !((fullscreen && !fullFloatVisible) || player.isAdRequestOrPlaying());
        bottomProgress.setVisibility(bottomVisibility ? VISIBLE : GONE);
    }

    public void hideOutsideController() {
        outsideController.setVisibility(GONE);
    }

    public void showEndState() {
        // Clearing nearEnd keeps the floats from coming back on a recompute until updateProgress
        // sets the flag again.
        nearEnd = false;
        player.hideControlPanel();
        outsideController.setVisibility(VISIBLE); // 是否显示播放到末尾的悬浮面板
        bottomProgress.setVisibility(GONE);
        portraitFloat.setVisibility(GONE);
        landscapeFloat.setVisibility(GONE);
        if (replayView != null) {
            replayView.setVisibility(VISIBLE);
        }
    }

    public void hideReplayButton() {
        if (replayView != null) {
            replayView.setVisibility(GONE);
        }
    }


    private void showDefinitionPanel() {
        if (player != null) {
            player.hideControlPanel();
        }
        // A fresh picker is built on each call from the definition and list last passed to
        // setDefinitionList.
        definitionPanel = new DefinitionView(context, definition, definitions);
        definitionPanel.setCallback(new DefinitionView.Callback() {

            @Override
            public void onDismiss() {
                hideDefinitionPanel();
            }

            @Override
            public void onDefinitionSelected(int _definition) {
                hideDefinitionPanel();
                if (callback != null) {
                    callback.onDefinitionSelected(_definition);
                }
            }
        });
        definitionPanel.initView();
        com.rallerel.player.newplayer.util.ViewHelper.addView(this, definitionPanel);

        float panelWidth = DisplayUtils.getScreenWidth(context);
        // The picker starts one screen width to the right and slides to zero, so it enters from
        // the right edge.
        Animation inAnimation = AnimationUtil.translate(0, 0, panelWidth, 0, null);
        definitionPanel.startAnimation(inAnimation);
    }

    private void hideDefinitionPanel() {
        if (definitionPanel != null) {
            // The picker is removed only when the slide-out ends. definitionPanel is never
            // cleared, so the null check only covers the case where no picker was ever shown.
            Animation outAnimation = AnimationUtil.translate(0, 0, 0, DisplayUtils.getScreenWidth(context),
                    new AnimationUtil.AnimationEndListener() {
                        @Override
                        public void onAnimationEnd() {
                            com.rallerel.player.newplayer.util.ViewHelper.removeView(VodFeedPreviewMediaController.this, definitionPanel);
                        }
                    });
            definitionPanel.startAnimation(outAnimation);
        }
    }

    /**
     * The label takes the name of the first entry whose definition equals the given value; with no
     * match it keeps its old text. The list must be non-null once the views exist, because it is
     * iterated here.
     */
    public void setDefinitionList(int _definition, List<PlayerAuthRouterEntity> _definitions) {
        this.definition = _definition;
        this.definitions = _definitions;
        if (definitionText != null) {
            for (PlayerAuthRouterEntity entity : this.definitions) {
                if (entity.definition == definition) {
                    definitionText.setText(entity.name);
                    break;
                }
            }
        }
    }

    public void setPlayerState(boolean isFullscreen) {
        this.fullscreen = isFullscreen;

        fullscreenTopIcons.setVisibility(fullscreen ? VISIBLE : GONE);
        definitionText.setVisibility(fullscreen ? VISIBLE : GONE);

        if (fullscreen) {
            fullscreenView.setImageResource(R.drawable.icon_immersive_exit_fullscreen);
        } else {
            fullscreenView.setImageResource(R.drawable.icon_player_to_fullscreen_normal);
            hideDefinitionPanel();
        }

        hideOutsideController();

        // The outside layer hides at once and is recomputed 500 ms later through muteView's
        // message queue, so the floats reappear in their new-mode state half a second after the
        // switch.
        muteView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateControlsVisibility();
            }
        }, 500);
        logState("setPlayerState >>> isFullscreen: " + isFullscreen);
    }

    /**
     * 更新播放进度条
     *
     * @param position 当前时长，单位毫秒
     * @param duration 总时长，单位毫秒
     */
    public void updateProgress(int position, int duration) {
        if (bottomProgress != null) {
            bottomProgress.setMax(duration);
            bottomProgress.setProgress(position);
        }
        // Whole seconds by truncation. For example, position 56200 and duration 60500 give 56 and
        // 60: longVideo is true and nearEnd is true, since 60 - 56 = 4. A duration of 10999 gives
        // 10, which is not a long video.
        int iPos = position / 1000;
        int iDuration = duration / 1000;

        longVideo = iDuration > 10;
        nearEnd = iDuration - iPos <= 4;

        //底部播放进度UI处理
        if (iDuration - iPos == 4) {
            if (player != null) {
                player.hideControlPanel();
            }
            updateControlsVisibility();
        }
    }

    public void scheduleControlsUpdate() {
        // Same deferred recompute as in setPlayerState, here posted with a 1001 ms delay.
        muteView.postDelayed(new Runnable() {
            @Override
            public void run() {
                updateControlsVisibility();
            }
        }, 1001);
    }

    public SimplePlayerControlPanel getControlPanel() {
        return controlPanel;
    }

    public ImageView getMuteView() {
        return muteView;
    }


    public ImageView getIvFullscreen() {
        return fullscreenView;
    }

    public ImageView getIvBack() {
        return backView;
    }

    public void setCurrentVideo(PlayerRecommendDataBean current) {
        currentVideo = current;
        // Resets nearEnd so the new video does not inherit the previous video's end-of-play floats
        // before its first progress tick.
        nearEnd = false;
        if (currentVideo != null) {
            fullscreenTitle.setText(currentVideo.title);
        }
    }

    public void setNextVideo(PlayerRecommendDataBean nextVideo) {
        // Hides the outside layer and any open picker before switching. With a null next video,
        // the old title and image remain, but the nextVideo check keeps the fullscreen float
        // hidden.
        hideOutsideController();
        hideDefinitionPanel();

        this.nextVideo = nextVideo;
        if (this.nextVideo != null) {
            // The title is the player_plan_to_play string, a newline, then the next video's title.
            // The image is loaded only when a normal image URL exists.
            landscapeTitle.setText(context.getString(R.string.player_plan_to_play) + "\n" + this.nextVideo.title);
            if (this.nextVideo.images.normal != null) {
                ImageLoader.loadImage(landscapeFloatImage, this.nextVideo.images.normal);
            }
        }
    }

    public void setFloatData(final com.cyvenor.ui.channel.immersive.entity.ImmersiveFloatEntity item, final String mFeedCurrentSource) {
        hasJumpTarget = false;
        if (item != null) {
            // A jump target exists only for a non-empty videoId other than "0".
            hasJumpTarget = (!TextUtils.isEmpty(item.videoId) && !"0".equals(item.videoId));

            portraitFloatTitle.setText(item.title);
            ImageLoader.loadImage(portraitFloatImage, item.imageUrl);
            ((View) portraitFloatPlay.getParent()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On a jump, the code reports 'pfc'/46 and the content click with the feed
                    // source, resets CommentManager, opens the player page for item.videoId, sends
                    // the constructor's click data, then hides the float.
                    if (hasJumpTarget) {
                        EventClickData clickData = new EventClickData("pfc", String.valueOf(46), "");
                        ClickEvent statistics = ClickEvent.createEvent(ImgoApp.getContext());
                        statistics.reportData(clickData);
                        ImmersiveReporter.getInstance(ImgoApp.getContext()).reportClick(item.contentId, "2", mFeedCurrentSource);
                        CommentManager.getInstance().reset();
                        VodPlayerPageActivity.start(context, null, null, item.videoId, null, -1L, 0, "",
                                "", "", "");
                        reportClick();
                        portraitFloat.setVisibility(GONE);
                    }
                }
            });
        }
    }

    private void reportClick() {
        // Uses the event and data built in the player constructor, so it depends on that
        // constructor having run.
        statistics.reportData(clickData);
    }

    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }


    public boolean isFullscreenState() {
        return fullscreen;
    }

    /**
     * Implemented by the host. onPlayStateChanged receives the state being switched to,
     * onControlsVisibilityChanged the control panel's new visibility, onDefinitionSelected the
     * picked definition value, and onReplay a replay tap.
     */
    public interface PreviewCallback {

        void onPlayStateChanged(boolean isPlaying);

        void onControlsVisibilityChanged(boolean visibility);

        void onDefinitionSelected(int definition);

        void onReplay();
    }

}
