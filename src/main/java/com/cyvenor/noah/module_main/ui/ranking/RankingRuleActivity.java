/*
 * Static rules screen that only inflates its layout and closes when the back view is tapped.
 */
package com.cyvenor.noah.module_main.ui.ranking;

import android.os.Bundle;
import android.view.View;

import com.cyvenor.noah.pro_framework.medium.activity.BaseActivity;
import com.cyvenor.noah.resources.R;

/**
 * desc: 排行规则页
 */
public class RankingRuleActivity extends BaseActivity implements View.OnClickListener {

    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noah_ranking_rule);
        initView();
    }

    private void initView() {
        backView = findViewById(R.id.iv_ranking_back);
        backView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == backView) {
            finish();
        }
    }
}
