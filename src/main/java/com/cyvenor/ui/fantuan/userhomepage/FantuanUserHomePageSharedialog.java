/*
 * Shows a share sheet for a fan-group user homepage, sends the chosen content to one of five share
 * targets through MGShare, and reports page views and click events. Callers set it up through the
 * setters before it is shown. setValue must come before setShareContent, because setShareContent
 * builds the click payload once from the current value. setShareContent must run before the UI is
 * built, because click reporting is skipped while the click event objects are still null. On
 * creation it reports a share page view under a fixed page code, and on destroy it reports the
 * previously recorded page again.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.DefaultLob;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.core.ImgoShare;
import com.cyvenor.ui.ImgoApplication;

import java.util.UUID;

public class FantuanUserHomePageSharedialog extends RootFragment {
    private String title;
    private String desc;
    private String url;
    private String img;
    /**
     * Label put into the click payload, read only when setShareContent first creates
     * mEventClickData.
     */
    private String value;
    @BindView(R.id.exit_fantuan)
    TextView mExitFantuan;
    /**
     * Read once in onInitializeUI, so it must be set before the view is built; later changes do
     * not update the exit button.
     */
    private boolean showExit;

    private ExitListener exitListener;
    private EventClickData mEventClickData;
    private ClickEvent mClickEvent;
    /**
     * Page code sent with every click report; an empty value suppresses reporting in reportClick.
     * onInitializeUI overwrites whatever setCpn stored.
     */
    private String cpn;
    private String cpid;

    public interface ExitListener {
        void onExit();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_fantuan_user_homepage_share_dialog;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        if (showExit) {
            mExitFantuan.setVisibility(View.VISIBLE);
        } else {
            mExitFantuan.setVisibility(View.GONE);
        }

        // The opening click is reported under the previous page's code before cpn is switched to
        // the share page code below; reportClick reports nothing if setShareContent has not yet
        // created the event objects.
        cpn = ReportParamsManager.getInstance().pvFpn;
        reportClick("9", false);

        cpn = "7214";//分享 固定CPN
        // A null cpid is sent as an empty string.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData(cpn, cpid == null ? "" : cpid, "", "", "");

        if ("7214".equals(cpn)) {
            DefaultLob fantuanDefaultLob = new DefaultLob();
            fantuanDefaultLob.cpid = "0";
            fantuanDefaultLob.fpid = ReportParamsManager.getInstance().pvFpid;
            fantuanDefaultLob.stid = ReportParamsManager.getInstance().giuid;
            fantuanDefaultLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("fantuan_share", fantuanDefaultLob);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Returns page-view tracking to the page recorded before the share sheet, using the last
        // page code and id kept by ReportParamsManager.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData(ReportParamsManager.getInstance().lastCpn, ReportParamsManager.getInstance().lastCpid, "", "", "");

        DefaultLob fantuanDefaultLob = new DefaultLob();
        fantuanDefaultLob.cpid = ReportParamsManager.getInstance().lastCpid;
        fantuanDefaultLob.stid = ReportParamsManager.getInstance().giuid;
        fantuanDefaultLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv(ReportManager.getInstance().lastPageName, fantuanDefaultLob);
    }

    public void setShowExit(boolean show) {
        this.showExit = show;
    }

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    @WithTryCatchRuntime
    public void setShareContent(String title, String desc, String img, String url) {
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.img = img;

        // Page code and id are filled from the current page-view source only when the caller has
        // not set them, so values from setCpn and setCpid take precedence.
        if (TextUtils.isEmpty(cpn)) {
            cpn = ReportParamsManager.getInstance().pvFpn;
        }

        if (TextUtils.isEmpty(cpid)) {
            cpid = ReportParamsManager.getInstance().pvFpid;
        }
        // Each object is created once, so repeated calls keep the first click payload and a later
        // setValue does not change it.
        if (mClickEvent == null) {
            mClickEvent = ClickEvent.createEvent(ImgoApplication.getContext());
        }
        if (mEventClickData == null) {
            mEventClickData = new EventClickData("share", value);
        }
    }

    @OnClick({R.id.cancel, R.id.tvShareWechat, R.id.tvShareWechatFriends, R.id.tvShareWeibo, R.id.shareBg, R.id.tvShareQQ, R.id.tvShareQzone, R.id.exit_fantuan})
    public void onViewClicked(View view) {
        String message;
        String pos = null;
        // One fresh id per tap is appended to the shared link as tracking data.
        String uuid = UUID.randomUUID().toString();
        switch (view.getId()) {
            case R.id.tvShareWechat:
                message = ImgoShare.appendShareTrackParams("moments", url, uuid);
                pos = "2";
                MGShare.goShare(mActivity, new ShareInfo(img, title, message, desc), "wechat", null);
                break;
            case R.id.tvShareWechatFriends:
                message = ImgoShare.appendShareTrackParams("wechat", url, uuid);
                pos = "1";
                MGShare.goShare(mActivity, new ShareInfo(img, title, message, desc), "moments", null);
                break;
            case R.id.tvShareWeibo:
                message = ImgoShare.appendShareTrackParams("weibo", url, uuid);
                pos = "3";
                MGShare.goShare(mActivity, new ShareInfo(img, title, message, desc), "weibo", null);
                break;
            case R.id.tvShareQQ:
                message = ImgoShare.appendShareTrackParams("qq", url, uuid);
                pos = "4";
                MGShare.goShare(mActivity, new ShareInfo(img, title, message, desc), "qq", null);
                break;
            case R.id.tvShareQzone:
                message = ImgoShare.appendShareTrackParams("qzone", url, uuid);
                pos = "5";
                MGShare.goShare(mActivity, new ShareInfo(img, title, message, desc), "qzone", null);
                break;
            case R.id.exit_fantuan:
                if (null != exitListener) {
                    exitListener.onExit();
                }
                break;
            case R.id.shareBg:
                getFragmentManager().popBackStack();
                break;
            case R.id.cancel:
            default:
                break;
        }
        // pos stays null for exit, background and cancel taps, so reportClick returns early and
        // only the five share targets are reported; for example, a QQ tap reports position 4.
        reportClick(pos, true);
        getFragmentManager().popBackStack();
    }

    /**
     * Sends one share click event for the given position. It is skipped when the position or cpn
     * is empty, or when setShareContent has not created the event objects. A new UUID is attached
     * when isShare is true, and an empty string otherwise.
     */
    private void reportClick(String message, boolean isShare) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        if (mClickEvent == null || mEventClickData == null) {
            return;
        }

        if (TextUtils.isEmpty(cpn)) {
            return;
        }

        String uuid = UUID.randomUUID().toString();
        mClickEvent.reportShareClick(mEventClickData, message, cpn, cpid, isShare ? uuid : "");
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCpn(String cpn) {
        this.cpn = cpn;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

}
