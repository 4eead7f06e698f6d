/*
 * Base update dialog showing a title, content text and a 0–100 progress bar. setDesc must be
 * called before the dialog is shown, because the texts are applied only once in onCreate.
 * setProgress does nothing until onCreate has created the bar.
 */
package com.rallerel.imgo.update.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

/**
 * 升级对话框，带进度条的那个
 */
public final class UpdateProgressDialog extends UpdateBaseDialog {

    private TextView mTitleTv;
    private String mTitle;

    private TextView mContentTv;
    private String mContent;

    private ProgressBar mProgressBar;

    public UpdateProgressDialog(Activity act) {
        super(act);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_progress_layout);
        initView();
    }

    public void setDesc(String title, String content) {
        mTitle = title;
        mContent = content;
    }

    public void setProgress(int percent) {
        if (mProgressBar != null) {
            mProgressBar.setProgress(percent);
        }
    }

    private void initView() {
        View contentLayout = findViewById(R.id.contentLayout);
        mTitleTv = (TextView) contentLayout.findViewById(R.id.titleTv);
        mContentTv = (TextView) contentLayout.findViewById(R.id.contentTv);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        // With a max of 100, setProgress takes a percentage, e.g. 45 fills the bar to 45%.
        mProgressBar.setMax(100);

        // Empty title or content hides the TextView rather than leaving a blank gap.
        UpdateDialogUtil.setTextView(mTitleTv, UpdateDialogUtil.getTitleOrContent(mTitle));
        UpdateDialogUtil.setTextView(mContentTv, UpdateDialogUtil.getTitleOrContent(mContent));
    }

}
