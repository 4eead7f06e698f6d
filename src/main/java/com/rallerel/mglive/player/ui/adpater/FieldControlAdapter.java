/*
 * Shows a list of FieldCtrlModel entries, each row with a rounded avatar, a styled nickname and a
 * cancel button. The list stays null until setDatas stores the caller's list by reference, so
 * addDatas and removeData must follow setDatas. Tapping cancel hands that row's model to the
 * CancelListener given at construction. Removing the row afterwards is done separately through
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
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.cyvenor.live.msg.utils.ChatListFactory;
import com.rallerel.mglive.sdk.R;

import java.util.List;

/**
 * 控场适配器
 */
public class FieldControlAdapter extends BaseAdapter {

    private Context mContext;

    private List<FieldCtrlModel> mDatas;

    private CancelListener mCancelListener;

    /**
     * When false, no row shows its cancel button.
     */
    private boolean mIsLive;

    public FieldControlAdapter(Context context, CancelListener cancelListener, boolean isLive) {
        this.mContext = context;
        this.mCancelListener = cancelListener;
        this.mIsLive = isLive;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setDatas has supplied a list.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Items are not exposed here. getView reads the list directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder as the tag, so the view lookups happen only on
        // inflation.
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_field_control_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mPhoto = convertView.findViewById(R.id.iv_photo);
            holder.mName = convertView.findViewById(R.id.tv_name);
            holder.mCancel = convertView.findViewById(R.id.tv_cancel);
            convertView.setTag(holder);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        FieldCtrlModel ctrl = mDatas.get(position);
        Glide.with(mContext).load(ctrl.getPhoto()).placeholder(R.drawable.default_icon_preload)
                .error(R.drawable.default_icon).transform(new GlideRoundTransform(mContext, R.dimen.height_50dp)).into(viewHolder.mPhoto);
        viewHolder.mName.setText(ChatListFactory.getNickNameStyle(mContext, ctrl.getRole(),
                ctrl.getUserSelfLevel(), ctrl.getNickName()));
        // Cancel shows only for a model not yet cancelled while live. When not live it is hidden
        // on every row.
        viewHolder.mCancel.setVisibility(ctrl.isCancel() || !mIsLive ? View.GONE : View.VISIBLE);
        // A new listener per bind captures the current model, so a recycled row never cancels the
        // model it showed before.
        viewHolder.mCancel.setOnClickListener(new CancelClickListener(ctrl));
        return convertView;
    }

    private class CancelClickListener implements View.OnClickListener {

        private FieldCtrlModel mCtrl;

        public CancelClickListener(FieldCtrlModel ctrl) {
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
    public void removeData(FieldCtrlModel info) {
        // List.remove matches by equals and drops only the first match.
        mDatas.remove(info);
        notifyDataSetChanged();
    }

    public void addDatas(List<FieldCtrlModel> datas) {
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setDatas(List<FieldCtrlModel> datas) {
        // Keeps the caller's list itself, so later addDatas and removeData calls change that same
        // list.
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    private class ViewHolder {
        ImageView mPhoto;
        TextView mName;
        TextView mCancel;
    }

    /**
     * 取消控场监听器
     */
    public interface CancelListener {
        void cancel(FieldCtrlModel ctrl);
    }
}
