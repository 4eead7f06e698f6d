/*
 * Builds the paywall panel for the chat room player from the pay info in the presenter's model.
 * showVipView reads the preview-end components, groups them by line number, and appends a title,
 * subtitle, link, single button or two-button row to the container for each line. It then sets a
 * remote or local background that depends on full-screen state. When there are no components it
 * shows a default title and open button instead, and showVipRetryView shows a failure message with
 * login and retry buttons. Every button or link click goes to the presenter's vipJump with the
 * component's action, or with null on the default and retry screens.
 */
package com.cyvenor.ui.player.chatroom.video.view;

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

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.ListUtils;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.player.PlayerData;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMsgFlagEvent;
import com.cyvenor.ui.player.chatroom.video.presenter.ChatPlayerPresenter;

import java.util.ArrayList;
import java.util.List;

public class ChatVipView extends FrameLayout {

    /**
     * Vertical stack that every rendered line is appended to, in call order, through addLayout.
     */
    LinearLayout mLlVipContainer;
    /**
     * Background image behind the panel, set from a remote image or a bundled drawable depending
     * on whether the pay info has a bg.
     */
    private MgFrescoImageView mIvBg;
    /**
     * Source of the model data, the full-screen flag and every click target; any render call on a
     * view whose presenter is null fails.
     */
    ChatPlayerPresenter presenter;

    /**
     * Leaves presenter, mLlVipContainer and mIvBg null and inflates nothing, so none of the show
     * methods can be used on an instance built this way.
     */
    public ChatVipView(@NonNull Context context) {
        super(context);
    }

    /**
     * Only this constructor sets the presenter, inflates the layout and looks up the two child
     * views that the rendering methods rely on.
     */
    public ChatVipView(@NonNull Context context, ChatPlayerPresenter chatPlayerPresenter) {
        super(context);

        this.presenter = chatPlayerPresenter;

        // Attaches the inflated layout directly to this FrameLayout, so findViewById below can
        // find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_chat_player_vip_view, this, true);

        mLlVipContainer = (LinearLayout) findViewById(com.rallerel.imgo.activity.R.id.llVipContainer);
        mIvBg = (MgFrescoImageView) findViewById(com.rallerel.imgo.activity.R.id.ivBg);
    }

    /**
     * Walks model, source data, auth_info, pay_info and preview_end, stopping at the first null.
     * show only becomes true once a non-empty component list is found, and every other path falls
     * back to the default view at the end.
     */
    private void renderVipView() throws Throwable {
        boolean show = false;

        if (presenter.getModel().getSourceData() != null && presenter.getModel().getSourceData() != null &&
                presenter.getModel().getSourceData().auth_info != null) {
            PlayerSourceEntity.AuthInfo.PayInfo payInfo = presenter.getModel().getSourceData().auth_info.pay_info;
            if (payInfo != null && payInfo.preview_end != null) {
                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components = payInfo.preview_end.components;
                // From here on, the default view is not shown, even if every component turns out
                // to be null or unrenderable.
                if (!ListUtils.isEmpty(components)) {
                    show = true;

                    // group components by line; at most two per line are kept
                    SparseArray<List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component>> sparseArray = new SparseArray<>();
                    // SparseArray keeps its keys sorted, so lines come out in ascending line_num
                    // order whatever order the server sent them in.
                    for (PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component : components) {
                        if (component == null) {
                            continue;
                        }

                        if (sparseArray.get(component.line_num) == null) {
                            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> array = new ArrayList<>();
                            array.add(component);
                            sparseArray.put(component.line_num, array);
                        } else {
                            if (sparseArray.get(component.line_num).size() == 1) {
                                List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> array = sparseArray.get(component.line_num);
                                array.add(component);
                                sparseArray.put(component.line_num, array);
                            } else {
                                continue;
                            }
                        }
                    }

                    if (sparseArray.size() > 0) {
                        // preLine holds the SparseArray position, not the line_num, of the most
                        // recent two-button row, or -1 before any has been drawn.
                        int preLine = -1;
                        for (int index = 0; index < sparseArray.size(); index++) {
                            List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> array = sparseArray.valueAt(index);
                            // A one-item line can be any kind; setView picks the renderer by code,
                            // and an unknown code adds nothing.
                            if (array.size() == 1) {
                                PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component = array.get(0);
                                // a single button right below a double-button line is expanded to its width
                                if (preLine != -1 && index == preLine + 1 && "button".equals(component.code)) {
                                    setButtonSingle(component, true);
                                } else {
                                    setView(component);
                                }
                            } else if (array.size() == 2) {
                                if ("button".equals(array.get(0).code) &&
                                        "button".equals(array.get(1).code)) {
                                    setButtonDouble(array);
                                    // Recorded only after the row has been appended, so the
                                    // expanded button on the next position finds this row as the
                                    // container child just before it.
                                    preLine = index;
                                }
                            }
                        }
                    }

                    // A server-supplied bg takes priority. The landscape or portrait URL is chosen
                    // by the full-screen state at render time, and it is not re-picked if the
                    // orientation changes later.
                    if (payInfo.preview_end.bg != null) {
                        ImageRequest2 request2 = ImageRequest2.builder(ImageLoader.defaultConfig)
                                .setEnabled(false)
                                .build();

                        ImageLoader.loadStringRes(mIvBg,
                                presenter.getView().isFullScreen() ? payInfo.preview_end.bg.wide_mode_bg :
                                        payInfo.preview_end.bg.vertical_mode_bg,
                                request2,
                                null);
                    } else {
                        // Without a server bg, the container's own background is cleared and a
                        // bundled drawable matching the current orientation is shown, the same as
                        // in the default view.
                        mLlVipContainer.setBackground(null);
                        mIvBg.setImageResource(presenter.getView().isFullScreen() ? com.rallerel.imgo.activity.R.drawable.bg_player_vip_fullscreen : com.rallerel.imgo.activity.R.drawable.bg_player_vip_portrait);
                    }
                }
            }
        }

        // Reached when any link in the pay-info chain is null or the component list is empty.
        if (!show) {
            showVipDefaultView();
        }
    }

    /**
     * Public entry point for the server-driven paywall. Views are added to whatever the container
     * already holds.
     */
    @WithTryCatchRuntime
    public void showVipView() throws Throwable {
        renderVipView();
    }

    /**
     * Draws a fixed string title and a single open button styled as selected. A click calls
     * vipJump with a null action, so the presenter decides where to go.
     */
    private void renderDefaultVipView() throws Throwable {
        View titleView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.txt_player_vip, null);
        TextView textView = (TextView) titleView.findViewById(com.doman.core.R.id.title);
        textView.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_vip_default_title));

        addLayout(titleView);

        View btnView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.btn_player_vip_single, null);
        final TextView btn = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.btn);

        btn.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.vip_open));
        btn.setTextColor(getContext().getResources().getColor(com.cyvenor.live.R.color.color_000000));
        btn.setBackgroundResource(com.rallerel.imgo.activity.R.drawable.bg_vip_btn_selected);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.vipJump(null, btn, false);
            }
        });

        // Uses the same local background choice as renderVipView's branch without a server bg.
        mLlVipContainer.setBackground(null);
        mIvBg.setImageResource(presenter.getView().isFullScreen() ? com.rallerel.imgo.activity.R.drawable.bg_player_vip_fullscreen : com.rallerel.imgo.activity.R.drawable.bg_player_vip_portrait);

        // The button is appended after the title, so the title sits above it.
        addLayout(btnView);
    }

    @WithTryCatchRuntime
    private void showVipDefaultView() throws Throwable {
        renderDefaultVipView();
    }

    /**
     * Shows a failure message with a two-button row: login on the left and retry on the right.
     * This row skips the width and padding adjustment that renderDoubleButtons applies.
     */
    @WithTryCatchRuntime
    public void showVipRetryView() throws Throwable {
        View titleView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.txt_player_vip, null);
        TextView textView = (TextView) titleView.findViewById(com.doman.core.R.id.title);
        textView.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.async_failed));

        addLayout(titleView);

        View btnView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.btn_player_vip_double, null);

        final TextView btnLeft = (TextView) btnView.findViewById(com.cyvenor.live.R.id.btnLeft);
        btnLeft.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.player_default_viplogin));
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.vipJump(null, btnLeft, false);
            }
        });

        TextView btnRight = (TextView) btnView.findViewById(com.cyvenor.live.R.id.btnRight);
        btnRight.setText(getContext().getResources().getString(com.rallerel.imgo.activity.R.string.retry));
        // Retry restarts playback from the first request step, after resetting the state that a
        // new attempt needs.
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts flag event 1 on the chat bus before any model state changes, so
                // subscribers are notified before the new request starts.
                ChatMessageBus.getInstance().post(new ChatMsgFlagEvent(1));

                // Resets the CDN value to 0 and builds a fresh trace id from "VOD_", the device id
                // and the current time, so the retried request is not reported under the failed
                // attempt's id.
                presenter.getModel().setCdnA(0);
                presenter.getModel().setTraceId("VOD_" + AppBaseInfoUtil.getDeviceId() + "_" + DateUtil.getTimeSFMNone(System.currentTimeMillis()));
                PlayerData.resetStartReport();

                // Issued last, so the request runs with the reset CDN value, the new trace id and
                // the cleared start-report state.
                presenter.getModel().requestPlayStepOne();
            }
        });

        addLayout(btnView);
    }

    /**
     * Maps a component's code to its renderer. Here a button is never expanded, because expansion
     * is decided only in renderVipView, where the previous line is known.
     */
    private void setView(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        if (component != null) {
            switch (component.code) {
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
                // Unknown codes are ignored and add no view to the container.
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    private void addLayout(View v) throws Throwable {
        insertLayout(v);
    }

    /**
     * Appends at the end with wrap-content size. Callers therefore control vertical order purely
     * by the order of their calls.
     */
    private void insertLayout(View v) {
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlVipContainer.addView(v, ll);
    }

    @WithTryCatchRuntime
    private void setTitle(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        renderTitle(component);
    }

    /**
     * Text comes straight from the component, and the title view uses the same layout as the
     * default and retry titles.
     */
    private void renderTitle(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        View titleView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.txt_player_vip, null);
        TextView textView = (TextView) titleView.findViewById(com.doman.core.R.id.title);
        textView.setText(component.text);

        addLayout(titleView);
    }

    @WithTryCatchRuntime
    private void setSubTitle(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        renderSubTitle(component);
    }

    private void renderSubTitle(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        View subTitleView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.subtitle_player_vip, null);
        TextView subtitle = (TextView) subTitleView.findViewById(com.cyvenor.live.R.id.subtitle);
        subtitle.setText(component.text);
        // Caps the subtitle's width at the screen width minus 100dp. For example, a 1080px-wide
        // screen at density 3 gives 1080 - 300 = 780px.
        subtitle.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) - ScreenUtil.dip2px(getContext(), 100));

        addLayout(subTitleView);
    }

    @WithTryCatchRuntime
    private void setButtonSingle(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component, boolean expand) throws Throwable {
        renderSingleButton(component, expand);
    }

    /**
     * Draws one button with optional tips text and corner bubble, then fixes its width or position
     * after the first layout pass.
     */
    private void renderSingleButton(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component, final boolean expand) throws Throwable {
        final View btnView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.btn_player_vip_single, null);
        final TextView btn = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.btn);

        btn.setText(component.text);
        // selected == 1 gives black text on the selected background, and any other value gives the
        // DBB361 colour on the unselected background.
        btn.setTextColor(component.selected == 1 ?
                getContext().getResources().getColor(com.cyvenor.live.R.color.color_000000) : getContext().getResources().getColor(com.cyvenor.live.R.color.color_DBB361));
        btn.setBackgroundResource(component.selected == 1 ? com.rallerel.imgo.activity.R.drawable.bg_vip_btn_selected : com.rallerel.imgo.activity.R.drawable.bg_vip_btn_unselected);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.vipJump(component.action, btn, false);
            }
        });

        TextView tips = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.tips);
        // Empty or null tips and superscript hide their views with GONE, so they take no space.
        tips.setVisibility(TextUtils.isEmpty(component.tips) ? View.GONE : View.VISIBLE);
        tips.setText(component.tips);

        TextView bubble = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.bubble);
        bubble.setVisibility(TextUtils.isEmpty(component.superscript) ? View.GONE : View.VISIBLE);
        bubble.setText(component.superscript);

        // The view is appended before the listener is registered, so by the time the listener
        // runs, indexOfChild finds it in the container.
        addLayout(btnView);

        // Measured sizes are only known after layout, so sizing is deferred to the first global
        // layout callback.
        btnView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean needCenter = true;

                int index = mLlVipContainer.indexOfChild(btnView);
                LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) btnView.getLayoutParams();

                LinearLayout.LayoutParams btnll = (LinearLayout.LayoutParams) btn.getLayoutParams();

                // Expansion needs a previous sibling, which renderVipView guarantees is the
                // two-button row. The button then takes that row's combined width and skips
                // centring. A view at index 0 is centred instead.
                if (expand) {
                    if (index >= 1) {
                        needCenter = false;

                        // match the combined width of the double-button line above
                        View childView = mLlVipContainer.getChildAt(index - 1);

                        TextView btnLeft = (TextView) childView.findViewById(com.cyvenor.live.R.id.btnLeft);
                        TextView btnRight = (TextView) childView.findViewById(com.cyvenor.live.R.id.btnRight);

                        // The width is the left width plus the right width plus 15dp, the same
                        // 15dp that renderDoubleButtons subtracts when computing its padding. For
                        // example, 300px + 300px + 45px at density 3 gives 645px.
                        btnll.width = btnLeft.getMeasuredWidth() + btnRight.getMeasuredWidth() + ScreenUtil.dip2px(getContext(), 15);
                        btn.setLayoutParams(btnll);
                    }
                }

                if (needCenter) {
                    // Centres the button inside its wrap-content parent by half the leftover
                    // width. For example, a 600px parent and a 200px button give a 200px left
                    // margin.
                    ll.leftMargin = (btnView.getMeasuredWidth() - btn.getMeasuredWidth()) / 2;
                    btnView.setLayoutParams(ll);
                }

                // Removed after the first run, so the margin and width are applied once and are
                // not added again on later layout passes.
                btnView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @WithTryCatchRuntime
    private void setButtonDouble(List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components) throws Throwable {
        renderDoubleButtons(components);
    }

    /**
     * Draws the first two components as the left and right buttons of one row. It expects at least
     * two components, which renderVipView guarantees.
     */
    private void renderDoubleButtons(List<PlayerSourceEntity.AuthInfo.PayInfo.Info.Component> components) throws Throwable {
        final View btnView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.btn_player_vip_double, null);

        final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component0 = components.get(0);
        final TextView btnLeft = (TextView) btnView.findViewById(com.cyvenor.live.R.id.btnLeft);
        btnLeft.setText(component0.text);
        btnLeft.setTextColor(component0.selected == 1 ? getContext().getResources().getColor(com.cyvenor.live.R.color.color_000000)
                : getContext().getResources().getColor(com.cyvenor.live.R.color.color_DBB361));
        btnLeft.setBackgroundResource(component0.selected == 1 ? com.rallerel.imgo.activity.R.drawable.bg_vip_btn_selected : com.rallerel.imgo.activity.R.drawable.bg_vip_btn_unselected);
        // Each button is capped at half the screen minus 27dp. For example, 1080 / 2 - 81 gives
        // 459px at density 3.
        btnLeft.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) / 2 - ScreenUtil.dip2px(getContext(), 27));
        btnLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.vipJump(component0.action, btnLeft, false);
            }
        });
        TextView tipsLeft = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.tipsLeft);
        tipsLeft.setVisibility(TextUtils.isEmpty(component0.tips) ? View.GONE : View.VISIBLE);
        tipsLeft.setText(component0.tips);
        TextView bubbleLeft = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.bubbleLeft);
        bubbleLeft.setVisibility(TextUtils.isEmpty(component0.superscript) ? View.GONE : View.VISIBLE);
        bubbleLeft.setText(component0.superscript);

        final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component1 = components.get(1);
        final TextView btnRight = (TextView) btnView.findViewById(com.cyvenor.live.R.id.btnRight);
        btnRight.setText(component1.text);
        btnRight.setTextColor(component1.selected == 1 ? getContext().getResources().getColor(com.cyvenor.live.R.color.color_000000)
                : getContext().getResources().getColor(com.cyvenor.live.R.color.color_DBB361));
        btnRight.setBackgroundResource(component1.selected == 1 ? com.rallerel.imgo.activity.R.drawable.bg_vip_btn_selected : com.rallerel.imgo.activity.R.drawable.bg_vip_btn_unselected);
        btnRight.setMaxWidth(ScreenUtil.getScreenWidth(getContext()) / 2 - ScreenUtil.dip2px(getContext(), 27));
        btnRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.vipJump(component1.action, btnRight, false);
            }
        });
        TextView tipsRight = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.tipsRight);
        tipsRight.setVisibility(TextUtils.isEmpty(component1.tips) ? View.GONE : View.VISIBLE);
        tipsRight.setText(component1.tips);
        TextView bubbleRight = (TextView) btnView.findViewById(com.rallerel.imgo.activity.R.id.bubbleRight);
        bubbleRight.setVisibility(TextUtils.isEmpty(component1.superscript) ? View.GONE : View.VISIBLE);
        bubbleRight.setText(component1.superscript);

        // keep both tip slots the same height when only one side has a tip
        if (tipsLeft.getVisibility() == View.VISIBLE &&
                tipsRight.getVisibility() == View.GONE) {
            // INVISIBLE keeps its space while GONE does not. The empty side copies the other
            // side's text so both sides reserve the same height, and the buttons stay aligned.
            tipsRight.setVisibility(View.INVISIBLE);
            tipsRight.setText(component0.tips);
        }

        if (tipsLeft.getVisibility() == View.GONE &&
                tipsRight.getVisibility() == View.VISIBLE) {
            tipsLeft.setVisibility(View.INVISIBLE);
            tipsLeft.setText(component1.tips);
        }

        // Registered before the row is added; the callback still only fires after the row has been
        // laid out inside the container.
        btnView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The left padding is the row width minus both button widths minus 15dp. For
                // example, 900 - 300 - 300 - 45 gives 255px at density 3, and the bottom padding
                // is 2dp.
                int spacePadding = btnView.getMeasuredWidth() - btnLeft.getMeasuredWidth() -
                        btnRight.getMeasuredWidth() - ScreenUtil.dip2px(getContext(), 15);
                btnView.setPadding(spacePadding, 0, 0, ScreenUtil.dip2px(getContext(), 2));

                // Runs once, so the padding is computed from the first measurement and not from
                // its own padded result.
                btnView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Appended as one child, which is what lets an expanded single button on the next line
        // find this row at index - 1.
        addLayout(btnView);
    }

    @WithTryCatchRuntime
    private void setLink(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        renderLink(component);
    }

    private void renderLink(final PlayerSourceEntity.AuthInfo.PayInfo.Info.Component component) throws Throwable {
        View linkView = LayoutInflater.from(getContext()).inflate(com.rallerel.imgo.activity.R.layout.link_player_vip, null);
        TextView link = (TextView) linkView.findViewById(com.rallerel.imgo.activity.R.id.link);
        link.setText(component.text);

        // The listener is on the whole inflated view rather than the inner text, so the full link
        // area is clickable. That outer view is what is passed to vipJump.
        linkView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.vipJump(component.action, view, false);
            }
        });

        addLayout(linkView);
    }

}
