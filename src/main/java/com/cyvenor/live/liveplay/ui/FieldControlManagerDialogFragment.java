/*
 * Shows a two-page management dialog for one chat: a field-control list and a gag list, switched
 * by swiping or by tapping the tab headers. The custom show method stores the chat flag, key and
 * live state, and the pager adapter hands them to the page fragments when it creates them, so they
 * must be set before showing. On each start the window is sized from the screen: the right half in
 * landscape and the bottom half in portrait. Page selection keeps the tab colours and underlines
 * in step with the current page.
 */
package com.cyvenor.live.liveplay.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.live.R;

/**
 * Serves as its own page-change and tab-click listener; onPageSelected is the only place that
 * updates tab highlighting.
 */
public class FieldControlManagerDialogFragment extends DialogFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private static final String TAG = FieldControlManagerDialogFragment.class.getSimpleName();
    private ViewPager mManagerPage;
    private PagerAdapter mAdapter;
    private TabViewHolder mFieldCtrlTab;
    private TabViewHolder mGagTab;
    private String mFlag;
    private String mKey;
    private boolean mIsLive = false;
    /**
     * Index of the selected page; onPageSelected keeps it at 0 or 1.
     */
    private int mSelectPosition = 0;

    /**
     * The fragment framework needs this public no-argument constructor to re-create the dialog.
     */
    public FieldControlManagerDialogFragment() {
    }

    public static FieldControlManagerDialogFragment newInstance() {
        return new FieldControlManagerDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_field_control_manager, container);
        getDialog().setTitle("管理");
        initUI(v);
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // 设置无标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is resized on every start, once the dialog exists, so its size follows the
        // current orientation.
        changeWindow();
    }

    /**
     * Keeps the chat values in fields rather than an argument bundle, then adds the dialog only if
     * it is not already added.
     */
    public void show(FragmentManager manager, String flag, String key, boolean isLive) {
        this.mFlag = flag;
        this.mKey = key;
        this.mIsLive = isLive;
        // 先执行挂起的事务，避免重复添加
        manager.executePendingTransactions();
        if (!isAdded()) {
            show(manager, TAG);
        }
    }

    /**
     * Example: on a 1920x1080 landscape screen the window is 960 wide and full height at the
     * right; on a 1080x1920 portrait screen it is full width and 960 high at the bottom.
     */
    public void changeWindow() {
        Dialog dialog = getDialog();
        // Does nothing until both the dialog and its window exist.
        if (dialog != null) {
            Window mWindow = dialog.getWindow();
            if (mWindow != null) {
                mWindow.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                WindowManager.LayoutParams attributes = mWindow.getAttributes();
                if (metrics.widthPixels > metrics.heightPixels) {
                    mWindow.setWindowAnimations(R.style.dialog_window_right_anim);
                    mWindow.setGravity(Gravity.RIGHT);
                    attributes.width = metrics.widthPixels / 2;
                    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    mWindow.setWindowAnimations(R.style.select_dialog_window_anim);
                    mWindow.setGravity(Gravity.BOTTOM);
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = metrics.heightPixels / 2;
                }
                mWindow.setAttributes(attributes);
            }
        }
    }

    /**
     * Both tab headers send clicks to onClick, which only moves the pager; highlighting then
     * follows from onPageSelected.
     */
    private void initUI(View v) {
        mFieldCtrlTab = initTab(v, R.id.rl_tab_field_ctrl, R.id.tv_field_ctrl, R.id.v_field_vtrl_line);
        mFieldCtrlTab.addClickListener(this);
        mGagTab = initTab(v, R.id.rl_tab_gag, R.id.tv_gag, R.id.v_gag_line);
        mGagTab.addClickListener(this);
        mManagerPage = (ViewPager) v.findViewById(R.id.vp_manager);
        mAdapter = new PagerAdapter(getChildFragmentManager());
        mManagerPage.setAdapter(mAdapter);
        mManagerPage.addOnPageChangeListener(this);
    }

    /**
     * Collects one tab's header, label and underline views; addClickListener tolerates a missing
     * header view.
     */
    private TabViewHolder initTab(View v, @IdRes int tab, @IdRes int text, @IdRes int line) {
        TabViewHolder mHolder = new TabViewHolder();
        mHolder.mTabView = (RelativeLayout) v.findViewById(tab);
        mHolder.mTabText = (TextView) v.findViewById(text);
        mHolder.mTabLine = v.findViewById(line);
        return mHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mSelectPosition = position;
        if (mSelectPosition == 0) {
            mFieldCtrlTab.onSelect(true);
            mGagTab.onSelect(false);
        } else if (mSelectPosition == 1) {
            mFieldCtrlTab.onSelect(false);
            mGagTab.onSelect(true);
        } else {
            mSelectPosition = 0;
            mFieldCtrlTab.onSelect(true);
            mGagTab.onSelect(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Maps the header ids to page indices 0 and 1; clicks from other views are ignored.
        int i = v.getId();
        if (i == R.id.rl_tab_field_ctrl) {
            mManagerPage.setCurrentItem(0);
        } else if (i == R.id.rl_tab_gag) {
            mManagerPage.setCurrentItem(1);
        }
    }

    /**
     * Two-page adapter. FragmentPagerAdapter keeps the pages it creates, so getItem reads mFlag,
     * mKey and mIsLive only when a page is first built.
     */
    private class PagerAdapter extends FragmentPagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount limits the positions to those
            // two.
            Fragment mFragment = null;
            if (position == 0) {
                mFragment = FieldControlFragment.newInstance(mFlag, mKey, mIsLive);
            } else if (position == 1) {
                mFragment = GagFragment.newInstance(mFlag, mKey);
            }
            return mFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String mText;
            if (position == 0) {
                mText = "场控管理";
            } else {
                mText = "禁言管理";
            }
            return mText;
        }
    }

    /**
     * Holds the views of one tab header and applies its selected or unselected look.
     */
    private class TabViewHolder {
        private RelativeLayout mTabView;
        private TextView mTabText;
        private View mTabLine;

        private void onSelect(boolean select) {
            // A selected tab gets orange text and a visible underline; an unselected one gets grey
            // text and its underline set to GONE.
            mTabText.setTextColor(Color.parseColor(select ? "#ff7919" : "#666666"));
            mTabLine.setVisibility(select ? View.VISIBLE : View.GONE);
        }

        private void addClickListener(View.OnClickListener mListener) {
            if (mTabView != null) {
                mTabView.setOnClickListener(mListener);
            }
        }
    }
}
