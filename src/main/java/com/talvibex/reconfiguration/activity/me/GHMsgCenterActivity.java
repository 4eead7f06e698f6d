package com.talvibex.reconfiguration.activity.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.fragment.my.GHMessageFragment;
import com.talvibex.reconfiguration.util.GHSmartTabLayout;

/**
 * The game hall's message centre: system and personal messages, each a tab of GHMessageFragment.
 */
public class GHMsgCenterActivity extends GHRfBaseActivity {

    private static final String[] TYPES = {GHMessageFragment.TYPE_SYSTEM_MSG, GHMessageFragment.TYPE_PERSONAL_MSG};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gh_rf_activity_msg_center);
        ((TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title)).setText(R.string.gh_rf_msg_center);
        findViewById(R.id.id_fragment_common_titlebar_download).setVisibility(View.INVISIBLE);
        findViewById(R.id.id_iv_fragment_common_titlebar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String[] titles = {getString(R.string.gh_rf_msg_system), getString(R.string.gh_rf_msg_personal)};
        ViewPager pager = (ViewPager) findViewById(R.id.id_viewpager_msg_center);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return GHMessageFragment.newInstance(TYPES[position]);
            }

            @Override
            public int getCount() {
                return TYPES.length;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        GHSmartTabLayout tabLayout = (GHSmartTabLayout) findViewById(R.id.id_tabLayout_msg_center);
        tabLayout.setViewPager(pager);
        tabLayout.setTabGravity(Gravity.CENTER);
    }
}
