/*
 * Shows the player's error panel. showError fills the tip text, an optional bracketed error code
 * and an action button, and stores the error category as the view's tag so that a tap on the panel
 * can pass it back to the player controller's retry. showMessage reuses the same text slot with
 * the code and the button hidden. A ten-second countdown started by showCounter runs on one shared
 * CountDownHelper, so pause, resume and reset all act on that same countdown, and when it runs out
 * the controller's onCountdownFinish is called.
 */
package com.rallerel.player.newplayer.playerlayer.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.util.ViewUtil;
import com.rallerel.imgo.widget.drawable.ShapeDrawables;
import com.rallerel.player.PlayerResources;
import com.rallerel.player.PlayerResources.PlayerStrings;
import com.rallerel.player.newplayer.playerlayer.core.PlayerLayer;
import com.rallerel.player.utils.CountDownHelper;

public class ErrorView extends FrameLayout {
    private PlayerLayer controller;
    private RelativeLayout errorLayout;
    private TextView errorTips;
    private TextView errorCode;
    private TextView button;
    private LinearLayout errorCounterLayout;
    private TextView errorCounter;

    /**
     * Counts down 10 000 ms in 1 000 ms steps. The tick text uses integer division, so with 9 400
     * ms left it shows "9s". onFinish writes the final text itself and then notifies the
     * controller.
     */
    private CountDownHelper countDownTimer = new CountDownHelper(10*1000,1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            errorCounter.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            errorCounter.setText("0 s");
            controller.playerController.onCountdownFinish();
        }
    };

    public ErrorView(Context context, PlayerLayer controller) {
        super(context);
        this.controller = controller;

        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // findViewById calls below can find them. Those lookups must follow the inflate.
        LayoutInflater.from(getContext()).inflate(PlayerResources.layout.layout_player_error_view,this,true);
        errorLayout = (RelativeLayout) findViewById(PlayerResources.id.rlErrorLayout);
        errorTips = (TextView) findViewById(PlayerResources.id.tvErrorTips);
        errorCode = (TextView) findViewById(PlayerResources.id.tvErrorCode);
        button = (TextView) findViewById(PlayerResources.id.tvButton);
        errorCounterLayout = (LinearLayout) findViewById(PlayerResources.id.llErrorCounterLayout);
        errorCounter = (TextView) findViewById(PlayerResources.id.tvErrorCounter);

        ViewUtil.setBackground(button, ShapeDrawables.roundRect(PlayerResources.color.color_F06000, 10));

        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTag() here is the ErrorView's own tag, which showError sets to the boxed
                // category. Before the first showError, retry receives null.
                controller.playerController.retry(getTag());
            }
        });
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag is the full code string from showError, including any prefix
                // that was stripped for display.
                controller.playerController.clickButton(button.getTag());
            }
        });
    }

    public void showError (int category, String description, String code) {
        Spanned tips = null;
        // An empty description falls back to a resource string and leaves tips null, so only plain
        // text can be shown.
        if (LogMessageUtil.isEmpty(description)){
            description = getContext().getString(PlayerStrings.player_get_play_url_failed);
        } else {
            // Only an exact match with the network-not-connected text gets the rich version, with
            // the retry text appended in bold #F06000.
            if (getContext().getResources().getText(PlayerStrings.player_network_not_connected).toString().equals(description)) {
                tips = Html.fromHtml(
                        getContext().getResources().getText(PlayerStrings.player_network_not_connected).toString()
                                + DialogUtil.bold(
                                DialogUtil.colorText(
                                        "#F06000",
                                        getContext().getResources().getString(PlayerStrings.player_retry).toString())));
            }
        }

        String codeTemp = code;

        // replace removes every occurrence of the prefix, not only the leading one. For example,
        // code "<local><vod>5001" becomes "5001" after both steps and is then shown as "[5001]".
        if (code.startsWith(getContext().getString(PlayerStrings.player_local))) {
            codeTemp = code.replace(getContext().getString(PlayerStrings.player_local), "");
        }

        if (codeTemp.startsWith(getContext().getString(PlayerStrings.player_vod))) {
            codeTemp = codeTemp.replace(getContext().getString(PlayerStrings.player_vod), "");
        }

        if(isShowableCode(codeTemp)) {
            // The rich tips are used only when a code is shown. Otherwise the plain description is
            // used, even for the network case.
            errorTips.setText(tips!=null ? tips : description);
            errorCode.setVisibility(View.VISIBLE);
            errorCode.setText("["+ codeTemp +"]");
        } else {
            errorTips.setText(description);
            errorCode.setVisibility(View.GONE);
        }

        // Categories 0 and -1 hide the button. Other categories show it again.
        if (category == 0 || category == -1)  {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            // The tag is refreshed only when the button is shown, so hidden categories leave the
            // previous tag in place.
            button.setTag(code);
        }


        // The int is autoboxed to an Integer and later passed to retry by the panel click.
        setTag(category);
    }

    public void showMessage (String message) {
        errorTips.setText(message);
        errorCode.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    public void showCounter () {
        errorCounterLayout.setVisibility(View.VISIBLE);
        countDownTimer.start();
    }

    public void hideCounter () {
        // INVISIBLE keeps the counter's layout space. The countdown is paused rather than reset.
        errorCounterLayout.setVisibility(View.INVISIBLE);
        countDownTimer.pause();
    }

    public void pauseCounter() {
        countDownTimer.pause();
    }

    public void resumeCounter() {
        countDownTimer.resume();
    }

    public void resetCounter() {
        countDownTimer.reset();
    }

    // These error codes are never shown next to the tips
    private boolean isShowableCode(String code) {
        // The code is compared as decimal strings, so "10024" returns false and "5001" returns
        // true. An empty code is also treated as not showable.
        return !code.equals(String.valueOf(10024))
                && !code.equals(String.valueOf(10023))
                && !code.equals(String.valueOf(10025))
                && !code.equals(String.valueOf(717171))
                && !code.equals(String.valueOf(10008))
                && !TextUtils.isEmpty(code);
    }
}
