/*
 * Handles taps on the points control. It always shows the star-point view. When auth data exists,
 * it also dispatches a click with code 79 or 80 and a query-style parameter string built from
 * three ids in the auth data. Whether the point head is visible decides which prefix is added.
 */
package com.rallerel.player.control;

import android.view.View;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.StarPointEntity;

class PointsClickListener implements View.OnClickListener {
    final ControlLayer controlLayer;

    PointsClickListener(ControlLayer controlLayer) {
        this.controlLayer = controlLayer;
    }

    @Override
    public void onClick(View view) {
        controlLayer.showStarPoint();
        // Without auth data only the view is shown and nothing is dispatched.
        if (controlLayer.mControlData.mAuthDataEntity != null) {
            int point = 79;
            RelativeLayout rlPointHead = (RelativeLayout) controlLayer.mFlPoint.findViewById(R.id.rlPointHead);

            // The base string: for example, videoId 10, clipId 20 and plId 30 give
            // vid=10&plid=20&bdid=30.
            String params = "vid=" + controlLayer.mControlData.mAuthDataEntity.videoId + "&plid=" + controlLayer.mControlData.mAuthDataEntity.clipId
                    + "&bdid=" + controlLayer.mControlData.mAuthDataEntity.plId;
            // 随堂点
            if (rlPointHead.getVisibility() == View.VISIBLE) {
                point = 80;
                // 补充随堂点所用的明星ID
                if (controlLayer.mControlData.mStarPointSelected != null) { // 加保险
                    String starPointId = String.valueOf(controlLayer.mControlData.mStarPointSelected.vrs_id);
                    // 取前两个CP信息
                    if (!CollectionUtil.isEmpty(controlLayer.mControlData.mStarPointSelected.cp_list) && controlLayer.mControlData.mStarPointSelected.cp_list.size() >= 2) {
                        StarPointEntity.Data.Cp cp1 = controlLayer.mControlData.mStarPointSelected.cp_list.get(0);
                        StarPointEntity.Data.Cp cp2 = controlLayer.mControlData.mStarPointSelected.cp_list.get(1);
                        if (cp1 != null && cp2 != null) {
                            starPointId = cp1.vrs_id + "," + cp2.vrs_id;
                        }
                    }
                    params = "starid=" + starPointId + "&" + params;
                }
            } else {
                int pFlag;
                // mPointType maps 0 to 2, 1 to 0 and 2 to 1. Any other value gets -1, which adds
                // no flag prefix; for example, type 1 yields flag=0&vid=...
                if (controlLayer.mControlData.mPointType == 0) {
                    pFlag = 2;
                } else if (controlLayer.mControlData.mPointType == 1) {
                    pFlag = 0;
                } else if (controlLayer.mControlData.mPointType == 2) {
                    pFlag = 1;
                } else {
                    pFlag = -1;
                }
                if (pFlag != -1) {
                    params = "flag=" + pFlag + "&" + params;
                }
            }
            controlLayer.mMsgDispatch.msgClickPoints(point, params);
        }
    }
}
