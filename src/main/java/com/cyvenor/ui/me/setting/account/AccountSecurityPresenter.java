package com.cyvenor.ui.me.setting.account;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.CheckPwdSetEntity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.router.MGRouter;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.ui.login.compat.LoginUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Account security: the signed-in user's password (set or not, asked of the user server) and
 * mobile number; each row opens the user server's page that changes it. Signed out, the screen
 * closes.
 */
public class AccountSecurityPresenter extends BasePresenter2<AccountSecurityView> {
    public static final String URL_CHECK_PWD_SET = "https://nuc.api.example/CheckPwdSet";
    public static final String URL_PASSWORD_PAGE = "https://app.example/passport/cn/aphone/password/index.html";

    public AccountSecurityPresenter(AccountSecurityView view) {
        super(view);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        AccountSecurityView view = getView();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (view == null) {
            return;
        }
        if (!SessionManager.isUserLogined() || userInfo == null) {
            view.close();
            return;
        }
        List<AccountSecurityItem> items = new ArrayList<>();
        items.add(new AccountSecurityItem(AccountSecurityItem.ID_PASSWORD,
                BaseApplication.getContext().getString(R.string.account_security_set_password), ""));
        items.add(new AccountSecurityItem(AccountSecurityItem.ID_MOBILE,
                BaseApplication.getContext().getString(R.string.account_security_mobile), ""));
        view.setList(items);
        view.showMobileState(userInfo.relate_mobile);
        requestPasswordState();
    }

    private void requestPasswordState() {
        if (getTaskStarter() == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("invoker", "examplephone");
        getTaskStarter().startTask(URL_CHECK_PWD_SET, params, new ImgoHttpCallBack<CheckPwdSetEntity.Data>() {
            @Override
            public void success(@Nullable CheckPwdSetEntity.Data data) {
                AccountSecurityView view = getView();
                if (view != null && data != null) {
                    view.showPasswordState(data.exist == 1);
                }
            }
        });
    }

    public void onItemClick(@Nullable AccountSecurityItem item) {
        AccountSecurityView view = getView();
        if (item == null || view == null) {
            return;
        }
        if (item.getId() == AccountSecurityItem.ID_MOBILE) {
            LoginUtil.openBindPhonePage(view.getHostActivity());
        } else if (item.getId() == AccountSecurityItem.ID_PASSWORD) {
            new MGRouter.Builder().create("/mgtv/WebActivity").withString("url", URL_PASSWORD_PAGE).build()
                    .open(view.getHostActivity());
        }
    }
}
