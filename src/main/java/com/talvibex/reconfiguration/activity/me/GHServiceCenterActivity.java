package com.talvibex.reconfiguration.activity.me;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.adapter.me.ServiceCenterAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.dialog.GHCommonDialog;
import com.talvibex.reconfiguration.entity.UserHelperLocalEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The game hall's service centre: the help questions kept in the app; a tap shows the answer.
 */
public class GHServiceCenterActivity extends GHRfBaseActivity implements ServiceCenterAdapter.OnItemClickListener {

    private final List<UserHelperLocalEntity> mHelpers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_service_center);
        ((TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title)).setText(R.string.gh_rf_me_item_service_center);
        findViewById(R.id.id_fragment_common_titlebar_download).setVisibility(View.INVISIBLE);
        findViewById(R.id.id_iv_fragment_common_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String[] questions = getResources().getStringArray(R.array.gh_rf_service_center_questions);
        String[] answers = getResources().getStringArray(R.array.gh_rf_service_center_answers);
        for (int i = 0; i < questions.length && i < answers.length; i++) {
            mHelpers.add(new UserHelperLocalEntity(questions[i], answers[i]));
        }
        RecyclerView list = (RecyclerView) findViewById(R.id.id_rv_service_center_content);
        list.setLayoutManager(new LinearLayoutManager(this));
        ServiceCenterAdapter adapter = new ServiceCenterAdapter(this);
        adapter.setOnItemClickListener(this);
        list.setAdapter(adapter);
        adapter.setDatas(mHelpers);
    }

    @Override
    public void onItemClick(int position) {
        UserHelperLocalEntity helper = mHelpers.get(position);
        GHCommonDialog dialog = new GHCommonDialog(this, false);
        dialog.setTitle(helper.getContent());
        dialog.setContent(helper.getAnswer());
        dialog.setLeftButtonVisible(false);
        dialog.setRightButton(R.string.gh_rf_confirm);
        dialog.show();
    }
}
