/*
 * Result panel that shows the outcome of an FAQ answer and offers one action button. Each show
 * method stores a state constant, makes the panel visible, sets the status icon and info line, and
 * uses updateCorrectInfo and updateBonus to toggle the cash-back line and the bonus block. Amounts
 * arrive in hundredths and are shown with two decimals. The stored state decides what a button
 * click does: the login-related and expired states start a login through PlayListManager, and
 * every other state shares. Sharing only works after bindVideo has stored a ShareInfo and a weak
 * reference to the activity.
 */
package com.cyvenor.noah.compc_play.faq.ui.resultView;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.compc_play.faq.manager.FaqManager;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.toolslib.ResUtil;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class FAQResultQZView extends FAQResultView implements View.OnClickListener {

    /**
     * Values stored in resultState; onShareClick sends states 3, 4 and 5 to login and all other
     * states to share.
     */
    public static final int STATE_CORRECT = 0;
    public static final int STATE_WRONG = 1;
    public static final int STATE_TIMEOUT = 2;
    public static final int STATE_CORRECT_NEED_LOGIN = 3;
    public static final int STATE_WRONG_NOT_LOGGED_IN = 4;
    public static final int STATE_EXPIRED = 5;

    private ImageView statusIcon;
    private TextView infoText;
    private TextView infoHighlightText;
    private TextView loginText;
    private LinearLayout bonusLayout;
    private TextView bonusText;
    private TextView shareButton;
    /**
     * Stays 0 (STATE_CORRECT) until a show method runs, so a click before any show takes the share
     * path.
     */
    private int resultState;

    /**
     * Filled only by bindVideo; null before it runs.
     */
    private ShareInfo shareInfo;
    /**
     * Weak so the panel does not keep the activity alive; once the activity has been collected,
     * share does nothing.
     */
    private WeakReference<FragmentActivity> activityRef;

    public FAQResultQZView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflated with this view as root, so the layout's children become children of this
        // FrameLayout and the findViewById lookups below resolve against them.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_faq_result_qz_view, this);
        statusIcon = findViewById(R.id.iv_faq_result_status);
        infoText = findViewById(R.id.tv_faq_result_info);
        infoHighlightText = findViewById(R.id.tv_faq_result_info_highlight);
        loginText = findViewById(R.id.tv_faq_result_login);
        bonusLayout = findViewById(R.id.ll_faq_result_bonus);
        bonusText = findViewById(R.id.tv_faq_result_bonus);
        shareButton = findViewById(R.id.tv_faq_result_share);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void showCorrect(int bonus, String title, String text, String buttonText) {
        resultState = STATE_CORRECT;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_correct);
        infoText.setText(R.string.noah_faq_info_correct);
        // Clears the cash-back line and login hint, which showCorrectNeedLogin may have left
        // visible.
        updateCorrectInfo(false, 0);
        updateBonus(true, bonus / 100f);
        shareButton.setText(R.string.noah_faq_correct_share);
    }

    @Override
    public void showCorrectNeedLogin(int bonus) {
        resultState = STATE_CORRECT_NEED_LOGIN;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_correct);
        updateCorrectInfo(true, bonus / 100f);
        updateBonus(false, 0);
        // The login label matches the click behaviour, because STATE_CORRECT_NEED_LOGIN sends the
        // click to login.
        shareButton.setText(R.string.noah_faq_correct_login);
    }

    @Override
    public void showWrong(String title, String text, String buttonText) {
        // Same wrong icon and text as showWrongNotLoggedIn, but the state keeps the button on the
        // share path.
        resultState = STATE_WRONG;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_wrong);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        infoText.setText(R.string.noah_faq_info_wrong);
        shareButton.setText(R.string.noah_faq_wrong_share);
    }

    @Override
    public void showWrongNotLoggedIn() {
        resultState = STATE_WRONG_NOT_LOGGED_IN;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_wrong);
        infoText.setText(R.string.noah_faq_info_wrong);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        // State 4 turns the button into a login action, matching this label.
        shareButton.setText(R.string.noah_faq_wrong_unlogin);
    }

    @Override
    public void showTimeout(String title, String text, String buttonText) {
        resultState = STATE_TIMEOUT;
        setVisibility(View.VISIBLE);
        // Reuses the wrong info text with the timeout icon; the state keeps the share path.
        statusIcon.setImageResource(R.mipmap.ic_faq_result_timeout);
        infoText.setText(R.string.noah_faq_info_wrong);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        shareButton.setText(R.string.noah_faq_wrong_share);
    }

    @Override
    public void showExpired(String title, String text, String buttonText) {
        // Looks the same as a timeout, but STATE_EXPIRED sends a click to login even though the
        // label reads as share.
        resultState = STATE_EXPIRED;
        setVisibility(View.VISIBLE);
        statusIcon.setImageResource(R.mipmap.ic_faq_result_timeout);
        updateCorrectInfo(false, 0);
        updateBonus(false, 0);
        infoText.setText(R.string.noah_faq_info_wrong);
        shareButton.setText(R.string.noah_faq_wrong_share);
    }

    @Override
    public void showReadOnly(String title, String subtitle, String buttonText) {
    }

    /**
     * With show true, sets the info prefix, formats the amount and shows the login hint; with
     * false, it clears only the highlight and hides the hint, leaving infoText for the caller to
     * set.
     */
    private void updateCorrectInfo(boolean show, float correctCashBack) {
        if (show) {
            infoText.setText(R.string.noah_faq_info_correct_prefix);
            // "0.00" gives exactly two decimals and at least one integer digit: 0.05f becomes
            // "0.05" and 3f becomes "3.00".
            String cashbackFormat = new DecimalFormat("0.00").format(correctCashBack);
            infoHighlightText.setText(ResUtil.getString(R.string.noah_faq_info_correct_suffix, cashbackFormat));
            loginText.setVisibility(View.VISIBLE);
        } else {
            infoHighlightText.setText("");
            loginText.setVisibility(View.GONE);
        }
    }

    /**
     * With show false the bonus block is hidden, and bonusNum is ignored.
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
        // The share button is the only view given this listener.
        if (v == shareButton) {
            onShareClick();
        }
    }

    private void onShareClick() {
        // Login states and expiry log in; correct, wrong, timeout and the default state share.
        if (resultState == STATE_CORRECT_NEED_LOGIN
                || resultState == STATE_WRONG_NOT_LOGGED_IN
                || resultState == STATE_EXPIRED) {
            PlayListManager.getInstance().login();
        } else {
            share();
        }
    }

    private void share() {
        // Does nothing until bindVideo has stored an activity.
        if (activityRef != null) {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                PlayListManager.getInstance().share(activity, shareInfo);
            }
        }
    }

    @Override
    public void bindVideo(VideoInfo videoInfo,FragmentActivity activity) {
        // A null video or empty URL returns early, keeping any ShareInfo and activity from an
        // earlier bind.
        if (videoInfo == null || TextUtils.isEmpty(videoInfo.getUrl())) {
            return;
        }
        FaqManager faqManager = FaqManager.getInstance();
        String topicName = faqManager.getTopicName(getContext());
        // The share title, image, topic name and link come from FaqManager; the video and its play
        // URL are attached afterwards.
        ShareInfo shareInfo = new ShareInfo(faqManager.getShareTitle(), faqManager.getShareImageUrl(), topicName, faqManager.getShareUrl());
        shareInfo.setVideoInfo(videoInfo);
        shareInfo.setVideoPlayUrl(videoInfo.getUrl());

        this.shareInfo = shareInfo;
        activityRef = new WeakReference<>(activity);
    }
}
