/*
 * Hosts the live room hot chat area: a barrage overlay built in code and placed into a bound
 * frame, plus a bound chat input layout. The host pushes the live source, active star and config
 * through public setters. These are cached in fields so onInitializeData can replay them if the
 * views were not bound when they arrived. Live room bus events are routed by code to either the
 * input layout or the barrage overlay. Each time the fragment becomes visible it shakes the gift
 * icon and may show a one-time guide that highlights it.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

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
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.barrage.LiveBarrageInputLayout;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity.StarEntity;
import com.cyvenor.ui.liveroom.player.layout.LiveBarrageLayout;

/**
 * 直播间热聊页面
 */

public class LiveHotChatFragment extends RootFragment implements MVPBaseView {
    /**
     * Preference flag that records whether the gift guide has been shown; showGuide sets it to
     * true after the first display, so the guide appears once per install.
     */
    private static final String PREF_KEY_SHOW_GUIDE = "live_hot_chat_show_guide";
    /**
     * Cached so onInitializeData can hand it to the input layout if it arrived before the views
     * were bound.
     */
    @Nullable
    private LiveSourceEntity liveSource;
    /**
     * Read only by checkHiddenIcon; it is stored even when null, which replaces any earlier
     * config.
     */
    @Nullable
    private LiveConfigEntity liveConfig;
    /**
     * Cached for the same reason as liveSource and replayed in onInitializeData.
     */
    @Nullable
    private StarEntity actStar;
    @BindView(R.id.layout_hotchat_inputview)
    public LiveBarrageInputLayout mLiveBarrageInputLayut;
    @BindView(R.id.img_liveroom_gift)
    public ImageView imgLiveRoomGift;
    @BindView(R.id.rl_liveroom_gift)
    public LinearLayout mRlGift;

    @BindView(R.id.live_barrage_layout)
    public FrameLayout mBarrageLayout;

    /**
     * Created in onInitializeUI and null before that, which is why the barrage methods check it
     * first.
     */
    private LiveBarrageLayout barrageLayout;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_vertical_livehotchat;
    }


    @WithTryCatchRuntime
    @Override
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Falls back to mActivity when getActivity returns null, so the overlay always gets a
        // context.
        barrageLayout = new LiveBarrageLayout(getActivity() == null ? mActivity : getActivity(), false);
        mBarrageLayout.addView(barrageLayout.getView());
    }

    @WithTryCatchRuntime
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Replays values that were set before the UI existed, in this order: source, then star,
        // then hidden icons.
        if (liveSource != null) {
            mLiveBarrageInputLayut.callbackLiveSource(liveSource);
        }
        if (actStar != null) {
            mLiveBarrageInputLayut.setActStar(actStar);
        }
        // Applies the hidden-icon config if callLiveConfig ran before the views were bound.
        checkHiddenIcon();
    }

    @WithTryCatchRuntime
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the input layout release its own resources when the view hierarchy goes away.
        if (null != mLiveBarrageInputLayut){
            mLiveBarrageInputLayut.destroyView();
        }
    }

    @Override
    public void onVisibleChanged(boolean isVisibleToUser) {
        super.onVisibleChanged(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs on every visibility change to true; the preference flag inside showGuide is
            // what limits the guide to one display.
            showGuide();
            if (mLiveBarrageInputLayut != null) {
                // Shakes the gift icon with fixed arguments each time the page is shown; a click
                // on the guide highlight stops this animation.
                mLiveBarrageInputLayut.shakeGiftIcon(30, 3000, 30000);
            }
        }
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @WithTryCatchRuntime
    public void addWordNews(@Nullable LiveChatDataEntity wordNews) {
        if (barrageLayout != null) {
            barrageLayout.addNewWord(wordNews);
        }
    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity bigGift, @Nullable StarEntity starEntity, @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        if (barrageLayout != null) {
            barrageLayout.addBigGift(bigGift, starEntity, giftEntity, onlyOneStar);
        }
    }

    public void changeBarrage(boolean openBarrage) {

    }

    @WithTryCatchRuntime
    public void setActStar(@Nullable StarEntity entity) {
        this.actStar = entity;
        // If the view is not bound yet, only the field is updated and onInitializeData applies it
        // later.
        if (null != mLiveBarrageInputLayut) {
            mLiveBarrageInputLayut.setActStar(entity);
        }
    }

    @WithTryCatchRuntime
    public void callbackLiveSource(@Nullable LiveSourceEntity liveSource) {
        this.liveSource = liveSource;
        // A null source still overwrites the field but is never forwarded, so onInitializeData
        // then skips it.
        if (mLiveBarrageInputLayut != null && liveSource != null) {
            mLiveBarrageInputLayut.callbackLiveSource(liveSource);
        }
    }

    @WithTryCatchRuntime
    public void callLiveConfig(@Nullable LiveConfigEntity liveConfigEntity) {
        this.liveConfig = liveConfigEntity;
        // Forwards to the input layout only when the config lists hidden icons.
        checkHiddenIcon();
    }

    @WithTryCatchRuntime
    @Override
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // Only LiveRoomEvent is handled, and each case checks the payload type before casting, so
        // a mismatched payload is ignored. For example, code 23 with payload "hi" becomes
        // setInputText("hi"), while code 23 with a Boolean does nothing.
        if (event instanceof LiveRoomEvent) {
            switch (event.getEvent()) {
                case 9:
                    if (event.obj instanceof LiveChatDataEntity) {
                        if (mLiveBarrageInputLayut != null)
                            mLiveBarrageInputLayut.chatReplay((LiveChatDataEntity) event.obj);
                    }
                    break;
                case 7:
                    if (event.obj instanceof Boolean) {
                        if (barrageLayout != null)
                            barrageLayout.showBigGiftView((boolean) event.obj);
                    }
                    break;
                case 23:
                    if (event.obj instanceof String) {
                        if (mLiveBarrageInputLayut != null)
                            mLiveBarrageInputLayut.setInputText((String) event.obj);
                    }
                    break;
                case 22:
                    if (event.obj instanceof Boolean) {
                        if (mLiveBarrageInputLayut != null)
                            mLiveBarrageInputLayut.setYellingChecked((boolean) event.obj);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the barrage overlay so it can relayout.
        barrageLayout.onConfigurationChanged(newConfig);
    }

    /**
     * 隐藏控制项
     */
    @WithTryCatchRuntime
    private void checkHiddenIcon() {
        // Returns early when there is no config or the hidden-icon list is null or empty, leaving
        // the input layout unchanged.
        if (liveConfig == null || liveConfig.hiddenIcons == null || liveConfig.hiddenIcons.isEmpty()) {
            return;
        }
        if (mLiveBarrageInputLayut != null) {
            mLiveBarrageInputLayut.checkHiddenIcon(liveConfig);
        }
    }

    /**
     * 显示引导
     */
    @WithTryCatchRuntime
    private void showGuide() {
        // The guide shows only while the gift container is visible and the flag has not been set;
        // otherwise the method does nothing.
        if (mRlGift.getVisibility() == View.VISIBLE) {
            if (!PreferencesUtil.getBoolean(PREF_KEY_SHOW_GUIDE, false)) {
                Builder builder = MGUserGuide.with(mActivity);
                HighlightOptions options = new HighlightOptions.Builder()
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mLiveBarrageInputLayut != null) {
                                    mLiveBarrageInputLayut.stopShakeAnimator();
                                }
                                v.setVisibility(View.GONE);
                                EventBusManager.notifyCommonEvent(new LiveRoomEvent(5));
                            }
                        })
                        .build();
                // The page highlights imgLiveRoomGift as a circle over a dimmed background,
                // inflates a custom guide layout and can be dismissed by a touch anywhere.
                builder.setLabel("LiveHotChat")
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLightWithOptions(imgLiveRoomGift, HighLight.Shape.CIRCLE, 10, 18, options)
                                .setEverywhereCancelable(true)
                                .setBackgroundColor(getResources().getColor(com.cyvenor.live.R.color.color_000000_80))
                                .setLayoutRes(R.layout.layout_liveroom_guide_hotchat)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view, final Controller controller) {
                                        // The guide layout's button posts the same
                                        // LiveRoomEvent(5) as the highlight click and removes the
                                        // guide through the controller; a missing button is
                                        // skipped.
                                        final Button button = (Button) view.findViewById(R.id.btHotChatGuideButton);
                                        if (button != null) {
                                            button.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    EventBusManager.notifyCommonEvent(new LiveRoomEvent(5));
                                                    if (controller != null) {
                                                        controller.remove();
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }))
                        .alwaysShow(true);
                builder.show();
                // The flag is written asynchronously after show(), so the next visibility change
                // skips the guide.
                PreferencesUtil.putBooleanAsync(PREF_KEY_SHOW_GUIDE, true);
            }
        }
    }
}
