/*
 * Adapter over a shared ChatData list. ChatListFactory maps each item's type to a view type, and
 * getView builds a matching row. Type 2 inflates a text row, 3 a gift row with an icon, 1 a spacer
 * of the height_15dp dimension, and 0 or any other value a bare View. A recycled view is reused
 * only when it carries both a ViewHolder tag and a type tag, and the type matches or the new type
 * is 100. Rows with types other than 0 and 1 get styled text from ChatListFactory.
 */
package com.rallerel.mglive.msg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.data.live.ChatData;
import com.rallerel.mglive.msg.R;
import com.cyvenor.live.msg.utils.ChatListFactory;
import com.rallerel.mglive.utils.ChatUtil;

import java.util.List;

public class ChatListAdapter extends BaseAdapter {

    private Context mContext;
    private List<ChatData> mChats;
    /**
     * A layout resource id is used as the key for View.setTag(int, Object), which requires keys to
     * be resource ids. This keeps the type tag apart from the ViewHolder tag.
     */
    private static final int TYPE_TAG = R.layout.chat_list_new_item_content;

    public ChatListAdapter(Context mContext, List<ChatData> chats) {
        this.mContext = mContext;
        this.mChats = chats;
    }

    @Override
    public ChatData getItem(int position) {
        // Returns null for positions at or past the end, or when there is no list.
        return (mChats == null || position >= mChats.size()) ? null : mChats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ChatListFactory.getViewTypeSize();
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to type 0, the bare placeholder view, when the position has no item.
        return (mChats == null || mChats.size() <= position) ? 0 : ChatListFactory.getViewType(mChats.get(position).getType());

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int listViewType = getItemViewType(position);
        // A view tagged 2 asked for type 3 is rebuilt; a view tagged 2 asked for type 100 is
        // reused. parseInt works because the tag stored below is an Integer.
        if (convertView == null || convertView.getTag(TYPE_TAG)==null || (Integer.parseInt(convertView.getTag(TYPE_TAG).toString()) != listViewType && listViewType != 100)
                || (convertView != null && convertView.getTag() == null)) {
            convertView = getView(listViewType);
            ViewHolder holder = new ViewHolder();
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mGift = (ImageView)convertView.findViewById(R.id.iv_gift);
            convertView.setTag(holder);
            // Both tags are written on every rebuild, so the next getView can check reuse without
            // another lookup.
            convertView.setTag(TYPE_TAG, listViewType);
        }
        ChatData data = getItem(position);
        if (listViewType != 0) { //与显示无关，用与占位
            if (listViewType != 1) {
                ViewHolder holder = (ViewHolder) convertView.getTag();
                // Hides any icon left from an earlier binding of a reused view, so only type 3
                // rows show one.
                if(null != holder.mGift &&  holder.mGift.getVisibility() == View.VISIBLE) holder.mGift.setVisibility(View.GONE);
                CharSequence content = ChatListFactory.getStyle(mContext, data);

                if (holder.mContent != null) {
                    holder.mContent.setText(content == null ? "" : content);
                }
                //礼物图标，显示及加载
                if(null != holder.mGift && listViewType == 3){
                    if(null != holder.mGift && holder.mGift.getVisibility() == View.GONE) holder.mGift.setVisibility(View.VISIBLE);
                    // The icon comes from ChatUtil for the item's product id and is loaded into
                    // the row's ImageView.
                    Glide.with(mContext)
                            .load(ChatUtil.getInstance().getGiftIcon(data.getProductId()))
                            .into(holder.mGift);
                }
            }
        }

        return convertView;
    }

    public View getView(int listViewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view;

        if (2 == listViewType) {
            // Inflated with a null parent, so the root layout parameters from the XML are not
            // applied.
            view = inflater.inflate(R.layout.chat_list_new_item_content, null);

        } else if (3 == listViewType) {
            view = inflater.inflate(R.layout.chat_list_new_item_gift, null);

        } else if (1 == listViewType) {
            // Gets explicit layout parameters because no layout file supplies a height for the
            // spacer.
            view = new View(mContext);
            view.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            mContext.getResources().getDimensionPixelOffset(R.dimen.height_15dp)));
        } else if (listViewType == 0) {
            view = new View(mContext);
        } else {
            view = new View(mContext);
        }
        return view;
    }

    /**
     * Either field may be null when a row's layout lacks the id, which is why getView checks each
     * one before use.
     */
    private class ViewHolder {
        private TextView mContent;
        private ImageView mGift;
    }


    @Override
    public int getCount() {
        return mChats != null?mChats.size():0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
