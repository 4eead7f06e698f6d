/*
 * Result panel for FAQ outcomes, with an extra read-only state alongside the correct, wrong,
 * timeout, expired and login states. Each show method stores the state, makes the panel visible,
 * sets the status icon and info line, and toggles the cash-back line and bonus block. It then
 * passes three caller strings to updateResultText, which uses the state to fill the title, button
 * and tips views and to set their margins. A button click either starts a login through
 * AuditionPlayerManager or, for other states, reports a share click and opens the share UI on the
 * activity stored by bindVideo.
 */
package com.cyvenor.noah.compc_play.faq.ui.resultView;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.DisplayUtils;
import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.player.AuditionPlayerManager;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.toolslib.ResUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class FAQResultYLView extends FAQResultView implements View.OnClickListener {

    public static final int STATE_CORRECT = 0;
    public static final int STATE_WRONG = 1;
    public static final int STATE_TIMEOUT = 2;
    public static final int STATE_CORRECT_NEED_LOGIN = 3;
    public static final int STATE_WRONG_NOT_LOGGED_IN = 4;
    public static final int STATE_EXPIRED = 5;
    /**
     * Read-only is not among the login states in onShareClick, so it takes the share path.
     */
    public static final int STATE_READ_ONLY = 6;

    private ImageView statusIcon;
    private TextView infoText;
    private TextView infoHighlightText;
    private TextView loginText;
    private LinearLayout bonusLayout;
    private TextView bonusText;
    /**
     * Used as the title line in every state except the two login states, not only in read-only.
     */
    private TextView readOnlyTitle;
    private TextView shareButton;
    /**
     * Shows the caller's buttonText argument, while the share button shows the text argument.
     */
    private TextView tipsText;
    /**
     * Stays 0 (STATE_CORRECT) until a show method runs.
     */
    private int resultState;

    /**
     * Filled only by bindVideo; the share path does nothing while it is null or collected.
     */
    private WeakReference<FragmentActivity> activityRef;

    public FAQResultYLView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_faq_result_yl_view, this);
        statusIcon = findViewById(R.id.iv_faq_result_status);
        infoText = findViewById(R.id.tv_faq_result_info);
        infoHighlightText = findViewById(R.id.tv_faq_result_info_highlight);
        loginText = findViewById(R.id.tv_faq_result_login);
        bonusLayout = findViewById(R.id.ll_faq_result_bonus);
        bonusText = findViewById(R.id.tv_faq_result_bonus);
        readOnlyTitle = findViewById(R.id.tv_faq_result_read_only_title);
        shareButton = findViewById(R.id.tv_faq_result_share);
        tipsText = findViewById(R.id.tv_faq_tips);
        shareButton.setOnClickListener(this);

    }

    @Override
    public void showCorrect(final int bonus, String title, String text, String buttonText) {
        resultState = STATE_CORRECT;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_correct);
        // Other show methods set infoText to GONE, so it is made visible again here.
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(R.string.noah_faq_info_correct);
        updateCorrectInfo(false, 0);
        // The bonus is in hundredths: 250 is shown as "2.50".
        updateBonus(true, bonus / 100f);
        // Title, text and button text fill the title, share button and tips views through the
        // STATE_CORRECT branch.
        updateResultText(title, text, buttonText);
    }

    @Override
    public void showCorrectNeedLogin(int bonus) {
        resultState = STATE_CORRECT_NEED_LOGIN;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_correct);
        // updateCorrectInfo(true) makes infoText visible itself and writes the cash-back amount,
        // for example 1234 as "12.34".
        updateCorrectInfo(true, bonus / 100f);
        updateBonus(false, 0);
        // The login branch of updateResultText hides the title and tips, so only the middle string
        // is used, as the button label.
        updateResultText("", getContext().getString(R.string.noah_faq_correct_login), "");
    }

    @Override
    public void showWrong(String title, String text, String buttonText) {
        resultState = STATE_WRONG;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_wrong);
        // Hides the info line; the caller's strings carry the message instead.
        infoText.setVisibility(View.GONE);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        updateResultText(title, text, buttonText);
    }

    @Override
    public void showWrongNotLoggedIn() {
        resultState = STATE_WRONG_NOT_LOGGED_IN;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_wrong);
        // The info line is shown here, unlike showWrong, and the button text comes from a fixed
        // login string.
        infoText.setVisibility(View.VISIBLE);
        infoText.setText(R.string.noah_faq_info_wrong);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        updateResultText("", getContext().getString(R.string.noah_faq_wrong_unlogin), "");
    }

    @Override
    public void showTimeout(String title, String text, String buttonText) {
        resultState = STATE_TIMEOUT;
        setVisibility(View.VISIBLE);
        // Timeout and expired both hide the info line and use the timeout icon; they differ only
        // in state, and expired makes a click log in.
        infoText.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_timeout);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        updateResultText(title, text, buttonText);
    }

    @Override
    public void showExpired(String title, String text, String buttonText) {
        resultState = STATE_EXPIRED;
        setVisibility(View.VISIBLE);
        infoText.setVisibility(View.GONE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_timeout);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        updateResultText(title, text, buttonText);
    }

    @Override
    public void showReadOnly(String title, String subtitle, String buttonText) {
        // After updateResultText has run its read-only branch, the title, button and tips are
        // written again with the same strings, and the info line is hidden last.
        resultState = STATE_READ_ONLY;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_read_only);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        updateResultText(title, subtitle, buttonText);
        infoText.setVisibility(View.GONE);

        shareButton.setText(subtitle);
        readOnlyTitle.setText(title);
        tipsText.setText(buttonText);
    }

    @Override
    public void bindVideo(VideoInfo videoInfo, FragmentActivity activity) {
        // Only the activity is kept, as a weak reference; the share path reads it.
        activityRef = new WeakReference<>(activity);
    }


    private void updateResultText(String title, String text, String buttonText) {

        // Wrong, timeout, expired and read-only use a 15dp top margin on the title and a zero
        // bottom margin on the button, and show all three strings.
        if (resultState == STATE_WRONG

                || resultState == STATE_TIMEOUT

                || resultState == STATE_EXPIRED

                || resultState == STATE_READ_ONLY) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) readOnlyTitle.getLayoutParams();
            // The new margin is written into the title's existing layout params object; dpToPx
            // turns the dp value into pixels for this context.
            mlp.topMargin = DisplayUtils.dpToPx(getContext(), 15);

            readOnlyTitle.setText(title);
            shareButton.setText(text);
            tipsText.setText(buttonText);
            readOnlyTitle.setVisibility(VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) shareButton.getLayoutParams();
            mlp2.bottomMargin = DisplayUtils.dpToPx(getContext(), 0);
            shareButton.setLayoutParams(mlp2);

        } else if (resultState == STATE_CORRECT_NEED_LOGIN

                || resultState == STATE_WRONG_NOT_LOGGED_IN) {
            // The login states hide the title and tips and give the button a 22dp bottom margin.
            readOnlyTitle.setVisibility(View.GONE);
            tipsText.setVisibility(View.GONE);
            shareButton.setText(text);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) shareButton.getLayoutParams();
            mlp.bottomMargin = DisplayUtils.dpToPx(getContext(), 22);
            shareButton.setLayoutParams(mlp);
        } else if (resultState == STATE_CORRECT) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) readOnlyTitle.getLayoutParams();
            mlp.topMargin = DisplayUtils.dpToPx(getContext(), 0);

            readOnlyTitle.setText(title);
            shareButton.setText(text);
            tipsText.setText(buttonText);
            readOnlyTitle.setVisibility(VISIBLE);
            tipsText.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams) shareButton.getLayoutParams();
            mlp2.bottomMargin = DisplayUtils.dpToPx(getContext(), 0);
            shareButton.setLayoutParams(mlp2);
        }
    }

    /**
     * Unlike the other panel, this also makes infoText visible when showing the cash-back line;
     * with show false it leaves infoText untouched.
     */
    private void updateCorrectInfo(boolean show, float correctCashBack) {
        if (show) {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(R.string.noah_faq_info_correct_prefix);
            // The amount is always shown with two decimals, for example 0.5f as "0.50".
            String cashbackFormat = new DecimalFormat("0.00").format(correctCashBack);
            infoHighlightText.setText(ResUtil.getString(R.string.noah_faq_info_correct_suffix, cashbackFormat));
            loginText.setVisibility(View.VISIBLE);
        } else {
            infoHighlightText.setText("");
            loginText.setVisibility(View.GONE);
        }
    }

    /**
     * With show false the bonus block is hidden and bonusNum is ignored.
     */
    private void updateBonus(boolean show, float bonusNum) {
        if (show) {
            bonusLayout.setVisibility(View.VISIBLE);
            String bonusFormat = new DecimalFormat("0.00").format(bonusNum);
            bonusText.setText(bonusFormat);
        } else {
            bonusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shareButton) {
            onShareClick();
        }
    }

    private void onShareClick() {
        // Login states and expiry start a login; correct, wrong, timeout, read-only and the
        // default state go to the share branch.
        if (resultState == STATE_CORRECT_NEED_LOGIN
                || resultState == STATE_WRONG_NOT_LOGGED_IN
                || resultState == STATE_EXPIRED) {
            AuditionPlayerManager.getInstance().login();
        } else {
            if (activityRef != null) {
                FragmentActivity activity = activityRef.get();
                // The share click is reported only when an activity is still available, so a click
                // with no activity produces neither a report nor a share screen.
                if (activity != null) {
                    BusinessReporter.report(ReportBusiness.FaqAction.SHARE_CLICK.getValue());
                    AuditionPlayerManager.getInstance().showShare(activity);
                }
            }

        }
    }
}
