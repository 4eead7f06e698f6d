/*
 * Panel with two tabs over a pager: position 0 lists fans and position 1 lists follows, each page
 * being a FantuanUserHomepageFansFragment set up with setFans and the same uid. The host calls
 * setUid and setShowFollowTab before the UI is built. onInitializeUI draws a rounded background,
 * makes the close button pop the back stack, and then builds the tabs and pager.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 用户主页 - 粉丝 / 关注 列表弹层
 */
public class FantuanUserHomepageFansAndFollowFragment extends RootFragment {

    /**
     * Views bound by ButterKnife from the layout; the ids come from R classes in several modules.
     */
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(com.rallerel.imgo.activity.R.id.stl_fans_guanzhu)
    SmartTabLayout mStlFansGuanzhu;
    @BindView(com.rallerel.imgo.activity.R.id.fans_guanzhu_viewpage)
    ViewPager mFansGuanzhuViewpage;
    @BindView(com.rallerel.base.R.id.content)
    LinearLayout mContent;

    @SaveState
    private String uid;

    /**
     * When true, the pager opens on the follows tab (index 1) instead of fans.
     */
    private boolean showFollowTab;

    @Override
    protected int obtainLayoutResourceId() {
        return com.rallerel.imgo.activity.R.layout.layout_fantuan_user_homepage_fans_guanzhu;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        // Rounded background in the primary background colour, with a 5dp radius converted to
        // pixels.
        mContent.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(mActivity.getResources().getColor(R.color.color_v60_bg_primary)).setRoundSize(ScreenUtil.dip2px(mActivity, 5))));
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing pops the fragment back stack to remove the panel.
                getFragmentManager().popBackStack();
            }
        });

        setupTabsAndPager();
    }

    /**
     * Pages read uid only when the adapter creates them, so it must be set before they are
     * created.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setShowFollowTab(boolean showFollowTab) {
        this.showFollowTab = showFollowTab;
    }

    private void setupTabsAndPager() {
        mStlFansGuanzhu.setCustomTabView(new SmartTabLayout.TabProvider() {

            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                // The tab layout item_channel_list is cast to TextView, so its root must be a
                // TextView.
                TextView textView = (TextView) getLayoutInflater().inflate(com.rallerel.imgo.activity.R.layout.item_channel_list, container, false);

                // Labels follow the same order as getItem: 0 is fans, any other position is
                // follows.
                if (position == 0) {
                    textView.setText(getText(com.rallerel.imgo.activity.R.string.fantuan_fans));
                } else {
                    textView.setText(getText(com.rallerel.imgo.activity.R.string.fantuan_guanzhu));
                }

                return textView;
            }
        });

        // Uses the child fragment manager, so the pages belong to this fragment.
        mFansGuanzhuViewpage.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                if (position == 0) {
                    FantuanUserHomepageFansFragment f = new FantuanUserHomepageFansFragment();
                    f.setFans(true);
                    f.setUid(uid);
                    return f;
                } else {
                    FantuanUserHomepageFansFragment f = new FantuanUserHomepageFansFragment();
                    f.setFans(false);
                    f.setUid(uid);
                    return f;
                }
            }

            @Override public int getCount() {
                return 2;
            }
        });

        // The adapter is set first, so the tab strip can build its tabs from it.
        mStlFansGuanzhu.setViewPager(mFansGuanzhuViewpage);

        // Read only here, so setShowFollowTab has an effect only before the UI is initialized.
        if (showFollowTab) {
            mFansGuanzhuViewpage.setCurrentItem(1);
        }
    }

}
