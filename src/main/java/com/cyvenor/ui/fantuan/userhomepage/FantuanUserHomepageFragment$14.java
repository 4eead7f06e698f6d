/*
 * Handles the result of a follow or unfollow request for the fragment. On success it flips the
 * fragment's isFollowed flag, restyles the follow button to match, adjusts the fan count unless
 * skipFansNumUpdate is set, and posts a FantuanEvent with the new state. On failure it reports the
 * request error together with the traced URL. onPostExecute clears isFollowRequesting once the
 * base class has handled the response.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.player.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.FantuanEvent;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.task.http.HttpResponseObject;

class FantuanUserHomepageFragment$14 extends ImgoHttpCallBack<EmptyEntity> {
    final FantuanUserHomepageFragment fragment;

    FantuanUserHomepageFragment$14(final FantuanUserHomepageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void failed(@Nullable final EmptyEntity emptyEntity, final int httpStatus, final int errorCode, @Nullable final String errorMsg, @Nullable final Throwable throwable) {
        super.failed(emptyEntity, httpStatus, errorCode, errorMsg, throwable);
        String url;
        // The trace object may be absent, and then the error is reported with a null URL.
        if (this.getTraceObject() != null) {
            url = this.getTraceObject().getUrl();
        } else {
            url = null;
        }
        // The error code and HTTP status are sent as strings, e.g. errorCode 500 becomes "500".
        UEECReportEvent.createEvent().reportRequestURlError(errorMsg, url, String.valueOf(errorCode), String.valueOf(httpStatus));
    }

    @Override
    public void previewCache(final EmptyEntity emptyEntity) {
        onCachePreview(emptyEntity);
    }

    /**
     * This hook is empty, so a cached response changes nothing and the button only updates on a
     * live success.
     */
    public void onCachePreview(final EmptyEntity emptyEntity) {
    }

    @Override
    public void onPostExecute(final HttpResponseObject result, final Object extra, final Throwable throwable) {
        super.onPostExecute(result, extra, throwable);
        // The in-flight flag is released only after the base class has handled the response.
        this.fragment.isFollowRequesting = false;
    }

    @Override
    @WithTryCatchRuntime
    public void success(final EmptyEntity emptyEntity) {
        // The new state is the inverse of the old one, not read from the response, so each success
        // toggles: followed becomes unfollowed and the reverse.
        this.fragment.isFollowed = !this.fragment.isFollowed;
        if (this.fragment.isFollowed) {
            this.fragment.mBtnGuanzhu.setText(R.string.follow_btn_check);
            // In the followed state the button gets the follow-check text and the follow
            // background colour, with corners of 20dp converted to pixels for the current screen.
            this.fragment.mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                    .setColor(this.fragment.getResources()
                            .getColor(com.rallerel.imgo.activity.R.color.color_fantuan_follow_btn_bg))
                    .setRoundSize(ScreenUtil.dip2px(this.fragment.mContext, 20.0F))));
            // All compound drawables are cleared, which removes the heart icon left over from the
            // unfollowed style.
            this.fragment.mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            this.fragment.mBtnGuanzhu.setText(R.string.follow_btn_uncheck);
            this.fragment.mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                    .setColor(this.fragment.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                    .setRoundSize(ScreenUtil.dip2px(this.fragment.mContext, 20.0F))));
            // In the unfollowed state a heart icon is placed in the first (left) drawable slot,
            // and the other slots stay empty.
            this.fragment.mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(com.rallerel.imgo.activity.R.drawable.icon_heart,
                    0, 0, 0);
        }
        // fansNum is recomputed by handlerFollowOrFansNum from the current count and the new
        // state, then shown in mTvFans; when skipFansNumUpdate is set, both stay as they were.
        if (!this.fragment.skipFansNumUpdate) {
            this.fragment.userInfoData.fansNum = this.fragment.handlerFollowOrFansNum(this.fragment.userInfoData.fansNum, this.fragment.isFollowed);
            this.fragment.mTvFans.setText(this.fragment.userInfoData.fansNum);
        }
        // Builds a FantuanEvent of type 3 that carries this fantuan id and the new follow state,
        // and passes it to sendEventMessage.
        FantuanEvent event = new FantuanEvent(3);
        event.fantuanId = this.fragment.fantuanId;
        event.isFollowed = this.fragment.isFollowed;
        this.fragment.sendEventMessage(event);
    }
}
