/*
 * Network callbacks for the VIP page's three requests. Each listener is built with the presenter.
 * When its reply finishes, it wraps the entity, status code and error message in a result object
 * and sends that as a message, so the handling runs in the presenter's onHandleMessage rather than
 * in the callback. The pay config and coupon list use the compatible listener and result bases;
 * the library uses the plain ones.
 */
package com.cyvenor.ui.me.vip;

import android.os.Message;
import android.support.annotation.Nullable;

import com.rallerel.imgo.network.callback.ReferenceCompatibleNetRequestListener;
import com.rallerel.imgo.network.callback.ReferenceNetRequestListener;
import com.cyvenor.net.entity.CouponListEntity;
import com.cyvenor.net.entity.MobileListV5Entity;
import com.cyvenor.net.entity.PayConfigEntity;
import com.cyvenor.ui.me.CompatNetRequestResult;
import com.cyvenor.ui.me.NetRequestResult;

final class MeVIPRequestListener {

    public static final class PayConfigRequestListener extends ReferenceCompatibleNetRequestListener<MeVIPPresenter, PayConfigEntity> {

        public PayConfigRequestListener(MeVIPPresenter thiz) {
            super(thiz);
        }

        /**
         * The presenter may arrive null, and then the reply is dropped without a message.
         */
        @Override
        protected void onFinish(@Nullable MeVIPPresenter presenter, PayConfigEntity entity) {
            if (presenter != null) {
                final Message msg = presenter.obtainMessage(MeVIPPresenter.MSG_PAY_CONFIG);
                // The status code and error message travel with the entity, though the presenter's
                // handlers read only the entity.
                msg.obj = new PayConfigResult(entity, this.getStatusCode(), this.getErrorMessage());
                presenter.sendMessage(msg);
            }
        }
    }

    public static final class PayConfigResult extends CompatNetRequestResult<PayConfigEntity> {

        public PayConfigResult(PayConfigEntity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }

    }

    public static final class CouponListRequestListener extends ReferenceCompatibleNetRequestListener<MeVIPPresenter, CouponListEntity> {

        public CouponListRequestListener(MeVIPPresenter thiz) {
            super(thiz);
        }

        @Override
        protected void onFinish(@Nullable MeVIPPresenter presenter, CouponListEntity entity) {
            if (presenter != null) {
                final Message msg = presenter.obtainMessage(MeVIPPresenter.MSG_COUPON_LIST);
                msg.obj = new CouponListResult(entity, this.getStatusCode(), this.getErrorMessage());
                presenter.sendMessage(msg);
            }
        }
    }

    public static final class CouponListResult extends CompatNetRequestResult<CouponListEntity> {

        public CouponListResult(CouponListEntity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }

    }

    /**
     * Pairs with mRequester.get rather than getCompatible in requestVIPLibrary.
     */
    public static final class VIPLibraryRequestListener extends ReferenceNetRequestListener<MeVIPPresenter, MobileListV5Entity> {

        public VIPLibraryRequestListener(MeVIPPresenter thiz) {
            super(thiz);
        }

        @Override
        protected void onFinish(@Nullable MeVIPPresenter presenter, MobileListV5Entity entity) {
            if (presenter != null) {
                final Message msg = presenter.obtainMessage(MeVIPPresenter.MSG_VIP_LIBRARY);
                msg.obj = new VIPLibraryResult(entity, this.getStatusCode(), this.getErrorMessage());
                presenter.sendMessage(msg);
            }
        }
    }

    /**
     * Extends NetRequestResult rather than the compatible base, like its listener.
     */
    public static final class VIPLibraryResult extends NetRequestResult<MobileListV5Entity> {

        public VIPLibraryResult(MobileListV5Entity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }

    }

}
