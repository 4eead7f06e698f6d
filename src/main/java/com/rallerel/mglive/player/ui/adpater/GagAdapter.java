/*
 * Shows a list of GagModel entries, each row with a rounded avatar, a styled nickname and a cancel
 * button. The list is null until setDatas stores the caller's list by reference. Before that,
 * getCount reports zero, and addDatas and removeData do nothing. Tapping cancel passes that row's
 * model to the CancelListener given at construction. Taking the row out afterwards goes through
 * removeData.
 */
package com.rallerel.mglive.player.ui.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.data.user.GagModel;
import com.cyvenor.live.msg.utils.ChatListFactory;
import com.rallerel.mglive.sdk.R;

import java.util.List;

/**
 * 禁言适配器
 */

public class GagAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Null until setDatas, which keeps the caller's list by reference.
     */
    private List<GagModel> mDatas;

    private CancelListener mCancelListener;

    public GagAdapter(Context context, CancelListener cancelListener) {
        this.mContext = context;
        this.mCancelListener = cancelListener;
    }

    @Override
    public int getCount() {
        // Zero rows while no list has been set.
        return mDatas !=null ? mDatas.size(): 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh inflation looks up views. A recycled row reuses the holder kept in its tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_gag_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mPhoto = convertView.findViewById(R.id.iv_photo);
            holder.mName = convertView.findViewById(R.id.tv_name);
            holder.mCancel = convertView.findViewById(R.id.tv_cancel);
            convertView.setTag(holder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        GagModel model = mDatas.get(position);
        Glide.with(mContext).load(model.getPhoto()).placeholder(R.drawable.default_icon_preload)
                .error(R.drawable.default_icon).transform(new GlideRoundTransform(mContext, R.dimen.height_50dp)).into(viewHolder.mPhoto);
        viewHolder.mName.setText(ChatListFactory.getNickNameStyle(mContext, model.getRole(),
                model.getUserSelfLevel(), model.getNickName()));

        // Visibility depends only on the model's cancel flag, with no live-state check.
        viewHolder.mCancel.setVisibility(model.isCancel() ? View.GONE : View.VISIBLE);
        // A new listener per bind ties the tap to the model bound now, not one a recycled row
        // showed earlier.
        viewHolder.mCancel.setOnClickListener(new CancelClickListener(model));
        return convertView;
    }

    private class CancelClickListener implements View.OnClickListener {

        private GagModel mCtrl;

        public CancelClickListener(GagModel ctrl) {
            this.mCtrl = ctrl;
        }

        @Override
        public void onClick(View v) {
            // With no listener the tap does nothing.
            if (mCancelListener != null) {
                mCancelListener.cancel(mCtrl);
            }
        }
    }

    /**
     * 移除当前条目信息
     */
    public void removeData(GagModel info) {
        // Does nothing until setDatas has supplied a list. Otherwise it removes the first equal
        // entry.
        if(mDatas != null) {
            mDatas.remove(info);
            notifyDataSetChanged();
        }
    }

    public void addDatas(List<GagModel> datas) {
        // Before setDatas the given entries are dropped rather than stored.
        if(mDatas != null) {
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<GagModel> datas) {
        // A null argument returns the adapter to zero rows.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView mPhoto;
        TextView mName;
        TextView mCancel;
    }

    /**
     * 取消禁言监听器
     */
    public interface CancelListener {
        void cancel(GagModel ctrl);
    }
}
