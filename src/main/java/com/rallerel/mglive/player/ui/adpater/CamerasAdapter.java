/*
 * Lists the camera entries of a live detail as ListView rows and marks one entry as selected.
 * setCameras supplies the list and the selected entry, and setSelectCameras moves the selection.
 * Each call refreshes the list, so getView rebinds every visible row's image, title, VIP badge and
 * online count. Selection is matched by object identity, so the selected model must be the same
 * instance that the list holds.
 */
package com.rallerel.mglive.player.ui.adpater;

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
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.rallerel.mglive.sdk.R;
import com.cyvenor.live.tools.utils.StringUtil;

import java.util.List;

public class CamerasAdapter extends BaseAdapter {

    private Context mContext;
    private List<LiveDetailModel> mCameras;
    /**
     * The selected entry, compared with == in getView; null means no row is highlighted.
     */
    private LiveDetailModel mSelectCameras;
    private boolean mIsVip = false;

    public CamerasAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mCameras != null ? mCameras.size() : 0;
    }

    @Override
    public LiveDetailModel getItem(int position) {
        // Returns null instead of throwing when the list is unset or the position is at or past
        // its end.
        return mCameras != null && position < mCameras.size() ? mCameras .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LiveDetailModel model = getItem(position);
        // Each row is inflated and its views looked up only once; recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.live_camera_new_item, null);
            holder.mImage = (ImageView) convertView.findViewById(R.id.iv_live_detail_camera_item_bg);
            holder.mBg = convertView.findViewById(R.id.iv_live_detail_camera_item_stroke);
            holder.mOnLine = (TextView) convertView.findViewById(R.id.tv_on_line);
            holder.mIcon = (ImageView) convertView.findViewById(R.id.iv_live_detail_cemera_item_name);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_live_detail_camera_item_name);
            holder.mVip = (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();

        if (model != null){
            // Disk caching is turned off for camera images, and one default drawable covers both a
            // failed load and a null image address.
            Glide.with(mContext).load(model.getImage()).
                    diskCacheStrategy(DiskCacheStrategy.NONE).
                    error(R.drawable.default_img_43).
                    fallback(R.drawable.default_img_43).
                    into(holder.mImage);
            holder.mName.setText(model.getTitle());
            // The title color, the icon and the stroke's selected state all use the same identity
            // test, so they change together for the selected row.
            holder.mName.setTextColor(Color.parseColor(mSelectCameras == model ? "#ff7919" : "#333333"));
            holder.mIcon.setImageResource(mSelectCameras == model ? R.drawable.live_s : R.drawable.live);
            holder.mBg.setSelected(mSelectCameras == model);

            Logger.d("adpater", model.getVip() + "");
            // The badge shows only when getVip() equals 1; any other value hides it, which also
            // clears a badge left on a recycled row.
            holder.mVip.setVisibility(model.getVip() == 1 ? View.VISIBLE : View.GONE);

            // A null or empty online count is shown as "0", followed by the fixed online suffix.
            holder.mOnLine.setText((StringUtil.isNullorEmpty(model.getOnLine()) ? "0" : model.getOnLine()) + "在线");
        }
        return convertView;
    }

    public LiveDetailModel getSelectCameras() {
        return mSelectCameras;
    }

    /**
     * Setting the selection refreshes the list so rows repaint their highlight; passing null
     * clears it.
     */
    public void setSelectCameras(LiveDetailModel selectCameras) {
        this.mSelectCameras = selectCameras;
        notifyDataSetChanged();
    }

    /**
     * Keeps the given list itself, not a copy, so later changes to that list show only after
     * another refresh.
     */
    public void setCameras(List<LiveDetailModel> cameras, LiveDetailModel selectCamera) {
        mCameras = cameras;
        mSelectCameras = selectCamera;
        notifyDataSetChanged();
    }

    public List<LiveDetailModel> getCameras(){
        return mCameras;
    }

    public  class ViewHolder {
        public ImageView mImage;
        public View mBg;
        public TextView mOnLine;
        public TextView mName;
        public ImageView mVip;
        public ImageView mIcon;
    }

}
