/*
 * Callbacks for the presenter's two requests. Each reaches the presenter through the
 * ReferenceCompatibleNetRequestListener base, which may hand over a null target. Each forwards its
 * outcome as a handler message, so all screen updates run in the presenter's onHandleMessage
 * rather than in the callback.
 */
package com.cyvenor.ui.me.vip.couponlist;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.network.callback.ReferenceCompatibleNetRequestListener;
import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.me.CompatNetRequestResult;
import com.cyvenor.ui.me.login.MeLoginUtil;

final class MeVIPCouponRequestListener {

    public static final class UserInfoRequestListener extends ReferenceCompatibleNetRequestListener<MeVIPCouponPresenter, UserLoginEntity> {

        public UserInfoRequestListener(MeVIPCouponPresenter target) {
            super(target);
        }

        @Override
        protected void onFinish(@Nullable MeVIPCouponPresenter target, UserLoginEntity entity) {
            // The login data is updated before the null check, so it is refreshed even when the
            // presenter is no longer available.
            MeLoginUtil.update(entity, true);

            if (null != target) {
                target.sendEmptyMessage(MeVIPCouponPresenter.MSG_USER_INFO);
            }
        }
    }

    public static final class CouponListRequestListener extends ReferenceCompatibleNetRequestListener<MeVIPCouponPresenter, CouponListEntity> {

        public CouponListRequestListener(MeVIPCouponPresenter target) {
            super(target);
        }

        @Override
        protected void onFinish(@Nullable MeVIPCouponPresenter target, CouponListEntity entity) {
            if (null != target) {
                Message msg = target.obtainMessage(MeVIPCouponPresenter.MSG_COUPON_LIST);
                // The entity, which may be null, is bundled with the status code and the error
                // message so that the handler can build a detailed failure toast.
                CouponListResult result = new CouponListResult(entity, getStatusCode(), getErrorMessage());
                msg.obj = result;
                target.sendMessage(msg);
            }
        }
    }
    
    public static final class CouponListResult extends CompatNetRequestResult<CouponListEntity> {
        public CouponListResult(CouponListEntity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }

    }

}
