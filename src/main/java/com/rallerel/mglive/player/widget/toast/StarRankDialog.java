package com.rallerel.mglive.player.widget.toast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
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

import com.rallerel.mglive.player.ui.live.HotRankFragment;
import com.rallerel.mglive.sdk.R;

/**
 * A dialog fragment that holds a one-page ranking pager built for a star id and nickname.
 * showDialog stores those values and shows the fragment. onCreateView binds the tab and pager, and
 * the adapter later passes the stored values to HotRankFragment. onStart sizes the window and then
 * calls changeWindow, which docks it to the right half in landscape or the bottom half in
 * portrait. changeWindow also lets the current HotRankFragment adjust its layout.
 */
public class StarRankDialog extends DialogFragment implements ViewPager.OnPageChangeListener, View.OnClickListener{
    public static final String TAG = "StarRankDialog";

    private int mSelectPosition = 0;

    private TabViewHolder mHotTab;
    private ViewPager mRankPage;

    private PagerAdapter mAdapter;

    private String mStarId;
    private String mStarNickName;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame, with a custom style; the window's background and size are set in changeWindow.
        setStyle(STYLE_NO_FRAME, R.style.dialog_full_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_star_rank_layout, container);
        initUI(view);
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the window closes the dialog.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onStart() {

        DisplayMetrics displayMetrics = getActivity().getResources().getDisplayMetrics();

        // For example, a 1080x1920 display gives 1080x960; changeWindow then resets the size based
        // on orientation.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels * 1, displayMetrics.heightPixels / 2);
        // This runs before super.onStart, which shows the dialog, so the layout is in place when
        // the window appears.
        changeWindow();
        super.onStart();

    }

    public void initUI(View view){
        mHotTab = initTab(view, R.id.rl_tab_hot, R.id.tv_tab_hot, R.id.v_tab_hot);
        mHotTab.addClickListener(this);

        mRankPage = (ViewPager)view.findViewById(R.id.vp_rank);
        // The child fragment manager scopes the page fragments to this dialog.
        mAdapter = new PagerAdapter(getChildFragmentManager());
        mRankPage.setAdapter(mAdapter);

        mRankPage.addOnPageChangeListener(this);


    }

    private TabViewHolder initTab(View view, @IdRes int tab_root_id, @IdRes int tab_text_id,@IdRes int tab_line_id) {

        TabViewHolder tab =  new TabViewHolder();
        tab.mTabView = (RelativeLayout)view.findViewById(tab_root_id);
        tab.mTabText = (TextView)view.findViewById(tab_text_id);
        tab.mTabLine = view.findViewById(tab_line_id);
        // The underline starts hidden and appears only when onSelect(true) is called.
        tab.mTabLine.setVisibility(View.GONE);
        return tab;
    }

    public void showDialog(FragmentManager fm,String starId,String starNickName){
        // These must be stored before show, since getItem reads them when the pager builds its
        // page.
        mStarId = starId;
        mStarNickName = starNickName;
        // Pending transactions are run first so that isAdded sees an earlier show still in the
        // queue, which prevents a second add under the same tag.
        fm.executePendingTransactions();
        if(!this.isAdded()){
            show(fm, TAG);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_tab_hot) {
            mRankPage.setCurrentItem(0);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Any index ends up as position 0 with the hot tab highlighted.
        mSelectPosition = i;
        if(mSelectPosition == 0) {
            mHotTab.onSelect(true);
        } else {
            mSelectPosition = 0;
            mHotTab.onSelect(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    private class PagerAdapter extends FragmentPagerAdapter {

        /**
         * This holds the last fragment built by getItem and stays null until getItem runs;
         * getActiveItem returns it.
         */
        private Fragment mHotRank = null;
        public PagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            // There is a single page, so getItem, getActiveItem and getPageTitle are only used
            // with position 0.
            return 1;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                mHotRank = HotRankFragment.newInstance(mStarId,mStarNickName);
                fragment = mHotRank;
            }
            return fragment;
        }

        public Fragment getActiveItem(int position) {
            Fragment fragment = null;
            if (position == 0) {
                fragment = mHotRank;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position==0?"人气贡献榜":"梦想基金";
        }
    }

    private class TabViewHolder {

        private RelativeLayout mTabView;
        private TextView mTabText;
        private View mTabLine;

        private void onSelect(boolean isSelect) {
            // Selected tabs get the accent color and a visible underline; unselected tabs get gray
            // text and no underline.
            mTabText.setTextColor(Color.parseColor(isSelect ? "#ff7919" : "#666666"));
            mTabLine.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        }
        private void addClickListener(View.OnClickListener listener) {
            if (mTabView != null) {
                mTabView.setOnClickListener(listener);
            }
        }
    }

    public void changeWindow() {
        Window window = getDialog().getWindow();
        if (null != window) {
            window.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);

            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getActivity().getSystemService(
                    Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

            WindowManager.LayoutParams lp = window.getAttributes();
            // A landscape display of 1920x1080 gives a 960-pixel-wide, full-height panel on the
            // right. A portrait display of 1080x1920 gives a full-width, 960-pixel-high panel at
            // the bottom. A square display takes the portrait branch.
            if (dm.widthPixels > dm.heightPixels) {
                window.setWindowAnimations(R.style.dialog_window_right_anim);
                window.setGravity(Gravity.RIGHT);
                lp.width = dm.widthPixels / 2;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                window.setWindowAnimations(R.style.select_dialog_window_anim);
                window.setGravity(Gravity.BOTTOM);
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = dm.heightPixels / 2;
            }

            // A page that has not been built yet returns null here and fails the instanceof check,
            // so it is skipped.
            for (int i = 0; i < mAdapter.getCount(); i++) {
                Fragment fragment = mAdapter.getActiveItem(i);
                if (fragment instanceof HotRankFragment) {
                    ((HotRankFragment) fragment).changeWindow();
                }
            }

            // The width and height chosen above take effect only here.
            window.setAttributes(lp);
        }
    }

    public boolean isShowing() {
        // This returns false before the dialog is first created and after it is dismissed.
        return getDialog() != null && getDialog().isShowing();
    }

}
