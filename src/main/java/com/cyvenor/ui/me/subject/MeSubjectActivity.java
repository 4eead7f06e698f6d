/*
 * Shows a list of subject items in a vertical list, with a custom title bar and a loading overlay.
 * Callers open the screen through launchSubject, which puts the id and a string into intent
 * extras. When data is initialised, a MeSubjectPresenter reads that intent and supplies the title,
 * and the screen closes if reading fails. The presenter then drives the screen through the
 * SubjectView callbacks: the loading calls toggle the overlay and showSubjects replaces the list
 * contents. Item taps are sent back to the presenter. onInitializeData uses mTitleBar, so it
 * relies on onInitializeUI having run first.
 */
package com.cyvenor.ui.me.subject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.MGBaseRecyclerAdapter;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.List;

public final class MeSubjectActivity extends RootActivity implements SubjectView {
    /**
     * Returns false without starting anything when context is null; otherwise it returns whatever
     * CommonUtil.showActivity reports. The linkUrl argument is stored under the "extra_name" key.
     */
    public static boolean launchSubject(Context context, int subjectId, String linkUrl) {
        boolean result = false;
        if (context != null) {
            Intent intent = new Intent(context, MeSubjectActivity.class);
            intent.putExtra("extra_id", subjectId);
            intent.putExtra("extra_name", linkUrl);
            result = CommonUtil.showActivity(context, intent);
        }
        return result;
    }

    private CustomizeTitleBar mTitleBar;


    private View mLoadingFrame;

    /**
     * Nullable because onDestroy clears it, which turns the click handler and showSubjects into
     * no-ops afterwards.
     */
    @Nullable
    private SubjectAdapter subjectAdapter;
    @Nullable
    private MeSubjectPresenter subjectPresenter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_subject;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle instance) {
        mTitleBar = (CustomizeTitleBar) findViewById(com.rallerel.player.R.id.titleBar);
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View view, byte componentId) {

                // Only component id 1 is handled; every other title bar component is ignored.
                switch (componentId) {
                    // 1 is the back button
                    case 1:
                        finish();
                        break;

                }
            }
        });
        MGRecyclerView recyclerView = (MGRecyclerView) findViewById(com.rallerel.player.R.id.recyclerView);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(this);
        layoutManager.setOrientation(LinearLayoutManagerWrapper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        subjectAdapter = new SubjectAdapter(this);
        recyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new MGBaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both fields are checked because a late click can arrive after onDestroy has set
                // them to null.
                if (subjectPresenter != null && subjectAdapter != null) {
                    subjectPresenter.onSubjectClick(MeSubjectActivity.this, subjectAdapter.getItem(position));
                }
            }
        });
        mLoadingFrame = findViewById(R.id.loadingFrame);
        // Giving the overlay a click listener makes it clickable, so it consumes taps and keeps
        // them from reaching the list underneath while it is shown.
        mLoadingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        OldPvReportCompat.sendPVData("27","");
    }

    @Override
    protected void onInitializeData(@Nullable Bundle instance) {
        subjectPresenter = new MeSubjectPresenter(this);
        // A false result from parseIntent means the intent could not be used, so the screen closes
        // before any title is set.
        if (!subjectPresenter.parseIntent(getIntent())) {
            finish();
        } else {
            String subjectName = subjectPresenter.getSubjectName();
            // An empty or null name leaves the layout's default title in place.
            if (!TextUtils.isEmpty(subjectName)) {
                mTitleBar.setTitleText(subjectName);
            }
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        // The adapter is cleared before the presenter is released, and both references are dropped
        // so later callbacks find null.
        if (subjectAdapter != null) {
            subjectAdapter.clear();
            subjectAdapter = null;
        }
        if (subjectPresenter != null) {
            subjectPresenter.onDestroy();
            subjectPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    public void showSubjects(@Nullable List<SubjectItem> items) {
        if (subjectAdapter != null) {
            // Clearing first makes each call a full replacement rather than an append; for
            // example, two calls with three items each leave three rows, not six.
            subjectAdapter.clear();
            subjectAdapter.addListBottom(items);
            subjectAdapter.notifyDataSetChanged();
        }
    }
}
