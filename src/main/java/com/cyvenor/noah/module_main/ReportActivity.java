/*
 * Lists report reasons fetched from the server and sends a report when one is tapped. onCreate
 * sets up the list and adapter, reads the "vid" and "uid" extras, then requests the reasons. The
 * callback appends them to mList, which the adapter reads directly. A row click builds a request
 * from whichever ids are non-empty plus that row's reason id. A successful report shows the server
 * message and closes the page; an error only shows the message.
 */
package com.cyvenor.noah.module_main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.compc_play.sdk.report.NoahReportManager;
import com.cyvenor.noah.datalib.AccusationsModule;
import com.cyvenor.noah.datalib.ReportReasonModule;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.pro_framework.service.registry.ServiceRegistry;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/youliao/reportPage")
public class ReportActivity extends BaseActivity {

    /**
     * Backing list read by ReportAdapter; only reportCallback adds to it and nothing clears it.
     */
    private List<ReportReasonModule> mList = new ArrayList<>();
    private String mVid;
    private String mUserId;
    private ReportAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ServiceRegistry.register(this);

        setContentView(ResourceIds.layout.activity_noah_report);
        // initView comes first so the adapter exists by the time the reasons callback notifies it.
        initView();
        readIntentExtras();
        loadReasons();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Either extra may be missing; the click handler skips ids that are null or empty.
        mVid = intent.getStringExtra("vid");
        mUserId = intent.getStringExtra("uid");
    }

    private void initView() {
        RecyclerView reportList = findViewById(ResourceIds.id.report_list);
        reportList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ReportAdapter();
        reportList.setAdapter(adapter);
    }


    public void onBack(View view) {
        finish();
    }

    private class ReportAdapter extends RecyclerView.Adapter<ReportViewHolder> {

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(ReportActivity.this)
                    .inflate(ResourceIds.layout.item_noah_report_reason, parent, false);
            return new ReportViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportViewHolder holder, int position) {
            holder.bind(mList.get(position));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private class ReportViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameView;
        private View mView;
        /**
         * Set again on each bind, since holders are recycled across rows; onClick sends whichever
         * reason is bound at that moment.
         */
        private int reasonId;

        ReportViewHolder(@NonNull View itemView) {
            super(itemView);
            mView = itemView;
            nameView = itemView.findViewById(ResourceIds.id.report_reason_name);
        }

        void bind(ReportReasonModule module) {
            nameView.setText(module.getName());
            mView.setOnClickListener(this);
            reasonId = module.getId();
        }

        @Override
        public void onClick(View v) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Only ids that are present go into the request, so a report can carry just the reason
            // id.
            if (!TextUtils.isEmpty(mVid)) {
                builder.put("vid", mVid);
            }
            if (!TextUtils.isEmpty(mUserId)) {
                builder.put("uid", mUserId);
            }

            NetworkRequest request = builder.put("reasonId", reasonId).build();


            NoahApiManager.getReportApi().report(request, new NetworkCallback<BaseNetWorkModule<?>>() {
                @Override
                public void onFailure(Throwable tr) {

                }

                @Override
                public void onSuccess(BaseNetWorkModule<?> response) {
                    String msg = response.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToastShort(msg);
                    }
                    // The page closes only after a successful report. onError leaves it open for
                    // another choice, and onFailure does nothing.
                    ReportActivity.this.finish();
                }

                @Override
                public void onError(BaseNetWorkModule<?> response) {
                    String msg = response.getMsg();
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showToastShort(msg);
                    }
                }
            });
        }
    }

    private void loadReasons() {
        NoahApiManager.getReportApi().getReportReasons(reportCallback);
    }

    private NetworkCallback<BaseNetWorkModule<AccusationsModule>> reportCallback = new NetworkCallback<BaseNetWorkModule<AccusationsModule>>() {
        @Override
        public void onFailure(Throwable tr) {
        }

        @Override
        public void onSuccess(BaseNetWorkModule<AccusationsModule> response) {
            AccusationsModule data = response.getData();
            if (data != null) {
                List<ReportReasonModule> list = data.getAccusations();
                // A null or empty list leaves the page as it is; otherwise the reasons are
                // appended and the whole list is rebound.
                if (list != null && !list.isEmpty()) {
                    mList.addAll(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onError(BaseNetWorkModule<AccusationsModule> response) {
        }
    };

    @Override
    protected void onResumeExtra() {
        super.onResumeExtra();
        // Page views for this screen are reported with an empty id.
        NoahReportManager.reportNewPv("noah_report", "");
        NoahReportManager.reportOldPv("100016", "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ServiceRegistry.unregister(this);
    }


}
