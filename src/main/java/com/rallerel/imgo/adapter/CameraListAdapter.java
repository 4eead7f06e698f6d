package com.rallerel.imgo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.net.entity.BarrageOnlineEntity;
import com.rallerel.imgo.net.entity.LiveVideoInfo;
import com.rallerel.imgo.view.VerticalBarrageContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera list of a live show (VerticalBarrageContainer): each camera position with its number of
 * viewers, the one playing marked as selected. A tap switches to that camera through the
 * container's listener; setData takes the online counts when new ones arrive.
 */
public class CameraListAdapter extends RecyclerView.Adapter<CameraListAdapter.CameraHolder> {
	private final Context mContext;
	private final List<LiveVideoInfo.CameraInfo> cameraList;
	private final VerticalBarrageContainer.onCameraChangedListener listener;
	private int currentCameraId;
	private List<BarrageOnlineEntity.Camera> cameras = new ArrayList<BarrageOnlineEntity.Camera>();

	public CameraListAdapter(Context context, int currentCameraId, List<LiveVideoInfo.CameraInfo> cameraList,
			VerticalBarrageContainer.onCameraChangedListener listener) {
		this.mContext = context;
		this.currentCameraId = currentCameraId;
		this.cameraList = cameraList == null ? new ArrayList<LiveVideoInfo.CameraInfo>() : cameraList;
		this.listener = listener;
	}

	/** The online counts by camera (cid is the camera id as text). */
	public void setData(List<BarrageOnlineEntity.Camera> cameras) {
		this.cameras = cameras == null ? new ArrayList<BarrageOnlineEntity.Camera>() : cameras;
		notifyDataSetChanged();
	}

	private int viewersOf(int cameraId) {
		for (BarrageOnlineEntity.Camera camera : cameras) {
			if (String.valueOf(cameraId).equals(camera.cid)) {
				return camera.num;
			}
		}
		return 0;
	}

	@Override
	public CameraHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new CameraHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera, parent, false));
	}

	@Override
	public void onBindViewHolder(CameraHolder holder, int position) {
		final LiveVideoInfo.CameraInfo camera = cameraList.get(position);
		holder.name.setText(camera.cameraName);
		holder.num.setText(String.valueOf(viewersOf(camera.cameraId)));
		holder.itemView.setSelected(camera.cameraId == currentCameraId);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (camera.cameraId == currentCameraId) {
					return;
				}
				currentCameraId = camera.cameraId;
				notifyDataSetChanged();
				if (listener != null) {
					listener.onChanged(camera.cameraId, camera.cameraName);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return cameraList.size();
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
