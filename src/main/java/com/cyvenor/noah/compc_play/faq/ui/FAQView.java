/*
 * Quiz overlay shown over video playback. show() binds a question and its video, fills up to three
 * options and starts the loading view's countdown. Tapping an option locks all three options,
 * marks the tapped one and sends it through NoahApiClient. The reply picks a result path: it swaps
 * the close icon, marks the right answer and updates the balance, then after a two-second handler
 * delay clears the options and hands off to the result view. The int state field records where
 * this flow stands; the close button, hasAnswered/isIdle/isLoading and the login listener read it,
 * and the listener resends the answer when a user who answered while logged out logs in.
 */
package com.cyvenor.noah.compc_play.faq.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.utils.TextUtils;
import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.common.PlaybackPrefs;
import com.cyvenor.noah.compc_play.player.AuditionPlayerManager;
import com.cyvenor.noah.compc_play.faq.manager.FaqManager;
import com.cyvenor.noah.compc_play.faq.ui.dialog.FAQDialogConfig;
import com.cyvenor.noah.compc_play.faq.ui.resultView.FAQResultQZView;
import com.cyvenor.noah.compc_play.faq.ui.resultView.FAQResultView;
import com.cyvenor.noah.compc_play.faq.ui.resultView.FAQResultYLView;
import com.cyvenor.noah.datalib.FAQ.Answer;
import com.cyvenor.noah.datalib.FAQ.Question;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.network.NetCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.RequestParams;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.crypto.CryptoUtil;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.cyvenor.noah.pro_framework.service.report.bussiness.BusinessReporter;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Map;

/**
 * 问答页面
 */
public class FAQView extends FrameLayout implements View.OnClickListener {

    /**
     * Keys looked up in question.getOption() and the letters sent as the answer and compared with
     * the correct answer; A, B and C map to the first, second and third option views.
     */
    private static final String OPTION_A = "A";

    private static final String OPTION_B = "B";

    private static final String OPTION_C = "C";

    // 没有操作
    private static final int STATE_IDLE = 0;

    // 倒计时中
    private static final int STATE_TIMING = 1;

    // 答案提交中
    private static final int STATE_SUBMITTING = 2;

    // 回答正确
    private static final int STATE_CORRECT = 3;

    // 回答错误
    private static final int STATE_WRONG = 4;

    // 回答结束
    private static final int STATE_ANSWERED = 5;

    private static final int STATE_RESULT = 5;

    // 超时
    private static final int STATE_TIMEOUT = 7;

    // 只读
    private static final int STATE_CLOSED = 8;

    // 背景
    private NoahDrawView bgView;

    // 余额
    private TextView balanceText;

    // 标题
    private TextView titleText;

    // 奖金入口, 点击打开链接
    private View bonusView;

    // 关闭
    private ImageView closeImage;

    /**
     * Second tap target for closing, handled exactly like closeImage in onClick.
     */
    private View closeBgView;

    // 结果提醒的背景
    private View resultNoticeBg;

    // 结果提醒
    private ImageView resultNoticeImage;

    // loading 视图
    private FAQLoadingView loadingView;

    // 结果视图
    private FAQResultView resultView;

    // option A
    private OptionView firstOption;

    // option B
    private OptionView secondOption;

    // option C
    private OptionView thirdOption;

    /**
     * Question bound by show(); the delayed result runnables read this field when they run, not
     * when they are posted.
     */
    private Question question;

    /**
     * Set true by show(); the login listener only resends an answer while this is true.
     */
    private boolean visibleToUser = false;

    /**
     * The values are ordered so that hasAnswered() can treat every value above STATE_SUBMITTING as
     * answered.
     */
    private int state = STATE_IDLE;

    /**
     * Held weakly so this view does not keep the video activity from being collected; null until
     * setActivity and again after clearActivity.
     */
    private WeakReference<FragmentActivity> activityRef;


    public FAQView(Context context) {
        super(context);
        init();
    }

    public FAQView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflates the layout into this FrameLayout itself so bindViews can find its children; both
     * constructors go through here.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_faq_view, this);
        bindViews();
    }

    private void bindViews() {
        bgView = findViewById(R.id.noah_faq_bg);
        balanceText = findViewById(R.id.noah_faq_balance);
        titleText = findViewById(R.id.noah_faq_title);
        bonusView = findViewById(R.id.noah_faq_bonus);
        closeImage = findViewById(R.id.noah_faq_close);
        closeBgView = findViewById(R.id.noa_faq_close_bg);
        resultNoticeBg = findViewById(R.id.noah_faq_result_notice_bg);
        resultNoticeImage = findViewById(R.id.noah_faq_result_notice);
        loadingView = findViewById(R.id.noah_faq_loading_view);
        // The result view is built in code: FAQResultQZView when AppStateUtil.isQzVersion() is
        // true, otherwise FAQResultYLView, each added to the container at wrap_content size.
        FrameLayout resultContainer = findViewById(R.id.noah_faq_result_container);
        if (AppStateUtil.isQzVersion()) {
            resultView = new FAQResultQZView(getContext());
            resultContainer.addView(resultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            resultView = new FAQResultYLView(getContext());
            resultContainer.addView(resultView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        firstOption = findViewById(R.id.noah_faq_option_first);
        secondOption = findViewById(R.id.noah_faq_option_second);
        thirdOption = findViewById(R.id.noah_faq_option_third);
        // Every clickable child routes to onClick, which tells them apart by comparing view
        // references.
        bgView.setOnClickListener(this);
        resultNoticeBg.setOnClickListener(this);
        resultNoticeImage.setOnClickListener(this);
        bonusView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        closeBgView.setOnClickListener(this);
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        thirdOption.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == firstOption) {
            selectOption(firstOption);
        } else if (v == secondOption) {
            selectOption(secondOption);
        } else if (v == thirdOption) {
            selectOption(thirdOption);
        } else if (v == closeImage || v == closeBgView) {
            // Close does nothing while an answer is being submitted; otherwise it posts event
            // 1068, the same event that the failure paths of sendAnswer post.
            if (state != STATE_SUBMITTING) {
                EventBus.getInstance().post(EventBuilder.build(1068, null));
            }
        } else if (v == bonusView) {
            final String url = FaqManager.getInstance().getUrl();
            // The bonus link opens only when FaqManager has a non-empty URL and the activity is
            // still alive; the click is reported before the page opens.
            if (!TextUtils.isEmpty(url) && activityRef != null) {
                FragmentActivity activity = activityRef.get();
                if (activity != null) {
                    BusinessReporter.report(ReportBusiness.Faq.BONUS_CLICK.build());
                    AuditionPlayerManager.getInstance().open(activity, url);
                }
            }
        } else if (v == resultNoticeBg || v == resultNoticeImage) {
            // Records that the tip has been seen, so bindQuestion keeps it hidden for later
            // questions.
            PlaybackPrefs.setTipShown();
            resultNoticeImage.setVisibility(GONE);
            resultNoticeBg.setVisibility(GONE);
        } else if (v == bgView) {
            // 拦截点击事件
        }
    }

    /**
     * All three options are locked before submitting, so a second tap cannot send another answer.
     * The chosen view must get its selected style before submitAnswer runs, because sendAnswer
     * finds the answer by asking which option isSelected().
     */
    private void selectOption(OptionView optionView) {
        // 禁用选项
        disableOptions();
        // 选中
        optionView.setSelectedStyle();
        // 提交答案
        submitAnswer();
        EventBus.getInstance().post(EventBuilder.build(1066, null));
    }

    /**
     * 禁用选项
     */
    private void disableOptions() {
        firstOption.setEnabled(false);
        secondOption.setEnabled(false);
        thirdOption.setEnabled(false);
    }

    /**
     * 设置倒计时
     *
     * @param countdownTime 倒计时时长，小于0时按0处理
     */
    public void setCountdown(long countdownTime) {
        if (countdownTime < 0) {
            countdownTime = 0;
        }
        loadingView.setCountdownText(countdownTime);
    }

    /**
     * 播放进度
     */
    public void setLoadingProgress(int playTime) {
        loadingView.advanceProgress(playTime);
    }

    /**
     * 显示问答页面
     *
     * @param question       问题信息
     * @param playCountS     该问题累计播放时长
     * @param videoPageUrl   视频信息
     * @param activityWeakReference 视频页面
     */
    public void show(Question question, int playCountS, VideoInfo videoPageUrl, FragmentActivity activityWeakReference) {
        // 绑定问题
        if (question.getTimeout() > 0) {
            // With time left, the state returns to STATE_IDLE so the previous question's state
            // does not carry over; STATE_TIMING is only set later, when startCountdown() is
            // called.
            state = STATE_IDLE;
            setActivity(activityWeakReference);
            setVisibleToUser(true);
            bindVideo(videoPageUrl, activityWeakReference);
            bindQuestion(question, playCountS);
        } else {
            // With no time left, the question is still bound so the title and options render.
            // scheduleTimeout then moves straight to STATE_SUBMITTING and shows the timeout result
            // one second later.
            setActivity(activityWeakReference);
            setVisibleToUser(true);
            bindVideo(videoPageUrl, activityWeakReference);
            bindQuestion(question, playCountS);
            // 已无剩余时间，直接进入超时流程
            scheduleTimeout();
        }
    }

    /**
     * 开始问答
     *
     * @param question    问题信息
     * @param currentTime 该问题累计播放时长
     */
    private void bindQuestion(Question question, int currentTime) {
        // Replaces the current question; the first-time tip overlay stays visible until
        // PlaybackPrefs records that it was dismissed.
        this.question = question;
        if (!PlaybackPrefs.isTipShown()) {
            resultNoticeBg.setVisibility(VISIBLE);
            resultNoticeImage.setVisibility(VISIBLE);
        } else {
            resultNoticeBg.setVisibility(GONE);
            resultNoticeImage.setVisibility(GONE);
        }
        // 奖金入口展示
        if (AuditionPlayerManager.getInstance().isEnabled()) {
            bonusView.setVisibility(VISIBLE);
        } else {
            bonusView.setVisibility(GONE);
        }
        // 标题
        titleText.setText(question.getTitle());
        titleText.setVisibility(VISIBLE);
        // 关闭按钮
        closeImage.setImageResource(R.mipmap.ic_faq_minimize);
        // 当前余额
        setBonus(question.getCurrentBonus());
        // 隐藏结果条
        resultView.hide();
        // 填充选项
        fillOptions();
        // 开始倒计时
        loadingView.startCountdown(question.getTimeout(), currentTime);
    }

    private void bindVideo(VideoInfo videoPageUrl, FragmentActivity activityWeakReference) {
        resultView.bindVideo(videoPageUrl, activityWeakReference);
    }

    /**
     * 开始倒计时
     */
    public void startCountdown() {
        // Requires a question bound by show(). The float cast avoids integer division: with 10
        // countdown seconds and a total timeout of 40, the first argument is 0.25 instead of 0 and
        // the second is 10000 ms.
        state = STATE_TIMING;
        loadingView.showProgress((float) FAQDialogConfig.COUNTDOWN_SECONDS / question.getTotalTimeout(),
                FAQDialogConfig.COUNTDOWN_SECONDS * 1000);
    }

    /**
     * 设置选项列表
     */
    private void fillOptions() {
        // Only keys present in the map are rebound and enabled; an option whose key is absent
        // keeps its previous text, style and enabled flag.
        if (question != null) {
            final Map<String, String> options = question.getOption();
            if (options.containsKey(OPTION_A)) {
                firstOption.bind(options.get(OPTION_A));
                firstOption.setEnabled(true);
            }
            if (options.containsKey(OPTION_B)) {
                secondOption.bind(options.get(OPTION_B));
                secondOption.setEnabled(true);
            }
            if (options.containsKey(OPTION_C)) {
                thirdOption.bind(options.get(OPTION_C));
                thirdOption.setEnabled(true);
            }
        }
    }

    /**
     * 显示loading，1秒后显示超时结果
     */
    public void scheduleTimeout() {
        // Uses the same loading state as a submission, so close stays blocked during the
        // one-second delay before showTimeoutResult.
        showLoading();
        DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showTimeoutResult();
            }
        }, 1000);
    }

    /**
     * 提交答案
     */
    public void submitAnswer() {
        // Loading is shown and the state set before the read-only check, so a read-only question
        // passes through STATE_SUBMITTING on its way to STATE_CLOSED.
        showLoading();
        if (question != null) {
            if (!question.isReadOnly()) {
                sendAnswer(false);
            } else {
                showExpiredResult();
            }
        }
    }

    private void sendAnswer(final boolean autoSubmit) {
        // The answer comes from whichever option reports isSelected(), checked A, then B, then C;
        // with none selected, no request is sent.
        String answer = "";
        if (firstOption.isSelected()) {
            answer = OPTION_A;
        } else if (secondOption.isSelected()) {
            answer = OPTION_B;
        } else if (thirdOption.isSelected()) {
            answer = OPTION_C;
        }
        // 是否有答案
        if (!TextUtils.isEmpty(answer)) {
            // Sends the question id, the activity id and the chosen letter, plus the qepk value
            // passed through CryptoUtil.encode; the request is marked unsigned.
            NetworkRequest params = new RequestParams.Builder()
                    .put("questionId", (Object) question.getQuestionId())
                    .put("activityId", (Object) question.getActivityId())
                    .put("answer", (Object) answer)
                    .put("qepk", (Object) CryptoUtil.encode(question.getQepk()))
                    .setSigned(false)
                    .build();
            NoahApiClient.getInstance().send(params, new NetCallback<BaseNetWorkModule<Answer>>() {
                @Override
                public void onError(Throwable throwable) {
                    // A network error, an empty reply body and a failure response all end the same
                    // way: STATE_TIMEOUT, a toast and event 1068.
                    state = STATE_TIMEOUT;
                    ToastUtil.show(getContext().getString(R.string.noah_tip_network_error));
                    EventBus.getInstance().post(EventBuilder.build(1068, null));
                }

                @Override
                public void onSuccess(final BaseNetWorkModule<Answer> response) {
                    final Answer answer = response.getData();
                    if(answer != null){
                        // A logged-in reply shows the full result with the new total. A logged-out
                        // reply goes to showFinalResult, which sets STATE_ANSWERED so the login
                        // listener can resend after login.
                        if (answer.isLogin()) {
                            if (answer.isCorrect()) {
                                // An answer resent after login (autoSubmit true) skips the
                                // two-second tick delay.
                                if (!autoSubmit) {
                                    setResultStatusCorret(answer);
                                } else {
                                    setResultStatusCorretRightNow(answer);
                                }
                            } else {
                                setResultStatusWrong(answer);
                            }
                        } else {
                            showFinalResult(answer.isCorrect(), answer.getBigBonus());
                        }
                    } else {
                        state = STATE_TIMEOUT;
                        ToastUtil.show(getContext().getString(R.string.noah_tip_network_error));
                        EventBus.getInstance().post(EventBuilder.build(1068, null));
                    }
                }

                @Override
                public void onFailure(BaseNetWorkModule<Answer> response) {
                    state = STATE_TIMEOUT;
                    // The toast text is the server's message from the failure response.
                    ToastUtil.show(response.getMsg());
                    EventBus.getInstance().post(EventBuilder.build(1068, null));
                }
            });
        }
    }

    /**
     * 显示loading
     */
    private void showLoading() {
        // STATE_SUBMITTING blocks the close button and makes isLoading() true until a result path
        // or a failure replaces it.
        state = STATE_SUBMITTING;
        loadingView.showLoading();
    }

    /**
     * 设置回答正确的样式
     */
    public void setResultStatusCorret(final Answer answer) {
        // The balance shows the answer's total bonus, while the result view later receives
        // answer.getBonus(). The tick stays for 2000 ms on the shared DelayedTaskRunner handler
        // before the options are cleared and the result appears.
        state = STATE_CORRECT;
        resetCloseIcon();
        markCorrectOption(answer.getCorrectAnswer());
        bonusView.setVisibility(VISIBLE);
        setBonus(answer.getTotalBonus());
        loadingView.showTickChecked();
        DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.resetTick();
                resetOptions();
                resultView.showCorrect(
                        answer.getBonus(),
                        question.getRestTips(),
                        question.getDownloadBtnTitle(),
                        question.getDownloadTips());
            }
        }, 2000);
    }

    /**
     * 设置回答正确的样式，立即显示对号
     */
    public void setResultStatusCorretRightNow(final Answer answer) {
        // Same steps as setResultStatusCorret but without the two-second delay; the resend after
        // login uses it.
        state = STATE_CORRECT;
        resetCloseIcon();
        markCorrectOption(answer.getCorrectAnswer());
        bonusView.setVisibility(VISIBLE);
        setBonus(answer.getTotalBonus());
        loadingView.showTickChecked();
        loadingView.resetTick();
        resetOptions();
        resultView.showCorrect(
                answer.getBonus(),
                question.getRestTips(),
                question.getDownloadBtnTitle(),
                question.getDownloadTips());
    }

    private void setBonus(int bonus) {
        // Divides by 100 and keeps two decimals: 1234 shows as "12.34", 5 as "0.05" and 0 as
        // "0.00".
        DecimalFormat formatter = new DecimalFormat("0.00");
        String moneyStr = formatter.format((bonus / 100f));
        balanceText.setText(moneyStr);
    }

    /**
     * 设置回答错误的样式
     *
     * @param answer 回答结果
     */
    public void setResultStatusWrong(final Answer answer) {
        // As on the correct path, the right option is highlighted and the balance updated before
        // the two-second delay, so the correct answer shows next to the unchecked tick.
        state = STATE_WRONG;
        resetCloseIcon();
        markCorrectOption(answer.getCorrectAnswer());
        bonusView.setVisibility(VISIBLE);
        setBonus(answer.getTotalBonus());
        // 开始显示结果，错误页面
        loadingView.showTickUnchecked();
        DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingView.resetTick();
                resetOptions();
                resultView.showWrong(
                        question.getRestTips(),
                        question.getDownloadBtnTitle(),
                        question.getDownloadTips()
                );
            }
        }, 2000);
    }

    public void markCorrectOption(String answer) {
        // A switch on a String needs a non-null answer; any value other than A, B or C highlights
        // nothing.
        switch (answer) {
            case OPTION_A:
                firstOption.setCorrectStyle();
                break;
            case OPTION_B:
                secondOption.setCorrectStyle();
                break;
            case OPTION_C:
                thirdOption.setCorrectStyle();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the user's own choice; showFinalResult uses it when the reply is correct but the
     * user is not logged in.
     */
    public void markSelectedCorrect() {
        if (firstOption.isSelected()) {
            firstOption.setCorrectStyle();
        } else if (secondOption.isSelected()) {
            secondOption.setCorrectStyle();
        } else if (thirdOption.isSelected()) {
            thirdOption.setCorrectStyle();
        }
    }

    /**
     * 显示超时结果
     */
    public void showTimeoutResult() {
        // Logged-in users get resultView.showTimeout after the tick and logged-out users get
        // showExpired. The login check happens here, not when the delayed runnable runs.
        state = STATE_TIMEOUT;
        resetCloseIcon();
        loadingView.showTickUnchecked();
        if (UserSession.getInstance().isLogin()) {
            DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.resetTick();
                    resetOptions();
                    resultView.showTimeout(
                            question.getRestTips(),
                            question.getDownloadBtnTitle(),
                            question.getDownloadTips());
                }
            }, 2000);
        } else {
            DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.resetTick();
                    resetOptions();
                    resultView.showExpired(
                            question.getRestTips(),
                            question.getDownloadBtnTitle(),
                            question.getDownloadTips()
                    );
                }
            }, 2000);
        }
    }

    /**
     * 显示最终结果
     *
     * @param isCorrect 是否回答正确
     * @param bonus     结束时获得的钱
     */
    public void showFinalResult(boolean isCorrect, final int bonus) {
        // Both branches set STATE_ANSWERED, the only state the login listener acts on; the correct
        // branch passes the reply's big bonus to the result view.
        resetCloseIcon();
        if (isCorrect) {
            state = STATE_ANSWERED;
            loadingView.showTickChecked();
            markSelectedCorrect();
            // 开始显示结果，结束页面
            DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.resetTick();
                    resetOptions();
                    resultView.showCorrectNeedLogin(bonus);
                }
            }, 2000);
        } else {
            state = STATE_ANSWERED;
            loadingView.showTickUnchecked();
            // 开始显示结果，结束页面
            DelayedTaskRunner.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.resetTick();
                    resetOptions();
                    resultView.showWrongNotLoggedIn();
                }
            }, 2000);
        }
    }

    /**
     * 显示只读模式
     */
    public void showExpiredResult() {
        // Read-only questions skip the tick and the delay: loading and tick are hidden and the
        // read-only result is shown at once.
        state = STATE_CLOSED;
        resetCloseIcon();
        loadingView.hideLoadingAndTick();
        resetOptions();
        resultView.showReadOnly(
                question.getRestTips(),
                question.getDownloadBtnTitle(),
                question.getDownloadTips()
        );
    }

    /**
     * 隐藏标题和选项
     */
    public void resetOptions() {
        // The title is set to INVISIBLE rather than GONE, so it keeps its space in the layout;
        // each option's clear() hides the option but keeps its internal state.
        titleText.setVisibility(INVISIBLE);
        firstOption.clear();
        secondOption.clear();
        thirdOption.clear();
    }

    private void resetCloseIcon() {
        closeImage.setImageResource(R.mipmap.ic_faq_close);
    }

    /**
     * 登录后自动提交答案
     */
    private void autoSubmit() {
        // Resends the option still marked selected; this relies on OptionView.clear() leaving that
        // state intact.
        sendAnswer(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The login listener is registered only while the view is attached, and
        // onDetachedFromWindow removes it again.
        UserSession.getInstance().addLoginListener(statusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        UserSession.getInstance().removeLoginListener(statusListener);
    }

    /**
     * 用户是否已经回答
     *
     * @return true：已回答
     */
    public boolean hasAnswered() {
        // True for the correct, wrong, answered, timeout and closed states; false for idle, timing
        // and submitting.
        return state > STATE_SUBMITTING;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isLoading() {
        return state == STATE_SUBMITTING;
    }

    /**
     * 用户是否可见
     *
     * @param visibleToUser true：对用户可见
     */
    public void setVisibleToUser(boolean visibleToUser) {
        this.visibleToUser = visibleToUser;
    }

    /**
     * 更新额度
     *
     * @param cost 扣款
     */
    public void deductBonus(final int cost) {
        // Subtracts from the question's starting bonus, not from the balance on screen, and clamps
        // at zero: a bonus of 300 with a cost of 500 shows "0.00".
        int bonus = question.getCurrentBonus() - cost;
        if (bonus < 0) {
            bonus = 0;
        }
        setBonus(bonus);
    }

    private LoginStatusListener statusListener = new LoginStatusListener() {
        @Override
        public void onLogin() {
            // Resends only while visible and after a logged-out answer; logins in any other state
            // are ignored.
            if (visibleToUser && state == STATE_ANSWERED) {
                autoSubmit();
            }
        }

        @Override
        public void onLogout() {
        }
    };

    /**
     * After this call, the bonus link does nothing until setActivity is called again.
     */
    public void clearActivity() {
        activityRef = null;
    }

    public void setActivity(FragmentActivity activityWeakReference) {
        activityRef = new WeakReference<>(activityWeakReference);
    }
}
