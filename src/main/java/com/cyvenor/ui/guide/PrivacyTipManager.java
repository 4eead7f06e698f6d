package com.cyvenor.ui.guide;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.activity.R;

/**
 * Shows the privacy notice, and the second prompt after a refusal, as a UserPrivacyTipsView over
 * the given container. Only one prompt is up at a time.
 */
public class PrivacyTipManager {

    public interface OnEventListener {
        /** The link to the full privacy policy was clicked. */
        void onViewPrivacyTip();

        void onDeny();

        void onAgree();
    }

    private final Activity mActivity;
    private final ViewGroup mContainer;
    private UserPrivacyTipsView mTipsView;

    public PrivacyTipManager(@NonNull Activity activity, @NonNull ViewGroup container) {
        mActivity = activity;
        mContainer = container;
    }

    /**
     * The notice with its policy link. isUpdate picks the text for a user who accepted an older
     * version.
     */
    public boolean showPrivacyTip(boolean isUpdate, @NonNull final OnEventListener listener) {
        SpannableStringBuilder content = new SpannableStringBuilder(mActivity.getString(
                isUpdate ? R.string.privacy_tip_update_content : R.string.privacy_tip_content));
        int start = content.length();
        content.append(mActivity.getString(R.string.privacy_tip_link));
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                listener.onViewPrivacyTip();
            }
        }, start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return show(new UserPrivacyTipsView(mActivity)
                .setTitle(mActivity.getString(isUpdate ? R.string.privacy_tip_update_title : R.string.privacy_tip_title))
                .setContent(content)
                .enableLinkMovement()
                .setLeftBtnTextRes(R.string.privacy_tip_deny)
                .setRightBtnTextRes(R.string.privacy_tip_agree), listener);
    }

    /**
     * The prompt after a refusal: the app cannot be used without consent.
     */
    public boolean showAgreeTip(@NonNull OnEventListener listener) {
        return show(new UserPrivacyTipsView(mActivity)
                .setTitle(mActivity.getString(R.string.privacy_agree_title))
                .setContent(mActivity.getString(R.string.privacy_agree_content))
                .setLeftBtnTextRes(R.string.privacy_agree_exit)
                .setRightBtnTextRes(R.string.privacy_tip_agree), listener);
    }

    public void dismiss() {
        if (mTipsView != null) {
            mContainer.removeView(mTipsView);
            mTipsView = null;
        }
    }

    public boolean isShowing() {
        return mTipsView != null;
    }

    private boolean show(UserPrivacyTipsView view, final OnEventListener listener) {
        dismiss();
        view.setListener(new UserPrivacyTipsView.PrivacyTipsListener() {
            @Override
            public void onLeftClicked(@NonNull UserPrivacyTipsView tipsView) {
                listener.onDeny();
            }

            @Override
            public void onRightClicked(@NonNull UserPrivacyTipsView tipsView) {
                listener.onAgree();
            }
        });
        if (!view.build()) {
            return false;
        }
        mTipsView = view;
        mContainer.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }
}
