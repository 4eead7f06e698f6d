/*
 * Renders comments as ListView rows built from ComCommen views, each showing the sender's nickname
 * with a colon and then the comment text. Items come from a List<Object> and are cast to
 * DynamicCommen in getView, so the list must hold only that type. setList swaps the list without
 * refreshing, so a notifyDataSetChanged call has to follow it.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.mglive.data.discovery.DynamicCommen;
import com.rallerel.mglive.player.ui.discovery.dynamic.ComCommen;

import java.util.List;

public class CommenAdapter extends BaseAdapter {
    private List<Object> mList;
    private Context mContext;

    public CommenAdapter(Context mContext, List<Object> datas) {
        mList=datas;
        setContext(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return getList()!= null ?getList().size():0;
    }

    @Override
    public Object getItem(int position) {
        return getList()!= null && position < getList().size() ?getList().get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DynamicCommen info = (DynamicCommen)getItem(position);

        ViewHolder vh;
        ComCommen itemCommen;

        // Any recycled view that is not a ComCommen is discarded, and a new row is built in its
        // place.
        if (convertView==null || !(convertView instanceof ComCommen)) {
            vh = new ViewHolder();

            itemCommen = new ComCommen(getContext());
            // Padding is given in dp and converted to pixels; at density 2.0 the top, right and
            // bottom paddings become 10, 14 and 10 px.
            float scale = this.getContext().getResources().getDisplayMetrics().density;
            itemCommen.setPadding(0, (int)(5.0f * scale), (int)(7.0F*scale),(int)(5.0f * scale));
            itemCommen.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            vh.mName = itemCommen.getNickName();
            vh.mMsgDetails = itemCommen.getMsgDetails();


        } else {
            itemCommen = (ComCommen)convertView;
            // The holder comes from the tag that was set at the end of this view's previous bind.
            vh = (ViewHolder)itemCommen.getTag();
        }

        // 发送者昵称
        vh.mName.setText(info.getNickName()+"：");

        // 评论内容
        vh.mMsgDetails.setText(info.getContent());

        // Storing the holder here, after both branches, is what lets a recycled row find it again
        // in the else branch.
        itemCommen.setTag(vh);
        return itemCommen;
    }

    public List<Object> getList() {
        return mList;
    }

    public void setList(List<Object> list) {
        this.mList = list;
    }

    class ViewHolder{

        TextView mName;
        TextView mMsgDetails;
        ImageView mHead;
        TextView mTime;
    }

}
