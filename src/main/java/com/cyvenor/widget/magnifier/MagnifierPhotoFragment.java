/*
 * A fragment version of the full-screen image browser. It shows a URL list in a pager with a
 * 1-based counter that can be hidden. Hosts create it with newInstance or newInstanceWithPicNum,
 * which store the list, start index and counter flag in the arguments. onAttach copies those
 * arguments into fields before the views are set up. What a tap on a page does is left to the
 * host, which supplies it through setAdapterListener before the data is initialised. A missing
 * list leads to an error dialog that finishes the host activity.
 */
package com.cyvenor.widget.magnifier;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * 图片大图fragment浏览
 *
 */

public class MagnifierPhotoFragment extends RootFragment {
    /**
     * The list and index keys match MagnifierPhotoActivity's. EXTRA_PIC_NUM is used only by this
     * fragment.
     */
    public static final String EXTRA_INIT_POS = "arg_init_pos";
    public static final String EXTRA_URL_LIST = "arg_url_list";
    public static final String EXTRA_PIC_NUM = "arg_pic_num";

    private ArrayList<String> urlList;
    private int initPos;
    private TextView curItemText;
    private TextView totalText;
    private LinearLayout picNumLayout;
    private PhotoViewAdapter.TapListener adapterListener;
    private ViewPager mViewPager;
    /**
     * The counter starts visible and is hidden only when the arguments say so.
     */
    private boolean showPicNum = true;

    /**
     * No counter flag is stored here, so onAttach falls back to true and the counter is shown.
     */
    public static MagnifierPhotoFragment newInstance(@Nonnull ArrayList<String> urlList, int initPos) {
        MagnifierPhotoFragment fragment = new MagnifierPhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_URL_LIST, urlList);
        bundle.putInt(EXTRA_INIT_POS, initPos);

        fragment.setArguments(bundle);
        return fragment;
    }

    public static MagnifierPhotoFragment newInstanceWithPicNum(@Nonnull ArrayList<String> urlList, int initPos, boolean isPicNum) {
        MagnifierPhotoFragment fragment = new MagnifierPhotoFragment();

        Bundle bundle = new Bundle();
        bundle.putStringArrayList(EXTRA_URL_LIST, urlList);
        bundle.putInt(EXTRA_INIT_POS, initPos);
        bundle.putBoolean(EXTRA_PIC_NUM, isPicNum);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments are read in onAttach, which runs before the view callbacks, so the fields
        // are filled before onInitializeUI and onInitializeData use them.
        Bundle bundle = getArguments();
        if (bundle != null) {
            urlList = bundle.getStringArrayList(EXTRA_URL_LIST);
            initPos = bundle.getInt(EXTRA_INIT_POS, 0);
            showPicNum = bundle.getBoolean(EXTRA_PIC_NUM, true);
        }
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_magnifier_photo;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        picNumLayout = (LinearLayout) contentView.findViewById(R.id.llPicNum);
        curItemText = (TextView) contentView.findViewById(R.id.fragment_player_photo_view_tv_cur_item);
        totalText = (TextView) contentView.findViewById(R.id.fragment_player_photo_view_tv_total);
        mViewPager = (ViewPager) contentView.findViewById(R.id.fragment_player_photo_view_pager);
        // GONE, not INVISIBLE, so a hidden counter takes up no space in the layout.
        picNumLayout.setVisibility(showPicNum ? View.VISIBLE : View.GONE);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // A null list means the arguments were absent or had no URL list. In that case no adapter
        // is created.
        if (urlList == null) {
            showUrlError();
        } else {
            // The counter is 1-based. For example, initPos 0 with three URLs shows "1" over "3".
            curItemText.setText(Integer.toString(initPos + 1));
            totalText.setText(Integer.toString(urlList.size()));
            PhotoViewAdapter adapter = new PhotoViewAdapter(mActivity, urlList);
            // The adapter gets the listener that is set at this moment. It may be null, and a
            // later call to setAdapterListener does not reach an adapter that already exists.
            adapter.setListener(adapterListener);
            mViewPager.setAdapter(adapter);
            // Set after setAdapter, because the pager can only move to a page once it has items.
            mViewPager.setCurrentItem(initPos);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    curItemText.setText(Integer.toString(position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void showUrlError() {
        // The dialog needs a live host activity. It is skipped when mActivity is null or already
        // finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(mActivity)
                    .setMessage(R.string.picture_url_error)
                    .setPositiveButton(R.string.fantuan_check_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The OK button finishes the whole host activity, not just this
                            // fragment.
                            mActivity.finish();
                        }
                    }).create();
            // Touches outside the dialog are ignored, so the OK button is the path that also
            // finishes the host.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * This must be called before onInitializeData runs, since the adapter copies the listener only
     * once, when it is created.
     */
    public void setAdapterListener(PhotoViewAdapter.TapListener adapterListener) {
        this.adapterListener = adapterListener;
    }
}
