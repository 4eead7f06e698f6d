/*
 * Update dialog with a title, content and up to two buttons. Texts come from setDesc, which must
 * run before the dialog is shown, because onCreate applies them once. Clicking a button forwards
 * sure or cancel to the listener set through setUserChoiceListener and then dismisses the dialog.
 * A button whose text is empty stays hidden and gets no click handler.
 */
package com.rallerel.imgo.update.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * 升级对话框，可选择的那种
 */
public final class UpdateSelectableDialog extends UpdateBaseDialog {

    private TextView mTitleTv;
    private String mTitle;

    private TextView mContentTv;
    private String mContent;

    private TextView mBtnCancel;
    private String mBtnCancelDesc;

    private TextView mBtnOK;
    private String mBtnOKDesc;

    public UpdateSelectableDialog(Activity act) {
        super(act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_selectable_layout);
        initView();
    }

    public void setDesc(String title, String content, String cancelDesc, String OKDesc) {
        mTitle = title;
        mContent = content;
        mBtnCancelDesc = cancelDesc;
        mBtnOKDesc = OKDesc;
    }

    private void initView() {
        View contentLayout = findViewById(R.id.contentLayout);
        mTitleTv = (TextView) contentLayout.findViewById(R.id.titleTv);
        mContentTv = (TextView) contentLayout.findViewById(R.id.contentTv);

        View btnLayout = findViewById(R.id.btnLayout);
        mBtnCancel = (TextView) btnLayout.findViewById(R.id.btnCancel);
        mBtnOK = (TextView) btnLayout.findViewById(R.id.btnOK);
        View divider = btnLayout.findViewById(R.id.btnDivider);

        UpdateDialogUtil.setTextView(mTitleTv, UpdateDialogUtil.getTitleOrContent(mTitle));
        UpdateDialogUtil.setTextView(mContentTv, UpdateDialogUtil.getTitleOrContent(mContent));

        // An empty cancel text hides the button, which suits a forced update that offers only one
        // choice.
        if (UpdateDialogUtil.setTextView(mBtnCancel, mBtnCancelDesc)) {
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserChoiceListener != null) {
                        mUserChoiceListener.cancel();
                    }
                    // Dismiss runs even without a listener, so the dialog always closes on click.
                    dismiss();
                }
            });
        }

        if (UpdateDialogUtil.setTextView(mBtnOK, mBtnOKDesc)) {
            mBtnOK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserChoiceListener != null) {
                        mUserChoiceListener.sure();
                    }
                    dismiss();
                }
            });
        }

        // The divider shows only when both buttons are visible, so a single button has no dangling
        // separator.
        divider.setVisibility((mBtnCancel.getVisibility() == View.VISIBLE && mBtnOK.getVisibility() == View.VISIBLE) ?
                View.VISIBLE : View.GONE);
    }
}
