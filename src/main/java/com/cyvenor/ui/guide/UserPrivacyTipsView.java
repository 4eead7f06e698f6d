/*
 * Builds a privacy-notice panel from a layout and offers chained setters. The title and body
 * setters apply at once, while the button setters only store labels until build() runs. build()
 * refuses when the hosting Activity is finishing. Otherwise onBuild picks the two-button or
 * single-button row from whichever labels are non-empty and wires the clicks to the optional
 * PrivacyTipsListener. Labels must be set before build(), but the listener is read at click time,
 * so it can be replaced afterwards.
 */
package com.cyvenor.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

public final class UserPrivacyTipsView extends FrameLayout {

    /**
     * Context given at construction; only initView inflates with it, while getString and
     * setRightBtnTextColor go through getContext().
     */
    @NonNull
    public Context mContext;

    /**
     * 两个按钮时的布局
     */
    public LinearLayout btnLayout;
    /**
     * 单个按钮时的布局
     */
    public LinearLayout oneBtnLayout;
    public TextView mButtonOne;
    public TextView mButtonLeft;
    public TextView mButtonRight;
    public TextView tv_title;
    public TextView tv_content;

    /**
     * Stored by setLeftBtnText and applied to mButtonLeft only in onBuild, and only when the right
     * label is also non-empty.
     */
    @Nullable
    private CharSequence mLeftBtnText;
    /**
     * In onBuild this shows either on mButtonRight beside the left label or alone on mButtonOne.
     */
    @Nullable
    private CharSequence mRightBtnText;
    @Nullable
    private PrivacyTipsListener listener;

    /**
     * Callback for button taps; onRightClicked fires from both the right button of the two-button
     * row and the single button.
     */
    public interface PrivacyTipsListener {
        void onLeftClicked(@NonNull UserPrivacyTipsView view);

        void onRightClicked(@NonNull UserPrivacyTipsView view);
    }

    public UserPrivacyTipsView(@NonNull Context context) {
        super(context);
        mContext = context;
        // Runs in the constructor so every view field is looked up before any setter can be
        // called.
        initView();
    }

    public void initView() {
        // Attaches the layout's contents directly to this view, so the findViewById calls below
        // search them.
        LayoutInflater.from(mContext).inflate(R.layout.layout_user_privacy, this);
        mButtonLeft = findViewById(com.cyvenor.live.R.id.tvLeftBtn);
        mButtonRight = findViewById(com.cyvenor.live.R.id.tvRightBtn);
        tv_title = findViewById(com.cyvenor.live.R.id.tvTitle);
        tv_content = findViewById(com.cyvenor.live.R.id.tvContent);
        btnLayout = findViewById(com.cyvenor.live.R.id.ll_two_buttons);
        oneBtnLayout = findViewById(com.cyvenor.live.R.id.ll_one_button);
        mButtonOne = findViewById(com.cyvenor.live.R.id.button_only_one);

    }

    @Deprecated
    @NonNull
    public UserPrivacyTipsView setTitleRes(@StringRes int stringId) {
        // Resolves the resource through getString and reuses setTitle, so the title also becomes
        // visible.
        return setTitle(getString(stringId));
    }

    @NonNull
    public UserPrivacyTipsView setTitle(@Nullable CharSequence title) {
        if (tv_title != null) {
            tv_title.setText(title);
            // Made visible on every call, even for null or empty text, unlike setContent, which
            // hides empty text.
            tv_title.setVisibility(View.VISIBLE);
        }
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setTitleTextSize(int unit, float size) {
        if (tv_title != null) {
            tv_title.setTextSize(unit, size);
        }
        return this;
    }

    /**
     * 设置正文显示位置
     */
    public UserPrivacyTipsView setContentGravity(int gravity) {
        if (tv_content != null) {
            tv_content.setGravity(gravity);
        }
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setContentTextSize(int unit, float size) {
        if (tv_content != null) {
            tv_content.setTextSize(unit, size);
        }
        return this;
    }

    /**
     * 启用链接点击. 标准文档: {@link TextView#setMovementMethod(android.text.method.MovementMethod)}
     */
    @NonNull
    public UserPrivacyTipsView enableLinkMovement() {
        if (tv_content != null) {
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops a tapped link span from being painted with the default
            // selection color.
            tv_content.setHighlightColor(Color.TRANSPARENT);
        }
        return this;
    }

    /**
     * 启用滚动
     */
    @NonNull
    public UserPrivacyTipsView enableScrolling() {
        if (tv_content != null) {
            tv_content.setVerticalScrollBarEnabled(true);
            tv_content.setVerticalFadingEdgeEnabled(true);
            // This replaces any LinkMovementMethod set by enableLinkMovement, so whichever of the
            // two is called last takes effect.
            tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setTitleBold() {
        if (tv_title != null) {
            // Fake bold thickens the strokes on this TextView's paint without changing its
            // typeface.
            tv_title.getPaint().setFakeBoldText(true);
        }
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setContent(CharSequence content) {
        if (tv_content != null && !TextUtils.isEmpty(content)) {
            tv_content.setText(content);
            tv_content.setVisibility(View.VISIBLE);
        } else if (TextUtils.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
        }
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setLeftBtnTextRes(@StringRes int stringId) {
        return setLeftBtnText(getString(stringId));
    }

    @NonNull
    public UserPrivacyTipsView setLeftBtnText(String text) {
        // Only stored here; the text reaches a button when onBuild runs.
        mLeftBtnText = text;
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setButtonTextSize(int unit, float size) {
        // The left and right sizes change together only when both buttons exist; the single button
        // is handled separately.
        if (mButtonLeft != null && mButtonRight != null) {
            mButtonLeft.setTextSize(unit, size);
            mButtonRight.setTextSize(unit, size);
        }
        if (mButtonOne != null) {
            mButtonOne.setTextSize(unit, size);
        }
        return this;
    }


    @NonNull
    public UserPrivacyTipsView setRightBtnTextColor(@ColorRes int colorId) {
        // Resolves the color resource to a color value through the context's resources; only the
        // right button of the two-button row is affected, not mButtonOne.
        mButtonRight.setTextColor(getContext().getResources().getColor(colorId));
        return this;
    }


    @NonNull
    public UserPrivacyTipsView setRightBtnTextRes(@StringRes int stringId) {
        return setRightBtnText(getString(stringId));
    }

    @NonNull
    public UserPrivacyTipsView setRightBtnText(String text) {
        mRightBtnText = text;
        return this;
    }

    @NonNull
    public UserPrivacyTipsView setListener(@Nullable PrivacyTipsListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean build() {
        // 界面已销毁, 弹框看不见
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return false;
        }
        return onBuild();
    }

    private boolean onBuild() {

        // Example: left "Disagree" and right "Agree" give the two-button row; an empty left with
        // right "OK" gives the single button; an empty right changes neither row, yet the method
        // still returns true.
        if (!TextUtils.isEmpty(mLeftBtnText) && !TextUtils.isEmpty(mRightBtnText)) {
            btnLayout.setVisibility(View.VISIBLE);
            oneBtnLayout.setVisibility(View.GONE);
            mButtonLeft.setText(mLeftBtnText);
            // The listener is checked at click time, so a setListener call after build still takes
            // effect.
            mButtonLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLeftClicked(UserPrivacyTipsView.this);
                    }
                }
            });
            mButtonRight.setText(mRightBtnText);
            mButtonRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClicked(UserPrivacyTipsView.this);
                    }
                }
            });

        } else if (!TextUtils.isEmpty(mRightBtnText)) {
            //只有右边按钮
            btnLayout.setVisibility(View.GONE);
            oneBtnLayout.setVisibility(View.VISIBLE);
            mButtonOne.setText(mRightBtnText);
            // The single button reports a right click, so listeners handle both layouts the same
            // way.
            mButtonOne.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRightClicked(UserPrivacyTipsView.this);
                    }
                }
            });
        }
        return true;
    }


    /**
     * 保证有内容
     */
    @NonNull
    private String getString(@StringRes int stringId) {
        // Context.getString throws Resources.NotFoundException for an unknown id instead of
        // returning null.
        return getContext().getString(stringId);
    }
}
