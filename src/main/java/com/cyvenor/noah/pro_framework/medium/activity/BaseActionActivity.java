/*
 * Wraps each subclass layout in a shared screen that puts a BaseActionBar above a content
 * FrameLayout. onCreate installs the base layout and routes the bar's clicks back to this activity
 * as ActionBarListener; the overridden setContentView then adds the subclass layout into the
 * frame. Subclasses must therefore call setContentView after super.onCreate, because the frame is
 * found only there. Title, color, back-icon and right-button methods forward to the bar.
 */
package com.cyvenor.noah.pro_framework.medium.activity;

import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.noah.res.ResourceIds;

public abstract class BaseActionActivity extends BaseActivity implements ActionBarListener {

    private BaseActionBar actionBar;
    private FrameLayout mLlContent;

    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is needed here: the overridden setContentView would add into mLlContent, which is
        // still null at this point.
        super.setContentView(ResourceIds.layout.activity_noah_base);
        actionBar = (BaseActionBar) findViewById(ResourceIds.id.action_bar);
        mLlContent = (FrameLayout) findViewById(ResourceIds.id.ll_ff_content);
        actionBar.setActionBarOnClickListener(this);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflated without a parent, so the root's XML layout params are dropped; MATCH_PARENT
        // params are supplied when adding.
        View view = getLayoutInflater().inflate(layoutResID, null);
        mLlContent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setTitleColor(@ColorInt int colorId) {
        actionBar.setTitleColor(colorId);
    }

    protected void showBackIcon(boolean show) {
        actionBar.showBackIcon(show);
    }

    public void onBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void setRightImageBtnText(@DrawableRes int rightImage) {
        actionBar.setRightImageBtnText(rightImage);
    }

    public void setRightBtnText(final String rightText) {
        actionBar.setRightBtnText(rightText);
    }

    /**
     * true hides the right image button, false shows it.
     */
    public void setRightImgBtnHide(boolean isShow) {
        actionBar.setRightImgBtnHide(isShow);
    }

    protected void hideTitleBar() {
        actionBar.setVisibility(View.GONE);
    }

    protected void setTitleBarVisibility(int visibility) {
        actionBar.setVisibility(visibility);
    }

}
