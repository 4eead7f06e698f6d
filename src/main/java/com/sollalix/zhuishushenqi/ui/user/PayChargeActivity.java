package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayRecords;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.util.DateUtil;

import java.io.IOException;

/**
 * The account's charge records under the title given; PayConsumeActivity shows its purchases the
 * same way.
 */
public class PayChargeActivity extends BaseActivity {
    private ArrayAdapter<String> adapter;

    public static Intent newIntent(Context context, String token, String title) {
        return new IntentBuilder().setClass(context, PayChargeActivity.class).put("token_key", token)
                .put("title", title).build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        setActionBarTitle(getIntent().getStringExtra("title"));
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        new RecordTask().execute(getIntent().getStringExtra("token_key"));
    }

    protected PayRecords loadRecords(String token) throws IOException {
        return ApiClient.getApi().getChargeRecords(token);
    }

    final class RecordTask extends AsyncTask<String, Void, PayRecords> {
        @Override
        protected PayRecords doInBackground(String... params) {
            try {
                return loadRecords(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PayRecords records) {
            if (records == null || !records.isOk() || records.getRecords() == null || isFinishing()) {
                return;
            }
            for (PayRecords.Record record : records.getRecords()) {
                adapter.add(getString(R.string.pay_record_item, record.getTitle(), record.getAmount(),
                        DateUtil.formatDate(record.getCreated())));
            }
        }
    }
}
