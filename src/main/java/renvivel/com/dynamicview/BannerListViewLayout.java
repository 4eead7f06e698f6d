/*
 * RelativeLayout that shows banners in a horizontal RecyclerView through a BannerAdapter and
 * attaches itself to a container given through setContainer. onFinishInflate finds the recycler
 * child and wires up the adapter and layout manager, so the listener setters and setData only work
 * after inflation. setData reattaches the view and then passes the banners to the adapter. show
 * and hide attach and detach directly, and a shown flag backs isDisplayed.
 */
package renvivel.com.dynamicview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.teltenix.R;
import com.teltenix.model.BannerData;

import java.util.List;

import com.renvivel.mgutil.ViewUtils2;

public class BannerListViewLayout extends RelativeLayout implements AnimatableAdView<BannerData>
{

    private RecyclerView recyclerView;
    private BannerAdapter adapter;
    private  boolean shown = false;
    private ViewGroup container;
    private FrameLayout.LayoutParams layoutParams;

    public BannerListViewLayout(Context context) {
        super(context);
    }

    public BannerListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerListViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs,defStyle);
    }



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
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must contain this child, because it is used without a null check.
        recyclerView = (RecyclerView) findViewById(R.id.myrecyclerview);
        adapter = new BannerAdapter(getContext());
        // Horizontal and not reversed.
        MgmiLinearLayoutManager  layoutManager = new MgmiLinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * adapter is created in onFinishInflate, so this must be called after inflation.
     */
    public void setOnclickEvent(BannerEvents.BannerClickListener listener){
        adapter.setClickListener(listener);
    }

    public void setOnExposeEvent(BannerEvents.BannerExposeListener listener){
        adapter.setExposeListener(listener);
    }


    @Override
    public AnimatableAdView setContainer(ViewGroup container, FrameLayout.LayoutParams layoutParams) {
        this.container =  container;
        this.layoutParams = layoutParams;
        return this;
    }

    @Override
    public void setData(List<BannerData> bannerDatas) {
        //在每次刷新完成后  先删掉旧的
        ViewUtils2.removeView((ViewGroup) this.getParent(), this);
        // Re-adding on every data set keeps exactly one attachment; the shown flag follows it
        // here.
        ViewUtils2.addView(container, this, this.layoutParams);
        shown = true;
        // The data is handed to the adapter only after the view is attached.
        adapter.setData(bannerDatas);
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
