/*
 * Handles taps on the publish screen's buttons. Each view id is routed to a method or field on the
 * owning fragment, and most branches also set an event id and turn on report. After the switch,
 * one click event is built from the last recorded page name and id. Publish and topic taps add
 * extra fields to it, and the event is sent only when report is true.
 */
package com.cyvenor.ui.fantuan.create;

import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.fantuan.FantuanEventMessage;
import com.cyvenor.ui.fantuan.caogao.FantuanCaogaoActivity;
import com.cyvenor.ui.login.compat.LoginUtil;

/**
 * Holds the owning fragment, whose fields and methods every branch reads and changes directly.
 */
class FantuanPublishFragment$5 implements View.OnClickListener {   final FantuanPublishFragment fragment;

    FantuanPublishFragment$5(FantuanPublishFragment fantuanPublishFragment) {
        this.fragment = fantuanPublishFragment;
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        // eventId stays null and report stays false for any branch that sends nothing; topic is
        // raised to 1 only on the publish path.
        String eventId = null;
        boolean report = false;
        int topic = 0;
        switch (v.getId()) {
            case com.cyvenor.live.R.id.tvCancel:
                // When a draft can be saved, the save dialog takes over and the method returns
                // early, so nothing is reported and the selected media is kept.
                if (this.fragment.checkEnableCaogao()) {
                    this.fragment.showSaveToCaogaoDialog();
                    return;
                }
                // The cancel message is sent only when no publish is under way; the publish branch
                // below sets mIsSubmitting to true.
                if (!this.fragment.mIsSubmitting) {
                    this.fragment.sendEventMessage(new FantuanEventMessage(3));
                }
                eventId = "28";
                report = true;
                this.fragment.hideSoftInput();
                // Clearing mediaPaths and mVideoPath before cancelling uploads leaves nothing
                // selected; these two fields also feed the from field of later publish reports.
                this.fragment.mediaPaths.clear();
                this.fragment.mVideoPath = null;
                this.fragment.cancelUploadTask();
                // Inside MainActivity the fragment stays open; under any other host it closes its
                // screen.
                if (!(this.fragment.getActivity() instanceof MainActivity)) {
                    this.fragment.finish();
                    break;
                }
                break;
            case R.id.tvChoose:
                report = true;
                // report is already true here, but eventId 29 and the selection screen apply only
                // once checkLogin passes. With no draft id the typed text is handed over,
                // otherwise the draft id; both calls use request code 48.
                if (LoginUtil.checkLogin(this.fragment.getContext())) {
                    eventId = "29";
                    if (TextUtils.isEmpty(this.fragment.mDraftId)) {
                        FantuanSelectActivity.startForContent(this.fragment.getActivity(), 48, this.fragment.mEtContent.getText().toString());
                    } else {
                        FantuanSelectActivity.startForTopic(this.fragment.getActivity(), 48, this.fragment.mDraftId);
                    }
                    this.fragment.hideHotTopicFragment();
                    break;
                }
                break;
            case R.id.ivSendPic:
                eventId = "32";
                report = true;
                this.fragment.addPhoto();
                break;
            case R.id.ivSendVideo:
                eventId = "33";
                report = true;
                this.fragment.addVideo();
                break;
            case R.id.ivSendTopic:
                eventId = "67";
                report = true;
                this.fragment.hideSoftInput();
                // The topic panel receives the selected item's uid, or an empty string when
                // nothing is selected.
                if (this.fragment.selectedFantuan != null) {
                    this.fragment.showHotTopicFragment(this.fragment.selectedFantuan.uid);
                    break;
                } else {
                    this.fragment.showHotTopicFragment("");
                    break;
                }
            case R.id.ivExpression:
                report = true;
                // Works as a toggle: hides the expression panel if it exists and is visible;
                // otherwise hides the keyboard first and then shows the panel.
                if (this.fragment.mExpressionFragment == null || !this.fragment.mExpressionFragment.isVisible()) {
                    this.fragment.hideSoftInput();
                    this.fragment.showExpressionFragment();
                    break;
                } else {
                    this.fragment.hideExpressionFragment();
                    break;
                }
            case R.id.ivCaogao:
                // Opens FantuanCaogaoActivity with request code 97; eventId stays null and report
                // stays false, so this tap sends nothing.
                FantuanCaogaoActivity.start(this.fragment.getActivity(), 97);
                break;
            case R.id.ivPublish:
                eventId = "34";
                report = true;
                // The submitting flag is set before publish() runs, so a cancel tap during the
                // request skips the cancel message.
                this.fragment.mIsSubmitting = true;
                this.fragment.publish();
                break;
        }
        // Click report parameters; publish and topic clicks carry extra fields
        String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        if ("34".equals(eventId)) {
            // from is 2 when a video path is set, otherwise 1 when any media path exists,
            // otherwise 0; for example, three images and no video give from=1.
            params = new StringBuilder().append(params).append("&from=").append(!TextUtils.isEmpty(this.fragment.mVideoPath) ? 2 : this.fragment.mediaPaths.size() > 0 ? 1 : 0).toString();
            // hasTopic is checked only when mEtContent exists, so topic stays 0 without it.
            if (this.fragment.mEtContent != null && this.fragment.mEtContent.hasTopic()) {
                topic = 1;
            }
            // fantuanId is empty when nothing is selected, so params would end with
            // &topic=1&fantuanId= for a post with a topic but no selection.
            params = new StringBuilder().append(params).append("&topic=").append(topic).append("&fantuanId=").append(this.fragment.selectedFantuan == null ? "" : this.fragment.selectedFantuan.uid).toString();
        }
        if ("67".equals(eventId)) {
            params = new StringBuilder().append(params).append("&fantuanId=").append(this.fragment.selectedFantuan == null ? "" : this.fragment.selectedFantuan.uid).toString();
        }
        // Reports through the application context rather than the fragment's.
        if (report) {
            ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(new EventClickData("fantuan", eventId, params));
        }
    }
   
}
