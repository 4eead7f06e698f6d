/*
 * Base for RecyclerView ad views that place themselves into a container given earlier through
 * setContainer. show adds the view to that container with the stored layout params and sets the
 * shown flag. hide removes the view and clears the flag, and isDisplayed reports it. Subclasses
 * supply setData.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.util.List;

import com.renvivel.mgutil.ViewUtils2;

public abstract class AdBaseRecyclerView<T> extends RecyclerView implements AnimatableAdView<T>{

    private ViewGroup container;
    private FrameLayout.LayoutParams layoutParams;
    private boolean shown = false;

    public AdBaseRecyclerView(Context context) {
        super(context);
        initState(context);
    }

    public AdBaseRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState(context);
    }

    public AdBaseRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initState(context);
    }
    /**
     * Only resets the shown flag; the context argument is not used.
     */
    private void initState(Context context){
        shown = false;
    }

    @Override
    public abstract void setData(List<T> data);

    @Override
    public void show(boolean disableAnim) {
        ViewUtils2.addView(container, this, this.layoutParams);
        shown = true;
    }

    @Override
    public void hide(boolean enableAnim) {
        ViewUtils2.removeView(container, this);
        shown = false;
    }

    @Override
    public AnimatableAdView setContainer(ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
        return this;
    }


    @Override
    public AnimatableAdView setAnimations(Animation enterAnimation, Animation exitAnimation) {
        return this;
    }

    @Override
    public boolean isDisplayed() {
        return shown;
    }
}
