/*
 * Network callbacks for MeLoginVerifyPresenter, each posting its outcome to the presenter as a
 * Message with the matching MSG code. The three ReferenceCompatibleNetRequestListener subclasses
 * get a possibly null presenter in onFinish. They wrap the entity, status code and error message
 * in a CompatNetRequestResult subclass that the presenter's handler reads and then destroys. The
 * key listener keeps its own WeakReference. It caches a valid key in onSuccess and posts it from
 * onFinish; if onSuccess stored no key, it posts null, which the presenter reports as a failure.
 */
package com.cyvenor.ui.me.login.verify;

import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.network.callback.NoTmpRequestListener;
import com.rallerel.imgo.network.callback.ReferenceCompatibleNetRequestListener;
import com.rallerel.imgo.login.MeLoginCache;
import com.cyvenor.net.entity.CompatEmptyEntity;
import com.cyvenor.net.entity.UserLoginEntity;
import com.cyvenor.ui.me.CompatNetRequestResult;
import com.cyvenor.ui.me.login.MeLoginUtil;

import java.lang.ref.WeakReference;

/**
 * A static holder only, so the constructor is private.
 */
final class MeLoginVerifyRequestListener {

    private MeLoginVerifyRequestListener() {
    }

    public static final class MobileCodeRequestListener extends ReferenceCompatibleNetRequestListener<MeLoginVerifyPresenter, CompatEmptyEntity> {

        public MobileCodeRequestListener(MeLoginVerifyPresenter reference) {
            super(reference);
        }

        @Override
        protected void onFinish(@Nullable MeLoginVerifyPresenter presenter, CompatEmptyEntity entity) {
            // If the presenter is gone, nothing is posted, and the result object is never created.
            if (null != presenter) {
                MobileCodeResult result = new MobileCodeResult(entity, getStatusCode(), getErrorMessage());
                result.setSuccess(isSuccess());
                Message msg = presenter.obtainMessage(MeLoginVerifyPresenter.MSG_MOBILE_CODE);
                msg.obj = result;
                presenter.sendMessage(msg);
            }
        }
    }

    public static final class MobileCodeResult extends CompatNetRequestResult<CompatEmptyEntity> {

        public MobileCodeResult(CompatEmptyEntity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }
    }

    public static final class RelateMobileLoginRequestListener extends ReferenceCompatibleNetRequestListener<MeLoginVerifyPresenter, UserLoginEntity> {

        public RelateMobileLoginRequestListener(MeLoginVerifyPresenter reference) {
            super(reference);
        }

        @Override
        protected void onFinish(@Nullable MeLoginVerifyPresenter presenter, UserLoginEntity entity) {
            if (null != presenter) {
                final boolean isSuccess = isSuccess();
                if (isSuccess) {
                    // On success the login happens here, before the message is posted. It runs
                    // even if the presenter's view is detached, as long as the presenter is still
                    // reachable.
                    MeLoginUtil.login(entity);
                }
                RelateMobileLoginResult result = new RelateMobileLoginResult(entity, getStatusCode(), getErrorMessage());
                result.setSuccess(isSuccess());
                Message msg = presenter.obtainMessage(MeLoginVerifyPresenter.MSG_RELATE_MOBILE_LOGIN);
                msg.obj = result;
                presenter.sendMessage(msg);
            }
        }
    }

    public static final class RelateMobileLoginResult extends CompatNetRequestResult<UserLoginEntity> {

        public RelateMobileLoginResult(UserLoginEntity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }
    }

    public static final class ChangePasswordRequestListener extends ReferenceCompatibleNetRequestListener<MeLoginVerifyPresenter, UserLoginEntity> {

        public ChangePasswordRequestListener(MeLoginVerifyPresenter reference) {
            super(reference);
        }

        @Override
        protected void onFinish(@Nullable MeLoginVerifyPresenter presenter, UserLoginEntity entity) {
            if (null != presenter) {
                // No success flag is set, because the presenter's handler checks only for a null
                // result or null entity.
                ChangePasswordResult result = new ChangePasswordResult(entity, getStatusCode(), getErrorMessage());
                Message msg = presenter.obtainMessage(MeLoginVerifyPresenter.MSG_CHANGE_PASSWORD);
                msg.obj = result;
                presenter.sendMessage(msg);
            }
        }
    }

    public static final class ChangePasswordResult extends CompatNetRequestResult<UserLoginEntity> {

        public ChangePasswordResult(UserLoginEntity entity, int statusCode, String errorMessage) {
            super(entity, statusCode, errorMessage);
        }
    }

    public static final class EncryptionKeyRequestListener extends NoTmpRequestListener<String> {

        /**
         * Held weakly so a pending key request does not keep the presenter from being collected.
         */
        private WeakReference<MeLoginVerifyPresenter> mPresenterRef;

        /**
         * The key from onSuccess is held only until onFinish posts it.
         */
        private String mKey;

        public EncryptionKeyRequestListener(MeLoginVerifyPresenter reference) {
            mPresenterRef = new WeakReference<MeLoginVerifyPresenter>(reference);
        }

        @Override
        public void onSuccess(String object) {
            // resolveEncryptionKey extracts the key from the raw response. An empty result is
            // neither stored nor cached, so onFinish posts null.
            String key = MeLoginUtil.resolveEncryptionKey(object);
            if (!TextUtils.isEmpty(key)) {
                mKey = key;
                MeLoginCache.setEncryptionKey(key);
            }
        }

        @Override
        public void onFailure(int statusCode, int errorCode, String msg, Throwable throwable) {
        }

        @Override
        public void onError(int statusCode, String errorMsg, String entity) {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            try {
                if (null == mPresenterRef) {
                    return;
                }
                MeLoginVerifyPresenter presenter = mPresenterRef.get();
                if (null == presenter) {
                    return;
                }
                Message msg = presenter.obtainMessage(MeLoginVerifyPresenter.MSG_ENCRYPTION_KEY);
                msg.obj = mKey;
                presenter.sendMessage(msg);
            } finally {
                // Cleared in finally so a later onFinish on this listener cannot post a stale key.
                mKey = null;
            }
        }
    }
}
