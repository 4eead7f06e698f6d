/*
 * RecyclerView adapter that renders IconButtonViewData items as InteractButtonView buttons in an
 * overlay list. setUI casts each item and passes it to bindItem, which binds the data together
 * with the shared ExtObject, sizes the button from the style string and defaultStyle, and then
 * attaches or clears the item click handler. The "countDown" style starts with clicks disabled and
 * every other style with clicks enabled, and setClickEnabled can change this later. When the
 * adapter is not full screen, the computed size is scaled further by the screen proportions.
 */
package com.renvivel.viewgroup.interactview.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.velroZo.util.AppConfig;
import com.velroZo.bean.IconButtonViewData;
import com.renvivel.mgutil.DeviceUtils2;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerAdapter;
import com.renvivel.viewgroup.dynamicview.CommonRecyclerViewHolder;
import com.renvivel.viewgroup.interactview.Base.InteractLifeRelativeLayout;
import com.renvivel.viewgroup.interactview.InteractButtonView;
import com.teltenix.ResourceIds;
import com.teltenix.ads.api.AdContext;

public class InteractOvlayAdapter extends CommonRecyclerAdapter {
    protected InteractLifeRelativeLayout.ExtObject extObject;
    //倒计时宽度
    public static final int WIDTH_LARGE = 420;
    public static final int SIZE_87 = 87;
    public static final int WIDTH_SMALL = 300;
    public static final int WIDTH_MEDIUM = 200;
    public static final int WIDTH_TINY = 140;
    private String style = "countDown";
    private InteractOvlayAdapter.ItemClickListener clickListener;
    private Context mContext;
    private boolean isFullScreen;

    /**
     * Read only in bindItem, so a change affects rows bound afterwards unless the list is
     * refreshed.
     */
    private boolean clickEnabled;

    /**
     * A value of 1 selects the narrower height ratio in each style branch.
     */
    private int defaultStyle;

    public InteractOvlayAdapter(Context context, String s,int i) {
        super(context);
        mContext = context;
        style = s;
        defaultStyle = i;
        if ("countDown".equals(style)) {
            clickEnabled = false;
        } else {
            clickEnabled = true;
        }
    }

    /**
     * notifyDataSetChanged rebinds every row so the new size applies at once; setFullScreen alone
     * affects only rows bound later.
     */
    public void setFullScreenAndRefresh(boolean isFull) {
        this.isFullScreen = isFull;
        notifyDataSetChanged();
    }

    public void setFullScreen(boolean isFull) {
        this.isFullScreen = isFull;
    }

    @Override
    public void setUI(CommonRecyclerViewHolder holder, int position, Object objects) {
        // Each list element must be an IconButtonViewData, or the cast fails.
        bindItem(holder, position, (IconButtonViewData) objects);
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return ResourceIds.LayoutRes2.mgmi_interruptive_ovlay_item;
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    public int getHeaderType(int position) {
        return 0;
    }

    /**
     * Stores the ExtObject that bindItem passes to every button's bindData.
     */
    public void setClickListener(InteractLifeRelativeLayout.ExtObject object) {
        this.extObject = object;
    }


    public void bindItem(CommonRecyclerViewHolder holder, int position, final IconButtonViewData data) {
        InteractButtonView interactButtonView = (InteractButtonView) holder.getView(ResourceIds.IdRes2.tv_title);
        if (interactButtonView != null) {
            interactButtonView.bindData(data,"defaultClick", false, false, "", true,defaultStyle, extObject);
            ViewGroup.LayoutParams npLayoutParams = interactButtonView.getLayoutParams();
            if (npLayoutParams != null) {
                // Example: if dpToPx(420) gives 840 px, defaultStyle 1 makes the height
                // (int)(29/140*840) = 174, and any other value makes it (int)(29/87*840) = 280.
                if ("countDown".equals(style)) {
                    if (defaultStyle == 1) {
                        npLayoutParams.width = AppConfig.dpToPx(WIDTH_LARGE);
                        npLayoutParams.height = ((int) ((29f / 140f) * npLayoutParams.width));
                    }else {
                        npLayoutParams.width = AppConfig.dpToPx(WIDTH_LARGE);
                        npLayoutParams.height = (int) ((29f / 87f) * npLayoutParams.width);
                    }
                } else if("interrupt".equals(style)){
                    if (defaultStyle == 1) {
                        npLayoutParams.width = AppConfig.dpToPx(WIDTH_LARGE);
                        npLayoutParams.height = ((int) ((29f / 140f) * npLayoutParams.width));
                    }else {
                        npLayoutParams.width = AppConfig.dpToPx(WIDTH_LARGE);
                        npLayoutParams.height = (int) ((29f / 87f) * npLayoutParams.width);
                    }
                } else {
                    // Other styles use 300 dp; at 600 px, defaultStyle 1 gives a height of 174
                    // (87/300) and any other value gives 400 (200/300).
                    if (defaultStyle == 1) {
                        npLayoutParams.width = AppConfig.dpToPx(WIDTH_SMALL);
                        npLayoutParams.height = ((int) ((87f / 300f) * npLayoutParams.width));
                    } else {
                        npLayoutParams.width = AppConfig.dpToPx(WIDTH_SMALL);
                        npLayoutParams.height = (int) ((200f / 300f) * npLayoutParams.width);
                    }
                }
            }
            // Example: on a 1080x1920 screen, the ratio 0.5625 turns a width of 840 into 472, and
            // 9/16 turns a height of 174 into 97.
            if (!isFullScreen) {
                npLayoutParams.width = ((int) (npLayoutParams.width * (DeviceUtils2
                        .getScreenWidth(AdContext.getContext()) * 1.0 / DeviceUtils2.getScreenHeight(AdContext.getContext()))));
                npLayoutParams.height = ((int) (((npLayoutParams.height * 1.0 * 9) / 16)));
            }
            interactButtonView.setLayoutParams(npLayoutParams);
        }
        // The listener is set or cleared on every bind because holders are recycled; otherwise a
        // reused row would keep the previous item's handler.
        if (clickEnabled) {
            if (holder.getItemView() != null) {
                holder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // clickListener is read at click time, so setting it after binding still
                        // takes effect.
                        if (clickListener != null) {
                            clickListener.onItemClick(data);
                        }
                    }
                });
            }
        } else {
            if (holder.getItemView() != null) {
                holder.getItemView().setOnClickListener(null);
            }
        }
    }

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    public interface ItemClickListener {
        void onItemClick(IconButtonViewData iconButtonViewData);
    }

    public void setClickListener(InteractOvlayAdapter.ItemClickListener listener) {
        this.clickListener = listener;
    }
}
