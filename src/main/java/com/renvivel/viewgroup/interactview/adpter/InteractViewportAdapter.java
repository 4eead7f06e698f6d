/*
 * PagerAdapter for a HorizontalInfiniteCycleViewPager that inflates one viewport page per
 * IconButtonViewData and binds it into an InteractViewportButtonView with the shared ExtObject. A
 * page is inflated fresh in each instantiateItem and removed in destroyItem, and returning
 * POSITION_NONE makes notifyDataSetChanged rebuild every page. pauseItemView and resumeItemView
 * switch one page's button between viewport and cover display, while resumeAllItems applies the
 * cover switch across the pager's attached children. The item list is kept by reference.
 */
package com.renvivel.viewgroup.interactview.adpter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velroZo.bean.IconButtonViewData;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.InteractViewportButtonView;
import com.renvivel.viewgroup.viewpage.HorizontalInfiniteCycleViewPager;
import com.teltenix.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class InteractViewportAdapter extends PagerAdapter {
    public static final int ITEM_WIDTH = 148;
    public static final int ITEM_HEIGHT = 85;
    protected InteractLifeRelativeLayout.ExtObject extObject;
    private ViewportClickListener clickListener;
    private List<IconButtonViewData> items;
    private List<ViewGroup> viewCache;
    /**
     * Used only by resumeAllItems to walk the pages currently attached to the pager.
     */
    private HorizontalInfiniteCycleViewPager viewPager;
    private LayoutInflater mLayoutInflater;

    public InteractViewportAdapter(Context context, List<IconButtonViewData> items, HorizontalInfiniteCycleViewPager pager) {
        this.items = items;
        viewPager = pager;
        mLayoutInflater = LayoutInflater.from(context);
        viewCache = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // Reads the live size of the list passed in, so edits to that list must be followed by
        // notifyDataSetChanged.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page key is the inflated ViewGroup itself, as returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all views when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and then added explicitly below, so the container
        // receives the page exactly once.
        ViewGroup itemView = (ViewGroup) mLayoutInflater.inflate(ResourceIds.LayoutRes2.mgmi_interruptive_viewport_item, container, false);
        InteractViewportButtonView npTextView = (InteractViewportButtonView) itemView.findViewById(ResourceIds.IdRes2.tv_title);
        if (npTextView != null) {
            // Uses style 0 and the extObject stored at this moment, so setClickListener(ExtObject)
            // must come before pages are created.
            npTextView.bindData(items.get(position),"defaultClick", false, false, "", true,0, extObject);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned.
        container.removeView((View) object);
    }

    public void setClickListener(InteractLifeRelativeLayout.ExtObject object) {
        this.extObject = object;
    }

    public void setClickListener(ViewportClickListener listener) {
        this.clickListener = listener;
    }

    public interface ViewportClickListener {
        void onViewportClick(int itemIndex, IconButtonViewData currentData);
    }


    /**
     * Switches the page's button to its viewport display; a view that is not a ViewGroup or has no
     * InteractViewportButtonView with that id is ignored.
     */
    public void pauseItemView(View view) {
        if (view != null && view instanceof ViewGroup) {
            View viewObj = ((ViewGroup) view).findViewById(ResourceIds.IdRes2.tv_title);
            if (viewObj != null && viewObj instanceof InteractViewportButtonView) {
                ((InteractViewportButtonView) viewObj).showViewport();
            }
        }

    }


    /**
     * Switches the page's button back to its cover display, with the same checks as pauseItemView.
     */
    public void resumeItemView(View view) {
        if (view != null && view instanceof ViewGroup) {
            View viewObj = ((ViewGroup) view).findViewById(ResourceIds.IdRes2.tv_title);
            if (viewObj != null && viewObj instanceof InteractViewportButtonView) {
                ((InteractViewportButtonView) viewObj).showCover();
            }
        }
    }


    public void resumeAllItems() {
        // Only pages currently attached as pager children are switched, and the cast assumes every
        // child is a ViewGroup.
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup childView = (ViewGroup) (viewPager.getChildAt(i));
            if (childView != null) {
                View viewObj = childView.findViewById(ResourceIds.IdRes2.tv_title);
                if (viewObj instanceof InteractViewportButtonView) {
                    ((InteractViewportButtonView) viewObj).showCover();
                }
            }
        }
    }
}
