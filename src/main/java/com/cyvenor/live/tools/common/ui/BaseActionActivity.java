/*
 * Wraps every subclass layout in base_activity, which puts a BaseActionBar above a content frame.
 * onCreate installs that shell first; the overridden setContentView then adds subclass layouts
 * into the frame instead of replacing the window content. Subclasses must therefore call
 * setContentView only after super.onCreate, when mLlContent is set. Title, back-icon and
 * right-button calls forward to the action bar, and this class receives its clicks.
 */
package com.cyvenor.live.tools.common.ui;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.rallerel.mglive.widget.common.BaseActionBar;
import com.rallerel.mglive.widget.common.IActionBarClickListener;

public abstract class BaseActionActivity extends BaseActivity implements IActionBarClickListener {

    private BaseActionBar mTitleBar;
    private FrameLayout mLlContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass method directly, because this class's override would add into
        // mLlContent, which is still null at this point.
        super.setContentView(R.layout.base_activity);
        mTitleBar = (BaseActionBar) findViewById(R.id.action_bar);
        mLlContent = (FrameLayout) findViewById(R.id.ll_ff_content);
        mTitleBar.setActionBarOnClickListener(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Adds rather than replaces, so calling it twice stacks both layouts in the frame.
        // Inflating with a null parent drops the root's layout params, so MATCH_PARENT is given
        // explicitly.
        mLlContent.addView(getLayoutInflater().inflate(layoutResID, null), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleBar.setTitle(title);
    }

    protected void showBackIcon(boolean isShow){
        mTitleBar.setBackVisible(isShow);
    }

    public FrameLayout getRightExtraContainer() {
       // Returns the right_extra_container frame found inside the action bar's own view tree, so
       // callers can place extra views there.
       return (FrameLayout) mTitleBar.findViewById(R.id.right_extra_container);
    }

    /**
     * The bar's back button behaves exactly like the system back key, including BaseActivity's
     * guarded onBackPressed.
     */
    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.with(this).onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.with(this).onTrimMemory(level);
    }

    public void setRightImageBtnText(@DrawableRes int resId) {
        mTitleBar.setRightImageBtnText(resId);
    }

    public void setRightBtnText(String text) {
        mTitleBar.setRightBtnText(text);
    }

    public void setRightImgBtnHide(boolean gone) {
        mTitleBar.setRightImgBtnHide(gone);
    }

    /**
     * 功能：隐藏标题栏
     */
    protected void hideTitleBar() {
        mTitleBar.setVisibility(View.GONE);
    }
}
