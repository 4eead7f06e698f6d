/*
 * Lets the user arrange channels in two grids. The draggable selected grid holds the locked
 * channels first, then the chosen ones; the other grid holds channels marked isDislike. Outside
 * edit mode, a tap on a selected channel saves any changes and returns that channel's name. In
 * edit mode, a tap on an unlocked selected channel, or on any other channel, adds it to the
 * opposite grid and hands a snapshot of the tapped cell to a runnable that moves it across a
 * full-window overlay. On back, saveChannels stores the result through DeviceInfo.saveChannelData,
 * and the activity result tells the caller which tab to show.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.ChannelAdapter;
import com.rallerel.imgo.adapter.ChannelManageAdapter;
import com.rallerel.imgo.draggrad.framework.DragGridView;
import com.rallerel.imgo.fragment.ChannelFragment;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChannelManagementActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	TextView titleText;
	Button editButton;
	private ScrollView scrollView;
	NoScrollGridView otherChannelGrid;
	DragGridView selectedChannelGrid;
	ChannelAdapter otherChannelAdapter;
	ChannelManageAdapter selectedChannelAdapter;
	/**
	 * Number of locked channels at the head of the selected list. In edit mode, taps below this
	 * index are ignored, and saveChannels leaves these entries out of the normal list.
	 */
	private int mLockedCount;
	private List<ChannelListEntity.Channel> mLockedChannels = new ArrayList<ChannelListEntity.Channel>();;
	private List<ChannelListEntity.Channel> mSelectedChannels = new ArrayList<ChannelListEntity.Channel>();;
	/**
	 * Channels with isDislike set. This list backs the other grid's adapter, and saveChannels
	 * appends it.
	 */
	private List<ChannelListEntity.Channel> mHiddenChannels = new ArrayList<ChannelListEntity.Channel>();
	private ChannelListEntity.ChannelData mChannelData;
	/**
	 * Tab name from the launching intent; null when the extra is absent.
	 */
	private String mSelectedTabName = "";
	/**
	 * Index of that tab in the selected list, or 0 if it is not found.
	 */
	private int mSelectedPosition = 0;

	/**
	 * While true, onItemClick ignores every tap, so a second move cannot start mid-animation.
	 */
	boolean animating = false;
	boolean editMode = false;
	
	/**
	 * Places view at the given window coordinates by using them as left and top margins inside the
	 * full-window overlay. The overlay is a LinearLayout, which is why LinearLayout params are
	 * used.
	 */
	private View addViewAtPosition(ViewGroup group, View view, int[] position) {
		int leftMargin = position[0];
		int topMargin = position[1];
		group.addView(view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = leftMargin;
		params.topMargin = topMargin;
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * Captures the cell's current look as a bitmap. The old drawing cache is destroyed first so a
	 * stale image is not reused, and caching is switched off again once the bitmap is made.
	 */
	private ImageView createViewSnapshot(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap drawingCache = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(drawingCache);
		return imageView;
	}
	
	/**
	 * Moves sourceView into a new overlay at its current window position and slides it from
	 * startLocation to endLocation over 200 ms. Fill-after is off, so the view is not held at the
	 * end point. ChannelAnimationListener receives the overlay, the moving view and the target
	 * grid.
	 */
	final void animateItemMove(View sourceView, int[] startLocation, int[] endLocation, final ChannelListEntity.Channel channel, final GridView gridView) {
		int[] location = new int[2];
		sourceView.getLocationInWindow(location);
		final ViewGroup overlayLayout = createOverlayLayout();
		final View addViewAtPosition = addViewAtPosition(overlayLayout, sourceView, location);

		// TranslateAnimation takes fromX, toX, fromY, toY, hence the interleaved array indices.
		TranslateAnimation translateAnimation = new TranslateAnimation(startLocation[0], endLocation[0], startLocation[1], endLocation[1]);
		translateAnimation.setDuration(200);
		AnimationSet animationSet = new AnimationSet(true);
		animationSet.setFillAfter(false);
		animationSet.addAnimation(translateAnimation);
		addViewAtPosition.startAnimation(animationSet);
		animationSet.setAnimationListener(new ChannelAnimationListener(this, overlayLayout, addViewAtPosition, gridView));
	}
	
	/**
	 * Splits the stored channel data into the selected list (locked first, then normal channels
	 * not disliked) and the hidden list, binds both adapters, and finds the launching tab's index.
	 * Example: locked [A, B] and normal [C disliked, D] give selected [A, B, D], hidden [C] and
	 * mLockedCount 2. Needs the grids that initViews looks up, so it must run after initViews.
	 */
	private void initChannelData() {
		mChannelData = DeviceInfo.getChannelData();
		List<ChannelListEntity.Channel> normalChannels = mChannelData.normalChannel;
		// mLockedChannels now refers to the stored list itself; the selected list receives its
		// elements by addAll.
		mLockedChannels = mChannelData.lockedChannel;
		
		mLockedCount = mLockedChannels.size();
		
		mSelectedChannels.addAll(mLockedChannels);
		
		for (ChannelListEntity.Channel chanel: normalChannels) {
			if (!chanel.isDislike) {
				mSelectedChannels.add(chanel);
			} else {
				mHiddenChannels.add(chanel);
			}
		}

		otherChannelAdapter = new ChannelAdapter(this, mHiddenChannels);
		otherChannelGrid.setAdapter(otherChannelAdapter);
		
		selectedChannelAdapter = new ChannelManageAdapter(this, mSelectedChannels, mLockedCount);
		selectedChannelGrid.setLockedCount(mLockedCount);
		selectedChannelGrid.setAdapter(selectedChannelAdapter);
		selectedChannelGrid.setOnItemClickListener(this);
		otherChannelGrid.setOnItemClickListener(this);
		
		// With no tab name, null or empty, mSelectedPosition stays at 0.
		if (TextUtils.isEmpty(mSelectedTabName)) {
			return;
		}
		// The first case-insensitive name match wins.
		for (int i = 0; i < selectedChannelAdapter.getChannels().size(); i++) {
			if (mSelectedTabName.equalsIgnoreCase(selectedChannelAdapter
					.getChannels().get(i).channelName)) {
				mSelectedPosition = i;
				Logger.logDebug(ChannelManagementActivity.class,
						"-----mTemplePosition=-----" + mSelectedPosition);
				break;
			}
		}
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_ChannelNav_Title);
		editButton = (Button) findViewById(R.id.text_ChannelNav_RightText);
		// The edit button is stretched to the bar's height, with right-aligned text and no
		// background, and starts with the not-editing label.
		RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) editButton.getLayoutParams();
		ll.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		editButton.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
		editButton.setLayoutParams(ll);
		editButton.setVisibility(View.VISIBLE);
		editButton.setBackgroundResource(0);
		editButton.setText(R.string.drag_channel_edit);
		editButton.setOnClickListener(new ChannelManagementEditListener(this));
		scrollView = (ScrollView) findViewById(R.id.scroll_Management);
		scrollView.smoothScrollTo(0, 0);
		
		findViewById(R.id.layout_ChannelManage_Back).setOnClickListener(new ChannelBackClickListener(this));
		((TextView) findViewById(R.id.text_TabManage_Title)).setText(R.string.drag_channel_other_group_title);
		
		// Worked spacing: at 1080 px wide, if dp2px(210) gives 630, hSpacing is (1080 - 630) / 6 =
		// 75, so columns sit 150 px apart with 75 px side margins. With dp2px(75) = 225, vSpacing
		// is 1080 / 3 - 225 = 135.
		int hSpacing = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(210.0F)) / 6;
		int vSpacing = ScreenUtil.getScreenWidth() / 3 - ScreenUtil.dp2px(75);
		otherChannelGrid = (NoScrollGridView) findViewById(R.id.grid_Other);
		otherChannelGrid.setHorizontalSpacing(2 * hSpacing);
		otherChannelGrid.setVerticalSpacing(vSpacing);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) otherChannelGrid.getLayoutParams();
		params.bottomMargin = (params.topMargin = ScreenUtil.dp2px(15));
		params.rightMargin = (params.leftMargin = hSpacing);
		otherChannelGrid.setLayoutParams(params);

		selectedChannelGrid = ((DragGridView) findViewById(R.id.grid_Selected));
		// Same spacing and margins as the other grid, so the columns of both grids line up.
		selectedChannelGrid.setHorizontalSpacing(2 * hSpacing);
		selectedChannelGrid.setVerticalSpacing(vSpacing);
		ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) selectedChannelGrid.getLayoutParams();
		params2.bottomMargin = (params2.topMargin = ScreenUtil.dp2px(15));
		params2.rightMargin = (params2.leftMargin = hSpacing);
		selectedChannelGrid.setLayoutParams(params2);
	}

	/**
	 * Adds a full-size layer on the decor view, so moving snapshots draw over the scroll view and
	 * both grids. Each call adds a new layer.
	 */
	private ViewGroup createOverlayLayout() {
		ViewGroup rootview = (ViewGroup) getWindow().getDecorView();
		LinearLayout overlayLayout = new LinearLayout(this);
		overlayLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		rootview.addView(overlayLayout);
		return overlayLayout;
	}

	/**
	 * Sets the flag and the labels to match: editing shows the manage title and the finish label.
	 */
	public void setEditMode(boolean edit) {
		editMode = edit;
		if (edit) {
			titleText.setText(R.string.drag_channel_manage);
			editButton.setText(R.string.drag_channel_edit_finish);
		} else {
			titleText.setText(R.string.drag_channel_general_new);
			editButton.setText(R.string.drag_channel_edit);
		}
	}

	public boolean isEditMode() {
		return editMode;
	}

	/**
	 * Keeps only the unlocked part of the selected grid, in its current order, then appends
	 * mHiddenChannels when the other grid's list is not empty. Locked channels are stored
	 * separately, and the stored versionCode is kept. Example: selected [A, B, D, E] with
	 * mLockedCount 2 and hidden [C] saves normal [D, E, C].
	 */
	public void saveChannels() {
		int size = selectedChannelAdapter.getChannels().size();
		// subList is a view of the adapter's list; addAll copies its entries into channels.
		List<ChannelListEntity.Channel> selectedChannels = selectedChannelAdapter
				.getChannels().subList(mLockedCount, size);
		List<ChannelListEntity.Channel> otherChannels = otherChannelAdapter
				.getChannels();
		List<ChannelListEntity.Channel> channels = new ArrayList<ChannelListEntity.Channel>();

		if (!selectedChannels.isEmpty()) {
			channels.addAll(selectedChannels);
			Logger.logDebug(ChannelManagementActivity.class, ""
					+ selectedChannels.size());
		}
		
		if (!otherChannels.isEmpty()) {
			Logger.logDebug(ChannelManagementActivity.class, ""
					+ otherChannels.size());
			channels.addAll(mHiddenChannels);
		}

		ChannelListEntity.ChannelData data = new ChannelListEntity.ChannelData();
		data.lockedChannel = mLockedChannels;
		data.normalChannel = channels;
		data.versionCode = mChannelData.versionCode;
		DeviceInfo.saveChannelData(data);
	}

	@Override
	public void onBackPressed() {
		Logger.logInfo(ChannelManagementActivity.class, "-----------onBackPressed------------");
		// Saves on every back press, whether or not anything changed.
		saveChannels();
		// A result is set only when the selected adapter reports a change; otherwise the caller
		// gets the default RESULT_CANCELED.
		if (selectedChannelAdapter.isModified()) {
			Iterator<ChannelListEntity.Channel> it = selectedChannelAdapter.getChannels().iterator();
			boolean containTabName = false;
			while (it.hasNext()) {
				ChannelListEntity.Channel channle = it.next();
				if (channle.channelName.equals(mSelectedTabName)) {
					containTabName = true;
					break;
				}
			}
			// The previous tab was removed, so the caller is sent the name at the old index, or at
			// index 0 if that index is past the end. Example: if the tab at index 5 was removed
			// and the list is now 5 long, the channel at 0 is sent. Needs at least one channel in
			// the list.
			if (!containTabName) {
				if (mSelectedPosition >= selectedChannelAdapter.getChannels().size()) {
					mSelectedPosition = 0;
				}
				
				setResult(Activity.RESULT_OK,
						new Intent().putExtra(ChannelFragment.CHANNEL_NAME_KEY, selectedChannelAdapter.getChannels().get(mSelectedPosition).channelName));
			} else {
				// The previous tab is still present, so no name is passed back.
				setResult(Activity.RESULT_OK);
			}
			Logger.logDebug(ChannelManagementActivity.class, "数据发生改变");
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_management);
		// May be null; initChannelData and onBackPressed both handle that.
		mSelectedTabName = getIntent().getStringExtra(ChannelFragment.CHANNEL_NAME_KEY);
		Logger.logDebug(ChannelManagementActivity.class, "mSelectedTabName------" + mSelectedTabName);
		initViews();
		initChannelData();
		getSwipeBackLayout().setmIsFinish(true);
		getSwipeBackLayout().addSwipeListener(new ChannelSwipeBackListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (animating) {
			return;
		}

		switch (parent.getId()) {

		case R.id.grid_Selected:
			// Outside edit mode a tap picks a tab. Pending changes are saved and the tab's name is
			// returned before the screen closes.
			if (!editMode) {
				Logger.logDebug(ChannelManagementActivity.class, "-------点击--------");
				Intent intent = new Intent();
				if (selectedChannelAdapter.isModified()) {
					saveChannels();
				}
				intent.putExtra(ChannelFragment.CHANNEL_NAME_KEY, selectedChannelAdapter.getChannels().get(position).channelName);
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			}

			// Locked cells, below mLockedCount, cannot be moved out.
			if (position >= mLockedCount) {
				ImageView itemView = createViewSnapshot(view);
				if (itemView != null) {
					LinearLayout item = (LinearLayout) view.findViewById(R.id.layout_ChannelManage_Item);
					int[] startLocation = new int[2];
					item.getLocationInWindow(startLocation);
					ChannelListEntity.Channel channel = ((ChannelManageAdapter) parent.getAdapter()).getChannel(position);
					// The channel is added to the other grid, which is disabled first. Then the
					// move is handed to ChannelImageRunnable, posted 50 ms later with the
					// snapshot, start point, channel and source position.
					otherChannelAdapter.setEnabled(false);
					otherChannelAdapter.addChannel(channel);
					new Handler().postDelayed(new ChannelImageRunnable(this, itemView, startLocation, channel, position), 50L);
				}
			}

			break;
		
		case R.id.grid_Other:
			ImageView itemView = createViewSnapshot(view);
			if (itemView != null) {
				LinearLayout item = (LinearLayout) view.findViewById(R.id.layout_ChannelManage_Item);
				int[] startLocation = new int[2];
				item.getLocationInWindow(startLocation);
				ChannelListEntity.Channel channel = ((ChannelAdapter) parent.getAdapter()).getChannel(position);
				// Mirror of the move above: dragging on the selected grid is switched off while
				// the channel is added there, and ChannelIconLocator runs 50 ms later.
				selectedChannelAdapter.setDragEnabled(false);
				selectedChannelAdapter.addChannel(channel);
				new Handler().postDelayed(new ChannelIconLocator(this, itemView, startLocation, channel, position), 50L);
			}
			break;
		}
	}

}
