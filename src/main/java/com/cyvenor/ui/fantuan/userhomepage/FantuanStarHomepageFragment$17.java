/*
 * HTTP callback for a follow toggle. success inverts isFollowed rather than reading a state from
 * the response, then restyles the join or follow button, moves the cached fan count by one, and
 * runs jump2Target after a follow. It always reports exposure and posts a type-4 CommentEvent2.
 * onPostExecute clears followRequesting and may open the publish screen, and failed reports the
 * URL and error codes.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import android.graphics.drawable.ShapeDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.rallerel.router.MGRouter;
import com.cyvenor.event.CommentEvent2;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.fantuan.FantuanToast;

class FantuanStarHomepageFragment$17 extends ImgoHttpCallBack<EmptyEntity> {
    final FantuanStarHomepageFragment fragment;
    final FantuanStarHomepageFragment.JumpType jumpType;
    final boolean openPublish;

    /**
     * jumpType is handed to jump2Target after a successful follow, and z (openPublish) decides
     * whether onPostExecute opens the publish screen.
     */
    FantuanStarHomepageFragment$17(FantuanStarHomepageFragment fantuanStarHomepageFragment, FantuanStarHomepageFragment.JumpType jumpType, boolean z) {
        this.fragment = fantuanStarHomepageFragment;
        this.jumpType = jumpType;
        this.openPublish = z;
    }

    public void previewCache(EmptyEntity httpObj) {
    }

    public void success(EmptyEntity httpObj) {
        // The new state is the inverse of the old one, and the response body only supplies an
        // optional toast.
        this.fragment.isFollowed = !this.fragment.isFollowed;
        if (this.fragment.isFollowed) {
            if (this.fragment.guideAllowed) {
                this.fragment.updateJoinButtonState(this.fragment.signState);
                if (this.fragment.mJoin != null) {
                    // A non-negative signState is shown through signState2String, and a negative
                    // one falls back to the sign-in label.
                    if (this.fragment.signState >= 0) {
                        this.fragment.mJoin.setText(this.fragment.signState2String(this.fragment.signState));
                    } else {
                        this.fragment.mJoin.setText(R.string.fantuan_dabang_signin);
                    }
                }
                if (this.fragment.userHomePageData != null) {
                    try {
                        // fansNum is kept as a string, so "41" becomes "42". A value that does not
                        // parse leaves both the count and its view unchanged.
                        int fansNum = Integer.parseInt(this.fragment.userHomePageData.fansNum);
                        this.fragment.userHomePageData.fansNum = String.valueOf(fansNum + 1);
                        if (this.fragment.mTvFans != null) {
                            this.fragment.mTvFans.setText(this.fragment.userHomePageData.fansNum);
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            } else if (this.fragment.mBtnGuanzhu != null) {
                this.fragment.mBtnGuanzhu.setText(R.string.fantuan_is_follow);
                this.fragment.mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(this.fragment.getResources().getColor(R.color.color_fantuan_follow_btn_bg)).setRoundSize(ScreenUtil.dip2px(this.fragment.mContext, 50.0f))));
                this.fragment.mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // The jump and the toast happen only after a follow, never after an unfollow.
            this.fragment.jump2Target(this.jumpType);
            if (httpObj != null && !TextUtils.isEmpty(httpObj.toast)) {
                FantuanToast.showToastShort(httpObj.toast);
            }
        } else if (this.fragment.mBtnGuanzhu != null) {
            this.fragment.mBtnGuanzhu.setText(R.string.fantuan_join);
            this.fragment.mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape().setColor(this.fragment.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv)).setRoundSize(ScreenUtil.dip2px(this.fragment.mContext, 50.0f))));
            this.fragment.mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add, 0, 0, 0);
            this.fragment.mBtnGuanzhu.setTextColor(this.fragment.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF));
            if (this.fragment.mJoin != null) {
                this.fragment.mJoin.setText(R.string.fantuan_join);
            }
            if (this.fragment.userHomePageData != null) {
                try {
                    int fansNum2 = Integer.parseInt(this.fragment.userHomePageData.fansNum);
                    this.fragment.userHomePageData.fansNum = String.valueOf(fansNum2 - 1);
                    if (this.fragment.mTvFans != null) {
                        this.fragment.mTvFans.setText(this.fragment.userHomePageData.fansNum);
                    }
                } catch (NumberFormatException e2) {
                }
            }
        }
        // Exposure reporting and the type-4 event run after both follow and unfollow.
        this.fragment.colloectExposureData(1);
        this.fragment.reportExposure();
        CommentEvent2 commentEvent = new CommentEvent2(4);
        // The event carries the new joined flag plus the profile's photo, nickname and accountType
        // from userHomePageData.
        commentEvent.fantuanId = this.fragment.getUUId();
        commentEvent.joined = this.fragment.isFollowed;
        commentEvent.photo = this.fragment.userHomePageData.photo;
        commentEvent.name = this.fragment.userHomePageData.nickName;
        commentEvent.accountType = this.fragment.userHomePageData.accountType;
        this.fragment.sendEventMessage(commentEvent);
        if (this.fragment.userHomePageData != null) {
            // The cached profile keeps the follow state as 1 or 0.
            this.fragment.userHomePageData.isFollowed = this.fragment.isFollowed ? 1 : 0;
        }
    }

    public void onPostExecute(HttpResponseObject httpResponseObject, Object tag, Throwable e) {
        super.onPostExecute(httpResponseObject, tag, e);
        // followRequesting is cleared here, after the super call, rather than in success or
        // failed.
        this.fragment.followRequesting = false;
        if (this.openPublish) {
            // The publish activity is opened through MGRouter for a result with request code 112,
            // passing activity type 48 and the profile's uuid and nickname.
            new MGRouter.Builder().create("/mgtv/FantuanPublishActivity").withInt("activity_type", 48).withString("extra_fantuan_id", this.fragment.userHomePageData.uuid).withString("extra_name", this.fragment.userHomePageData.nickName).build().openResult(this.fragment.getActivity(), 112);
        }
    }

    public void failed(@Nullable EmptyEntity entity, int code, int sub_code, @Nullable String msg, @Nullable Throwable e) {
        super.failed(entity, code, sub_code, msg, e);
        String url = null;
        // Without a trace object, the error is reported with a null URL.
        if (getTraceObject() != null) {
            url = getTraceObject().getUrl();
        }
        UEECReportEvent.createEvent().reportRequestURlError(msg, url, String.valueOf(sub_code), String.valueOf(code));
    }
}
