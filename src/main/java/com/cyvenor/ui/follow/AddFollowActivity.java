/*
 * Shows a screen of follow categories as swipeable pages, one AddFollowCategoryFragment per label
 * in the category_addfollow_arr string array, with a tab indicator above the pager. Tapping a tab
 * moves the pager, and swiping the pager moves the tab highlight. The "type" intent extra picks
 * the starting page. The followChanged flag, changed through setFollowChanged, decides whether
 * leaving by back returns RESULT_OK to the caller. The back key is first offered to the fragment
 * on screen.
 */
package com.cyvenor.ui.follow;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.indicator.Indicator;
import com.rallerel.imgo.widget.indicator.ScrollIndicatorView;
import com.rallerel.imgo.widget.indicator.slidebar.ColorBar;
import com.rallerel.imgo.widget.indicator.transition.OnTransitionTextListener;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;

import java.util.ArrayList;
import java.util.List;

public class AddFollowActivity extends RootActivity {

    /**
     * Holds the same fragments that are handed to the pager adapter, so the back-key handling can
     * find the fragment on screen by pager position.
     */
    private List<Fragment> mFragmentList;

    public boolean getFollowChanged() {
        return followChanged;
    }

    public void setFollowChanged(boolean followChanged) {
        this.followChanged = followChanged;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_addfollow;
    }

    @BindView(R.id.sivIndicator)
    ScrollIndicatorView mSivIndicator;

    @BindView(R.id.vpPager)
    MgViewPager mVpPager;

    @BindView(com.rallerel.player.R.id.titleBar)
    CustomizeTitleBar mTitleBar;

    private AddFollowAdapter pagerAdapter;

    /**
     * Read only in onBackPressed; it stays false unless setFollowChanged(true) is called.
     */
    @SaveState
    private boolean followChanged = false;

    @SaveState
    private int type = 0;

    /**
     * Used both as the value of the incoming "type" extra and as the "type" argument given to each
     * fragment.
     */
    public static final int TYPE_STAR = 1;

    public static final int TYPE_PROGRAM = 2;

    @Override
    protected void onInitializeUI(@Nullable Bundle intent) {
        // A missing extra counts as TYPE_PROGRAM, so the pager then opens on page 0.
        type = getIntent().getIntExtra("type", TYPE_PROGRAM);
        LogUtil.d(AddFollowActivity.class,"type="+type);

        String[] categoryArr = getResources().getStringArray(R.array.category_addfollow_arr);
        List<String> categoryArrList = new ArrayList<String>();
        for(String arr:categoryArr){
            categoryArrList.add(arr);
        }

        // Only location 1 is handled; clicks on any other part of the title bar do nothing.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte location) {
                switch (location) {
                    // left (back) button of the title bar
                    case 1:
                        onBackPressed();
                        return;

                }
            }
        });

        int selectColor = getResources().getColor(com.cyvenor.live.R.color.color_F06000);
        int unSelectColor = getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_minor);
        // The bar is 3 dp thick and, from the next line, 30 dp wide, converted to pixels for the
        // current screen.
        ColorBar bar = new ColorBar(AddFollowActivity.this, 0xFFF06000, ScreenUtil.dip2px(AddFollowActivity.this, 3));
        bar.setWidth(ScreenUtil.dip2px(ImgoApplication.getContext(), 30));
        mSivIndicator.setScrollBar(bar);
        // The selected and unselected tab text both stay at size 15; only the colour changes on
        // selection.
        mSivIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(15, 15));
        mSivIndicator.setOnItemSelectListener(onItemSelectedListener);
        mSivIndicator.setAdapter(new TabTextAdapter(categoryArrList));

        mFragmentList = new ArrayList<Fragment>();
        for(String arr:categoryArr){
            AddFollowCategoryFragment addFollowCategoryFragment = new AddFollowCategoryFragment();
            Bundle bundle = new Bundle();
            // Only a label equal to program_str gets TYPE_PROGRAM, and every other label gets
            // TYPE_STAR.
            if(arr.equals(getResources().getString(R.string.program_str))) {
                bundle.putSerializable("type", TYPE_PROGRAM);
            }else{
                bundle.putSerializable("type", TYPE_STAR);
            }
            addFollowCategoryFragment.setArguments(bundle);

            mFragmentList.add(addFollowCategoryFragment);
        }

        pagerAdapter = new AddFollowAdapter(getSupportFragmentManager(), mFragmentList);
        mVpPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps up to two pages on each side of the current one alive, so with two or
        // three tabs every fragment stays created while swiping.
        mVpPager.setOffscreenPageLimit(2);
        mVpPager.addOnPageChangeListener(pageChangeListener);
        // Any type other than TYPE_PROGRAM opens page 1, for example TYPE_STAR (1) gives page 1.
        // This assumes the program label comes first in the array.
        mVpPager.setCurrentItem(type == TYPE_PROGRAM ? 0 : 1);
    }

    @Override
    public void onBackPressed() {
        // When nothing changed, no result is set here, so the caller gets the activity's default
        // result.
        if (followChanged) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Receives tab taps and moves the pager. The pager listener below then moves the indicator
     * back to the same position.
     */
    Indicator.OnItemSelectedListener onItemSelectedListener = new Indicator.OnItemSelectedListener() {
        @Override
        public void onItemSelected(View selectItemView, int select, int preSelect) {
            mVpPager.setCurrentItem(select);
        }
    };

    @Override
    protected void onHandleMessage(Message msg) {
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mSivIndicator.setCurrentItem(position);
            // Every page selection sends both page-view reports, with the new page index as text,
            // for example "1" for the second tab.
            OldPvReportCompat.sendPVData("74", String.valueOf(position));
            ReportManager.getInstance().reportPv("user_addFollow", new BasePvLob());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Supplies tab labels to the indicator from the list built in onInitializeUI, one tab per
     * category string.
     */
    private class TabTextAdapter extends Indicator.IndicatorAdapter {

        private List<String> data = new ArrayList<>();

        public TabTextAdapter(List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a new tab view only when the indicator offers none to reuse.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addfollow_tab_list, parent, false);
            }
            // The cast requires the root of item_addfollow_tab_list to be a TextView.
            TextView textView = (TextView) convertView;
            textView.setText(data.get(position));
            return convertView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the pager field is still null, an empty string is sent in place of the page index.
        OldPvReportCompat.sendPVData("74", mVpPager == null ? "" :  String.valueOf(mVpPager.getCurrentItem()));
        ReportManager.getInstance().reportPv("user_addFollow", new BasePvLob());
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        // The fragment is looked up by the pager's current index, which relies on mFragmentList
        // being in the same order as the pages.
        if(keyCode == KeyEvent.KEYCODE_BACK && mFragmentList.get(mVpPager.getCurrentItem()) instanceof AddFollowCategoryFragment){
            AddFollowCategoryFragment addFollowCategoryFragment = (AddFollowCategoryFragment) mFragmentList.get(mVpPager.getCurrentItem());
            // If the fragment handles the back key (returns true), the event is consumed here.
            // Otherwise the base class handles it as usual.
            if(addFollowCategoryFragment.onKeyDown()){
                return  true;
            }else{
                return super.onKeyDownEvent(keyCode, event);
            }
        }
        return super.onKeyDownEvent(keyCode, event);
    }
}
