/*
 * Shows a video's FAQ question in a full-window dialog anchored to the bottom, reusing one FAQView
 * across showings. Both show methods detach a previously used view from its old parent, register
 * the dialog on the event bus, fill the view and then call showNow, so the dialog opens with
 * content already in place. While registered, onEvent handles bus events 1066, 1068 and 4001.
 * Closing runs through dismiss, which unregisters and notifies PopupManager, and onCancelled,
 * which posts 1065 with the answered flag and reports answered or unanswered to FaqDialogManager.
 * updateCountdown drives the view's countdown and hands off to scheduleTimeout once time runs out.
 */
package com.cyvenor.noah.compc_play.faq.ui.dialog;

import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.faq.ui.FAQView;
import com.cyvenor.noah.datalib.FAQ.Question;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.pro_framework.medium.dialog.SmartDialog;
import com.cyvenor.noah.pro_framework.medium.popup.PopupManager;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.bus.EventRegistration;
import com.cyvenor.noah.pro_framework.service.bus.EventSubscriber;
import com.cyvenor.noah.pro_framework.service.event.Event;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;

public class FAQDialog extends SmartDialog implements EventSubscriber {

    /**
     * Kept across showings and returned by createContentView, so one instance may be attached to
     * several dialog windows in turn; releaseResultView clears it so the next show builds a new
     * one.
     */
    private FAQView resultView;
    /**
     * Replaced on every show; dismiss unregisters whichever registration is held here at that
     * moment.
     */
    private EventRegistration resultListener;

    public void showResult(VideoInfo videoInfo,FragmentActivity activity) {
        // A null video or question returns before any listener is registered or any view is
        // created.
        if (videoInfo == null || videoInfo.getQuestion() == null) {
            return;
        }
        if (resultView == null) {
            resultView = new FAQView(activity);
        } else {
            // Android will not add a view that still has a parent, so the reused view is removed
            // from its old container before the dialog attaches it again.
            if (resultView.getParent() instanceof ViewGroup) {
                ((ViewGroup) resultView.getParent()).removeView(resultView);
            }
        }
        resultListener = new EventRegistration(this);
        EventBus.getInstance().register(resultListener);
        resultView.setActivity(activity);
        resultView.show(videoInfo.getQuestion(), FaqDialogManager.resultViewType, videoInfo,activity);

        showNow(activity.getSupportFragmentManager(), "faq");
    }

    public void showResultWithTimeout(VideoInfo videoInfo,FragmentActivity activity) {
        if (videoInfo == null || videoInfo.getQuestion() == null) {
            return;
        }
        Question question = videoInfo.getQuestion();
        if (resultView == null) {
            resultView = new FAQView(activity);
        } else {
            if (resultView.getParent() instanceof ViewGroup) {
                ((ViewGroup) resultView.getParent()).removeView(resultView);
            }
        }
        resultListener = new EventRegistration(this);
        EventBus.getInstance().register(resultListener);

        // Clears the view's held activity and cancels the manager's auto-show before the view is
        // filled and the event is posted.
        stopCountdown();
        FaqDialogManager.getInstance().cancelAutoShow();
        resultView.show(question, FaqDialogManager.resultViewType,videoInfo,activity);
        // Posts event type 1064 carrying the question's timeout; this dialog's own onEvent has no
        // branch for that type.
        EventBus.getInstance().post(EventBuilder.create(1064, question.getTimeout()));

        showNow(activity.getSupportFragmentManager(), "faq");
    }

    public void hideResult() {
        // Starts the view's countdown only when the view reports idle; otherwise the call does
        // nothing.
        if (resultView != null && isResultActive()) {
            resultView.startCountdown();
        }
    }

    public boolean isResultActive() {
        return resultView != null && resultView.isIdle();
    }

    /**
     * Only clears the activity held by the view; no timer is touched here.
     */
    public void stopCountdown() {
        if (resultView != null) {
            resultView.clearActivity();
        }
    }

    @Override
    protected void onCancelled() {
        // With no view to ask, the close is treated as answered: 1065 is posted with true and the
        // manager gets onAnswered.
        if (resultView != null) {
            EventBus.getInstance().post(EventBuilder.create(1065, resultView.hasAnswered()));
            resultView.setVisibleToUser(false);
            if (resultView.hasAnswered()) {
                FaqDialogManager.getInstance().onAnswered();
            } else {
                FaqDialogManager.getInstance().onUnanswered();
            }
        } else {
            EventBus.getInstance().post(EventBuilder.create(1065, true));
            FaqDialogManager.getInstance().onAnswered();
        }
    }

    @Override
    protected int getWindowGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getWindowWidth() {
        return -1;
    }

    @Override
    protected int getWindowHeight() {
        return -1;
    }

    @Override
    protected View createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        // Builds a view only when the dialog is created without a prior show call; otherwise the
        // instance prepared by showResult is reused.
        if (resultView == null) {
            resultView = new FAQView(layoutInflater.getContext());
        }
        return resultView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), then clears the view's activity and tells PopupManager that
        // popup 1 is gone.
        EventBus.getInstance().unregister(resultListener);
        if (resultView != null) {
            resultView.clearActivity();
        }
        PopupManager.getInstance().onPopupDismissed(1);
    }

    public void releaseResultView() {
        resultView = null;
    }

    @Override
    protected int getDialogStyle() {
        return 1;
    }

    @Override
    protected int getDialogTheme() {
        return R.style.FAQDialogTheme;
    }

    @Override
    public void onEvent(Object o) {
        // Non-Event objects from the bus are ignored.
        if (o instanceof Event) {
            int eventType = ((Event) o).getType();
            Object obj = ((Event) o).getData();

            if (eventType == 1066) {
                FaqDialogManager.getInstance().cancelAutoShow();
            } else if (eventType == 1068) {
                // dismiss comes first so the listener is unregistered before onCancelled posts 1065
                // and informs the manager.
                dismiss();
                onCancelled();
            } else if (eventType == 4001) {
                // A bonus deduction applies only while the dialog is visible and the data is an
                // Integer; for example, an event carrying 50 calls deductBonus(50).
                if (isVisible() && obj instanceof Integer) {
                    int bonus = (Integer) obj;
                    if (resultView != null) {
                        resultView.deductBonus(bonus);
                    }
                }
            }
        }
    }

    public void updateCountdown(long time, int total) {
        if (resultView != null) {
            // A positive time updates the countdown and progress; zero or a negative value (for
            // example time 0) goes to hideResultView instead.
            if (time > 0) {
                resultView.setCountdown(time);
                resultView.setLoadingProgress(total);
            } else {
                hideResultView();
            }
        }
    }

    /**
     * Does not hide anything directly; it asks the view to schedule its timeout.
     */
    public void hideResultView() {
        if (resultView != null) {
            resultView.scheduleTimeout();
        }
    }

}
