/*
 * Receives the promotion-activity reply requested by UserCenterFragment2.loadActivities and passes
 * its list to renderActivities. It first empties the fragment's activitiesContainer, so a repeat
 * load replaces the earlier entries instead of adding to them.
 */
package com.rallerel.imgo.fragment;

import com.rallerel.imgo.net.ResponseCallback;
import com.rallerel.imgo.net.entity.ActivitiesData;
import com.rallerel.imgo.net.entity.JsonEntity;

class ActivitiesRequestCallback extends ResponseCallback {
    final UserCenterFragment2 fragment;

    ActivitiesRequestCallback(UserCenterFragment2 fragment) {
        this.fragment = fragment;
    }

    public void handleActivities(ActivitiesData data) {
        // A null reply or a null list leaves whatever is already shown in place.
        if (null != data && null != data.data) {
            if (fragment.activitiesContainer.getChildCount() != 0) {
                // 移除已经产生的之前的推广活动条目
                fragment.activitiesContainer.removeAllViews();
            }
            fragment.renderActivities(data.data);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg, Throwable t) {
        super.onFailure(errorCode, errorMsg, t);
        // 加载服务出错时不显示
    }

    @Override
    public void onSuccess(JsonEntity result) {
        // The cast relies on the request being made with ActivitiesData.class, as loadActivities
        // does.
        handleActivities((ActivitiesData) result);
    }
}
