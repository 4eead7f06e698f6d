/*
 * DownloadState2 typed for CheckTicketStateEntity replies; it only forwards the presenter and the
 * what id to the superclass.
 */
package com.rallerel.imgo.entity;

import com.cyvenor.mvp.BasePresenter2;
import com.cyvenor.mvp.DownloadState2;

public class ReqCB4CheckTicketStateEntity extends DownloadState2<CheckTicketStateEntity> {

	public ReqCB4CheckTicketStateEntity(BasePresenter2 presenter, int what) {
		super(presenter, what);
	}

}
