package com.cyvenor.ui.fantuan.square.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;

/**
 * Holds the fan square's star page (FantuanSquareStarFragment) as a page of its own,
 * for the deep link that opens it.
 */
public class FantuanSquareStarActivity extends RootActivity {

    private FantuanSquareStarFragment fragment;

    /** NEW_TASK lets callers pass the application context. */
    public static void launch(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FantuanSquareStarActivity.class);
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.layout_activity_transfer_fragment;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        if (fragment == null) {
            fragment = new FantuanSquareStarFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_page_container, fragment).commitAllowingStateLoss();
    }
}
