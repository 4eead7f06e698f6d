/*
 * A title bar that inflates its own layout, with a back button and a title text. Back taps are
 * forwarded to a listener when one is set; a bar without a listener ignores them.
 */
package com.ixvonor.gamecenter.ui.components;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.rallerel.imgo.util.UserInterfaceHelper;

public class MangoGamesTitleBar extends FrameLayout {

    private View mBackView;

    private TextView mTitleView;

    private OnBackClickListener mBackClickListener;

    public MangoGamesTitleBar(Context context) {
        this(context, null);
    }

    public MangoGamesTitleBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MangoGamesTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeUI();
    }

    private void initializeUI() {
        // With this as the root, the returned view is this layout itself, so the lookups search
        // the newly inflated children.
        View view = inflate(getContext(), R.layout.game_center_view_title_bar,this);
        mBackView = view.findViewById(R.id.fl_title_bar_back);
        mTitleView = view.findViewById(R.id.tv_title_bar_title);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set or cleared later takes effect
                // without rebinding.
                if (mBackClickListener != null) {
                    mBackClickListener.onBackClick(v);
                }
            }
        });
    }

    public void hideBack() {
        // GONE also removes the back area from layout, so it no longer takes space.
        UserInterfaceHelper.setVisibility(mBackView, GONE);
    }

    /**
     * Passing null makes back taps do nothing.
     */
    public void setOnBackClickListener(OnBackClickListener listener) {
        mBackClickListener = listener;
    }

    public void setTitle(String title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTitle(@StringRes int stringRes) {
        if (mTitleView != null) {
            mTitleView.setText(stringRes);
        }
    }

    public interface OnBackClickListener {
        void onBackClick(View v);
    }
}
