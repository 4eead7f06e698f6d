/*
 * Shows a centred, frameless alert that offers one of three actions: earning credits, opening VIP
 * or upgrading VIP level. The caller picks the variant and a report type through initData before
 * the dialog is shown. onAttach keeps the context, onCreate sets the style, and onCreateView
 * inflates the layout, fills in the texts and target URL through initUI, and wires the two
 * buttons. The negative button only dismisses. The positive button dismisses and then calls jump,
 * which tags the URL with tracking parameters and opens it in a web page through the router.
 */
package com.rallerel.player.barrage.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.vip.MppEvent;
import com.rallerel.player.R;
import com.rallerel.player.barrage.layer.BarragePresenter;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.Objects;

public class BarrageIdentityAlertDialog extends DialogFragment {
    // 身份信息Alert Type
    public static final int ALERT_TYPE_MAKE_CREDITS = 1;
    public static final int ALERT_TYPE_OPEN_VIP = 2;
    public static final int ALERT_TYPE_UPGRADE_VIP_LEVEL = 3;

    // 上报类型
    public static final int REPORT_TYPE_POSITION = 1;
    /**
     * jump maps report types 1 to 3 to action codes; any other report type makes the positive
     * button only dismiss the dialog.
     */
    public static final int REPORT_TYPE_COLOR = 2;
    public static final int REPORT_TYPE_ROLE = 3;

    public static final String TAG_ALERT_DIALOG = "com.rallerel.player.barrage.ui.BarrageIdentityAlertDialog";

    /**
     * Captured in onAttach; jump needs it to create the event and to open the route.
     */
    private Context mContext;

    /**
     * Read only by initUI; a value outside 1 to 3 leaves the layout's own texts and no route URL.
     */
    private int mAlertType;

    private int mReportType;

    /**
     * Set only by initUI for the three known alert types; it stays null otherwise, so jump does
     * nothing.
     */
    private String mRouteUrl;

    TextView mTvNegativeBtn;

    TextView mTvPositiveBtn;

    /**
     * Must run before onCreateView, because initUI and jump read these fields.
     */
    public void initData(int type, int reportType) {
        this.mAlertType = type;
        this.mReportType = reportType;
    }

    @WithTryCatchRuntime
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @WithTryCatchRuntime
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);
        // Drops the dialog frame and applies a transparent theme, so only the inflated layout is
        // visible.
        this.setStyle(STYLE_NO_FRAME, R.style.MGTransparentDialog);
    }

    @Nullable
    @Override
    @WithTryCatchRuntime
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        // Back presses and taps outside the content both close the dialog.
        getDialog().setCanceledOnTouchOutside(true);

        View view = inflater.inflate(R.layout.player_input_barrage_alert_dialog, container, false);
        initUI(view);
        setListener();
        Window window = getDialog().getWindow();
        // requireNonNull throws a NullPointerException here if the dialog has no window.
        Objects.requireNonNull(window).setBackgroundDrawableResource(R.color.transparent);
        // Removes the decor view's default inset so the layout touches the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Together with CENTER gravity, the window shrinks to the layout's size in the middle of
        // the screen.
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(attributes);
        return view;
    }

    @WithTryCatchRuntime
    private void initUI(View rootView) {
        TextView tvAlert = (TextView) rootView.findViewById(R.id.tv_alert);
        TextView tvTips = (TextView) rootView.findViewById(R.id.tv_tips);
        mTvNegativeBtn = (TextView) rootView.findViewById(R.id.tv_negative_btn);
        mTvPositiveBtn = (TextView) rootView.findViewById(R.id.tv_positive_btn);
        // Each case sets the title, subtitle, both button labels and the page the positive button
        // opens.
        switch (mAlertType) {
            case ALERT_TYPE_MAKE_CREDITS:
                tvAlert.setText(R.string.barrage_alert_credits_title);
                tvTips.setText(R.string.barrage_alert_credits_subtitle);
                mTvNegativeBtn.setText(R.string.barrage_alert_ok);
                mTvPositiveBtn.setText(R.string.barrage_alert_make_credits);
                mRouteUrl = "https://app.videoapp.example/credits/index.html?from=specialbarrage";
                break;
            case ALERT_TYPE_OPEN_VIP:
                tvAlert.setText(R.string.barrage_alert_vip_title);
                tvTips.setText(R.string.barrage_alert_vip_subtitle);
                mTvNegativeBtn.setText(R.string.barrage_alert_cancel);
                mTvPositiveBtn.setText(R.string.barrage_alert_open_vip);
                mRouteUrl = "https://club.videoapp.example/act/vip_cashier/index.html?is_app_url=1&isHideNavBar=1&isFullScreen=1";
                break;
            case ALERT_TYPE_UPGRADE_VIP_LEVEL:
                tvAlert.setText(R.string.barrage_alert_vip_level_title);
                tvTips.setText(R.string.barrage_alert_vip_level_subtitle);
                mTvNegativeBtn.setText(R.string.barrage_alert_cancel);
                mTvPositiveBtn.setText(R.string.barrage_alert_upgrade_vip_level);
                mRouteUrl = "https://club.videoapp.example/act/vip_growth/index.html?ftype=5&pagename=ACT_D&source=vipgrowth_2019030411_appandroid_dianbo_danmu&platform=3&actid=vipgrowth_2019030411_appandroid_dianbo_danmu";
                break;
            default:
                break;
        }

    }

    @WithTryCatchRuntime
    private void setListener() {
        View.OnClickListener listener = new View.OnClickListener() {
            @WithTryCatchRuntime
            @Override
            public void onClick(View v) {
                // Compares by identity against the views stored in initUI, so the one listener can
                // serve both buttons.
                if (v == mTvNegativeBtn) {
                    dismiss();
                } else if (v == mTvPositiveBtn) {
                    // jump still works after dismiss because it reads only this instance's fields.
                    dismiss();
                    jump();
                }
            }
        };
        mTvNegativeBtn.setOnClickListener(listener);
        mTvPositiveBtn.setOnClickListener(listener);
    }

    @WithTryCatchRuntime
    final void jump() {
        if (!TextUtils.isEmpty(mRouteUrl)) {
            String actCode = null;
            // For example, a report type of 2 gives "21902"; an unmatched type leaves actCode
            // null.
            if (mReportType == REPORT_TYPE_POSITION) {
                actCode = "21901";
            } else if (mReportType == REPORT_TYPE_COLOR) {
                actCode = "21902";
            } else if (mReportType == REPORT_TYPE_ROLE) {
                actCode = "21903";
            }
            // With no action code, no event is built and no page opens.
            if (!TextUtils.isEmpty(actCode)) {
                // The location code is set statically before createEvent builds the event for this
                // context.
                MppEvent.setAct_clocation(actCode);
                MppEvent mppEvent = MppEvent.createEvent(mContext);
                mppEvent.setPT(0 + "");
                // Adds the device id, channel, current video and clip ids from BarragePresenter,
                // and fixed labels to the route URL.
                String afterSplicingUrl = mppEvent
                        .getMppOpenVipSplicingUrl(mRouteUrl, Constants.YF_OPEN, AppBaseInfoUtil.getUUId(),
                                AppBaseInfoUtil.getChannel(), "VIP_SCREEN", BarragePresenter.sVid, "",
                                BarragePresenter.sCid, "", "", "", "", "vip", 0 + "", "", "");
                // Opens the web activity route, passing the extended URL as its "url" string
                // extra.
                new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", afterSplicingUrl).build()
                        .open(mContext);
            }
        }
    }
}
