/*
 * Gives login fragments access to the login screen by treating the hosting Context as an
 * ImgoLoginView, and through it reaching the presenter and then the presenter's data provider.
 * Each accessor steps down one link and returns null as soon as a link is missing, so every caller
 * has to check for null. It also sends the protocol links to the presenter and turns title-bar
 * clicks into a back press or a close of the hosting activity.
 */
package com.cyvenor.ui.login.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.chesslogin.ChessLoginManager;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.contract.ImgoLoginView;
import com.cyvenor.ui.login.compat.contract.LoginFragmentContract;
import com.cyvenor.ui.login.model.LoginErrorInfo;

/**
 * 登录基础业务类
 */
public abstract class ImgoLoginFragmentBase extends RootFragment implements LoginFragmentContract {

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        UserInterfaceHelper.setSaveEnabled(rootView, false);
    }

    /**
     * 获取登录托管界面
     */
    @Nullable
    public final ImgoLoginView getLoginHost() {
        final Context context = getContext();
        // The instanceof test is already false for null, so both a detached fragment with no
        // context and a host that is not a login view give null.
        if (context == null || !(context instanceof ImgoLoginView)) {
            return null;
        }
        return (ImgoLoginView) context;
    }

    /**
     * 获取登录表现器
     */
    @Nullable
    public final ImgoLoginPresenter getPresenter() {
        final ImgoLoginView loginView = getLoginHost();
        if (loginView == null) {
            return null;
        }
        return loginView.getPresenter();
    }

    /**
     * 获取登录数据仓库
     */
    @Nullable
    public final ImgoLoginDataProvider getDataProvider() {
        // Chains through getPresenter, so the result is null when the host is not a login view or
        // it has no presenter.
        final ImgoLoginPresenter presenter = getPresenter();
        if (presenter == null) {
            return null;
        }
        return presenter.getDataProvider();
    }

    @Override
    public void onLoginEvent(@NonNull LoginErrorInfo loginErrorInfo) {

    }

    protected void showUserProtocol() {
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.showProtocol();
        }
    }

    protected void showPrivacyProtocol() {
        ImgoLoginPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.showProtocolPrivacy();
        }
    }

    protected void handleTitleBarClick(View v, byte component) {
        // 1: 左侧返回, 2: 右侧关闭
        if (1 == component) {
            try {
                // The back press is forwarded only when the host is the login activity; if it
                // throws, the fallback finishes whatever activity hosts the fragment.
                if (getActivity() instanceof ImgoLoginActivity) {
                    getActivity().onBackPressed();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else if (2 == component) {
            final Activity activity = getActivity();
            if (activity != null) {

                // Before the screen closes, the static state on the manager is set to 1 whenever
                // its static flag is on; both fields are shared process-wide.
                if (ChessLoginManager.sChessLogin) {
                    ChessLoginManager.sChessState = 1;
                }
                // The login activity closes through its own animated finish, and any other host is
                // finished directly.
                if(activity instanceof ImgoLoginActivity) {
                    ((ImgoLoginActivity) activity).finishWithAnimation();
                }else{
                    activity.finish();
                }
            }
        }
    }
}
