/*
 * Wraps every screen in a shared layout that holds a BaseActionBar above a content frame. The
 * activity itself becomes the bar's click listener, so subclasses implement the
 * ActionBarClickListener callbacks. onCreate must run before setContentView, setTitle or any bar
 * setter, since those use the fields it fills. The other methods forward straight to the bar.
 */
package com.cyvenor.noah.viewlib.activity;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.noah.viewlib.BaseActionBar;
import com.cyvenor.noah.viewlib.R;

public abstract class BaseActionActivity extends BaseActivity implements ActionBarClickListener {

    private BaseActionBar actionBar;
    private FrameLayout contentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the parent's setContentView directly. This class's own override would add the
        // layout into contentContainer, which is still null at this point.
        super.setContentView(R.layout.activity_noah_base);
        actionBar = (BaseActionBar) findViewById(R.id.action_bar);
        contentContainer = (FrameLayout) findViewById(R.id.ll_ff_content);
        actionBar.setActionBarOnClickListener(this);
    }
    /**
     * Inflates the screen layout with no parent and adds it to the content frame, filling it. Each
     * call adds another child rather than replacing the previous one.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResId) {
        contentContainer.addView(getLayoutInflater().inflate(layoutResId, null),
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setTitleColor(int titleColor) {
        actionBar.setTitleColor(titleColor);
    }

    protected void setBackBtnVisible(boolean visible){
        actionBar.setBackBtnVisible(visible);
    }


    /**
     * Has the signature of a view click handler and simply runs the normal back handling.
     */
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

    public void setRightImageBtnRes(@DrawableRes int resId){
        actionBar.setRightImageBtnText(resId);
    }

    public void setRightBtnText(String text) {
        actionBar.setRightBtnText(text);
    }

    public void setRightImgBtnHide(boolean isHide){
        actionBar.setRightImgBtnHide(isHide);
    }

    protected void hideActionBar(){
        actionBar.setVisibility(View.GONE);
    }


    protected void setActionBarVisibility(int visibility){
        actionBar.setVisibility(visibility);
    }
}
