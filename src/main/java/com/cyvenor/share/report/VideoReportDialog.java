/*
 * Shows a bottom-anchored, full-width list with one tappable row per report reason and a final
 * cancel row. The caller passes in the reasons with setReasons and a ReportListener before the
 * view is created. onCreateView discards the inflated layout's children and builds every row in
 * code. Tapping a reason dismisses the dialog and then passes that reason's id to the listener.
 * Any configuration change dismisses the dialog.
 */
package com.cyvenor.share.report;

import com.rallerel.imgo.activity.R;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.List;

public class VideoReportDialog extends DialogFragment {

    /**
     * Stored in onAttach, which runs before onCreateView, and used there to build every row view
     * and read resources.
     */
    private Context mContext;

    /**
     * Must be set before onCreateView, because the row loop iterates it directly and a null list
     * throws NullPointerException.
     */
    List<VideoReportReasonEntity.DataBean.ReportReason> reasons;

    /**
     * May be null; a tap on a reason then only dismisses the dialog.
     */
    ReportListener reportListener;

    public void setReasons(List<VideoReportReasonEntity.DataBean.ReportReason> reasons) {
        this.reasons = reasons;
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The state-loss variant lets the dismiss run even if the host's state is already saved,
        // so the dialog never survives a rotation or other configuration change.
        dismissAllowingStateLoss();
    }

    @WithTryCatchRuntime
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Transparent background, no decor padding, bottom gravity and MATCH_PARENT width make the
        // window span the screen and sit at its bottom edge.
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);
        }
        View view = inflater.inflate(R.layout.dialog_video_report, container);
        LinearLayout llDialog = (LinearLayout) view.findViewById(R.id.llDialog);
        // Children from the XML layout are removed, so the dialog shows only the rows built below.
        llDialog.removeAllViews();
        // Counts only the rows actually added, so reasons that are skipped do not add height. With
        // five reasons, one of them null, builtRows ends at 4 and the height is (4 + 1) * 51 - 1 =
        // 254dp.
        int builtRows = 0;
        for (VideoReportReasonEntity.DataBean.ReportReason reason : reasons) {
            // Reasons that are null or have an empty name are skipped entirely: they get no row,
            // no divider and no count.
            if (reason != null && !TextUtils.isEmpty(reason.name)) {
                RelativeLayout rl = new RelativeLayout(mContext);
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ScreenUtil.dip2px(mContext, 50.0f));
                rl.setLayoutParams(llp);
                rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs. The id comes from the
                        // reason captured by this loop iteration.
                        dismissAllowingStateLoss();
                        if (reportListener != null)
                            reportListener.report(reason.id);
                    }
                });

                TextView textView = new TextView(mContext);
                textView.setText(reason.name);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_v60_text_primary));
                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The label is centred in its 50dp row.
                lp1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                textView.setLayoutParams(lp1);
                rl.addView(textView);
                llDialog.addView(rl);

                // A 1px-high divider follows every reason row, including the last one, so it
                // separates that row from cancel.
                View v = new View(mContext);
                v.setBackgroundColor(mContext.getResources().getColor(R.color.color_v60_divider));
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                v.setLayoutParams(lp2);
                llDialog.addView(v);
                builtRows++;
            }
        }
        // The cancel row is always added, even with no valid reasons. It only dismisses and never
        // calls the listener.
        RelativeLayout rl2 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ScreenUtil.dip2px(mContext, 50.0f));
        rl2.setLayoutParams(llp2);
        rl2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        TextView textView2 = new TextView(mContext);
        textView2.setText(mContext.getResources().getString(R.string.cancel));
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        textView2.setTextColor(mContext.getResources().getColor(R.color.skin_color_text_minor));
        RelativeLayout.LayoutParams lp2_1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2_1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        textView2.setLayoutParams(lp2_1);
        rl2.addView(textView2);
        llDialog.addView(rl2);
        // each row is 50dp high plus a 1dp divider; the cancel row has no divider
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
                ScreenUtil.getScreenWidth(mContext),
                ScreenUtil.dip2px(mContext, (builtRows + 1) * 51 - 1));
        // With 3 reason rows built the height is (3 + 1) * 51 - 1 = 203dp: four 50dp rows and three
        // dividers.
        llDialog.setLayoutParams(lp3);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, and onCreate runs before that.
        // The style drops the title bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Chat_Invitation_Dialog);
    }

    /**
     * Receives the id of the reason row the user tapped.
     */
    public interface ReportListener {
        /**
         * Called after the dialog has already been dismissed.
         */
        void report(int id);
    }
}
