/*
 * Shows a chat list in an audio room's detail view, picking one row layout for messages whose uuid
 * matches AppBaseInfoUtil.getUUId() and another for everyone else. getItemViewType returns the
 * layout resource id itself, which obtainLayoutResourceID passes straight back, so view type and
 * layout are the same number. Binding sets text colours, the message text and an optional gift
 * icon and count, then tags the row with its entity. A click posts an AudioRoomEvent of type 9
 * carrying that entity through EventBusManager. Each public entry point runs its work directly in
 * overseas or "debug" builds, and otherwise catches any Throwable and reports it to CrashReporter.
 */
package com.cyvenor.ui.audioroom.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.event.AudioRoomEvent;
import com.cyvenor.ui.audioroom.utils.ChatMessageUtils;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * 语音房详情 - 热聊
 */
public class AudioHotChatAdapter extends CommonRecyclerAdapter<LiveChatDataEntity> {
	
	/**
	 * When true (landscape full screen), bindHotChatItem sets explicit colours and plain-text
	 * content.
	 */
	private final boolean mIsFullScreen;
	private final Context mContext;
	public AudioHotChatAdapter(@NonNull Context context, @NonNull List <LiveChatDataEntity> data, boolean isFullScreen) {
		super(data, LayoutInflater.from(context));
		this.mContext = context;
		mIsFullScreen = isFullScreen;
	}

	@WithTryCatchRuntime
	public void setData(@NonNull List<LiveChatDataEntity> data) throws Throwable {
		if (AppBaseInfoUtil.isOverSea()) {
			replaceData(data);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			replaceData(data);
		} else {
			try {
				replaceData(data);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
	}

	@Override
	public int obtainLayoutResourceID(int viewType) {
		// The view type is already a layout id from resolveItemLayout.
		return viewType;
	}

	@WithTryCatchRuntime
	@Override
	public int getItemViewType(int position) {
		if (AppBaseInfoUtil.isOverSea()) {
			return resolveItemLayout(position);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			return resolveItemLayout(position);
		} else {
			try {
				return resolveItemLayout(position);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}
		// Reached only after a reported failure in a non-debug, non-overseas build; 0 then goes to
		// obtainLayoutResourceID as the layout id.
		return 0;

	}

	@WithTryCatchRuntime
	@Override
	public void setUI(@NonNull CommonViewHolder holder, final int itemPosition, @NonNull final LiveChatDataEntity data, @NonNull List <Object> payLoads) {
		if (AppBaseInfoUtil.isOverSea()) {
			bindHotChatItem(holder, itemPosition, data, payLoads);
		} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
			bindHotChatItem(holder, itemPosition, data, payLoads);
		} else {
			try {
				bindHotChatItem(holder, itemPosition, data, payLoads);
			} catch (Throwable e) {
				e.printStackTrace();
				CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
			}
		}

	}

	private void replaceData(List<LiveChatDataEntity> data){
		// Keeps the caller's list reference rather than a copy, and rebinds every row.
		mDatas = data;
		notifyDataSetChanged();
	}

	// s私人方法定义区域

	private int resolveItemLayout(int position) {
		// TextUtils.equals counts two nulls as equal, so a message without a uuid gets the
		// current-user layout when getUUId also returns null.
		if(TextUtils.equals(mDatas.get(position).uuid, AppBaseInfoUtil.getUUId())){
			return R.layout.item_audio_liveroom_hotchats_cur_user;
		}else{
			return R.layout.item_audio_liveroom_hotchats_common_user;
		}
	}

	private void bindHotChatItem(CommonViewHolder holder, final int itemPosition, final LiveChatDataEntity data, List <Object> payLoads) {
		if (mIsFullScreen) {//横屏需要特殊处理
			// Highlighted messages from other users get color_FF4500 and everything else is white;
			// the current user's own messages never take the highlight colour.
			holder.setTextColor(com.rallerel.base.R.id.content, mContext.getResources().getColor((ChatMessageUtils.isHighlightMessage(data) && !TextUtils.equals(data.uuid,AppBaseInfoUtil.getUUId()))
					? com.cyvenor.live.R.color.color_FF4500 : com.cyvenor.live.R.color.white));
			holder.setTextColor(R.id.giftcount, mContext.getResources().getColor((ChatMessageUtils.isHighlightMessage(data) && !TextUtils.equals(data.uuid,AppBaseInfoUtil.getUUId()))
					? com.cyvenor.live.R.color.color_FF4500 : com.cyvenor.live.R.color.white));
			if(TextUtils.equals(data.uuid,AppBaseInfoUtil.getUUId())){
				holder.getItemView().setBackgroundResource(R.drawable.bg_liveroom_hotchats_curuser_land);
			}
			// toString flattens the built content to plain text, dropping any styling spans. The
			// portrait branch keeps the CharSequence as built.
			holder.setText(com.rallerel.base.R.id.content, ChatMessageUtils.buildChatContent(mContext, data).toString());
		} else {
			holder.setText(com.rallerel.base.R.id.content, ChatMessageUtils.buildChatContent(mContext, data));
		}

		// Gift icon and count appear only for type 2 or 3 with a non-empty giftPhoto; for example,
		// type 2 with count 5 shows "x5". Otherwise both are set to GONE so a recycled row drops
		// an earlier gift.
		boolean isVisible = (data.type == 2 || data.type == 3) && !TextUtils.isEmpty(data.giftPhoto);
		holder.setVisibility(R.id.gift, isVisible ? View.VISIBLE: View.GONE);
		holder.setVisibility(R.id.giftcount, isVisible ? View.VISIBLE : View.GONE);
		if (isVisible) {
			holder.setImageByUrl(mContext, R.id.gift, data.giftPhoto);
			holder.setText(R.id.giftcount, "x" + data.count);
		}

		// One shared listener serves every row; the tag set next tells it which message was
		// clicked.
		holder.getItemView().setOnClickListener(mOnClickListener);
		holder.getItemView().setTag(data);

	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@WithTryCatchRuntime
		@Override
		public void onClick(View v) {
			if (AppBaseInfoUtil.isOverSea()) {
				handleItemClick(v);
			} else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
				handleItemClick(v);
			} else {
				try {
					handleItemClick(v);
				} catch (Throwable e) {
					e.printStackTrace();
					CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
				}
			}

		}
	};

	private void handleItemClick(View v) {
		// The tag is the entity set in bindHotChatItem; a null tag posts no event.
		LiveChatDataEntity mediaData = (LiveChatDataEntity) v.getTag();
		if (mediaData != null) {
			AudioRoomEvent event = new AudioRoomEvent(9);
			event.obj = mediaData;
			EventBusManager.notifyCommonEvent(event);
		}
	}

}
