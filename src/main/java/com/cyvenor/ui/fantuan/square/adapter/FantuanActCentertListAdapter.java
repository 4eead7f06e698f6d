/*
 * Feeds a RecyclerView with a mixed list of activity, topic, section-title, empty-activity and
 * footer rows. Each ActItem carries an int type that picks its layout in getItemViewType and its
 * binder in setUI. Activity and topic rows cast item.data to their entity beans and fill image and
 * text views, while title, empty and footer rows are only made visible. addFooter appends to the
 * list held here and notifies the insertion. Clicks on activity and topic rows go to one optional
 * OnItemClickListener.
 */
package com.cyvenor.ui.fantuan.square.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.entity.FantuanSquareActListEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 话题列表
 */

public class FantuanActCentertListAdapter extends CommonRecyclerAdapter<ActItem> {

    private String TAG =getClass().getName();
    private OnItemClickListener itemClickListener;
    /**
     * The list passed to the constructor, kept so this class can read item types by position and
     * append the footer.
     */
    private List<ActItem> mDataList;

    public FantuanActCentertListAdapter(List<ActItem> dataList) {
        super(dataList);
        this.mDataList = dataList;
    }

    /**
     * Appends one footer item (type 256) unless the list is empty or already ends with a footer,
     * so repeated calls add at most one. For example, with five items the footer lands at index 5
     * and notifyItemInserted(5) updates just that row.
     */
    public void addFooter()
    {
        if(mDataList.size()>0)
        {
            ActItem item = mDataList.get(mDataList.size()-1);
            // 256 marks the footer item
            if(item !=null&&item.type !=256)
            {

                ActItem bottoma = new ActItem<>(256);
                mDataList.add(bottoma);
                notifyItemInserted(mDataList.size()-1);
            }
        }
    }

    /**
     * Returns a layout resource ID rather than a small index, so each type has its own layout. A
     * null item or an unknown type falls back to the topic layout.
     */
    @Override
    @WithTryCatchRuntime
    public int getItemViewType(final int position) {
        int layoutID=R.layout.item_fantuan_topic;
        if(position>mDataList.size())
            return  layoutID;
        ActItem item = mDataList.get(position);
        if(item ==null)
            return layoutID;
        switch (item.type) {
            case 1:
                // topic
                layoutID=R.layout.item_fantuan_topic;
                break;
            case 2:
                // title
                layoutID= R.layout.item_act_center_topiclist_title;
                break;
            case 0:
                // activity
                layoutID= R.layout.item_fantuan_act_center_item;
                break;
            case 256:
                // footer
                layoutID= R.layout.item_fantuan_bottom_text;
                break;
            case 3:
                // empty activity list
                layoutID= R.layout.item_fantuan_act_center_actempty;
                break;
            default:
                break;
        }

        return layoutID;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick(ActItem clickItem,int position);
    }

    /**
     * Returns its argument unchanged, so the value it receives is itself used as the layout
     * resource ID.
     */
    @Override
    public int obtainLayoutResourceID(int position) {
        return position;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(final CommonViewHolder holder, final int itemPosition, final ActItem data,
            @NonNull List<Object> payLoads) {
        // A missing holder or item leaves the row unbound.
        if (holder == null || data == null) return;
        switch (data.type) {
            case 1:
                bindTopicItem(holder, itemPosition, data);
                break;
            case 0:
                bindActItem(holder, itemPosition, data);
                break;
            // Empty, title and footer rows have no data to bind, so their views are only made
            // visible.
            case 3:
                holder.getItemView().setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.getItemView().setVisibility(View.VISIBLE);
                break;
            case 256:
                holder.getItemView().setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void bindActItem(CommonViewHolder holder, final int itemPosition,final ActItem item) {
        // Activity rows must be built with this bean in data. A null bean returns early and leaves
        // the recycled views as they were.
        FantuanSquareActListEntity.DataBean actItem = (FantuanSquareActListEntity.DataBean) item.data;
        if (actItem == null) {
            return;
        }

        MgFrescoImageView ivAvatar = holder.getView(R.id.ivAvatar);
        // Loads the activity image with rounded corners of 2 dp converted to pixels. The listener
        // does nothing on success or on error.
        ImageLoader.loadStringRes(ivAvatar,actItem.image, ImageRequest2.from(ImageLoader.defaultOptions)
                .setRounded(true)
                .setCornerType(2)
                .setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(),2))
                .build(), new ImageLoadListener2() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
        // The title view ID comes from com.cyvenor.live.R, not the imgo R used elsewhere.
        TextView tvTitle = holder.getView(com.cyvenor.live.R.id.tvTitle);
        tvTitle.setText(actItem.name);
        // Replaces any listener left on a recycled view. The click reports the item and the
        // position captured when this row was bound.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null)
                {
                    itemClickListener.onItemClick(item,itemPosition);

                }
            }
        });

    }

    private void bindTopicItem(CommonViewHolder holder, final int itemPosition,final ActItem item) {
        // Topic rows must carry a topic bean in data, or the cast fails.
        FantuanTopicListEntity.DataBean.TopicBean topicItem = (FantuanTopicListEntity.DataBean.TopicBean) item.data;
        if (topicItem == null) {
            return;
        }
        // Sets 10 dp left and right margins on the row. The params are cast to
        // RecyclerView.LayoutParams and set back on the view so the change takes effect.
        ViewGroup.LayoutParams layoutParams1 = holder.getItemView().getLayoutParams();
       if(layoutParams1 !=null)
       {
           RecyclerView .LayoutParams layoutParams= (RecyclerView .LayoutParams) layoutParams1;
           layoutParams.rightMargin = ScreenUtil.dip2px(BaseApplication.getContext(),10);
           layoutParams.leftMargin = ScreenUtil.dip2px(BaseApplication.getContext(),10);

           holder.getItemView().setLayoutParams(layoutParams);
       }
        TextView tvTitle = holder.getView(com.cyvenor.live.R.id.tvTitle);
        tvTitle.setText(topicItem.title);
        TextView tvDiscrition = holder.getView(R.id.tvDiscrition);
        tvDiscrition.setText(topicItem.discription);
        TextView tvReadTopic = holder.getView(R.id.tvReadTopic);
        // Fills the string resource with the read count string first and the discussion count
        // string second, in that order.
        tvReadTopic.setText(String.format(BaseApplication.getContext().getResources().getString(R.string.fantuan_topic_hot_list_item_read_topic_txt), topicItem.readNumStr, topicItem.discessNumStr));
        // The image is loaded only when the bean has an image object. The drawable resource is
        // passed along with the URL.
        if(topicItem.image !=null)
            ImageLoader.loadImage((MgFrescoImageView) holder.getView(R.id.ivImg), topicItem.image.imgUrl , com.cyvenor.live.R.drawable.icon_empty_normal);
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(itemClickListener!=null)
                {
                    itemClickListener.onItemClick(item,itemPosition);

                }
            }
        });


    }

}
