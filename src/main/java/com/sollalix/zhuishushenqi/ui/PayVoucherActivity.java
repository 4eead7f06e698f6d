/*
 * Hosts three PayVoucherFragment pages in a ViewPager under a SlidingTabLayout, each built from
 * the token extra and its page position. The VoucherPagerAdapter constructor fills the shared
 * fragments list once. It gets each fragment through getVoucherFragment, which reuses one already
 * in the FragmentManager under the tab-title tag, and attaches any that are not yet added in one
 * transaction. Tab titles serve as fragment tags, page titles and item tags, so tabTitles must
 * keep the three entries that getCount reports.
 */
package com.sollalix.zhuishushenqi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.githang.statusbar.StatusBarCompat;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.ui.user.PayVoucherFragment;

import java.util.ArrayList;
import java.util.List;

public class PayVoucherActivity extends BaseActivity {

    public static Intent newIntent(Context context, String token) {
        // The token is stored under "token_key", and onCreate reads it back under the same key.
        return new IntentBuilder().setClass(context, PayVoucherActivity.class).put("token_key", token).build();
    }

    private List<PayVoucherFragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    private String[] tabTitles = {"", "", ""};
    private SlidingTabLayout tabLayout;
    private VoucherPagerAdapter pagerAdapter;
    private String token;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_voucher);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.bg_white_FF), true);
        this.token = this.getIntent().getStringExtra("token_key");
        setActionBarTitle("");
        this.tabLayout = (SlidingTabLayout) findViewById(R.id.pay_voucher_tab);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter constructor reads viewPager's id and the token, so it must run after both
        // have been set above.
        this.pagerAdapter = new VoucherPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setViewPager(viewPager, this.tabTitles);
        tabLayout.setOnTabSelectListener(new VoucherTabSelectListener(this));
        this.viewPager.setCurrentItem(0);
        this.sourcePageno = 24;
    }

    final class VoucherPagerAdapter extends ZssqFragmentPagerAdapter {
        private PayVoucherActivity activity;

        public VoucherPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            activity = PayVoucherActivity.this;
            // The list starts empty and is filled at fixed indexes, so position i in the pager is
            // fragment i.
            activity.fragments.add(0, activity.getVoucherFragment(0));
            activity.fragments.add(1, activity.getVoucherFragment(1));
            activity.fragments.add(2, activity.getVoucherFragment(2));
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (int i = 0; i < 3; ++i) {
                Fragment fragment = (Fragment) activity.fragments.get(i);
                if (!fragment.isAdded()) {
                    transaction.add(activity.viewPager.getId(), fragment, activity.tabTitles[i]);
                }
            }
            // Committing and executing at once makes the fragments added before the pager first
            // asks for them. The commit is skipped when every fragment was already attached.
            if (!transaction.isEmpty()) {
                transaction.commit();
                fragmentManager.executePendingTransactions();
            }
        }

        @Override
        public final Fragment getItem(int position) {
            return (Fragment) activity.fragments.get(position);
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return activity.tabTitles[position];
        }

        @Override
        protected final String getItemTag(int position) {
            return activity.tabTitles[position];
        }

        @Override
        public final int getCount() {
            return 3;
        }
    }

    /**
     * position must be 0 to 2, because it indexes tabTitles. A new fragment is created only when
     * none is found under that title's tag.
     */
    public final PayVoucherFragment getVoucherFragment(int position) {
        PayVoucherFragment fragment = null;
        String tag = this.tabTitles[position];
        fragment = (PayVoucherFragment) this.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = PayVoucherFragment.newInstance(this.token, position);
        }
        return fragment;
    }

    @Override
    protected final int getAnalyticsPageId() {
        return 25;
    }
}
