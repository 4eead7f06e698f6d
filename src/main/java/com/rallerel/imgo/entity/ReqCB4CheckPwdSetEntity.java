/*
 * DownloadState2 typed for CheckPwdSetEntity replies; it only forwards the presenter and the what
 * id to the superclass.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.mvp.DownloadState2;

public class ReqCB4CheckPwdSetEntity extends DownloadState2<CheckPwdSetEntity> {

	public ReqCB4CheckPwdSetEntity(BasePresenter2 presenter, int what) {
		super(presenter, what);
	}

}
