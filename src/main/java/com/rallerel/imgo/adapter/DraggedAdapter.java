/*
 * Backs a drag-sortable channel grid. Each cell shows a channel's name, round icon, lock badge and
 * delete badge. The adapter reorders, adds and removes entries directly in the list passed to its
 * constructor, which it keeps by reference. The first lockedSize positions are fixed: they show a
 * lock, never get a delete badge, and are dimmed in edit mode. Edit mode is switched with
 * notifyDataSetChanged(boolean), which also mirrors the flag into a ChannelManagementActivity
 * host. In that mode unlocked cells wobble, and the drag side drives reorderItems and setHideItem.
 */
package com.rallerel.imgo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.ChannelManagementActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.draggrad.framework.DragGridBaseAdapter;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.util.ImageLoaderHelper;

import java.util.Collections;
import java.util.List;

public class DraggedAdapter extends BaseAdapter implements DragGridBaseAdapter {
	/**
	 * Position that getView draws invisible; -1 hides nothing.
	 */
	private int mHidePosition = -1;
	/**
	 * Index consumed by remove(); -1 means no removal is pending.
	 */
	public int remove_position = -1;
	/**
	 * Set by add, remove or hide and never cleared here; reorderItems alone does not set it.
	 */
	private boolean isListChanged = false;
	private Context mContext;
	private List<ChannelListEntity.Channel> channelList;
	boolean isVisible = true;
	private boolean isEdit = false;
    /**
     * Number of leading positions that are locked; with 3, positions 0 to 2 show the lock badge
     * and can never get the delete badge.
     */
    private int lockedSize;

    public DraggedAdapter(Context mContext, List<ChannelListEntity.Channel> channelList, int lockedSize) {
		super();
		this.mContext = mContext;
		this.channelList = channelList;
        this.lockedSize = lockedSize;
	}

	@Override
	public int getCount() {
		return (channelList == null) ? 0 : channelList.size();
	}

	@Override
	public ChannelListEntity.Channel getItem(int position) {
		// A null or empty list yields null; on a non-empty list an out-of-range position still
		// throws from List.get.
		return (channelList != null && channelList.size() != 0) ? channelList
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public List<ChannelListEntity.Channel> getChannelList() {
		return channelList;
	}

	public void addItem(ChannelListEntity.Channel channel) {
        // A re-added channel has its dislike flag cleared before it is appended at the end.
        channel.isDislike = false;
		channelList.add(channel);
		isListChanged = true;
		notifyDataSetChanged();
	}

	public boolean isListChanged() {
		return isListChanged;
	}

	/**
	 * Only records the position and refreshes; getView does not read it, so the cell stays until
	 * remove() runs.
	 */
	public void setRemove(int position) {
		remove_position = position;
		notifyDataSetChanged();
	}

	public void remove() {
		// Requires setRemove first: with the initial -1, List.remove(-1) throws
		// IndexOutOfBoundsException.
		channelList.remove(remove_position);
		remove_position = -1;
		isListChanged = true;
		notifyDataSetChanged();
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean visible) {
		isVisible = visible;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelListEntity.Channel mChannel = getItem(position);
		View view = View.inflate(mContext, R.layout.item_channel, null);
		ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        ImageView ivChannelLockIcon = (ImageView) view.findViewById(R.id.ivChannelLockIcon);
		TextView tvName = (TextView) view.findViewById(R.id.tvName);
		ImageView ivChannelDeleteIcon = (ImageView) view
				.findViewById(R.id.ivChannelDeleteIcon);
        if (!TextUtils.isEmpty(mChannel.iconUrl)) {
            ImageLoaderHelper.displayCircleImage(R.drawable.ic_channel_default, ivIcon, mChannel.iconUrl);
        }
        if (!TextUtils.isEmpty(mChannel.channelName)) {
            tvName.setText(mChannel.channelName);
        }
        if (position < lockedSize) {
            ivChannelLockIcon.setVisibility(View.VISIBLE);
        } else {
            ivChannelLockIcon.setVisibility(View.GONE);
        }
		// The cell keeps its slot in the grid but draws nothing, leaving a gap at the hidden
		// position.
		if (position == mHidePosition) {
			view.setVisibility(View.INVISIBLE);
		}
		// Only unlocked cells in edit mode get the delete badge and the wobble animation.
		if (isEdit && (position >= lockedSize)) {
			ivChannelDeleteIcon.setVisibility(View.VISIBLE);
			animateMoveAllItems(view);
		} else {
			ivChannelDeleteIcon.setVisibility(View.GONE);
		}
        if (position < lockedSize) {
            if (isEdit) {
                // An alpha of 178 out of 255 is about 70% opacity, dimming locked icons while
                // editing; 255 restores full opacity when editing ends.
                ivIcon.getDrawable().setAlpha(178);
            } else {
                ivIcon.getDrawable().setAlpha(255);
            }
        }
		return view;
	}

	public void notifyDataSetChanged(boolean isEdit) {
		this.isEdit = isEdit;
		// The host's edit flag is compared first, so setEditMode is called only when the value
		// actually changes.
		if (mContext instanceof ChannelManagementActivity) {
			ChannelManagementActivity mChannelManagementAcitivity = (ChannelManagementActivity) mContext;
			if (mChannelManagementAcitivity.isEditMode() != isEdit) {
				mChannelManagementAcitivity.setEditMode(isEdit);
			}
		}
		// Redraws every visible cell through getView with the new isEdit value.
		super.notifyDataSetChanged();
	}

	@Override
	public void reorderItems(int oldPosition, int newPosition) {
        // A start index past the end is ignored. Adjacent swaps carry the item step by step,
        // shifting the items in between by one. For example, moving 1 to 3 in [A,B,C,D] swaps
        // (1,2) then (2,3), giving [A,C,D,B].
        if (oldPosition < channelList.size()) {
		ChannelListEntity.Channel channel = channelList.get(oldPosition);
		if (oldPosition < newPosition) {
			for (int i = oldPosition; i < newPosition; i++) {
				Collections.swap(channelList, i, i + 1);
			}
		} else if (oldPosition > newPosition) {
			for (int i = oldPosition; i > newPosition; i--) {
				Collections.swap(channelList, i, i - 1);
			}
		}
		channelList.set(newPosition, channel);
		}
	}

	@Override
	public void setHideItem(int hidePosition) {
		mHidePosition = hidePosition;
		// Hiding also marks the list as changed.
		isListChanged = true;
		notifyDataSetChanged();
	}

	private void animateMoveAllItems(View convertView) {
		Animation rotateAnimation = createFastRotateAnimation();
		convertView.startAnimation(rotateAnimation);
	}

	private Animation createFastRotateAnimation() {
		// Swings between -2 and +2 degrees around the view centre. REVERSE with INFINITE repeat
		// turns each 60 ms pass into a back-and-forth shake that never ends on its own.
		RotateAnimation rotateAnimation = new RotateAnimation(-2, 2,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		rotateAnimation.setRepeatMode(Animation.REVERSE);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setDuration(60L);
		rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		return rotateAnimation;
	}
}
