package com.cyvenor.ui.personalhomepage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.router.RouterConfig;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.widget.UgcMedalLayout;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.personalhomepage.fragment.DynamicFragment;
import com.cyvenor.ui.personalhomepage.fragment.PersonalVideoFragment;
import com.cyvenor.ui.personalhomepage.widget.SingleLineFlowLayout;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * A user's home page (route /mgtv/PersonalHomePageActivity): the user's dynamics and videos in
 * two tabs, opened on the tab that the caller asks for.
 */
@Route(path = RouterConfig.RouterPath.PATH_PERSONAL_HOMEPAGE_ACTIVITY)
public class PersonalHomePageActivity extends BaseActivity {

    public static final String KEY_UUID = "KEY_UUID";
    public static final String KEY_ACCOUNT_TYPE = "KEY_ACCOUNT_TYPE";
    public static final String KEY_TAB = "KEY_TAB";
    public static final String KEY_FROM = "KEY_FROM";
    public static final String KEY_PLAY_LIST_TYPE = "KEY_PLAY_LIST_TYPE";

    ImageView ivBack;
    TextView tvTitle;
    ImageView ivTitleRight;
    View llNameLayout;
    TextView ivName;
    TextView ivLevel;
    View tvIntroductionExpand;
    LinearLayout llTagLayout;
    LinearLayout llStatics;
    MgViewPager vpPager;
    SmartTabLayout stlChannel;
    MgFrescoImageView userHead;
    MgFrescoImageView userTitleHead;
    View titleLayout;
    TextView ivJoin;
    TextView ivTitleJoin;
    View flJoin;
    View flTitleJoin;
    LinearLayout lFollow;
    TextView ivFollow;
    TextView ivFans;
    LinearLayout lFans;
    TextView ivFantuan;
    LinearLayout lFantuan;
    MgFrescoImageView ivTop;
    AppBarLayout llAppBar;
    ImageView mAccountTag;
    RelativeLayout rlPetFrame;
    MgFrescoImageView ivPetIcon;
    TextView tvPetMsg;
    SingleLineFlowLayout mAccountIdentification;
    View mNoNetwork;
    MgFrescoImageView mCreaterLevel;
    UgcMedalLayout mMedalLayout;
    View mAuthLayout;
    View mAuthLine;
    View mBottomLine;
    View mHeadLayout;

    private PersonalHomePageActivity_ViewBinding mBinding;
    private String mUuid;
    private int mTab;

    public static void start(Context context, String uuid, int accountType, int tab, String from) {
        startPersonalHomepage(context, uuid, accountType, tab, from);
    }

    /** No uuid means nothing is launched. */
    public static void startPersonalHomepage(Context context, String uuid, int accountType, int tab, String from) {
        if (context == null || TextUtils.isEmpty(uuid)) {
            return;
        }
        Intent intent = new Intent(context, PersonalHomePageActivity.class);
        intent.putExtra(KEY_UUID, uuid);
        intent.putExtra(KEY_ACCOUNT_TYPE, accountType);
        intent.putExtra(KEY_TAB, tab);
        intent.putExtra(KEY_FROM, from);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_personal_homepage;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        mUuid = intent.getStringExtra(KEY_UUID);
        mTab = intent.getIntExtra(KEY_TAB, 0);
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(mUuid)) {
            finish();
        }
    }

    @Override
    protected void onInitializeUI() {
        super.onInitializeUI();
        mBinding = new PersonalHomePageActivity_ViewBinding(this);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle.setText(mUuid);
        ivName.setText(mUuid);
        final int[] titles = {R.string.personal_homepage_tab_dynamic, R.string.personal_homepage_tab_video_new};
        vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                Fragment fragment;
                if (position == 0) {
                    fragment = new DynamicFragment();
                    args.putString("bundle_uuid", mUuid);
                } else {
                    fragment = new PersonalVideoFragment();
                    args.putString(KEY_UUID, mUuid);
                }
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        stlChannel.setViewPager(vpPager);
        if (mTab > 0 && mTab < titles.length) {
            vpPager.setCurrentItem(mTab);
        }
    }

    @Override
    protected void onDestroy() {
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
        super.onDestroy();
    }
}
