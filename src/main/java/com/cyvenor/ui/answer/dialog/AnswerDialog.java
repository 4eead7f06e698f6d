/*
 * A DialogFragment that shows a title, a body and two buttons, and reports presses through an
 * AnswerCallbacks.AnswerDialogCallback. create builds the fragment with an empty argument Bundle
 * and keeps the FragmentManager through a weak reference. showWithContent then stores the texts
 * both in fields and in that Bundle and calls showDialog, which adds the fragment once if the
 * manager is still reachable. The Bundle copy lets onCreate restore the texts when the fragment is
 * recreated. The buttons never dismiss the dialog themselves; the callback decides what happens.
 */
package com.cyvenor.ui.answer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.ui.answer.callback.AnswerCallbacks;

import java.lang.ref.WeakReference;

public class AnswerDialog extends DialogFragment {

    /**
     * Not stored in the arguments, so a recreated fragment has no callback until setListener is
     * called again.
     */
    AnswerCallbacks.AnswerDialogCallback listener;
    private static final String TAG = AnswerDialog.class.getName();
    /**
     * A weak reference keeps the fragment from holding the manager alive; once it has been
     * collected, showDialog does nothing.
     */
    private WeakReference<FragmentManager> mWeakReference;
    private  String mTitle;
    private  String mContent;
    private  String okText;
    private  String cancelText;


    public static AnswerDialog create(Context context, FragmentManager fm) {

        Bundle args = new Bundle();
        AnswerDialog fragment = new AnswerDialog();

        fragment.initFragment(context, fm);

        // The empty Bundle has to be attached here because showWithContent writes the texts into
        // whatever getArguments returns.
        fragment.setArguments(args);


        return fragment;
    }
    private void initFragment(Context context, FragmentManager fm) {


        mWeakReference = new WeakReference<>(fm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Texts are restored only after showWithContent has put "title" into the arguments;
        // otherwise the fields keep their values, null on a new instance.
        if (args != null && args.containsKey("title")) {
            mTitle = args.getString("title");
            mContent = args.getString("content");
            okText = args.getString("ok");
            cancelText = args.getString("cancel");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only on API 19 and lower, the dim is removed and the window is sized from the screen;
        // for example 1080x1920 pixels gives 972x960.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.dimAmount = 0.0f;
            window.setAttributes(layoutParams);
            Dialog d = getDialog();
            if (d != null) {
                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                d.getWindow().setLayout((int) (dm.widthPixels * 0.9),
                        (int) (dm.heightPixels * 0.5));
            }
        }

    }

    public void showWithContent(String title, String content,String ok, String cancel) {
        mTitle = title;
        mContent = content;
        okText = ok;
        cancelText = cancel;
        // Arguments are null only when the fragment was not built through create; the texts then
        // live only in fields and are lost on recreation.
        Bundle args = getArguments();
        if (args != null) {
            args.putString("title", title);
            args.putString("content", content);
            args.putString("ok", ok);
            args.putString("cancel", cancel);
        }
        showDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Unless it was restored without a callback, the dialog cannot be closed by back or by an
        // outside touch. Only the callback can end it.
        setCancelable(savedInstanceState != null && listener == null);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (i == KeyEvent.KEYCODE_BACK) {
                        return true;
                    }
                    return false;
                }
            });
        }

        return super.onCreateDialog(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,   Bundle savedInstanceState) {

        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        android.content.res.Configuration conf = res.getConfiguration();

        res.updateConfiguration(conf, dm);

        View view = inflater.inflate(R.layout.mgtv_answer_dialog_layout, container, false);

        // Runs before the view is attached, which is when a window feature can still be requested.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getDecorView().setBackgroundResource(R.drawable.answer_popup_background);

        TextView title = (TextView) view.findViewById(R.id.answer_dialog_title);
        TextView content = (TextView) view.findViewById(R.id.answer_dialog_content);
        TextView btnOK = (TextView) view.findViewById(R.id.answer_dialog_button_ok);
        TextView btnCancel = (TextView) view.findViewById(R.id.answer_dialog_button_default);

        // The texts come from fields set by showWithContent or restored in onCreate, so they may
        // be null.
        if (title != null) {
            title.setText(mTitle);
            content.setText(mContent);
            btnOK.setText(okText);
            btnCancel.setText(cancelText);
        }

        // The callback gets true for OK and false for the other button, plus both button texts,
        // and is left to dismiss the dialog.
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onButtonClick(true,okText,cancelText);
                }
                LogUtil.i(TAG, " btnOk click ");
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.i(TAG, " btnCancel click ");
                if (listener != null)
                {
                    listener.onButtonClick(false,okText,cancelText);
                }
            }
        });


        return view;
    }

    public void setListener(AnswerCallbacks.AnswerDialogCallback listener)
    {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        super.onDismiss(dialog);
    }

    public void showDialog() {
        FragmentManager fm = mWeakReference.get();
        if (fm != null) {
            try {
                // Flushing queued transactions first makes isAdded reflect an earlier show that is
                // still pending, so repeated calls don't add a second copy under the same tag. If
                // show throws, for example after state was saved, the error is logged and no
                // dialog appears.
                fm.executePendingTransactions();
                if (!isAdded()) {
                    show(fm, TAG);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.i(TAG, "showDailog e:"+e.getMessage());
            }
        }
    }
}
