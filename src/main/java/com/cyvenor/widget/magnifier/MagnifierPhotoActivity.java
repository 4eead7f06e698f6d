/*
 * Shows a list of image URLs full screen, one page at a time, with a "current / total" counter.
 * Callers open it through start or startWithTransition, which put the URL list and the start index
 * into intent extras. onIntentAction copies those extras into fields, and onInitializeData then
 * builds the pager from those fields. If the list is missing, an error dialog is shown that closes
 * the activity. Tapping a photo closes the activity through the reverse transition. The lifecycle
 * callbacks also send page enter, exit and destroy events to a stay-time reporter.
 */
package com.cyvenor.widget.magnifier;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.cyvenor.widget.transition.MGTransitionOptions;
import com.cyvenor.widget.transition.TransitionHelper;

import java.util.ArrayList;

import javax.annotation.Nonnull;

/**
 * 图片大图浏览
 *
 */
public class MagnifierPhotoActivity extends RootActivity {
    /**
     * These keys are written by both start methods and read back in onIntentAction. They hold the
     * same strings as the matching keys in MagnifierPhotoFragment.
     */
    public static final String EXTRA_INIT_POS = "arg_init_pos";
    public static final String EXTRA_URL_LIST = "arg_url_list";

    private ArrayList<String> urlList;
    private int initPos;
    private TextView curItemText;
    private TextView totalText;
    private ViewPager mViewPager;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_magnifier_photo;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        // The full-screen flag hides the status bar while the images are shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        curItemText = (TextView) findViewById(R.id.fragment_player_photo_view_tv_cur_item);
        totalText = (TextView) findViewById(R.id.fragment_player_photo_view_tv_total);
        mViewPager = (ViewPager) findViewById(R.id.fragment_player_photo_view_pager);
        // The enter animation runs as soon as the views are bound. Its end callback does nothing.
        TransitionHelper.runEnterAnimation(this, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // urlList is null when the intent had no URL-list extra. In that case no pager is built
        // and the user gets the error dialog.
        if (urlList == null) {
            showUrlError();
        } else {
            // The counter is 1-based while positions are 0-based. For example, initPos 2 with five
            // URLs shows "3" over "5".
            curItemText.setText(Integer.toString(initPos + 1));
            totalText.setText(Integer.toString(urlList.size()));
            PhotoViewAdapter adapter = new PhotoViewAdapter(this, urlList);
            // A tap on any page closes the activity with the reverse of the enter transition.
            adapter.setListener(new PhotoViewAdapter.TapListener() {
                @Override
                public void onTap() {
                    TransitionHelper.finishAfterTransition(MagnifierPhotoActivity.this);
                }
            });
            mViewPager.setAdapter(adapter);
            // This has to come after setAdapter. Without an adapter the pager has no items to move
            // to.
            mViewPager.setCurrentItem(initPos);
            // The page listener is added after the start page is set. The first counter value
            // therefore comes from the explicit setText above, not from onPageSelected.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The counter follows each page the user swipes to, again shifted by one to
                    // start from 1.
                    curItemText.setText(Integer.toString(position + 1));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 跳转大图
     *
     * @param activity
     * @param vh
     * @param urlList
     * @param dataPosition 大图的位置
     */
    public static void startWithTransition(Activity activity, CommonViewHolder vh, @Nonnull ArrayList<String> urlList, int dataPosition) {
        Intent intent = new Intent(activity, MagnifierPhotoActivity.class);
        intent.putExtra(EXTRA_INIT_POS, dataPosition);
        intent.putStringArrayListExtra(MagnifierPhotoActivity.EXTRA_URL_LIST, urlList);

        // With no view holder there is no shared element to animate from. A RootActivity caller
        // then gets the scale-in and scale-out animations, and any other activity uses the default
        // start.
        if (vh == null) {
            if (activity instanceof RootActivity) {
                ((RootActivity) activity).startActivity(intent, R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
            } else {
                activity.startActivity(intent);
            }
        } else {
            // The holder's rlImage view is the shared element the transition grows from. It must
            // be a RelativeLayout for this cast to succeed.
            TransitionHelper.startActivity(intent, MGTransitionOptions.create(activity, (RelativeLayout) vh.getView(com.rallerel.player.R.id.rlImage)));
        }
    }

    /**
     * Unlike startWithTransition, this method never uses a shared element. It applies the scale
     * animations only when the caller is a RootActivity.
     */
    public static void start(Activity activity, @Nonnull ArrayList<String> urlList, int dataPosition) {
        Intent intent = new Intent(activity, MagnifierPhotoActivity.class);
        intent.putExtra(EXTRA_INIT_POS, dataPosition);
        intent.putStringArrayListExtra(MagnifierPhotoActivity.EXTRA_URL_LIST, urlList);
        if (activity instanceof RootActivity) {
            ((RootActivity) activity).startActivity(intent, R.anim.scale_center_to_edge, R.anim.scale_edge_to_center);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        // The URL list stays null if the extra is absent, which onInitializeData reports as an
        // error. A missing start index defaults to 0.
        urlList = intent.getStringArrayListExtra(EXTRA_URL_LIST);
        initPos = intent.getIntExtra(EXTRA_INIT_POS, 0);
    }

    private void showUrlError() {
        // No dialog is shown if the activity is already finishing.
        if (!isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.picture_url_error)
                    .setPositiveButton(R.string.fantuan_check_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }).create();
            // Touches outside the dialog are ignored. Only the OK button path also finishes the
            // activity.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the result for request code 4128 is handled here. An empty result array, as when
        // the request is interrupted, counts as denied, and so does a denied first permission.
        if (requestCode == 4128) {
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reports a page enter, tagged with this activity's TAG.
        StayTimeReporter.getReporter().pageEnter();
        StayTimeReporter.getReporter().setPageParam(TAG, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A page exit is reported only when the global pvFpn equals "7232". The global pvFpn and
        // pvFpid are sent with it.
        if (TextUtils.equals(ReportParamsManager.getInstance().pvFpn, "7232")) {
            StayTimeReporter.getReporter().pageExit(TAG, ReportParamsManager.getInstance().pvFpn, ReportParamsManager.getInstance().pvFpid);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        StayTimeReporter.getReporter().pageDestory(TAG);
    }
}
