/*
 * Shows a dialog with two tabbed pages for managing a chat room, one listing field-control holders
 * and one for muted users. show records the chat flag, key and live flag, and the pager's adapter
 * passes them to the page fragments it creates. Tab clicks move the pager, and page-change
 * callbacks restyle the tabs, so the pager position is the only source of the selected tab. The
 * window is laid out each time the dialog starts, to the right side in landscape and to the bottom
 * in portrait.
 */
package com.rallerel.mglive.player.ui.live;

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

import com.rallerel.mglive.sdk.R;

public class FieldControlManagerDialogFragment extends DialogFragment implements
        ViewPager.OnPageChangeListener,
        View.OnClickListener {
    private static final String TAG = FieldControlManagerDialogFragment.class.getSimpleName();
    private TabViewHolder mFieldCtrlTab;
    private TabViewHolder mGagTab;
    private ViewPager mManagerPage;
    private PagerAdapter mAdapter;
    private int mSelectPosition = 0;

    private boolean mIsLive = false;

    private String mFlag;

    private String mKey;

    public static FieldControlManagerDialogFragment newInstance() {
        return new FieldControlManagerDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the container, and the title set here does not show because
        // onCreateDialog removed the title bar.
        View view = inflater.inflate(
                R.layout.activity_field_control_manager,
                container);
        getDialog().setTitle("管理");
        initUI(view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        changeWindow();
    }

    /**
     * The values are stored before showing, because the pages read them only when the adapter
     * creates them.
     */
    public void show(FragmentManager manager, String mFlag, String mKey, boolean mIsLive) {
        this.mFlag = mFlag;
        this.mKey = mKey;
        this.mIsLive = mIsLive;
        // Pending transactions are run first so that isAdded reflects an earlier show call, and
        // the dialog is not added twice.
        manager.executePendingTransactions();
        if (!this.isAdded()) {
            show(manager, TAG);
        }
    }

    public void changeWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(R.drawable.field_control_dialog_bg_shape);
                DisplayMetrics mDisplayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
                WindowManager.LayoutParams attributes = window.getAttributes();
                // Example: a 1920x1080 screen is landscape, so the dialog is 960px wide, full
                // height and anchored right; at 1080x1920 it is full width, 960px tall and
                // anchored bottom.
                if (mDisplayMetrics.widthPixels > mDisplayMetrics.heightPixels) {
                    window.setWindowAnimations(R.style.dialog_window_right_anim);
                    window.setGravity(Gravity.RIGHT);
                    attributes.width = mDisplayMetrics.widthPixels / 2;
                    attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    window.setWindowAnimations(R.style.select_dialog_window_anim);
                    window.setGravity(Gravity.BOTTOM);
                    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                    attributes.height = mDisplayMetrics.heightPixels / 2;
                }
                window.setAttributes(attributes);
            }
        }
    }

    private void initUI(View view) {
        // The first tab matches page 0 and the second matches page 1; onClick and onPageSelected
        // rely on this order.
        mFieldCtrlTab = initTab(view, R.id.rl_tab_field_ctrl,
                R.id.tv_field_ctrl, R.id.v_field_vtrl_line);
        mFieldCtrlTab.addClickListener(this);
        mGagTab = initTab(view, R.id.rl_tab_gag,
                R.id.tv_gag, R.id.v_gag_line);
        mGagTab.addClickListener(this);
        mManagerPage = (ViewPager) view.findViewById(R.id.vp_manager);
        // The child fragment manager keeps the page fragments tied to this dialog's lifecycle.
        mAdapter = new PagerAdapter(getChildFragmentManager());
        mManagerPage.setAdapter(mAdapter);
        mManagerPage.addOnPageChangeListener(this);
    }

    private TabViewHolder initTab(View view,
                                  @IdRes int tabRes,
                                  @IdRes int textRes,
                                  @IdRes int lineRes) {

        TabViewHolder holder = new TabViewHolder();
        holder.mTabView = (RelativeLayout) view.findViewById(tabRes);
        holder.mTabText = (TextView) view.findViewById(textRes);
        holder.mTabLine = view.findViewById(lineRes);
        return holder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 falls back to the field-control tab.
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
        // Clicks only move the pager; the tab styling changes through onPageSelected.
        int id = v.getId();
        if (id == R.id.rl_tab_field_ctrl) {
            mManagerPage.setCurrentItem(0);
        } else if (id == R.id.rl_tab_gag) {
            mManagerPage.setCurrentItem(1);
        }
    }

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
            // Pages are built with the values that show stored, and any position other than 0 or 1
            // gets null.
            if (position == 0) {
                return FieldControlFragment.newInstance(mFlag, mKey, mIsLive);
            } else if (position == 1) {
                return GagFragment.newInstance(mFlag, mKey);
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "场控管理" : "禁言管理";
        }
    }

    private class TabViewHolder {
        private RelativeLayout mTabView;

        private TextView mTabText;

        private View mTabLine;


        private void onSelect(boolean select) {

            // Only the selected tab gets the orange text and the visible underline; the other
            // tab's underline is removed from the layout.
            mTabText.setTextColor(Color.parseColor(select ? "#ff7919" : "#666666"));
            mTabLine.setVisibility(select ? View.VISIBLE : View.GONE);
        }

        private void addClickListener(View.OnClickListener listener) {
            // The click listener is skipped when the tab view was not found in the layout.
            if (mTabView != null) {
                mTabView.setOnClickListener(listener);
            }
        }
    }
}
