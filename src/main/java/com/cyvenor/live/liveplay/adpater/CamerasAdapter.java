/*
 * Lists the available camera feeds as rows with a thumbnail, title, VIP badge and online count,
 * and highlights the one currently selected. setCameras replaces the list and the selection
 * together, and setSelectCameras changes only the selection; both refresh the view. getView binds
 * each row through a ViewHolder stored as the view's tag.
 */
package com.cyvenor.live.liveplay.adpater;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.List;

public class CamerasAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveDetailModel> mCameras;
    /**
     * Model of the highlighted row; may be null, in which case no row is highlighted.
     */
    private LiveDetailModel mSelectCameras;
    private boolean mIsVip = false;

    public CamerasAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mCameras != null ? mCameras.size() : 0;
    }

    @Override
    public LiveDetailModel getItem(int position) {
        // Positions past the end return null rather than throwing, and a null camera leaves a
        // recycled row showing its previous contents.
        return mCameras != null && position < mCameras.size() ? mCameras.get(position) :  null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LiveDetailModel camera = getItem(position);
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_camera_new_item, null);
            holder.mImage = convertView.findViewById(R.id.iv_live_detail_camera_item_bg);
            holder.mBg = convertView.findViewById(R.id.iv_live_detail_camera_item_stroke);
            holder.mOnLine = convertView.findViewById(R.id.tv_on_line);
            holder.mIcon = convertView.findViewById(R.id.iv_live_detail_cemera_item_name);
            holder.mName = convertView.findViewById(R.id.tv_live_detail_camera_item_name);
            holder.mVip = convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (camera != null) {
            // Thumbnails bypass Glide's disk cache; the default image is shown when loading fails
            // or the image address is null.
            Glide.with(mContext)
                    .load(camera.getImage())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .error(R.drawable.default_img_43)
                    .fallback(R.drawable.default_img_43)
                    .into(holder.mImage);
            holder.mName.setText(camera.getTitle());
            // Selection is compared by reference, so the selected model must be the same instance
            // that is in the list; an equal but separate object highlights no row. The selected
            // row gets the orange title, the selected icon and a selected stroke background.
            holder.mName.setTextColor(Color.parseColor(mSelectCameras == camera ? "#ff7919" : "#333333"));
            holder.mIcon.setImageResource(mSelectCameras == camera ? R.drawable.live_s : R.drawable.live);
            holder.mBg.setSelected(mSelectCameras == camera);
            Logger.d("adpater", "" + camera.getVip());
            // The badge shows only when getVip() returns exactly 1.
            holder.mVip.setVisibility(camera.getVip() == 1 ? View.VISIBLE : View.GONE);
            // A missing or empty count shows as 0, followed by the localized online suffix.
            holder.mOnLine.setText((StringUtil.isNullorEmpty(camera.getOnLine())?"0":camera.getOnLine()) +  mContext.getString(R.string.live_online));
        }
        return convertView;
    }

    public LiveDetailModel getSelectCameras() {
        return mSelectCameras;
    }

    /**
     * Replacing only the selection redraws all rows so the old highlight is cleared.
     */
    public void setSelectCameras(LiveDetailModel selectCameras) {
        this.mSelectCameras = selectCameras;
        notifyDataSetChanged();
    }

    public void setCameras(List<LiveDetailModel> cameras, LiveDetailModel selectCamera) {
        this.mCameras = cameras;
        this.mSelectCameras = selectCamera;
        notifyDataSetChanged();
    }

    public List<LiveDetailModel> getCameras() {
        return mCameras;
    }

    public class ViewHolder {
        public ImageView mImage;
        public View mBg;
        public ImageView mIcon;
        public TextView mName;
        public ImageView mVip;
        public TextView mOnLine;

    }
}
