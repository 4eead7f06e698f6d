/*
 * A dialog fragment where the user types a comment of up to 150 characters and picks a star score
 * for one game, then both go to a listener. newInstance stores the game info in the arguments, and
 * onCreate reads it back. onCreateView inflates the layout and wires the views, then onViewCreated
 * fills in the game name and icon. On submit the dialog only calls the OnSubmitListener the caller
 * set; it neither sends nor closes anything itself.
 */
package com.talvibex.reconfiguration.activity.details.comment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.activity.details.bean.GameInfoLite;
import com.talvibex.reconfiguration.base.GHRfBaseDialogFragment;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.statistics.PageIDManager;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.reconfiguration.widget.MangoAppCompatRatingBar;

public class PostCommentDialog extends GHRfBaseDialogFragment {
    /**
     * max length of comment text
     */
    private static final int COMMENT_MAX_LENGTH = 150;
    /**
     * Null when the dialog is created without arguments, in which case the name and icon keep
     * their layout defaults.
     */
    private GameInfoLite mLiteInfo;
    /**
     * view init
     */
    private View mRootView;
    private ImageView mGameIconIv;
    private TextView mGameNameTv;
    private ImageView mCloseAreaFl;
    private TextView mCommentEt;
    private MangoAppCompatRatingBar mScoreRatingBar;
    private AppCompatButton mSubmitBtn;
    /**
     * setOnSubmitListener ignores null, so once a listener is set that method cannot clear it.
     */
    private OnSubmitListener mListener;
    /**
     * score
     */
    private float mScore;

    /**
     * The "gameLiteInfo" key must match the one read in onCreate. Keeping the data in the
     * arguments lets the fragment get it back after the system recreates it.
     */
    public static PostCommentDialog newInstance(GameInfoLite lite) {

        Bundle args = new Bundle();
        PostCommentDialog fragment = new PostCommentDialog();
        args.putSerializable("gameLiteInfo", lite);
        fragment.setArguments(args);
        return fragment;
    }

    public PostCommentDialog() {
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        if (listener != null) {
            this.mListener = listener;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mLiteInfo = (GameInfoLite) getArguments().getSerializable("gameLiteInfo");

        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Done before the view is returned, so the title bar is removed and a tap outside does not
        // close the dialog.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().setCanceledOnTouchOutside(false);
        }

        // mRootView must be set before initializeUI, because the private findViewById throws while
        // it is null.
        mRootView = inflater.inflate(R.layout.gh_rf_dialog_post_comment, null);
        initializeUI();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog background; it is applied again on every resume.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views bound in initializeUI already exist when the name
        // and icon are filled in.
        initializeData();
    }

    private void initializeUI() {
        mScore = 5f;
        mGameIconIv = findViewById(R.id.id_iv_postComment_icon);
        mGameNameTv = findViewById(R.id.id_tv_postComment_name);
        mCloseAreaFl = findViewById(R.id.id_iv_postComment_close);
        mCommentEt = findViewById(R.id.id_tv_postComment_commentContent);
        mScoreRatingBar = findViewById(R.id.id_macrb_postComment_score);
        mSubmitBtn = findViewById(R.id.id_btn_postComment_submit);

        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 160 characters fires this with length 160, so setText keeps the
                // first 150 and a toast is shown. setText fires the watcher again, but at length
                // 150 the check fails, so it does not loop.
                if (s.length() > COMMENT_MAX_LENGTH) {
                    mCommentEt.setText(s.toString().substring(0, COMMENT_MAX_LENGTH));
                    ToastUtil.show(getContext(), "已达评论上限" + COMMENT_MAX_LENGTH + "字符");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCloseAreaFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the close click under this dialog's page id before dismissing.
                ClickEventDataReporter.Builder.createButtonClickEvent("关闭",
                        PageIDManager.getPageID(PostCommentDialog.this.getClass())).report();
                PostCommentDialog.this.dismiss();
            }
        });

        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text and score are passed as they are, with no check for empty text; without a
                // listener the tap does nothing.
                if (mListener != null) {
                    mListener.onSubmit(mCommentEt.getText().toString(), mScore);
                }

            }
        });

        mScoreRatingBar.setOnRatingChangeListener(new MangoAppCompatRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                mScore = ratingCount;
            }
        });
    }


    private void initializeData() {
        if (mLiteInfo != null) {
            mGameNameTv.setText(mLiteInfo.getGameName());
            GHImageLoader.getInstance().loadImageWithMango(mGameIconIv, mLiteInfo.getGameIcon());
        }

    }

    public interface OnSubmitListener {
        void onSubmit(String content, float score);
    }

    /**
     * Looks views up in the inflated root rather than the dialog window, and throws
     * NullPointerException if called before onCreateView sets mRootView.
     */
    private <T extends View> T findViewById(int viewID) {
        if (mRootView == null) {
            throw new NullPointerException("ContentView is null...");
        }
        return mRootView.findViewById(viewID);
    }
}
