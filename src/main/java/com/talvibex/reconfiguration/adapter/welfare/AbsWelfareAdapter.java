/*
 * Abstract base for the welfare list adapters: it holds the context, an inflater, the bound item
 * list and an optional event callback, and defines the view holders that subclasses inflate and
 * fill. Each concrete adapter assigns mDatas in setDatas, reads items back by position, and casts
 * the holder it receives in onBindViewHolder to the matching nested type. The callback is set
 * separately through setEventCallback and may stay null, so subclasses check it before every call.
 * Each holder looks up its child views by id once, at construction, so binding only sets values on
 * cached references.
 */
package com.talvibex.reconfiguration.adapter.welfare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.base.GHRfBaseAdapter;
import com.talvibex.reconfiguration.fragment.welfare.GHWelfareFragment;

import java.util.List;

public abstract class AbsWelfareAdapter<T> extends GHRfBaseAdapter<T> {

    /**
     * Shared with subclasses; a layout inflater is created from this context once, in the
     * constructor.
     */
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    /**
     * Stays null until a subclass's setDatas assigns a list; the subclasses treat null as an empty
     * list.
     */
    protected List<T> mDatas;
    /**
     * Optional receiver for row clicks; it may stay null if setEventCallback is never called.
     */
    protected GHWelfareFragment.EventCallback mEventCallback;

    public AbsWelfareAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Can be called before or after data is set, because listeners read this field at click time
     * rather than at bind time.
     */
    public void setEventCallback(GHWelfareFragment.EventCallback callback) {
        mEventCallback = callback;
    }

    /**
     * Holder for one coupon row, which shows its data twice: once over the picture on the left and
     * once as text on the right.
     */
    protected static class CouponsVH extends RecyclerView.ViewHolder {
        //左图
        public TextView inPicCouponsValue, inPicCouponsName, inPicStartStopTime;

        //右文
        public TextView couponsName, couponsCoins, couponsStartStopTime;

        public CouponsVH(@NonNull View itemView) {
            super(itemView);

            inPicCouponsName = itemView.findViewById(R.id.id_tv_coupons_pic_name);
            inPicCouponsValue = itemView.findViewById(R.id.id_tv_coupons_pic_value);
            inPicStartStopTime = itemView.findViewById(R.id.id_tv_coupons_pic_start_stop_time);

            couponsName = itemView.findViewById(R.id.id_tv_coupons_name);
            couponsCoins = itemView.findViewById(R.id.id_text_jf);
            couponsStartStopTime = itemView.findViewById(R.id.id_text_time);


        }
    }

    /**
     * Holder for a card row with a background image, a title, a points value and a time.
     */
    protected static class CardVH extends RecyclerView.ViewHolder {
        public TextView id_text_tag;
        /**
         * Declares its own itemView field, which hides the one in RecyclerView.ViewHolder; the
         * constructor sets both to the same view.
         */
        public View itemView;
        public ImageView id_bg_img_view;
        public TextView id_title;
        public TextView id_text_jf;
        public TextView id_text_time;

        public CardVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            id_text_tag = itemView.findViewById(R.id.id_text_tag);
            id_bg_img_view = itemView.findViewById(R.id.id_bg_img_view);
            id_title = itemView.findViewById(R.id.id_title);
            id_text_jf = itemView.findViewById(R.id.id_text_jf);
            id_text_time = itemView.findViewById(R.id.id_text_time);
        }
    }

    /**
     * Keeps only the root view and looks up no child views.
     */
    private class OpenBagVH extends RecyclerView.ViewHolder{
        public View itemView;
        public OpenBagVH(View itemView) {
            super(itemView);
            this.itemView =itemView;
        }
    }

    /**
     * Holder for a gift-bag row: icon, title, intro text, a tag container and an action button.
     */
    protected static class BagVH extends RecyclerView.ViewHolder {
        public ImageView id_icon;
        public TextView id_title;
        public TextView id_intro;
        public LinearLayout id_layout_tag;
        public Button id_dl_bt;

        public BagVH(View itemView) {
            super(itemView);
            id_icon = itemView.findViewById(R.id.id_icon);
            id_title = itemView.findViewById(R.id.id_title);
            id_intro = itemView.findViewById(R.id.id_intro);
            id_layout_tag = itemView.findViewById(R.id.id_layout_tag);
            id_dl_bt = itemView.findViewById(R.id.id_dl_bt);
        }
    }

}
