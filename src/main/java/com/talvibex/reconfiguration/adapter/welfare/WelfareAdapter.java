/*
 * Shows one of three welfare lists in a RecyclerView. The row layout and binder are picked by the
 * type fixed at construction, not per item: 0 is gift bags, 1 is membership cards and 2 is side
 * gifts, and any other value creates bag holders. The owning fragment swaps the list in through
 * setData and must then call a notify method; getItemCount reads the list's size. Taps go to the
 * EventCallback set by setEventCallback. Cards and side gifts share CardVH and its layout, and
 * they differ only in the exchange code passed to onCardClick.
 */
package com.talvibex.reconfiguration.adapter.welfare;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.res.R;
import com.talvibex.reconfiguration.entity.MemberShipCardEntitiy;
import com.talvibex.reconfiguration.entity.SideGiftEntity;
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;
import com.talvibex.reconfiguration.fragment.welfare.GHWelfareFragment;
import com.talvibex.reconfiguration.image.GHImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WelfareAdapter<T> extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Picks the layout and the binder for every row, and stays fixed for the adapter's whole life.
     */
    private int mType = 0;
    private GHWelfareFragment.EventCallback mEventCallback;
    /**
     * Exchange codes handed to onCardClick, so the callback can tell a membership card tap from a
     * side gift tap.
     */
    private static final String EXCHANGE_LB = "LB";
    private static final String EXCHANGE_SW = "SW";
    /**
     * Each item is cast to the entity class that matches mType when it is bound, so the list must
     * hold only that class.
     */
    private List<T> mEntity;
    private ViewGroup parentView;


    public WelfareAdapter(Context context, int type, ViewGroup parent){
        this.mContext = context;
        this.mType = type;
        this.parentView = parent;
        // Starting with an empty list makes getItemCount return 0 until setData is called.
        mEntity = new ArrayList<>();
        mEntity.clear();
    }

    public void setEventCallback(GHWelfareFragment.EventCallback eventCallback) {
        mEventCallback = eventCallback;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows report the same view type, so one adapter never mixes row kinds; the real
        // layout choice comes from mType in onCreateViewHolder.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int pos) {
        RecyclerView.ViewHolder holder = null;
        switch (mType) {

            case 0:
                holder = createBagViewHolder();
                break;

            case 1:
                holder = createCardViewHolder();
                break;

            case 2:
                holder = createSideViewHolder();
                break;

            // An unknown type falls back to the gift bag holder.
            default:
                holder = createBagViewHolder();
                break;
        }

        return holder;
    }

    private RecyclerView.ViewHolder createBagViewHolder() {
        // The layout is inflated with no parent, so layout_ attributes on its root element are
        // dropped. The cast requires the root to be a RelativeLayout.
        RelativeLayout bv = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_welfare_gift, null);
        BagVH vh = new BagVH(bv);
        return vh;
    }

    private RecyclerView.ViewHolder createCardViewHolder() {
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_member_card, null);
        CardVH vh = new CardVH(view);
        return vh;
    }

    private RecyclerView.ViewHolder createSideViewHolder() {
        // Side gifts reuse the membership card layout and CardVH, which is why onBindViewHolder
        // casts the holders for both type 1 and type 2 to CardVH.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.gh_rf_item_member_card, null);
        CardVH vh = new CardVH(view);
        return vh;
    }

    private void bindBagViewHolder(RecyclerView.ViewHolder viewHolder, final int positon) {

        // This cast holds because type 0 and unknown types create BagVH, and only type 0 reaches
        // this binder.
        final BagVH vh = (BagVH) viewHolder;


        // Guards the get below; when the list is empty the holder is left as inflated.
        if(mEntity != null && mEntity.size()>0){
            final WelfareGiftBagEntity.DataBean.DataItem item =
                    (WelfareGiftBagEntity.DataBean.DataItem) mEntity.get(positon);
            GHImageLoader.getInstance().loadImageWithMango(vh.id_icon, item.icon);
            vh.id_title.setText(item.name);
            // The intro text is the resource prefix followed by the item's content, limited to two
            // lines.
            vh.id_intro.setText(mContext.getResources().getString(R.string.gh_rf_welfare_gitt_intro_head) + item.content);
            vh.id_intro.setMaxLines(2);

            // The tag row is hidden for every gift bag.
            vh.id_layout_tag.setVisibility(View.GONE);

            //dev note,可领取
            if(item.codeStatus==0){
                // A codeStatus of 0 shows an enabled receive button in the main color, and 1 shows
                // a grey copy button. Any other value leaves whatever style and text the recycled
                // holder last had.
                vh.id_dl_bt.setBackgroundResource(R.drawable.gh_rf_selector_gift_action_enabled);
                vh.id_dl_bt.setText(R.string.gh_rf_receive);
                vh.id_dl_bt.setTextColor(mContext.getResources().getColor(R.color.gh_rf_main_color));
            //dev note,已领取
            }else if(item.codeStatus==1){
                vh.id_dl_bt.setBackgroundResource(R.drawable.gh_rf_selector_gift_action);
                vh.id_dl_bt.setTextColor(mContext.getResources().getColor(R.color.gh_rf_gray888_color));
                vh.id_dl_bt.setText(R.string.gh_rf_copy);
            }



            // Both listeners read the item from mEntity again at the bound position when clicked.
            // A row tap goes to onGetGiftClick and a button tap goes to onExChangeClick, each with
            // that position.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventCallback != null) {
                        mEventCallback.onGetGiftClick((WelfareGiftBagEntity.DataBean.DataItem)mEntity.get(positon),positon);
                    }
                }
            });

            vh.id_dl_bt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventCallback != null) {
                        mEventCallback.onExChangeClick((WelfareGiftBagEntity.DataBean.DataItem)mEntity.get(positon),positon);
                    }
                }
            });
        }

    }

    private void bindCardViewHolder(final CardVH itemHolder, final int position) {
        if(mEntity.size()>0){
            final MemberShipCardEntitiy.DataBean.DataItem bean = (MemberShipCardEntitiy.DataBean.DataItem) mEntity.get(position);
            // A null entry is skipped, so the recycled holder keeps its previous content and click
            // listener.
            if (bean != null) {
                // Cards get rounded corners, with 5 passed to the loader as the corner value; side
                // gifts below load without rounding.
                GHImageLoader.getInstance().loadRoundCornerImage(itemHolder.id_bg_img_view, bean.icon, 5);
                itemHolder.id_title.setText(bean.name);


                itemHolder.id_text_time.setText(bean.endDate);
                // The integral is shown as plain decimal text, for example 120 becomes "120".
                itemHolder.id_text_jf.setText(String.valueOf(bean.integral));


                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEventCallback != null) {
                            // Only the card id and EXCHANGE_LB reach the callback; the position is
                            // not passed.
                            mEventCallback.onCardClick(bean.id, EXCHANGE_LB);

                        }
                    }
                });

            }
        }
    }

    private void bindSideViewHolder(final CardVH itemHolder, int position) {
        if(mEntity.size()>0){
            final SideGiftEntity.DataBean.DataItem bean = (SideGiftEntity.DataBean.DataItem) mEntity.get(position);
            if(bean!=null){
                GHImageLoader.getInstance().loadImageWithMango(itemHolder.id_bg_img_view,bean.icon);
                itemHolder.id_title.setText(bean.name);

                itemHolder.id_text_time.setText(bean.endDate);
                itemHolder.id_text_jf.setText(String.valueOf(bean.integral));


                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mEventCallback != null) {
                            // Side gifts send their id with EXCHANGE_SW through the same
                            // onCardClick used by cards.
                            mEventCallback.onCardClick(bean.id, EXCHANGE_SW);

                        }
                    }
                });
            }


        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // There is no default branch, so for a type outside 0 to 2 the holder is never bound.
        switch (mType) {
            case 0:
                bindBagViewHolder(viewHolder,position);
                break;

            case 1:
                bindCardViewHolder((CardVH) viewHolder, position);
                break;

            case 2:
                bindSideViewHolder((CardVH)viewHolder,position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The null check covers setData being given null.
        return mEntity == null ? 0 : mEntity.size();
    }

    public void setData(List<T> mEntity) {
        // Keeps the list reference it is given without copying it. The caller must still call a
        // notify method before the RecyclerView redraws.
        this.mEntity = mEntity;
    }

    /**
     * Holds the views of a gift bag row, looked up once when the row is inflated.
     */
    private class BagVH extends RecyclerView.ViewHolder {

        public ImageView id_icon;
        public TextView id_title;
        public TextView id_intro;
        public LinearLayout id_layout_tag;
        public Button id_dl_bt;

        public BagVH(View view) {
            super(view);
            this.id_icon = view.findViewById(R.id.id_icon);
            this.id_title = view.findViewById(R.id.id_title);
            this.id_intro = view.findViewById(R.id.id_intro);
            this.id_layout_tag = view.findViewById(R.id.id_layout_tag);
            this.id_dl_bt = view.findViewById(R.id.id_dl_bt);
        }
    }

    private class OpenBagVH extends RecyclerView.ViewHolder {
        public View itemView;
        public OpenBagVH(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

    /**
     * The holder shared by membership cards and side gifts.
     */
    private class CardVH extends RecyclerView.ViewHolder {
        public View itemView;
        public TextView id_text_tag;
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
}
