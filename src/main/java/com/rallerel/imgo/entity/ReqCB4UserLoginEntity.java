/*
 * Login request callback that stores a successful reply's user data in the SessionManager session
 * before passing the result on. Callers can turn the session update off with
 * setUpdateIfSuccess(false).
 */
package com.rallerel.imgo.entity;

import android.support.annotation.NonNull;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ReferenceHttpCallback;
import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.mvp.DownloadState2;

public final class ReqCB4UserLoginEntity extends DownloadState2<UserLoginEntity> {

	/**
	 * Defaults to true, so a caller must opt out before the reply arrives to skip the session
	 * update.
	 */
	private boolean mUpdateIfSuccess = true;

	public ReqCB4UserLoginEntity(BasePresenter2 presenter, int what) {
		super(presenter, what);
	}

	public void setUpdateIfSuccess(boolean updateIfSuccess) {
		mUpdateIfSuccess = updateIfSuccess;
	}

	@Override
	public void finish(@NonNull ReferenceHttpCallback.Result<UserLoginEntity> msg) {
		if (mUpdateIfSuccess) {
			// The session is touched only when the request succeeded and both the entity and its
			// data are present.
			if (msg.isSuccess() && msg.getEntity() != null && msg.getEntity().data != null) {
				SessionManager.getInstance().updateUserInfo(msg.getEntity().data);
			}
		}
		// Runs after the session update, so code reached through the superclass already finds the
		// new user info; it runs whether or not the update happened.
		super.finish(msg);
	}
}
