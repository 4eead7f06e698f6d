package com.sollalix.zhuishushenqi.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.ZSPlugin;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.util.AccountUtil;

/**
 * The "mine" tab: the logged-in user's name, or a tap to log in through the host app.
 */
public class HomeMyFragment extends HomeFragment implements View.OnClickListener {
    private TextView nameText;

    public static HomeMyFragment newInstance() {
        return new HomeMyFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        nameText = new TextView(getActivity());
        nameText.setGravity(Gravity.CENTER);
        nameText.setOnClickListener(this);
        BusProvider.getInstance().register(this);
        loadData();
        return nameText;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public String getPageName() {
        return "我的";
    }

    @Override
    protected void loadData() {
        Account account = AccountUtil.getAccount();
        nameText.setText(account != null && account.getUser() != null ? account.getUser().getNickname() : "点击登录");
    }

    @Subscribe
    public void onLogin(LoginEvent event) {
        loadData();
    }

    @Override
    public void onClick(View v) {
        ZSPlugin.LoginListenerWrapper login = ZSPlugin.get().getLoginListenerWrapper();
        if (!AccountUtil.isLoggedIn() && login != null) {
            login.requireLogin(true);
        }
    }
}
