/*
 * Runs the account security screen, which shows a vertical list of account items whose content
 * comes from an AccountSecurityPresenter. The UI is built first, then the presenter is created,
 * and the presenter fills and updates the list through the AccountSecurityView callbacks (setList,
 * showMobileState, showPasswordState, refreshItem). Item clicks go back to the presenter. The
 * adapter is shared by all these callbacks and is null-checked everywhere, so callbacks that
 * arrive before setup or after teardown do nothing. Page views are reported on each resume, and
 * views are released on destroy.
 */
package com.cyvenor.ui.me.setting.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.mvp.MVPBaseActivity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

@Route(path = "/mgtv/AccountSecurityActivity")
public final class AccountSecurityActivity extends MVPBaseActivity<AccountSecurityPresenter> implements AccountSecurityView {

    @Nullable
    private CustomizeTitleBar mTitleBar;
    @Nullable
    private MGRecyclerView mRecyclerView;
    @Nullable
    private AccountSecurityAdapter adapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_account_security;
    }

    @Override
    protected void onInitializeUI(@Nullable final Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        mTitleBar = (CustomizeTitleBar) findViewById(com.rallerel.player.R.id.titleBar);
        // Only the back component (orientation 1) is handled; clicks on any other title bar
        // component are ignored.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte orientation) {
                // 1: left (back) component of the title bar
                if (1 == orientation) {
                    onBackPressed();
                }
            }
        });

        MGRecyclerView recyclerView = (MGRecyclerView) findViewById(com.rallerel.player.R.id.recyclerView);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AccountSecurityAdapter(this);
        adapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The presenter is null until onInitializeData runs, and the adapter is null after
                // releaseViews, so a click in either state is dropped.
                AccountSecurityPresenter prsr = getPresenter();
                if (null != prsr && null != adapter) {
                    prsr.onItemClick(adapter.getItem(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The field is assigned only after the adapter is attached, so releaseViews never sees a
        // recycler view that is only partly set up.
        mRecyclerView = recyclerView;
    }

    @Override
    protected void onInitializeData(@Nullable final Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        AccountSecurityPresenter prsr = new AccountSecurityPresenter(this);
        // onCreate gets the saved state before setPresenter, so the presenter starts its own setup
        // before the activity hands it out.
        prsr.onCreate(savedInstanceState);
        setPresenter(prsr);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 上报pv事件
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData("8101", "", "", "", "");

        OtherPvLob otherPvLob = new OtherPvLob();
        // The report carries two ids: stid comes from the global giuid and spid from the push
        // registration id.
        otherPvLob.stid = ReportParamsManager.getInstance().giuid;
        otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());


        // Sent on every resume, so returning to this screen from another page reports a new page
        // view.
        ReportManager.getInstance().reportPv("user_accountSecurity", otherPvLob);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy, while the activity is still alive.
        releaseViews();
        super.onDestroy();
    }

    @Override
    public Activity getHostActivity() {
        // Lets the presenter reach this activity through the view interface.
        return this;
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setList(@Nullable List<AccountSecurityItem> list) {
        if (null != adapter) {
            // The list is appended with addListBottom and the whole adapter is then refreshed, not
            // a single range.
            adapter.addListBottom(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showMobileState(@Nullable String mobile) {
        if (null != adapter) {
            String tipOne;
            String tipTwo;

            // A null or empty number shows the bind prompt. Any other value shows the change text
            // and the number as formatted by StringUtils.getDisplayPhoneNumber.
            if (TextUtils.isEmpty(mobile)) {
                tipOne = getString(R.string.account_security_mobile);
                tipTwo = getString(R.string.account_security_mobile_empty);
            } else {
                tipOne = getString(R.string.account_security_mobile_change);
                tipTwo = StringUtils.getDisplayPhoneNumber(mobile);
            }
            // 2: mobile item
            adapter.updateItem(2, tipOne, tipTwo);
        }
    }

    @Override
    public void showPasswordState(boolean set) {
        if (null != adapter) {
            final String tip = set ? getString(R.string.account_security_modify_password) : getString(R.string.account_security_set_password);
            // 1: password item
            adapter.updateItem(1, tip, "");
        }
    }

    @Override
    public void refreshItem(AccountSecurityItem item) {
        if (null != adapter) {
            // The adapter is handed the item itself, not a position.
            adapter.notifyItemChanged(item);
        }
    }

    private void releaseViews() {
        if (null != mTitleBar) {
            mTitleBar.destroy();
            mTitleBar = null;
        }

        if (null != mRecyclerView) {
            // The adapter is detached from the recycler view before adapter.destroy, so the view
            // no longer draws from an adapter that is being torn down.
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }

        if (null != adapter) {
            adapter.destroy();
            adapter = null;
        }
    }

}
