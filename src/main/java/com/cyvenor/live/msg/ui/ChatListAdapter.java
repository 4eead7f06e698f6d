/*
 * Binds the shared chat list to ListView rows, choosing a row layout per message through
 * ChatListFactory's view type. getView reuses a recycled row only when its stored type tag fits;
 * otherwise it builds one with getView(int) and attaches a ViewHolder plus a type tag. It then
 * fills the text for content rows and loads the gift icon with Glide for type 3. Types 0, 1 and
 * unknown types get bare Views with no content.
 */
package com.cyvenor.live.msg.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.R;
import com.cyvenor.live.msg.utils.ChatListFactory;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.utils.ChatUtil;

import java.util.List;

/**
 * 描述：  聊天信息Adapter
 */
public class ChatListAdapter extends BaseAdapter {
    private List<ChatData> mChats;
    /**
     * Resource id used as the key for the view-type tag, since View.setTag(int, Object) takes an
     * id from resources.
     */
    private static final int TYPE_TAG = R.layout.chat_list_new_item_content;
    private Context mContext;

    public ChatListAdapter(Context context, List<ChatData> items) {
        this.mContext = context;
        this.mChats = items;
    }

    @Override
    public ChatData getItem(int position) {
        // Returns null past the end rather than throwing.
        return (mChats != null && position < mChats.size()) ? mChats.get(position) : null;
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
        // Out-of-range positions fall back to type 0, the empty row.
        return (null != mChats && mChats.size() > position) ? ChatListFactory.getViewType(mChats.get(position).getType()) : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);

        // A recycled row is rebuilt when it is missing, lacks a type tag or a holder tag, or was
        // built for a different type; for type 100 any tagged row is kept. E.g. a type-3 gift row
        // offered for a type-2 item is replaced.
        if (convertView == null || convertView.getTag(TYPE_TAG) == null ||
                (Integer.parseInt(convertView.getTag(TYPE_TAG).toString()) != viewType
                        && viewType != 100)
                || (null != convertView && null == convertView.getTag())) {
            convertView = getView(viewType);
            ViewHolder holder = new ViewHolder();
            holder.mContent = (TextView) convertView.findViewById(R.id.tv_content);
            holder.mGift = (ImageView) convertView.findViewById(R.id.iv_gift);
            convertView.setTag(holder);
            convertView.setTag(TYPE_TAG, viewType);
        }

        ChatData chat = getItem(position);

        // 0: 空类型, 1: 分割线
        if (!(0 == viewType || 1 == viewType)) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // Hidden first so a reused row does not keep a gift icon from its previous message.
            if (null != holder.mGift && holder.mGift.getVisibility() == View.VISIBLE) {
                holder.mGift.setVisibility(View.GONE);
            }

            CharSequence cs = ChatListFactory.getStyle(mContext, chat);
            if (null != holder.mContent) {
                // A null style yields empty text so a reused row does not show its old text.
                holder.mContent.setText(cs == null ? "" : cs);
            }

            // 3: 赠送礼物消息样式
            if (null != holder.mGift && viewType == 3) {
                if (null != holder.mGift && holder.mGift.getVisibility() == View.GONE) {
                    holder.mGift.setVisibility(View.VISIBLE);
                }
                // The icon is looked up by the message's product id.
                Glide.with(mContext).load(ChatUtil.getInstance().getGiftIcon(chat.getProductId())).into(holder.mGift);
            }
        }

        return convertView;
    }

    /**
     * Layouts are inflated with no parent, so their root layout attributes are not applied here.
     */
    public View getView(int viewType) {
        View v = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (0 == viewType) {
            v = new View(mContext);
        } else if (2 == viewType) { // 普通聊天消息样式
            v = inflater.inflate(R.layout.chat_list_new_item_content, null);
        } else if (3 == viewType) { // 赠送礼物消息样式
            v = inflater.inflate(R.layout.chat_list_new_item_gift, null);
        } else if (1 == viewType) { // 分割线
            v = new View(mContext);
            // Divider rows are blank views that span the width and are 15dp tall.
            v.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, mContext.getResources().getDimensionPixelOffset(R.dimen.height_15dp)));
        } else { // 除以上特定类型，其他特定类型处理
            v = new View(mContext);
        }
        return v;
    }

    @Override
    public int getCount() {
        return (mChats != null) ? mChats.size() : 0;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        private TextView mContent;
        private ImageView mGift;
    }

}
