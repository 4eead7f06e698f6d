/*
 * Builds the paywall overlay shown over the player when playback needs a VIP purchase, filling a
 * vertical stack of rows from the server's pay-info components or from fixed defaults. showVipView
 * groups the components by line number and sends each line to the title, subtitle, single-button,
 * double-button or link builder, then sets the background and the continue-preview row. Every
 * builder inflates a small layout and appends it to mLlVipContainer through addLayout, so the
 * order of calls sets the order of rows. Button clicks go to mPlayerLayer.mPlayerData.vipJump, and
 * the retry button starts a new source request. Both the layout and the fields come only from the
 * two-argument constructor.
 */
package com.rallerel.player.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.control.view.MgFrameLayout;
import com.rallerel.player.player.PlayerData;
import com.rallerel.player.player.PlayerLayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.reporter.ReportManager;

import java.util.ArrayList;
import java.util.List;

public class VipView extends MgFrameLayout {

    /**
     * Holds the rows; children are appended in call order by addLayout. The expanded single button
     * reads the row just before its own.
     */
    LinearLayout mLlVipContainer;
    /**
     * Background image, filled from a remote URL or from a local drawable chosen by screen mode.
     */
    private MgFrescoImageView mIvBg;
    private LinearLayout mLlContinueJustlook;
    /**
     * Gives access to the shared player state (mPlayerData) and the player center. Every click
     * handler here reaches it, so it must be non-null before any show method runs.
     */
    PlayerLayer mPlayerLayer;

    /**
     * Neither inflates the layout nor sets any field, so the show methods can't be used on a view
     * built this way.
     */
    public VipView(@NonNull Context context) {
        super(context);
    }

    /**
     * Inflates the layout and attaches it to this view before looking up the three children, so
     * the findViewById calls can find them.
     */
    public VipView(@NonNull Context context, PlayerLayer playerLayer) {
        super(context);
        mPlayerLayer = playerLayer;
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_vip_view, this, true);
        mLlVipContainer = (LinearLayout) findViewById(R.id.llVipContainer);
        mIvBg = (MgFrescoImageView) findViewById(R.id.ivBg);
        mLlContinueJustlook = (LinearLayout) findViewById(R.id.llContinueJustlook);
    }

    /**
     * VIP提示
     */
    @WithTryCatchRuntime
    public void showVipView() {
        //VIP弹窗上报
        ReportManager.getInstance().reportCv("c_ordervippop", "v_play", null);

        // Every step of the path to pay_info is null-checked. Any missing link, missing
        // preview_end or empty component list falls through to showVipDefaultView at the end.
        if(mPlayerLayer.mPlayerData.mSourceErrorEntity != null && mPlayerLayer.mPlayerData.mSourceErrorEntity.entity != null
            && mPlayerLayer.mPlayerData.mSourceErrorEntity.entity.auth_info != null){
            PlayerSourceEntity.AuthInfo.PayInfo payInfo = mPlayerLayer.mPlayerData.mSourceErrorEntity.entity.auth_info.pay_info;
            if(payInfo != null && payInfo.preview_end != null){
                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = payInfo.preview_end.components;
                if(!CollectionUtil.isEmpty(components)){
                    // Keys are line_num and values are the components of that line. Only the first
                    // two components of a line are kept; a third or later one matches neither
                    // branch and is dropped.
                    SparseArray<List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component>> sparseArray = new SparseArray<>();
                    for(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component : components){
                        if(component == null){
                            continue;
                        }

                        // Null components are skipped above. For line_nums 1,1,1,2 the result is
                        // {1:[c0,c1], 2:[c3]}.
                        if(sparseArray.get(component.line_num) == null){
                            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> list = new ArrayList<>();
                            list.add(component);
                            sparseArray.put(component.line_num, list);
                        }else if(sparseArray.get(component.line_num).size() == 1){
                            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> list = sparseArray.get(component.line_num);
                            list.add(component);
                            sparseArray.put(component.line_num, list);
                        }
                    }

                    // SparseArray iterates in ascending key order, so rows come out sorted by
                    // line_num whatever order the server sent.
                    if(sparseArray.size() > 0){
                        // Holds the index i of the most recent double-button row, not its
                        // line_num. With line_nums 2 (two buttons) and 7 (one button), the indices
                        // are 0 and 1, so the single button still counts as directly following.
                        int previousPosition = -1;
                        for(int i = 0; i < sparseArray.size(); i++){
                            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> list = sparseArray.valueAt(i);
                            if(list.size() == 1){
                                PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = list.get(0);

                                //如果上一行是双button，且当前行紧随其后并是button类型，则按双button的宽度显示单个button
                                if(previousPosition != -1 && i == previousPosition + 1 && "button".equals(component.code)){
                                    // Because the double row added exactly one child just before
                                    // this one, setButtonSingle can read btnLeft and btnRight from
                                    // the child before it.
                                    setButtonSingle(component, true);
                                }else{
                                    setView(component);
                                }
                            }else if(list.size() == 2){
                                // A two-component line is drawn only when both codes are "button".
                                // Any other pair adds no row and leaves previousPosition
                                // unchanged.
                                if("button".equals(list.get(0).code) && "button".equals(list.get(1).code)){
                                    previousPosition = i;
                                    setButtonDouble(list);
                                }
                            }
                        }
                    }

                    // A remote background is used when bg is present, with the wide variant in
                    // full screen and the vertical one otherwise. Animation is turned off for this
                    // request.
                    if(payInfo.preview_end.bg != null){
                        ImageRequest2 request2 = ImageRequest2.newBuilder(ImageLoader.DEFAULT_CONFIG)
                                .setAnimated(false)
                                .build();
                        ImageLoader.loadStringRes(mIvBg
                                , mPlayerLayer.mPlayerData.isFullScreen ? payInfo.preview_end.bg.wide_mode_bg : payInfo.preview_end.bg.vertical_mode_bg
                                , request2
                                , null);
                    }else{
                        // Without a remote image, the container's own background is cleared so the
                        // local drawable behind it shows through.
                        mLlVipContainer.setBackground(null);

                        if (mPlayerLayer.mPlayerData.isFullScreen) {
                            mIvBg.setImageResource(R.drawable.bg_player_vip_fullscreen);
                        } else {
                            mIvBg.setImageResource(R.drawable.bg_player_vip_portrait);
                        }
                    }

                    //继续试看
                    showContinueJustlook();
                    // Returns so the default view is not appended on top of the server-driven
                    // rows.
                    return;
                }
            }
        }

        showVipDefaultView();
    }

    @WithTryCatchRuntime
    private void showVipDefaultView() {
        View vipTitle = LayoutInflater.from(getContext()).inflate(R.layout.txt_player_vip, null);
        TextView tvTitle = (TextView) vipTitle.findViewById(R.id.title);
        tvTitle.setText(getContext().getResources().getString(R.string.player_vip_default_title));
        addLayout(vipTitle);

        View vipBtn = LayoutInflater.from(getContext()).inflate(R.layout.btn_player_vip_single, null);
        TextView btn = (TextView) vipBtn.findViewById(R.id.btn);
        btn.setText(getContext().getResources().getString(R.string.vip_open));
        btn.setTextColor(getContext().getResources().getColor(R.color.color_000000));
        btn.setBackgroundResource(R.drawable.bg_vip_btn_selected);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null action is passed because there is no server component to describe where
                // the jump goes.
                mPlayerLayer.mPlayerData.vipJump(null, btn, false);
            }
        });

        mLlVipContainer.setBackground(null);
        if (mPlayerLayer.mPlayerData.isFullScreen) {
            mIvBg.setImageResource(R.drawable.bg_player_vip_fullscreen);
        } else {
            mIvBg.setImageResource(R.drawable.bg_player_vip_portrait);
        }
        // The button is appended after the background is set. Unlike setButtonSingle, no layout
        // listener adjusts its margin here.
        addLayout(vipBtn);

        //继续试看
        showContinueJustlook();
    }

    @WithTryCatchRuntime
    public void showVipRetryView() {
        View vipTitle = LayoutInflater.from(getContext()).inflate(R.layout.txt_player_vip, null);
        TextView tvTitle = (TextView) vipTitle.findViewById(R.id.title);
        tvTitle.setText(getContext().getResources().getString(R.string.async_failed));
        addLayout(vipTitle);

        View vipErrBtn = LayoutInflater.from(getContext()).inflate(R.layout.btn_player_vip_double, null);

        TextView btnLeft = (TextView) vipErrBtn.findViewById(R.id.btnLeft);
        btnLeft.setText(getContext().getResources().getString(R.string.player_default_viplogin));
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerLayer.mPlayerData.vipJump(null, btnLeft, false);
            }
        });

        TextView btnRight = (TextView) vipErrBtn.findViewById(R.id.btnRight);
        btnRight.setText(getContext().getResources().getString(R.string.retry));
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay first, then resets the CDN index and builds a new trace id
                // from the device id and current time. It resets the start report before asking
                // the auth task for the source again, so the new request runs with fresh tracking
                // state.
                mPlayerLayer.hideVipView();
                mPlayerLayer.mPlayerData.setCdnA(0);
                mPlayerLayer.mPlayerData.setTraceId("VOD_" + AppBaseInfoUtil.getDeviceId() + "_" + DateUtil.getTimeSFMNone(System.currentTimeMillis()));
                PlayerData.resetStartReport();

                mPlayerLayer.mPlayerData.mPlayerAuthTask.getSource();
            }
        });

        addLayout(vipErrBtn);
    }

    /**
     * 设置继续试看
     */
    @WithTryCatchRuntime
    private void showContinueJustlook() {
        // Hidden first so the row stays gone whenever there is no ad preview, even if an earlier
        // call made it visible.
        mLlContinueJustlook.setVisibility(View.GONE);
        if (mPlayerLayer.mPlayerData.hasAdPreview) {
            mLlContinueJustlook.setVisibility(View.VISIBLE);
            TextView tvContinueJustlook = mLlContinueJustlook.findViewById(R.id.tvContinueJustlook);
            // Uses the server-provided label when it is non-empty and the bundled default string
            // otherwise.
            if (!TextUtils.isEmpty(mPlayerLayer.mPlayerData.mAdPreviewIconTxt)) {
                tvContinueJustlook.setText(mPlayerLayer.mPlayerData.mAdPreviewIconTxt);
            } else {
                tvContinueJustlook.setText(BaseApplication.getContext().getResources().getString(R.string.player_continue_justlook));
            }
            mLlContinueJustlook.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets the play-content state before anything else. That state is set even
                    // when no preview loader or container exists and nothing else happens.
                    mPlayerLayer.mPlayerData.mPlayContent = 2;
                    if (mPlayerLayer.mPlayerData.mAdPreviewLoader != null) {
                        final FrameLayout adPreviewContainer = mPlayerLayer.mPlayerData.mPlayerCallback.getAdPreviewContainer();
                        if (adPreviewContainer != null) {
                            adPreviewContainer.setVisibility(View.VISIBLE);
                            if (mPlayerLayer.mPlayerData.isFullScreen) {
                                // Calls changeFullScreen only while in full screen, before the
                                // preview is shown.
                                mPlayerLayer.mPlayerCenter.changeFullScreen();
                            }

                            // show runs from a posted Runnable, so it executes on a later pass of
                            // the main loop, after the visibility and screen-mode changes above
                            // have been requested.
                            adPreviewContainer.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPlayerLayer.mPlayerData.mAdPreviewLoader.show(adPreviewContainer);
                                }
                            });
                        }
                    }
                }
            });
        }

    }

    private void setView(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component){
        // component.code must be non-null, because a switch on a null String throws
        // NullPointerException. Unknown codes add no row.
        if(component == null){
            return;
        }

        switch (component.code){
            case "title":
                setTitle(component);
                break;
            case "subtitle":
                setSubTitle(component);
                break;
            case "button":
                setButtonSingle(component, false);
                break;
            case "link":
                setLink(component);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void addLayout(View view){
        // Each row gets wrap-content size and goes after the existing children.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlVipContainer.addView(view, layoutParams);
    }

    @WithTryCatchRuntime
    private void setTitle(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component){
        View title = LayoutInflater.from(getContext()).inflate(R.layout.txt_player_vip, null);
        TextView tvTitle = (TextView) title.findViewById(R.id.title);
        tvTitle.setText(component.text);
        addLayout(title);
    }

    @WithTryCatchRuntime
    private void setSubTitle(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component){
        View subTitle = LayoutInflater.from(getContext()).inflate(R.layout.subtitle_player_vip, null);
        TextView tvTitle = (TextView) subTitle.findViewById(R.id.subtitle);
        tvTitle.setText(component.text);
        // Caps the width at screen width minus 100dp. On a 1080px screen at density 3, that is
        // 1080 - 300 = 780px.
        tvTitle.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 100));
        addLayout(subTitle);
    }

    /**
     * 单个button
     * @param expand 是否与上一行双button等宽显示
     */
    @WithTryCatchRuntime
    private void setButtonSingle(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component, final boolean expand){
        final View vipBtn = LayoutInflater.from(getContext()).inflate(R.layout.btn_player_vip_single, null);
        final TextView btn = (TextView) vipBtn.findViewById(R.id.btn);
        btn.setText(component.text);
        // selected == 1 gives black text on the selected background. Any other value gives
        // color_DBB361 text on the unselected background.
        btn.setTextColor(component.selected == 1 ? getContext().getResources().getColor(R.color.color_000000) : getContext().getResources().getColor(R.color.color_DBB361));
        btn.setBackgroundResource(component.selected == 1 ? R.drawable.bg_vip_btn_selected : R.drawable.bg_vip_btn_unselected);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerLayer.mPlayerData.vipJump(component.action, btn, false);
            }
        });

        TextView tips = (TextView) vipBtn.findViewById(R.id.tips);
        // The tips and superscript labels show only for non-empty text, so rows without them take
        // no space for them.
        tips.setVisibility(TextUtils.isEmpty(component.tips) ? View.GONE : View.VISIBLE);
        tips.setText(component.tips);

        TextView superscript = (TextView) vipBtn.findViewById(R.id.bubble);
        superscript.setVisibility(!TextUtils.isEmpty(component.superscript) ? View.VISIBLE : View.GONE);
        superscript.setText(component.superscript);

        // The row is added before the listener is registered. The listener runs on the next layout
        // pass, once the row and button have measured sizes.
        addLayout(vipBtn);

        //调整button布局
        vipBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean setMargin = true;

                // The row's index is looked up at layout time rather than captured, so it matches
                // the container as it is then.
                int pos = mLlVipContainer.indexOfChild(vipBtn);

                LinearLayout.LayoutParams vipBtnParams = (LinearLayout.LayoutParams)vipBtn.getLayoutParams();
                LinearLayout.LayoutParams btnParams = (LinearLayout.LayoutParams)btn.getLayoutParams();

                // In expand mode the button's width becomes the width of the double row above it:
                // left plus right plus the 15dp gap. For 300 + 300 at density 3, that is 645px.
                // The previous child must be a double-button row, which showVipView ensures.
                if(expand && pos >= 1){
                    setMargin = false;

                    View linearLayout = mLlVipContainer.getChildAt(pos - 1);
                    TextView btnLeft = (TextView) linearLayout.findViewById(R.id.btnLeft);
                    TextView btnRight = (TextView) linearLayout.findViewById(R.id.btnRight);
                    btnParams.width = btnLeft.getMeasuredWidth() + btnRight.getMeasuredWidth() + ScreenUtil.dip2px(getContext(), 15f);
                    btn.setLayoutParams(btnParams);
                }

                if(setMargin){
                    // Otherwise the button is centered by a left margin of half the free width. A
                    // 900px row with a 300px button gets a 300px margin.
                    vipBtnParams.leftMargin = (vipBtn.getMeasuredWidth() - btn.getMeasuredWidth()) / 2;
                    vipBtn.setLayoutParams(vipBtnParams);
                }

                // Removed after the first call, so the adjustment happens once. Later layouts keep
                // the values set here.
                vipBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @WithTryCatchRuntime
    private void setButtonDouble(final List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components){
        final View vipBtn = LayoutInflater.from(getContext()).inflate(R.layout.btn_player_vip_double, null);

        final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component componentLeft = components.get(0);
        final TextView btnLeft = (TextView) vipBtn.findViewById(R.id.btnLeft);
        btnLeft.setText(componentLeft.text);
        btnLeft.setTextColor(componentLeft.selected == 1 ? getContext().getResources().getColor(R.color.color_000000) : getContext().getResources().getColor(R.color.color_DBB361));
        btnLeft.setBackgroundResource(componentLeft.selected == 1 ? R.drawable.bg_vip_btn_selected : R.drawable.bg_vip_btn_unselected);
        // Each button is capped at half the screen minus 27dp. On a 1080px screen at density 3,
        // that is 540 - 81 = 459px.
        btnLeft.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) / 2 - ScreenUtil.dip2px(getContext(), 27));
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerLayer.mPlayerData.vipJump(componentLeft.action, btnLeft, false);
            }
        });

        final TextView tipsLeft = (TextView) vipBtn.findViewById(R.id.tipsLeft);
        tipsLeft.setVisibility(TextUtils.isEmpty(componentLeft.tips) ? View.GONE : View.VISIBLE);
        tipsLeft.setText(componentLeft.tips);

        TextView superscriptLeft = (TextView) vipBtn.findViewById(R.id.bubbleLeft);
        superscriptLeft.setVisibility(TextUtils.isEmpty(componentLeft.superscript) ? View.GONE : View.VISIBLE);
        superscriptLeft.setText(componentLeft.superscript);

        final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component componentRight = components.get(1);
        final TextView btnRight = (TextView) vipBtn.findViewById(R.id.btnRight);
        btnRight.setText(componentRight.text);
        btnRight.setTextColor(componentRight.selected == 1 ? getContext().getResources().getColor(R.color.color_000000) : getContext().getResources().getColor(R.color.color_DBB361));
        btnRight.setBackgroundResource(componentRight.selected == 1 ? R.drawable.bg_vip_btn_selected : R.drawable.bg_vip_btn_unselected);
        btnRight.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) / 2 - ScreenUtil.dip2px(getContext(), 27));
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerLayer.mPlayerData.vipJump(componentRight.action, btnRight, false);
            }
        });

        final TextView tipsRight = (TextView) vipBtn.findViewById(R.id.tipsRight);
        tipsRight.setVisibility(TextUtils.isEmpty(componentRight.tips) ? View.GONE : View.VISIBLE);
        tipsRight.setText(componentRight.tips);

        TextView superscriptRight = (TextView) vipBtn.findViewById(R.id.bubbleRight);
        superscriptRight.setVisibility(TextUtils.isEmpty(componentRight.superscript) ? View.GONE : View.VISIBLE);
        superscriptRight.setText(componentRight.superscript);

        //tipsLeft和tipsRight只有一个显示时，另一个设为不可见但保留空间
        if(tipsLeft.getVisibility() == View.VISIBLE && tipsRight.getVisibility() == View.GONE){
            tipsRight.setVisibility(View.INVISIBLE);
            tipsRight.setText(componentLeft.tips);
        }
        if(tipsLeft.getVisibility() == View.GONE && tipsRight.getVisibility() == View.VISIBLE){
            tipsLeft.setVisibility(View.INVISIBLE);
            tipsLeft.setText(componentRight.tips);
        }

        //调整button布局
        vipBtn.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The left padding is the row's width left after both buttons and the 15dp gap. A
                // 1000px row with 400px buttons at density 3 gets 1000 - 800 - 45 = 155px. The
                // bottom padding is 2dp.
                int paddingLft = vipBtn.getMeasuredWidth() - btnLeft.getMeasuredWidth() - btnRight.getMeasuredWidth() - ScreenUtil.dip2px(getContext(), 15f);
                vipBtn.setPadding(paddingLft, 0, 0, ScreenUtil.dip2px(getContext(), 2));

                vipBtn.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The row is appended after the listener is registered. The listener still fires on the
        // first layout after this add.
        addLayout(vipBtn);
    }

    @WithTryCatchRuntime
    private void setLink(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component){
        View link = LayoutInflater.from(getContext()).inflate(R.layout.link_player_vip, null);
        TextView tvLink = (TextView) link.findViewById(R.id.link);
        tvLink.setText(component.text);

        // The click listener is on the whole inflated view, not only the text, and that root view
        // is what vipJump receives.
        link.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlayerLayer.mPlayerData.vipJump(component.action, v, false);
            }
        });

        addLayout(link);
    }
}
