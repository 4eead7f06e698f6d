/*
 * Recycler adapter that binds each CameraInfoEntity to a grid tile showing the background image,
 * the name and a pay badge. Each tile is highlighted when its camera is the owning fragment's
 * current camera, and gets a click listener that can request a switch to it.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.liveroom.bean.CameraInfoEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

class AudioLiveCameraSwitchFragment$1 extends CommonRecyclerAdapter<CameraInfoEntity> {


    /**
     * Creates a new object with the given data set and layout inflater.
     *
     * @param data     The data list to back the new adapter
     * @param inflater The layout inflater which will be used to generate the item
     *                 views
     */
    AudioLiveCameraSwitchFragment$1(AudioLiveCameraSwitchFragment owner, List<CameraInfoEntity> data, LayoutInflater inflater) {
        super(data, inflater);
        fragment = owner;
    }


    /**
     * Owning fragment; it is read for the activity when loading images and for mCameraId on every
     * bind.
     */
    final AudioLiveCameraSwitchFragment fragment;


    @Override
    public int obtainLayoutResourceID(int itemViewType) {
        return R.layout.item_audio_live_switch_camera_template;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(@NonNull final CommonViewHolder holder, final int itemPosition, @NonNull final CameraInfoEntity data, @NonNull List<Object> payLoads) {
        //设置底图
        holder.setImageByUrl(fragment.getActivity(), R.id.ivBg, data.cameraImage, R.drawable.bg_live_camera);
        holder.setText(R.id.tvCamera, data.cameraName);
        // payIcon is parsed as an int, and only a value of 1 shows the pay badge; any other value
        // hides it without reserving space.
        holder.setVisibility(R.id.ivPay, NumericUtil.parseInt(data.payIcon) == 1 ? View.VISIBLE : View.GONE);


        LinearLayout layout = (LinearLayout) holder.getView(R.id.llCamera);
        MgFrescoImageView icon = (MgFrescoImageView) holder.getView(R.id.ivCamera);
        TextView name = (TextView) holder.getView(R.id.tvCamera);
        // Selection is recomputed against the fragment's mCameraId on every bind, so calling
        // notifyDataSetChanged after the id changes moves the highlight. A camera with an empty id
        // is never selected, even when mCameraId is also empty.
        boolean isSelect = !TextUtils.isEmpty(data.cameraId) && TextUtils.equals(data.cameraId, fragment.mCameraId);
        layout.setSelected(isSelect);
        icon.setSelected(isSelect);
        name.setSelected(isSelect);

        // A fresh listener is created per bind, capturing this position's entity so that a
        // recycled view triggers the camera it currently shows.
        holder.setOnClickListener(R.id.llRoot, new AudioLiveCameraSwitchFragment$1$1((AudioLiveCameraSwitchFragment$1) this,data));
    }
}
