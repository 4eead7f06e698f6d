package com.sollalix.zhuishushenqi.ui.user;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayVouchers;
import com.sollalix.zhuishushenqi.util.DateUtil;

/**
 * One tab of the voucher page: the account's vouchers of the tab's kind, each with what is left of
 * it and until when it holds.
 */
public class PayVoucherFragment extends Fragment {
    private ArrayAdapter<String> adapter;

    public static PayVoucherFragment newInstance(String token, int position) {
        PayVoucherFragment fragment = new PayVoucherFragment();
        Bundle args = new Bundle();
        args.putString("token_key", token);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        new VoucherTask().execute();
        return listView;
    }

    final class VoucherTask extends AsyncTask<Void, Void, PayVouchers> {
        @Override
        protected PayVouchers doInBackground(Void... params) {
            try {
                return ApiClient.getApi().getVouchers(getArguments().getString("token_key"), getArguments().getInt("position"));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(PayVouchers vouchers) {
            if (vouchers == null || !vouchers.isOk() || vouchers.getVouchers() == null || !isAdded()) {
                return;
            }
            for (PayVouchers.Voucher voucher : vouchers.getVouchers()) {
                adapter.add(getString(R.string.pay_voucher_item, voucher.getBalance(), voucher.getAmount(),
                        DateUtil.formatDate(voucher.getExpired())));
            }
        }
    }
}
