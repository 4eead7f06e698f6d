/*
 * Builds the parameter set for a request. The constructor fills device, osVersion, appVersion,
 * ticket, uuid, src, did and oaid from AppBaseInfoUtil, then adds the caller's entrance value.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.task.http.HttpParams;

public class AnswerPlayerHttpParams extends HttpParams {
	private static final long serialVersionUID = -7833088632941038612L;

	public AnswerPlayerHttpParams(String entrance) {
        put("device", AppBaseInfoUtil.getDeviceId());
        put("osVersion", AppBaseInfoUtil.getOsVersionWithAphone());
        put("appVersion", AppBaseInfoUtil.getVersionNameByTablet());
        put("ticket", AppBaseInfoUtil.getTicket());
        put("uuid", AppBaseInfoUtil.getUUId());
        put("src", AppBaseInfoUtil.getSrcForReport());
        // did carries the same getDeviceId value already stored under device.
        put("did", AppBaseInfoUtil.getDeviceId());
        put("oaid", AppBaseInfoUtil.getOAID());
        put("entrance",entrance);
    }
}
