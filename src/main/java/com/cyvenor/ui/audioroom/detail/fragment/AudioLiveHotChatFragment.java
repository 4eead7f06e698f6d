/*
 * Hosts the audio room's hot chat area: a barrage view built in code and added to a bound frame,
 * plus a bound input layout for typing, replying and gifting. Live source, active star and live
 * config can be delivered by callers before the views exist, so they are cached in fields and
 * replayed to the input layout in onInitializeData. Event bus messages are routed to either the
 * barrage view or the input layout. The first time the fragment becomes visible with the gift row
 * showing, a guide overlay highlights the gift icon once, gated by a stored preference flag.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.core.Builder;
import com.rallerel.imgo.guide.core.Controller;
import com.rallerel.imgo.guide.listener.OnLayoutInflatedListener;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.guide.model.HighlightOptions;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.base.MVPBaseView;
import com.cyvenor.ui.audioroom.barrage.AudioLiveBarrageInputLayout;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.player.layout.AudioLiveBarrageLayout;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

public class AudioLiveHotChatFragment extends RootFragment implements MVPBaseView {

    /**
     * Created in onInitializeUI and null before that, so addWordNews and addBigGift drop anything
     * that arrives earlier.
     */
    private AudioLiveBarrageLayout barrageView;
    @BindView(R.id.live_barrage_layout)
    public FrameLayout mBarrageLayout;
    @BindView(R.id.layout_hotchat_inputview)
    public AudioLiveBarrageInputLayout mLiveBarrageInputLayut;

    @BindView(R.id.rl_liveroom_gift)
    public LinearLayout mRlGift;
    @BindView(R.id.img_liveroom_gift)
    public ImageView imgLiveRoomGift;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_audio_vertical_livehotchat;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // getActivity() is null while the fragment is detached, so the context falls back to the
        // base class's mActivity field.
        barrageView = new AudioLiveBarrageLayout(getActivity() == null ? mActivity : getActivity(), false);
        mBarrageLayout.addView(barrageView.getView());
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Replays values cached by callbackLiveSource and setActStar, which may have run before
        // the input layout was bound.
        if (liveSource != null) {
            mLiveBarrageInputLayut.callbackLiveSource(liveSource);
        }
        if (actStar != null) {
            mLiveBarrageInputLayut.setActStar(actStar);
        }
        // Also run from callLiveConfig, so hidden icons are applied whichever of config arrival or
        // view setup happens last.
        checkHiddenIcon();
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because the bound view may not exist if the view was never inflated.
        if (mLiveBarrageInputLayut != null) {
            mLiveBarrageInputLayut.destroyView();
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisible) {
        super.onVisibleChanged(isVisible);
        // Each time the fragment becomes visible, the guide is offered and the gift icon shake is
        // restarted.
        if (isVisible) {
            showGuide();
            if (mLiveBarrageInputLayut != null) {
                mLiveBarrageInputLayut.shakeGiftIcon(30, 3000, 30 * 1000);
            }
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    public void changeBarrage(boolean isShow) {

    }


    @WithTryCatchRuntime
    public void addWordNews(@Nullable LiveChatDataEntity wordNews) {
        if (barrageView != null) {
            barrageView.addNewWord(wordNews);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity bigGift, @Nullable StarListEntity.StarEntity starEntity, @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        if (barrageView != null) {
            barrageView.addBigGift(bigGift, starEntity, giftEntity, onlyOneStar);
        }
    }

    @Nullable
    private StarListEntity.StarEntity actStar;

    @WithTryCatchRuntime
    public void setActStar(@Nullable StarListEntity.StarEntity entity) {
        actStar = entity;
        if (mLiveBarrageInputLayut != null) {
            mLiveBarrageInputLayut.setActStar(entity);
        }
    }

    @Nullable
    private LiveSourceEntity liveSource;

    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity source) {
        liveSource = source;
        if (mLiveBarrageInputLayut != null && source != null) {
            mLiveBarrageInputLayut.callbackLiveSource(source);
        }
    }

    @Nullable
    private LiveConfigEntity liveConfig;

    @WithTryCatchRuntime
    public void callLiveConfig(@Nullable LiveConfigEntity liveConfigEntity) {
        liveConfig = liveConfigEntity;
        checkHiddenIcon();
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        if (event instanceof AudioRoomEvent) {
            // Each case checks the payload type before casting, so an event with the wrong payload
            // type, or arriving before the target view exists, is ignored rather than thrown.
            switch (event.getEvent()) {
                // show or hide the big gift view
                case 7:
                    if (event.obj instanceof Boolean && barrageView != null) {
                        barrageView.showBigGiftView((Boolean) event.obj);
                    }
                    break;
                // reply to a chat message
                case 9:
                    if (event.obj instanceof LiveChatDataEntity && mLiveBarrageInputLayut != null) {
                        mLiveBarrageInputLayut.chatReplay((LiveChatDataEntity) event.obj);
                    }
                    break;
                // toggle the yelling checkbox of the input view
                case 22:
                    if (event.obj instanceof Boolean && mLiveBarrageInputLayut != null) {
                        mLiveBarrageInputLayut.setYellingChecked((Boolean) event.obj);
                    }
                    break;
                // prefill the input text
                case 23: {
                    if (event.obj instanceof String && mLiveBarrageInputLayut != null) {
                        mLiveBarrageInputLayut.setInputText(((String) event.obj));
                    }
                }
                break;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards rotation and other configuration changes so the barrage view can relayout
        // itself.
        barrageView.onConfigurationChanged(newConfig);
    }

    /**
     * Preference key that records whether the hot chat guide has already been shown.
     */
    private static final String SHOW_GUIDE_KEY = "live_hot_chat_show_guide";

    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        // Forwards only when hiddenIcons is non-null and non-empty, so a null config or an empty
        // list leaves the input icons as they are.
        if (liveConfig != null && liveConfig.hiddenIcons != null && !liveConfig.hiddenIcons.isEmpty()) {
            if (mLiveBarrageInputLayut != null) {
                mLiveBarrageInputLayut.checkHiddenIcon(liveConfig);
            }
        }
    }

    @WithTryCatchRuntime
    private void showGuide() {
        // Skips the guide when the gift row is not visible, since the highlight targets the gift
        // icon inside it, or when the flag shows it was already displayed.
        if (mRlGift.getVisibility() != View.VISIBLE || PreferencesUtil.getBoolean(SHOW_GUIDE_KEY, false)) {
            return;
        }
        Builder builder = MGUserGuide.with(mActivity);
        // Clicking the highlighted area stops the gift shake, hides the view that received the
        // click and posts the same event as the guide button.
        final HighlightOptions highlightOptions = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLiveBarrageInputLayut != null) {
                    mLiveBarrageInputLayut.stopShakeAnimator();
                }
                v.setVisibility(View.GONE);
                // notify that the hot chat guide was dismissed
                EventBusManager.notifyCommonEvent(new AudioRoomEvent(5));
            }
        }).build();
        // The highlight is a circle around imgLiveRoomGift drawn over a translucent black
        // background, and the overlay content comes from the hot chat guide layout. Whether to
        // show it is decided by SHOW_GUIDE_KEY above, with alwaysShow(true) passed to the guide
        // builder.
        builder.setLabel("LiveHotChat")
                .addGuidePage(GuidePage.newInstance()
                        .addHighLightWithOptions(imgLiveRoomGift, HighLight.Shape.CIRCLE, 10, 18, highlightOptions)
                        .setEverywhereCancelable(true)
                        .setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_80))
                        .setLayoutRes(R.layout.layout_audio_liveroom_guide_hotchat)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view, final Controller controller) {
                                // The button lives in the inflated guide layout, so it is looked
                                // up there; if the layout lacks it, no button handler is set.
                                Button btn = view.findViewById(R.id.btHotChatGuideButton);
                                if (btn != null) {
                                    btn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            EventBusManager.notifyCommonEvent(new AudioRoomEvent(5));
                                            if (controller != null) {
                                                // Removing through the controller dismisses the
                                                // overlay; it is guarded because the listener may be
                                                // given a null controller.
                                                controller.remove();
                                            }
                                        }
                                    });
                                }
                            }
                        }))
                .alwaysShow(true);
        builder.show();
        // Written after show(), so every later call returns early at the flag check; the
        // asynchronous write means a call made before it lands could still pass that check.
        PreferencesUtil.putBooleanAsync(SHOW_GUIDE_KEY, true);
    }
}
