package com.rallerel.imgo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.BarrageOnlineEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera list of a live show: each camera position with its number of viewers; setData replaces
 * the list when new online counts arrive.
 */
public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.CameraHolder> {
	private List<BarrageOnlineEntity.Camera> cameras = new ArrayList<BarrageOnlineEntity.Camera>();

	public void setData(List<BarrageOnlineEntity.Camera> cameras) {
		this.cameras = cameras == null ? new ArrayList<BarrageOnlineEntity.Camera>() : cameras;
		notifyDataSetChanged();
	}

	@Override
	public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CameraHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false));
	}

	@Override
	public void onBindViewHolder(CameraHolder holder, int position) {
		BarrageOnlineEntity.Camera camera = cameras.get(position);
		holder.name.setText(camera.cid);
		holder.num.setText(String.valueOf(camera.num));
	}

	@Override
	public int getItemCount() {
		return cameras.size();
	}

	static class CameraHolder extends RecyclerView.ViewHolder {
		final TextView name;
		final TextView num;

		CameraHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.camera_name);
			num = (TextView) itemView.findViewById(R.id.camera_num);
		}
	}
}
