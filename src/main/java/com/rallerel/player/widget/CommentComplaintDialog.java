/*
 * Shows a bottom-anchored dialog listing complaint reasons, followed by a cancel row. createDialog
 * calls show() before it looks up llDialog, because the layout is only set in onCreate. Each
 * reason with a non-empty name becomes a 50 dp clickable row plus a 1 px divider. Tapping a
 * reason, when the network is up, passes it to the callback and closes the dialog. Cancel closes
 * it and may send a click report.
 */
package com.rallerel.player.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.ComplaintChoosenEntity;
import com.rallerel.player.utils.CommentReportHelper;

import java.util.List;

public class CommentComplaintDialog extends Dialog {
    private Context mContext;
    /**
     * Layout resource inflated in onCreate; it must contain a LinearLayout with id llDialog.
     */
    private int mLayout;
    private ComplaintChoosenCallback mCallback;
    /**
     * Set only through setFrom and defaults to 0; the cancel report is sent only when it is 1 or
     * 2.
     */
    private int from;
    /**
     * Receives the constructor's from argument and is passed to every cancel report.
     */
    private int enter;

    public interface ComplaintChoosenCallback {
        void complaintChoosen(ComplaintChoosenEntity.Data.Choosen choosen);
    }

    public CommentComplaintDialog(Context context, int theme, int mLayout, int from, ComplaintChoosenCallback callback) {
        super(context, theme);
        mContext = context;
        this.mLayout = mLayout;
        mCallback = callback;
        this.enter = from;
    }
    public void setFrom(int from){
        this.from = from;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);
    }
    public void createDialog(List<ComplaintChoosenEntity.Data.Choosen> list) {
        // A null or empty list returns before show(), so the dialog never appears.
        if (null == list || list.size() == 0) {
            return;
        }
        Window window = getWindow();
        if (null == window) {
            return;
        }
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);
        // show() triggers onCreate, which sets the content view; findViewById before this would
        // return null.
        show();
        LinearLayout llDialog = (LinearLayout) window.findViewById(R.id.llDialog);
        // Clears rows from an earlier call so that calling again does not duplicate entries.
        llDialog.removeAllViews();
        for (final ComplaintChoosenEntity.Data.Choosen itemBean : list) {
            // Null entries and blank names are skipped entirely, divider included.
            if (null != itemBean && !TextUtils.isEmpty(itemBean.name)) {
                RelativeLayout rlTxt = new RelativeLayout(mContext);
                LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext,50));
                rlTxt.setLayoutParams(layParams);
                rlTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network a toast is shown and the dialog stays open so the user
                        // can retry.
                        if (NetworkUtil.isNetworkAvailable()) {
                            ToastUtil.showToastShort(mContext.getResources().getString(R.string.comment_complaint_success));
                            mCallback.complaintChoosen(itemBean);
                            dismiss();
                        } else {
                            ToastUtil.showToastShort(mContext.getResources().getString(R.string.comment_complaint_nonet));
                        }
                    }
                });
                TextView tvTxt = new TextView(mContext);
                tvTxt.setText(itemBean.name);
                tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                tvTxt.setTextColor(mContext.getResources().getColor(R.color.color_v60_text_primary));
                RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                tvTxt.setLayoutParams(rlParams);
                rlTxt.addView(tvTxt);
                llDialog.addView(rlTxt);

                View divider = new View(mContext);
                divider.setBackgroundColor(mContext.getResources().getColor(R.color.color_v60_divider));
                divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                llDialog.addView(divider);
            }
        }
        RelativeLayout rlTxt = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(mContext,50));
        rlTxt.setLayoutParams(layParams);
        rlTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The value of from picks the first report argument, "1" or "2"; any other value
                // sends nothing.
                if(from == 1){
                    CommentReportHelper.reportClick("1","idx=9&result=0&form=&topicid=",enter);
                }else if(from == 2){
                    CommentReportHelper.reportClick("2","idx=9&result=0&form=&topicid=",enter);
                }
            }
        });
        TextView tvTxt = new TextView(mContext);
        tvTxt.setText(mContext.getResources().getString(R.string.cancel));
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTxt.setTextColor(mContext.getResources().getColor(R.color.skin_color_text_minor));
        RelativeLayout.LayoutParams rlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        tvTxt.setLayoutParams(rlParams);
        rlTxt.addView(tvTxt);
        llDialog.addView(rlTxt);

        // Children are 2n+1 for n shown reasons, so (count-1)/2+1 gives n+1 rows at 51 dp each (50
        // row plus 1 divider), minus 1 for the last row, which has no divider; with 3 reasons that
        // is 7 children, 4 rows, 203 dp.
        llDialog.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(mContext), ScreenUtil.dip2px(mContext, 51 * ((llDialog.getChildCount() - 1) / 2 + 1) - 1)));
    }
}
