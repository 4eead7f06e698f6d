package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;

import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.PayRecords;

import java.io.IOException;

/**
 * The account's purchases under the title given, listed as PayChargeActivity lists its charges.
 */
public class PayConsumeActivity extends PayChargeActivity {

    public static Intent newIntent(Context context, String token, String title) {
        return new IntentBuilder().setClass(context, PayConsumeActivity.class).put("token_key", token)
                .put("title", title).build();
    }

    @Override
    protected PayRecords loadRecords(String token) throws IOException {
        return ApiClient.getApi().getConsumeRecords(token);
    }
}
