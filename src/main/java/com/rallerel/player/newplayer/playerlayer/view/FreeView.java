/*
 * Fills an overlay that has a title, an optional promotion (an image or orange text), an optional
 * left link button and a continue button. showFreeInfo, showPlayFailed and showDefinitionLimit
 * each rewrite the title, the visibilities and the click listeners for one case. They route clicks
 * to the controller's statistics object and to DownloaderHelper, and links open the WebActivity
 * route with request code 777. Each of the three ends with applyMemberLayout, which in free mode
 * strips the view down to the continue button, so it has to run after the case-specific setup.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.router.Router;
import com.rallerel.imgo.abroad.AbroadManager;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.StringUtil;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.PlayerResources.PlayerStrings;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.cyvenor.downloader.DownloaderHelper;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.imagelib.ImageLoader;

public class FreeView extends FrameLayout {

    /**
     * These are string flags compared with equals against server fields. is_hot "1" shows the hot
     * icon and promotion_type "1" selects the image promotion, while the text branch compares
     * against a literal "0". An operator code of "0" gets no icon.
     */
    private static final String HOT_FLAG = "1";
    private static final String PROMOTION_TYPE_IMAGE = "1";
    private static final String NO_OPERATOR_CODE = "0";

    private PlayerLayer controller;

    private LinearLayout textLayout;
    private TextView titleView;
    private TextView tipsView;
    private TextView leftButton;
    private TextView continueButton;
    private ImageView hotIcon;
    private ImageView tipsIcon;

    public FreeView(Context context, PlayerLayer controller) {
        super(context);

        this.controller = controller;
        initViews();
    }

    private void initViews () {
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_traffic_free_view,this,true);

        titleView = (TextView) findViewById(PlayerResources.id.tvTitle);
        tipsView = (TextView) findViewById(PlayerResources.id.tvTips);
        leftButton = (TextView) findViewById(PlayerResources.id.tvLeftButton);
        continueButton = (TextView) findViewById(PlayerResources.id.tvContinuePlay);
        textLayout = (LinearLayout) findViewById(PlayerResources.id.llText);
        hotIcon = (ImageView) findViewById(PlayerResources.id.ivFreeHot);
        tipsIcon = (ImageView) findViewById(PlayerResources.id.ivFreeTips);
    }

    // In free mode only the continue button is left
    private void applyMemberLayout() {
        // Outside free mode nothing changes, and whatever the calling method set stays visible.
        if (AbroadManager.getInstance().isFreeMode()) {
            textLayout.setVisibility(GONE);
            tipsIcon.setVisibility(GONE);
            leftButton.setVisibility(GONE);

            // The cast requires the continue button's parent to be a LinearLayout. Its margins are
            // zeroed because its neighbours are gone.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) continueButton.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            continueButton.setLayoutParams(layoutParams);
        }
    }

    public void showFreeInfo(final Activity activity, final FreeInfoEntity entity, final int mode) {
        if (controller != null) {
            // With a null controller no statistics are reported, but the listeners are still
            // installed.
            controller.playerController.statistics.reportShow("app_dialogpv_watch_buyshow");
        }

        titleView.setText(getContext().getResources().getString(PlayerStrings.player_not_wifi_alert_content));
        // The listener is replaced on every call, so it captures the mode from the latest call.
        // Modes other than 0, 1 and 2 only dismiss and report the click.
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Auto download is enabled before the controller check, so it applies even when
                // the controller is null.
                DownloaderHelper.setAutoDownload(true);
                if (controller != null) {
                    controller.playerController.statistics.dismiss();
                    controller.playerController.statistics.reportClick("app_touchpv_watch_continue_optz");
                    if (mode == 0) {
                        controller.playerController.statistics.continueType0();
                    } else if (mode == 1) {
                        controller.playerController.statistics.continueType1();
                    } else if (mode == 2) {
                        controller.playerController.statistics.continueType2();
                    }
                }
            }
        });

        // With no entity, only the title and the continue button remain.
        if (entity == null){
            textLayout.setVisibility(GONE);
            tipsIcon.setVisibility(GONE);
            leftButton.setVisibility(GONE);

            applyMemberLayout();
            return;
        }

        // The image branch needs promotion_url as the click target, while the picture itself comes
        // from promotion_img_url.
        if (!TextUtils.isEmpty(entity.promotion_type)
            && entity.promotion_type.equals(PROMOTION_TYPE_IMAGE)
            && !TextUtils.isEmpty(entity.promotion_url)) {
            textLayout.setVisibility(GONE);
            tipsIcon.setVisibility(VISIBLE);
            // The picture is loaded into tipsIcon, and the bundled free-tips drawable is passed as
            // the third argument.
            ImageLoader.load(tipsIcon, entity.promotion_img_url, PlayerResources.drawable.image_free_tips);
            tipsIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // It is started with request code 777 from the given activity, so any result
                    // comes back to that activity.
                    new Router.UrlRouter().path("/mgtv/WebActivity")
                            .param("url", entity.promotion_url)
                            .build().start(activity, 777);

                    if (controller != null) {
                        controller.playerController.statistics.reportClick("app_touchpv_watch_pic_clk");
                        controller.playerController.statistics.reportClick("app_touchpv_watch_daoliumovie");
                    }
                }
            });
        } else if (!TextUtils.isEmpty(entity.promotion_type)
            && entity.promotion_type.equals("0")
            && !TextUtils.isEmpty(entity.promotion)
            && !TextUtils.isEmpty(entity.promotion_url)) {
            tipsIcon.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);

            // The hot icon shows only for is_hot exactly "1". An empty value or any other value
            // hides it.
            if (!TextUtils.isEmpty(entity.is_hot) && entity.is_hot.equals(HOT_FLAG)){
                hotIcon.setVisibility(VISIBLE);
            } else {
                hotIcon.setVisibility(GONE);
            }

            // The promotion text is wrapped as bold #F06000 HTML and then parsed by Html.fromHtml.
            tipsView.setText(Html.fromHtml(DialogUtil.bold(DialogUtil.colorText("#F06000", entity.promotion))));
            tipsView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router.UrlRouter().path("/mgtv/WebActivity")
                            .param("url", entity.promotion_url)
                            .build().start(activity, 777);

                    if (controller != null) {
                        controller.playerController.statistics.reportClick("app_touchpv_watch_pic_clk");
                        controller.playerController.statistics.reportClick("app_touchpv_watch_daoliumovie");
                    }
                }
            });
        } else {
            // When neither promotion type matches, everything is hidden. The left button is
            // checked again below, so it can still reappear.
            textLayout.setVisibility(GONE);
            tipsIcon.setVisibility(GONE);
            leftButton.setVisibility(GONE);
        }

        // Both icon_text and icon_url must be non-empty. This check runs after the promotion
        // branches and overrides their setting for leftButton.
        if (TextUtils.isEmpty(entity.icon_text)
            || TextUtils.isEmpty(entity.icon_url)) {
            leftButton.setVisibility(GONE);
        } else {
            leftButton.setVisibility(VISIBLE);
            leftButton.setText(entity.icon_text);
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new Router.UrlRouter().path("/mgtv/WebActivity")
                            .param("url", entity.icon_url)
                            .build().start(activity, 777);

                    if (controller != null) {
                        controller.playerController.statistics.reportClick("app_touchpv_watch_buymovie");
                    }
                }
            });
        }

        applyMemberLayout();
    }

    /**
     * Maps an operator string to a drawable id: operator code 1 gives mobile_icon, 2 gives
     * unicom_icon and 3 gives telecom_icon. It returns -1 for an empty string, for "0" (without
     * parsing) and for any code that does not map.
     */
    public static int getOperatorIconRes(String operatorCode){
        int iconRes = -1;
        if (!TextUtils.isEmpty(operatorCode)
                && !TextUtils.equals(operatorCode, NO_OPERATOR_CODE)) {
            int operator = StringUtil.getOperatorCode(operatorCode);
            if (operator == 1) {
                iconRes = PlayerResources.drawable.mobile_icon;
            } else if (operator == 2) {
                iconRes = PlayerResources.drawable.unicom_icon;
            } else if (operator == 3) {
                iconRes = PlayerResources.drawable.telecom_icon;
            }
        }
        return iconRes;
    }

    public void showPlayFailed () {
        titleView.setText(getContext().getResources().getString(PlayerStrings.player_not_wifi_alert_content));
        // The continue listener reports the click and then calls onPlayRestricted and
        // onPlayRestrictedContinue, in that order.
        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloaderHelper.setAutoDownload(true);
                if (controller != null) {
                    controller.playerController.statistics.reportClick("app_touchpv_watch_continue_optz");
                    controller.playerController.statistics.onPlayRestricted();
                    controller.playerController.statistics.onPlayRestrictedContinue();
                }
            }
        });

        // Only the text row is shown here. The hot icon, image and left button are hidden
        // regardless of earlier calls.
        textLayout.setVisibility(VISIBLE);
        hotIcon.setVisibility(GONE);
        tipsIcon.setVisibility(GONE);
        leftButton.setVisibility(GONE);

        // The notice is built as one HTML string: the failure notice in #FFFFFF, followed by the
        // retry text in bold #F06000.
        tipsView.setText(Html.fromHtml(DialogUtil.colorText("#FFFFFF", getContext().getResources().getText(PlayerStrings.free_play_fail_notify).toString()) + DialogUtil.bold(DialogUtil.colorText("#F06000", getContext().getResources().getString(PlayerStrings.player_retry).toString()))));
        tipsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller != null) {
                    controller.playerController.statistics.reportClick("app_touchpv_watch_pic_clk");
                    // A tap on the tip text reports a click, asks the statistics object to retry
                    // playback and then reports a second click.
                    controller.playerController.statistics.retryPlay();
                    controller.playerController.statistics.reportClick("app_touchpv_watch_retrymovie");
                }
            }
        });

        applyMemberLayout();
    }

    public void showDefinitionLimit (final boolean isSwitchable, final int definitionIndex, final int newDefinition) {
        if (controller != null)
            controller.playerController.statistics.reportShow("app_dialogpv_cucc_changshi_show");

        String definitionLimit = getContext().getResources().getString(PlayerStrings.player_free_definition_limit);
        // A non-empty message from DownloaderHelper replaces the resource text as the title.
        if (!TextUtils.isEmpty(DownloaderHelper.definitionLimitMessage)){
            definitionLimit = DownloaderHelper.definitionLimitMessage;
        }

        titleView.setText(definitionLimit);
        textLayout.setVisibility(GONE);
        tipsIcon.setVisibility(GONE);
        // The continue button is made visible explicitly in this case.
        continueButton.setVisibility(VISIBLE);

        // This stays false when the controller is null, so the left button is hidden.
        boolean showSwitchDefinition = false;
        if (controller != null) {
            if (isSwitchable){
                showSwitchDefinition = controller.playerController.statistics.canSwitchDefinition();
            } else {
                // A non-switchable limit shows the switch button only when both the
                // free-definition limit holds and the definition tip has been shown.
                showSwitchDefinition = controller.playerController.statistics.isFreeDefinitionLimited()
                        && controller.playerController.statistics.isDefinitionTipShown();
            }
        }

        if (showSwitchDefinition) {
            leftButton.setVisibility(VISIBLE);
            leftButton.setText(getContext().getResources().getString(PlayerStrings.player_free_change_definition));
            leftButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controller != null) {
                        controller.playerController.statistics.onPlayRestricted();
                        // The left button switches to newDefinition, while continue switches to
                        // definitionIndex. For example, with isSwitchable true, definitionIndex 1
                        // and newDefinition 2, continue changes to 1 and the left button changes
                        // to 2.
                        controller.playerController.statistics.changeDefinition(newDefinition);
                        controller.playerController.statistics.reportClick("app_touchpv_cucc_changshi_change_definition");
                        controller.playerController.statistics.dismiss();
                    }
                }
            });
        } else {
            leftButton.setVisibility(GONE);
        }

        continueButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloaderHelper.setAutoDownload(true);
                if (controller != null) {
                    controller.playerController.statistics.reportClick("app_touchpv_watch_continue_optz");
                    // Both paths call onPlayRestricted first. A switchable limit then changes
                    // definition, and otherwise playback continues as restricted. Both paths end
                    // with dismiss.
                    if (isSwitchable){
                        controller.playerController.statistics.onPlayRestricted();
                        controller.playerController.statistics.changeDefinition(definitionIndex);
                    } else {
                        controller.playerController.statistics.onPlayRestricted();
                        controller.playerController.statistics.onPlayRestrictedContinue();
                    }
                    controller.playerController.statistics.dismiss();
                }
            }
        });

        applyMemberLayout();
    }
}
