/*
 * Handles a tap on one member-center tab, chosen by the index given at construction, by opening a
 * page with data that the activity's response handlers stored earlier. Index 0 opens the pay page.
 * Indexes 1 and 2 open the related-info list with type 1 or 0. Index 3 opens the channel library.
 * Any other index does nothing.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.util.DeviceInfo;

class MemberCenterClickListener implements View.OnClickListener{
	
	final MemberCenterActivity activity;
	final int tabIndex;
	
	

	MemberCenterClickListener(MemberCenterActivity activity,
			int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}



	@Override
	public void onClick(View view) {

		// Every branch runs only when DeviceInfo.isLogin() returns true; otherwise the tap does
		// nothing.
		if (DeviceInfo.isLogin()) {
			// An empty redirectUrl leaves this tap without effect.
			if(tabIndex == 0){//会员购买
				if (!TextUtils.isEmpty(activity.redirectUrl)) {
					MemberCenterActivity.openPayPage(activity, activity.redirectUrl);
				}
			}else if(1 == tabIndex){//观影券
					// Unlike index 2, this case starts for a result with request code 201 and also
					// passes the related info that MemberCenterRelatedInfoHandler stored on the
					// activity.
					Intent intent = new Intent(activity, MemberRelatedInfoListActivity.class);
					intent.putExtra("redirectUrl", activity.redirectUrl);
					intent.putExtra("member_validaty", activity.validity);
					intent.putExtra("type", 1);
					intent.putExtra("entity", activity.relatedInfo);
					activity.startActivityForResult(intent, 201);
			}else if(2 == tabIndex){//观影记录
					Intent intent = new Intent(activity, MemberRelatedInfoListActivity.class);
					intent.putExtra("redirectUrl", activity.redirectUrl);
					intent.putExtra("member_validaty", activity.validity);
					intent.putExtra("type", 0);
					activity.startActivity(intent);
			}else if(3 == tabIndex){//会员专享
				// MemberCenterLibrariesHandler sets hasLibraries together with typeId, splitItem
				// and channelName, so the extras below are filled once the flag is true.
				if(activity.hasLibraries){
					Intent intent = new Intent(activity, ChannelLibraryActivity.class);
					intent.putExtra("name", activity.channelName);
					intent.putExtra("type_id", activity.typeId);
					intent.putExtra("split_item", activity.splitItem);
					activity.startActivity(intent);
				}
			}
		}

	}

}
