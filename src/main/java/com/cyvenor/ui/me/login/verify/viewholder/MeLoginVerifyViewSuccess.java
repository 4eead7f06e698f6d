/*
 * Shows a result panel with one text view. setText updates it while the panel is attached and is
 * ignored before attach or after detach, since the view reference exists only between onCreate and
 * onDestroy.
 */
package com.cyvenor.ui.me.login.verify.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

public final class MeLoginVerifyViewSuccess extends MeLoginVerifyViewHolder {

    @Nullable
    private TextView mSuccessTv;

    public MeLoginVerifyViewSuccess(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.layout_me_login_verify_success;
    }

    @Override
    protected void onCreate(@NonNull View convertView) {
        super.onCreate(convertView);
        mSuccessTv = convertView.findViewById(R.id.tvSuccess);
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference turns later setText calls into no-ops instead of writes to a
        // detached view.
        mSuccessTv = null;
        super.onDestroy();
    }

    public void setText(String text) {
        if (mSuccessTv != null) {
            mSuccessTv.setText(text);
        }
    }
}
