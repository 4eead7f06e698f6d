/*
 * Stores a related-info response on the member center and writes its ticket count into the third
 * child of the first benefit row. The text is cleared when the count is zero.
 */
package com.rallerel.imgo.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.JsonEntity;
import com.rallerel.imgo.net.entity.MemberRelatedInfoData;

class MemberCenterRelatedInfoHandler extends ResponseCallback {

	final MemberCenterActivity activity;

	MemberCenterRelatedInfoHandler(MemberCenterActivity activity) {
		this.activity = activity;
	}

	public void applyRelatedInfo(MemberRelatedInfoData data) {
		// Stored before the view update, so the tab-1 click can pass it on as the entity extra.
		this.activity.relatedInfo = data;
		if(data.data.ticketCount != 0){
			// The benefit layout's first child must be a RelativeLayout with at least three
			// children; otherwise the cast or the setText call throws.
			RelativeLayout l = (RelativeLayout)this.activity.benefitLayout.getChildAt(0);
			TextView tv = (TextView)l.getChildAt(2);
			tv.setText("剩余" + data.data.ticketCount + "张"); 
		}else{
			RelativeLayout l = (RelativeLayout)this.activity.benefitLayout.getChildAt(0);
			TextView tv = (TextView)l.getChildAt(2);
			tv.setText("");
		}
	}
	@Override
	public void onSuccess(JsonEntity entity) {
		applyRelatedInfo((MemberRelatedInfoData) entity);
	}

}
