/*
 * Builds the navigation face of the login status dialog: a close button, four sign-in choices, a
 * register entry and a loading overlay. The view is built only when the base class's create asks
 * for Face.NAVIGATION. Each click is turned into a byte id from ComponentID and handed to the
 * callback set on the base class, which decides what happens next. The base class can show or hide
 * the overlay through toggleLoadingVisible.
 */
package com.cyvenor.ui.me.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.UserInterfaceHelper;

/**
 * @descr 登录导航对话框
 */
final class LoginNavigationDialog extends LoginStatusDialog implements View.OnClickListener {
    /**
     * Extends BaseComponentID so CLOSE (0) shares the id space; values 1 to 5 match, one for one,
     * the clickable views handled in onClick.
     */
    public static final class ComponentID extends BaseComponentID {
        public static final byte MGTV = 1;
        public static final byte QQ = 2;
        public static final byte WeChat = 3;
        public static final byte SINA = 4;
        public static final byte REGISTER = 5;
    }

    private View mLoadingFrame;

    public LoginNavigationDialog(Activity context) {
        super(context);
    }

    public LoginNavigationDialog(Activity context, int theme) {
        super(context, theme);
    }

    protected LoginNavigationDialog(Activity context, boolean cancelable,
                                    DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean onCreate(final byte face) {
        boolean ret = false;
        switch (face) {
            case Face.NAVIGATION: {
                final View rootView = View.inflate(getActivity(), R.layout.layout_me_login_dlg_navigation, null);
                rootView.findViewById(R.id.ivClose).setOnClickListener(this);
                rootView.findViewById(R.id.tvMgtv).setOnClickListener(this);
                rootView.findViewById(R.id.tvQQ).setOnClickListener(this);
                rootView.findViewById(R.id.tvWeChat).setOnClickListener(this);
                rootView.findViewById(R.id.tvSina).setOnClickListener(this);
                rootView.findViewById(R.id.tvRegister).setOnClickListener(this);

                // The overlay gets a click listener so taps on it are consumed; its id matches no
                // case in onClick, so nothing is reported for them.
                mLoadingFrame = rootView.findViewById(R.id.loadingFrame);
                mLoadingFrame.setOnClickListener(this);
                // Hidden at first, until toggleLoadingVisible shows it.
                UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
                setContentView(rootView);
                ret = true;
                break;
            }
            default:
                break;
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Each view id maps to exactly one ComponentID; with no callback set, clicks are dropped
        // without effect.
        switch (v.getId()) {
            case R.id.ivClose:
                if (mCallback != null) {
                    mCallback.onComponentClicked(v, ComponentID.CLOSE);
                }
                break;
            case R.id.tvMgtv:
                if (mCallback != null) {
                    mCallback.onComponentClicked(v, ComponentID.MGTV);
                }
                break;
            case R.id.tvQQ:
                if (mCallback != null) {
                    mCallback.onComponentClicked(v, ComponentID.QQ);
                }
                break;
            case R.id.tvWeChat:
                if (mCallback != null) {
                    mCallback.onComponentClicked(v, ComponentID.WeChat);
                }
                break;
            case R.id.tvSina:
                if (mCallback != null) {
                    mCallback.onComponentClicked(v, ComponentID.SINA);
                }
                break;
            case R.id.tvRegister:
                if (mCallback != null) {
                    mCallback.onComponentClicked(v, ComponentID.REGISTER);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void toggleLoadingVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        UserInterfaceHelper.setVisibility(mLoadingFrame, visible ? View.VISIBLE : View.GONE);
    }
}
