/*
 * Lists GagModel users with a rounded avatar, a styled nickname and a cancel button whose clicks
 * go to the CancelListener given at construction. setDatas keeps the caller's list by reference
 * and refreshes. removeData and addDatas change that same list in place and do nothing until a
 * list has been set. The cancel button hides once an entry reports it is cancelled.
 */
package com.cyvenor.live.liveplay.adpater;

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
import com.cyvenor.live.tools.data.user.GagModel;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;

import java.util.List;

public class GagAdapter extends BaseAdapter {
    private Context mContext;
    private List<GagModel> mDatas;
    private CancelListener mCancelListener;

    public GagAdapter(Context context, CancelListener listener) {
        mContext = context;
        mCancelListener = listener;
    }

    @Override
    public int getCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Item lookup returns null and every id is 0; data is reached only through the list passed
        // to setDatas.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_gag_item, null);
            holder = new ViewHolder();
            holder.mPhoto = convertView.findViewById(R.id.iv_photo);
            holder.mName = convertView.findViewById(R.id.tv_name);
            holder.mCancel = convertView.findViewById(R.id.tv_cancel);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        // getCount is 0 while no list is set, so this read only runs with a list present.
        GagModel model = mDatas.get(i);
        Glide.with(mContext)
                .load(model.getPhoto())
                .placeholder(R.drawable.default_icon_preload)
                .error(R.drawable.actor_defualt_icon)
                .transform(new GlideRoundTransform(mContext, R.dimen.height_50dp))
                .into(holder.mPhoto);

        holder.mName.setText(ChatListFactory.getNickNameStyle(mContext, model.getRole(), model.getUserSelfLevel(), model.getNickName()));
        // Unlike the field-control list, visibility here depends only on the entry's own cancelled
        // state.
        holder.mCancel.setVisibility(model.isCancel() ? View.GONE : View.VISIBLE);
        // A fresh listener per bind keeps a recycled row tied to the model it now shows.
        holder.mCancel.setOnClickListener(new CancelClickListener(model));
        return convertView;
    }

    public void removeData(GagModel model) {
        // Calls made before setDatas are ignored, including the refresh.
        if (mDatas != null) {
            mDatas.remove(model);
            notifyDataSetChanged();
        }
    }

    public void addDatas(List<GagModel> datas) {
        if (mDatas != null) {
            // datas must be non-null, since addAll reads it; its elements are appended after the
            // current ones.
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void setDatas(List<GagModel> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    private class CancelClickListener implements View.OnClickListener {
        private GagModel mCtrl;

        public CancelClickListener(GagModel model) {
            mCtrl = model;
        }

        @Override
        public void onClick(View view) {
            if (mCancelListener != null) {
                mCancelListener.cancel(mCtrl);
            }
        }
    }

    private class ViewHolder {
        ImageView mPhoto;
        TextView mName;
        TextView mCancel;
    }

    public interface CancelListener {
        void cancel(GagModel data);
    }
}
