/*
 * Turns the player's authorization result into a paywall overlay by inflating a layout into this
 * FrameLayout and keeping references to its title, description, bubble, login text and two
 * buttons. showRetry puts the overlay into a failure state whose single button asks the layer and
 * its controller to retry. bindVipInfo reads the controller's current authInfo and sets texts,
 * visibility, button count and widths from the entity's info, middle list and bottom entry. Every
 * click is forwarded to the shared controller, which is read through playerCallback at click time.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.ImgoApp;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.ObjectUtil;
import com.rallerel.imgo.vod.PlayerAuthDataEntity;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.rallerel.player.utils.ViewUtils2;

public class VipView extends FrameLayout {
    /**
     * Layer passed in at construction; its controller supplies authInfo and receives every click.
     */
    private PlayerLayer playerCallback;

    private Button vipButton;

    private Button payButton;

    private TextView loginText;

    private TextView titleText;

    private TextView descText;

    private TextView bubbleText;

    public VipView(Context context, PlayerLayer playerLayer) {
        super(context);
        this.playerCallback = playerLayer;
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this view; the
        // findViewById lookups below depend on that and must run after it.
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_vip_view, this, true);
        vipButton = (Button) findViewById(PlayerResources.id.btnVip);
        payButton = (Button) findViewById(PlayerResources.id.btnPayfor);
        loginText = (TextView) findViewById(PlayerResources.id.tvVipLogin);
        descText = (TextView) findViewById(PlayerResources.id.tvVipDesc);
        bubbleText = (TextView) findViewById(PlayerResources.id.tvVipBubble);
        titleText = (TextView) findViewById(PlayerResources.id.tvVipTitle);
    }

    public void showRetry() {
        // The description is blanked but left visible, while the pay button and bubble are hidden,
        // so only the title, login text and one retry button remain.
        titleText.setText(getContext().getResources().getString(PlayerResources.PlayerStrings.async_failed));
        descText.setText("");
        descText.setVisibility(View.VISIBLE);
        bubbleText.setVisibility(View.GONE);
        loginText.setVisibility(View.VISIBLE);
        vipButton.setVisibility(View.VISIBLE);
        payButton.setVisibility(View.GONE);
        vipButton.setText(getContext().getResources().getString(PlayerResources.PlayerStrings.retry));
        // This replaces any listener set on vipButton earlier; a later bindVipInfo with a
        // non-empty middle list installs its own listener again.
        vipButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // onRetry on the layer runs before the controller restarts authorization.
                VipView.this.playerCallback.onRetry();
                VipView.this.playerCallback.controller.retryAuth();
            }
        });
    }

    public void bindVipInfo() {
        String str = this.playerCallback.controller.authInfo.title;
        PlayerAuthDataEntity playerAuthDataEntity = this.playerCallback.controller.authInfo.authData;
        // When authData is null no view is touched, so the overlay keeps whatever state showRetry
        // or an earlier bind left.
        if (!ObjectUtil.isNull(playerAuthDataEntity)) {
            ViewUtils2.setText(titleText, str);
            ViewUtils2.setText(descText, playerAuthDataEntity.info);
            ViewUtils2.setText(bubbleText, playerAuthDataEntity.info);
            // infotype picks where the info appears: 1 shows it inline, 2 in the bubble. Any other
            // value, or empty info, leaves both visibilities as they were.
            if (!TextUtils.isEmpty(playerAuthDataEntity.info)) {
                if (playerAuthDataEntity.infotype == 1) {
                    descText.setVisibility(View.VISIBLE);
                    bubbleText.setVisibility(View.GONE);
                } else if (playerAuthDataEntity.infotype == 2) {
                    descText.setVisibility(View.GONE);
                    bubbleText.setVisibility(View.VISIBLE);
                }
            }
            // An empty or missing middle list hides both buttons and both info texts, overriding
            // the infotype choice above.
            if (playerAuthDataEntity.middle == null || playerAuthDataEntity.middle.size() <= 0) {
                vipButton.setVisibility(View.GONE);
                payButton.setVisibility(View.GONE);
                descText.setVisibility(View.GONE);
                bubbleText.setVisibility(View.GONE);
            } else {
                vipButton.setVisibility(View.VISIBLE);
                vipButton.setBackgroundResource(PlayerResources.drawable.item_player_btn_yellow);
                // The first middle entry titles the yellow main button.
                vipButton.setText(playerAuthDataEntity.middle.get(0).title);
                vipButton.setOnClickListener(new OnClickListener() {
                    public void onClick(View view) {
                        // authInfo is read when the click happens rather than captured at bind
                        // time, so the controller gets the current object.
                        VipView.this.playerCallback.controller.onVipClick(view, VipView.this.playerCallback.controller.authInfo);
                    }
                });
                // With two or more entries the second goes on the transparent pay button, and both
                // buttons are set to 127dp so they share the row; entries after the second are not
                // shown. The casts expect the buttons' parent to be a LinearLayout.
                if (playerAuthDataEntity.middle.size() > 1) {
                    payButton.setVisibility(View.VISIBLE);
                    payButton.setBackgroundResource(PlayerResources.drawable.item_player_btn_transparent);
                    payButton.setText(playerAuthDataEntity.middle.get(1).title);
                    payButton.setOnClickListener(new OnClickListener() {
                        public void onClick(View view) {
                            VipView.this.playerCallback.controller.onPayClick(view, VipView.this.playerCallback.controller.authInfo);
                        }
                    });
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) payButton.getLayoutParams();
                    layoutParams.width = DisplayUtils.dip2px(ImgoApp.getContext(), 127.0f);
                    payButton.setLayoutParams(layoutParams);
                    LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) vipButton.getLayoutParams();
                    layoutParams2.width = DisplayUtils.dip2px(ImgoApp.getContext(), 127.0f);
                    vipButton.setLayoutParams(layoutParams2);
                } else {
                    payButton.setVisibility(View.GONE);
                    // In this branch the list has exactly one entry, so the lone button gets the
                    // 108dp width.
                    if (playerAuthDataEntity.middle.size() == 1) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) vipButton.getLayoutParams();
                        layoutParams.width = DisplayUtils.dip2px(ImgoApp.getContext(), 108.0f);
                        vipButton.setLayoutParams(layoutParams);
                    }
                }
            }
            // The login link appears only when bottom exists and its tag is non-zero; the return
            // only ends the method.
            if (playerAuthDataEntity.bottom == null || playerAuthDataEntity.bottom.tag == 0) {
                loginText.setVisibility(View.GONE);
                return;
            }
            loginText.setVisibility(View.VISIBLE);
            loginText.setText(playerAuthDataEntity.bottom.title);
            ViewUtils2.styleLink(loginText);
            loginText.setOnClickListener(new OnClickListener() {
                public void onClick(View view) {
                    VipView.this.playerCallback.controller.onLoginClick(view, VipView.this.playerCallback.controller.authInfo);
                }
            });
        }
    }
}
