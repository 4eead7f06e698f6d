/*
 * Binds MultiChoose options into a fixed item layout, with one row per option showing its title. A
 * selected row shows a marker view filled with the configured color and gets a 1dp border in that
 * color. An unselected row hides the marker and gets a black 1dp border. Taps are passed to an
 * optional listener with the bound item. The adapter never changes isSelected itself: the caller
 * updates the flags and refreshes the list.
 */
package com.renvivel.viewgroup.dynamicview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivel.mgutil.DensityUtil;
import com.teltenix.ResourceIds;
import com.teltenix.model.MultiChoose;

import java.util.List;

public class MultiAdapter extends CommonRecyclerAdapter {
    private Context context;

    /**
     * ARGB color used for the marker fill and the selected border; it stays 0 until setColor is
     * called, so setColor should run before the first bind.
     */
    private int color;

    private OnOptionSelectedListener optionListener;

    public MultiAdapter(List list, Context context) {
        super(list, context);
        this.context = context;
    }

    public void setColor(int bgColor){
        this.color = bgColor;
    }

    @Override
    public void setUI(CommonRecyclerViewHolder holder, int position, Object data) {
        // The list must hold MultiChoose items; any other element type fails this cast with
        // ClassCastException.
        bindItem(holder,position, (MultiChoose) data);
    }

    @Override
    public int obtainLayoutResourceID(int type) {
        return ResourceIds.LayoutRes2.mgmi_multichoose_item;
    }

    public void bindItem(CommonRecyclerViewHolder holder, int pos, MultiChoose multiChoose){
        View v = holder.getView(ResourceIds.IdRes2.left);
        LinearLayout ll_content = (LinearLayout) holder.getView(ResourceIds.IdRes2.ll_content);
        TextView tv = (TextView) holder.getView(ResourceIds.IdRes2.mgmi_id_title_text_2);
        if (tv != null) {
            tv.setText(multiChoose.getTitle());
        }

        // The row background must be a GradientDrawable. When it is null, all selection styling is
        // skipped, including the marker's visibility, so a recycled row keeps its earlier look.
        GradientDrawable myGrad = (GradientDrawable) ll_content.getBackground();
        if(myGrad != null) {
            if (multiChoose.isSelected) {
                GradientDrawable grad = (GradientDrawable) v.getBackground();
                if (grad != null) {
                    grad.setColor(color);
                }
                // The stroke width is converted from 1dp to pixels for the screen density, so the
                // border keeps the same physical thickness on every device.
                myGrad.setStroke(DensityUtil.dip2px(context, 1), color);

                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
                // Unselected rows get the same 1dp width but an opaque black stroke, so only the
                // border color tells the two states apart.
                myGrad.setStroke(DensityUtil.dip2px(context, 1), Color.parseColor("#ff000000"));
            }
        }
        if(holder.getItemView() != null) {
            // A new click listener is set on every bind, so a recycled item view always reports
            // the option it currently shows, not an earlier one.
            holder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(optionListener != null){
                        optionListener.onSelected(multiChoose);
                    }
                }
            });
        }
    }

    public void setOptionListener(OnOptionSelectedListener listener){
        this.optionListener = listener;
    }
    /**
     * Callback for row taps; it receives the bound MultiChoose object itself, not its position.
     */
    public interface OnOptionSelectedListener{

        void onSelected(MultiChoose multiChoose);
    }




}
