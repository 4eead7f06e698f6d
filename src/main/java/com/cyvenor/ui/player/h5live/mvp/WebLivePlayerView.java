/*
 * Hosts a live web-stream player that builds two control panels, one for normal screen and one for
 * full screen, and switches which one the video player uses as full screen is entered or left.
 * Factory overrides supply the player layout, the control layout and a controller with all four
 * gestures enabled, and return null for the secondary and ad layouts. Most public methods first
 * check layoutManager, tipLayout or playerModel and do nothing when it is null, so calls made
 * before setup are dropped. The full-screen panel reports its show and hide events to the
 * presenter, and play, seek, progress and reset callbacks are passed on to playerModel.
 */
package com.cyvenor.ui.player.h5live.mvp;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.util.SpanUtil;
import com.rallerel.imgo.util.ViewUtil;
import com.rallerel.imgo.vod.PlayerAuthRouterEntity;
import com.rallerel.imgo.widget.drawable.SelectorDrawableFactory;
import com.rallerel.player.base.mvp.BasePlayerView;
import com.rallerel.player.layout.AdLayout;
import com.rallerel.player.layout.ControlLayout;
import com.rallerel.player.layout.ControllerLayout;
import com.rallerel.player.layout.DefaultControlLayout;
import com.rallerel.player.layout.DefaultPlayerLayout;
import com.rallerel.player.layout.PlayerLayout;
import com.rallerel.player.layout.SecondaryLayout;
import com.rallerel.player.layout.callback.PlayerLayoutCallback;
import com.rallerel.player.layout.controller.DefaultControllerLayout;
import com.rallerel.player.widget.SimplePlayerControlPanel;

/**
 * H5直播播放视图
 */

public class WebLivePlayerView extends BasePlayerView<WebLivePlayerPresenter> implements PlayerLayoutCallback {
    /**
     * Built by createFullScreenPanel, but the player only uses it once attachFullScreenPanel runs
     * on entering full screen.
     */
    private SimplePlayerControlPanel fullScreenPanel;
    /**
     * Built by createNormalScreenPanel, which attaches it to the player at once, and attached
     * again by attachNormalPanel on leaving full screen.
     */
    private SimplePlayerControlPanel normalPanel;
    /**
     * Definition label inside the full-screen panel; it stays null until createFullScreenPanel
     * runs, and setDefinitionText checks for that.
     */
    private TextView definitionView;

    public WebLivePlayerView(Context context) {
        super(context);
    }

    public WebLivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebLivePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initPanels() {
        super.initPanels();
        createNormalScreenPanel();
        createFullScreenPanel();
    }

    @Override
    protected PlayerLayout createPlayerLayout() {
        return new DefaultPlayerLayout(getContext(), this);
    }

    @Override
    protected ControlLayout createControlLayout() {
        return new DefaultControlLayout(getContext());
    }

    @Override
    protected SecondaryLayout createSecondaryLayout() {
        // Returns null, so this view supplies no secondary layout, and likewise no ad layout
        // below.
        return null;
    }

    @Override
    protected AdLayout createAdLayout() {
        return null;
    }

    @Override
    protected ControllerLayout createControllerLayout() {
        // Turns on seek, volume, brightness and double-tap gestures, with this view as the
        // callback.
        return new DefaultControllerLayout.Builder(getContext(), videoPlayer, this)
                .enableSeekGesture(true)
                .enableVolumeGesture(true)
                .enableBrightnessGesture(true)
                .enableDoubleTap(true)
                .build();
    }

    @Override
    protected int getPlayerType() {
        return 3;
    }

    /**
     * 普通模式下的面板
     */
    public void createNormalScreenPanel() {
        // Inflated with a null root, so the view is not added to any parent here; the panel built
        // below wraps it.
        View normalScreenController = inflate(getContext(), R.layout.layout_web_live_player_normal_screen_controller, null);
        ImageView ivToFullScreen = (ImageView) normalScreenController.findViewById(R.id.ivToFullScreen);
        ViewUtil.setImageDrawable(ivToFullScreen, SelectorDrawableFactory.create(R.drawable.icon_player_to_fullscreen_normal, R.drawable.icon_player_to_fullscreen_press));
        // Tapping the icon calls the base class's enterFullScreen.
        normalScreenController.findViewById(R.id.ivToFullScreen).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                enterFullScreen();
            }
        });

        ImageView ivTrafficFreeIcon = (ImageView) normalScreenController.findViewById(R.id.ivTrafficFreeIcon);

        normalPanel = new SimplePlayerControlPanel(getContext(), normalScreenController);
        // When the player already exists, the new panel becomes its control panel now. Otherwise
        // attachNormalPanel has to do it later.
        if (videoPlayer != null) {
            videoPlayer.setControlPanel(normalPanel);
        }

        //初始化免流图层
        ivTrafficFreeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // getFreeLayout may return null, so the tap opens the free-flow dialog only once
                // that layout exists.
                if (getFreeLayout() != null) {
                    getFreeLayout().showFreeFlowDialog(null);
                }
            }
        });
        // The full-screen panel registers its own copy of this icon the same way.
        normalPanel.setFlowUnicomView(ivTrafficFreeIcon);
    }

    /**
     * Called by onScreenExited to give the normal panel back to the player.
     */
    public void attachNormalPanel() {
        if (videoPlayer != null) {
            videoPlayer.setControlPanel(normalPanel);
        }
    }

    public void startPlayback() {
        if (ObjectUtil.isNotNull(layoutManager)) {
            layoutManager.startPlayback();
        }
    }

    public void stopPlayback() {
        if (ObjectUtil.isNotNull(layoutManager)) {
            layoutManager.stopPlayback();
        }
    }

    /**
     * Sets the label, replaces any earlier click listener and shows the control layout's primary
     * button. The call is dropped when the layout manager or its control layout is null.
     */
    public void showPrimaryButton(String content, OnClickListener action) {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                Button btnPrimary = layout.getPrimaryButton();
                btnPrimary.setText(content);
                btnPrimary.setOnClickListener(action);
                btnPrimary.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hidePrimaryButton() {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                layout.getPrimaryButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same steps as showPrimaryButton, applied to the secondary button.
     */
    public void showSecondaryButton(String content, OnClickListener action) {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                Button btnSecondary = layout.getSecondaryButton();
                btnSecondary.setText(content);
                btnSecondary.setOnClickListener(action);
                btnSecondary.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideSecondaryButton() {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                layout.getSecondaryButton().setVisibility(View.GONE);
            }
        }
    }

    /**
     * The text set here is what highlightTextLink later reads and recolours, so it must be called
     * first.
     */
    public void showTextLink(String content, OnClickListener action) {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                TextView tvLink = layout.getLinkView();
                tvLink.setText(content);
                tvLink.setOnClickListener(action);
                tvLink.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Splits the link text at its first '&'. Text before it gets the first colour, text after it
     * the second, and each '&' becomes a space. For example "Buy&Now" turns into "Buy Now", with
     * 0–3 in the first colour and 4–7 in the second. Empty text, or text with no '&', is left as
     * it is.
     */
    public void highlightTextLink() {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                TextView tvLink = layout.getLinkView();
                String content = tvLink.getText().toString();

                if (!TextUtils.isEmpty(content)) {
                    // Only the first '&' marks the split. Any later '&' becomes a space but does
                    // not start a new span.
                    int end = content.indexOf("&");
                    if (end != -1) {
                        // Swapping each '&' for a single space keeps the length the same, so end
                        // still points at the split position.
                        String hLinkContent = content.replace("&", " ");
                        SpannableStringBuilder builder = new SpannableStringBuilder(hLinkContent);
                        ForegroundColorSpan colorRen = new ForegroundColorSpan(getActivity().getResources().getColor(com.cyvenor.live.R.color.color_DE3700));
                        ForegroundColorSpan colorBlack = new ForegroundColorSpan(getActivity().getResources().getColor(com.cyvenor.live.R.color.color_999999));
                        //builder是要改变颜色的整个字符串  SPAN_EXCLUSIVE_EXCLUSIVE 表示在spa改变后，在spa区域前后输入的新字符不会影响spa的效果
                        SpanUtil.setSpan(builder, colorRen, 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Skips the second span when '&' is the last character. For "Buy&", end is
                        // 3 and the length is 4, so 3 < 3 fails and only 0–3 is coloured.
                        if (end < hLinkContent.length() - 1) {
                            SpanUtil.setSpan(builder, colorBlack, end + 1, hLinkContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The new text has no '&', so calling this again finds no split and
                        // changes nothing.
                        tvLink.setText(builder);
                    }
                }
            }
        }
    }

    public void hideTextLink() {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                layout.getLinkView().setVisibility(GONE);
            }
        }
    }

    /**
     * Replaces the control layout's hint text. The call is dropped when the layout manager or its
     * control layout is null.
     */
    public void setHintText(String message) {
        if (!ObjectUtil.isNull(layoutManager)) {
            ControlLayout layout = layoutManager.getControlLayout();
            if (!ObjectUtil.isNull(layout)) {
                layout.getHintView().setText(message);
            }
        }
    }

    private void noop() {

    }

    /**
     * Used before the definition list is shown; openLayer below runs on entering and on leaving
     * full screen.
     */
    public void closeLayer() {
        if (ObjectUtil.isNotNull(layoutManager))
            layoutManager.closeLayer();
    }

    public void openLayer() {
        if (ObjectUtil.isNotNull(layoutManager)) {
            layoutManager.openLayer();
        }
    }

    /**
     * 全屏模式下的面板
     */
    private void createFullScreenPanel() {
        // Inflated without a parent; the player uses it only after attachFullScreenPanel.
        View fullScreenController = inflate(getContext(), R.layout.layout_web_live_player_full_screen_controller, null);

        definitionView = (TextView) fullScreenController.findViewById(R.id.tvDefinition);
        definitionView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layer is closed before tipLayout shows the definition list. If tipLayout is
                // null, only the close happens.
                closeLayer();
                if (ObjectUtil.isNotNull(tipLayout)) {
                    tipLayout.showDefinitionList();
                }
            }
        });

        fullScreenPanel = new SimplePlayerControlPanel(getContext(), fullScreenController);
        // Show and hide events, with their duration, go to the presenter as onPanelShown or
        // onPanelHidden, and are dropped when no presenter is set. Only the full-screen panel has
        // this listener.
        fullScreenPanel.setOnVisibilityChangedListener(new SimplePlayerControlPanel.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(boolean show, int duration) {
                if (show) {
                    if (getPresenter() != null) {
                        getPresenter().onPanelShown(duration);
                    }
                } else {
                    if (getPresenter() != null) {
                        getPresenter().onPanelHidden(duration);
                    }
                }
            }
        });

        // Same id as the normal panel's icon, but a separate view from this panel's own inflated
        // layout.
        ImageView ivFullScreenFreeIcon = (ImageView) fullScreenController.findViewById(R.id.ivTrafficFreeIcon);
        ivFullScreenFreeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getFreeLayout() != null) {
                    getFreeLayout().showFreeFlowDialog(null);
                }
            }
        });
        fullScreenPanel.setFlowUnicomView(ivFullScreenFreeIcon);
    }

    /**
     * 添加全屏模式下面板
     */
    public void attachFullScreenPanel() {
        if (videoPlayer != null) {
            videoPlayer.setControlPanel(fullScreenPanel);
        }
    }

    public void hideFlowTip() {
        if (ObjectUtil.isNotNull(tipLayout)) {
            tipLayout.hideFlowTip();
        }
    }

    public void setDefinitionText(String definitionTxt) {
        // Ignored until createFullScreenPanel has created the label.
        if (definitionView == null) {
            return;
        }

        definitionView.setText(definitionTxt);
    }

    @Override
    public int getDefinition() {
        // Reports 0 when no player model is set; otherwise returns the model's definition.
        return ObjectUtil.isNull(playerModel) ? 0 : playerModel.getDefinition();
    }

    public void showAuthDialog(PlayerAuthRouterEntity playerAuthRouterEntity, boolean isDirectApply, OnClickListener clickListener) {
        if (ObjectUtil.isNotNull(tipLayout)) {
            tipLayout.showAuthDialog(playerAuthRouterEntity, isDirectApply, clickListener);
        }
    }

    public void showFreeFlowTip(String message) {
        if (ObjectUtil.isNotNull(tipLayout)) {
            // Showing the tip also hides the player's control panel. Neither happens when
            // tipLayout is null.
            tipLayout.showFreeFlowTip(message);
            videoPlayer.hideControlPanel();
        }
    }

    /**
     * Passes the click to playerModel, then toggles the current panel. A showing panel is hidden;
     * a hidden one gets resetAutoHide and is then shown. Nothing happens without a model, and the
     * toggle is skipped when there is no player or no panel.
     */
    @Override
    public void onPlayClick() {
        if (!ObjectUtil.isNull(playerModel)) {
            playerModel.onPlayClick();

            if (!ObjectUtil.isNull(videoPlayer) && videoPlayer.hasControlPanel()) {
                if (videoPlayer.isControlPanelShowing()) {
                    videoPlayer.hideControlPanel();
                } else {
                    resetAutoHide();
                    videoPlayer.showControlPanel();
                }
            }
        }
    }

    @Override
    public void setPanelEnabled(boolean enabled) {
        // Applied to both panels, so the state holds whichever one is attached.
        if (fullScreenPanel != null) {
            fullScreenPanel.setPanelEnabled(enabled);
        }

        if (normalPanel != null) {
            normalPanel.setPanelEnabled(enabled);
        }
    }

    @Override
    public void setPanelTitle(String title) {
        // Both panels get the title, so it survives a switch between modes.
        if (fullScreenPanel != null) {
            fullScreenPanel.setPanelTitle(title);
        }

        if (normalPanel != null) {
            normalPanel.setPanelTitle(title);
        }
    }

    @Override
    public void onReset() {
        if (ObjectUtil.isNotNull(playerModel)) {
            playerModel.onReset();
        }
    }

    @Override
    public void onSeekChanged(int progress) {
        // Seek and progress values reach playerModel unchanged, and are dropped when no model is
        // set.
        if (ObjectUtil.isNotNull(playerModel)) {
            playerModel.onSeekChanged(progress);
        }
    }

    @Override
    public void onProgressChanged(int progress) {
        if (ObjectUtil.isNotNull(playerModel)) {
            playerModel.onProgressChanged(progress);
        }
    }

    @Override
    protected void onScreenEntered() {
        // Base behaviour runs first. Then the system UI is hidden, the layer reopened and the
        // full-screen panel swapped in.
        super.onScreenEntered();
        hideSystemUi();
        openLayer();
        attachFullScreenPanel();
    }

    @Override
    protected void onScreenExited() {
        // Reopens the layer and gives the normal panel back; this method does not restore the
        // system UI.
        super.onScreenExited();
        openLayer();
        attachNormalPanel();
    }

    @Override
    public void updateFreeFlow(String url) {
        if (ObjectUtil.isNotNull(freeLayout)) {
            // Opens the free-flow dialog when freeLayout exists.
            freeLayout.showFreeFlowDialog(null);
        }
    }

    @Override
    public String getVideoFreeIconUrl() {
        return playerModel.getFreeFlowConfig().getIconUrl();
    }
}
