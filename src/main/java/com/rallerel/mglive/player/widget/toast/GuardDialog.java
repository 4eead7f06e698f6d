/*
 * Paged dialog of contribution options. The constructor stores the height, pay type, option list
 * and info, and initUI hands them to a ContributionPageAdapter that drives the ViewPager and its
 * dot row. A pay choice from the adapter is passed on to the PayContributionListener. The window
 * has no dim and is docked at the bottom in portrait or at the right in landscape, with the given
 * height used for its short side.
 */
package com.rallerel.mglive.player.widget.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.cyvenor.live.tools.data.entertainer.ContrData;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.rallerel.mglive.player.ui.adpater.ContributionPageAdapter;
import com.rallerel.mglive.player.ui.entertainer.listener.PayContributionListener;
import com.rallerel.mglive.sdk.R;

import java.util.List;

public class GuardDialog extends AlertDialog implements ContributionPageAdapter.PayLinstener {
    private Window mWindow = null;
    private LinearLayout mView;
    private LinearLayout mDotLayout;
    private ViewPager mViewPager;
    private ContributionPageAdapter mPageAdapter;
    /**
     * In portrait this is the window's height; in landscape it becomes the window's width.
     */
    private int mHeight;
    private int mPayType;
    private ContributionInfoData mContrInfo;
    private List<ContrData> mContrDatas;
    private PayContributionListener mPayContributionListener;


    public GuardDialog(Context context, int dialogHeight, int payType, List<ContrData> contrDatas, ContributionInfoData contrInfo, PayContributionListener payContributionListener) {
        super(context);
        this.mHeight = dialogHeight;
        this.mPayType = payType;
        this.mContrDatas = contrDatas;
        this.mContrInfo = contrInfo;
        this.mPayContributionListener = payContributionListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_guard_dialog);
        setCanceledOnTouchOutside(true);
        initUI();
        mWindow = getWindow();
        mWindow.setBackgroundDrawableResource(R.color.common_bg);
        // A dim amount of zero leaves the content behind the dialog fully visible.
        mWindow.setDimAmount(0);
        // changeWindow uses mWindow and mView, so it must run after both are set; calling it
        // before onCreate would find mWindow still null.
        changeWindow();
    }

    public void initUI() {
        mView = (LinearLayout) findViewById(R.id.ll_view);
        mViewPager = (ViewPager) findViewById(R.id.payViewPage);
        mDotLayout = (LinearLayout) findViewById(R.id.dotLayout);
        mPageAdapter = new ContributionPageAdapter(getContext());
        mPageAdapter.setPayLinstener(this);
        mPageAdapter.setPayType(mPayType, mContrInfo);
        mPageAdapter.setDotLayout(mDotLayout);
        mPageAdapter.setContrDatas(mContrDatas);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setOffscreenPageLimit(2);
        // The adapter is also registered as the page-change listener, so it is told which page is
        // current.
        mViewPager.addOnPageChangeListener(mPageAdapter);
    }


    @Override
    public void pay(ContrData contrData) {
        // The listener from the constructor is called with no check, so it must be non-null when a
        // pay event arrives.
        mPayContributionListener.payContribution(contrData);
    }

    public void changeWindow() {
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // The inner view is 72% of the shorter screen side in both branches. Portrait 1080x1920
        // with height 600: the window is 1080x600 at the bottom and the view is 777 px wide (1080
        // * 0.72 = 777.6). Landscape 1920x1080: the window is 600 wide and full height at the
        // right, and the view is again 777 px. A square screen takes the landscape branch.
        if (d.heightPixels > d.widthPixels) {
            mWindow.setWindowAnimations(R.style.select_dialog_window_anim);
            mWindow.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = d.widthPixels * 1;
            lp.height = mHeight;
            mWindow.setAttributes(lp);
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            params.width = (int) (d.widthPixels * 0.72);
            mView.setLayoutParams(params);
        } else {
            mWindow.setWindowAnimations(R.style.dialog_window_right_anim);
            mWindow.setGravity(Gravity.RIGHT);
            WindowManager.LayoutParams lp = mWindow.getAttributes();
            lp.width = mHeight;
            lp.height = d.heightPixels * 1;
            mWindow.setAttributes(lp);
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            params.width = (int) (d.heightPixels * 0.72);
            mView.setLayoutParams(params);
        }
    }


}
