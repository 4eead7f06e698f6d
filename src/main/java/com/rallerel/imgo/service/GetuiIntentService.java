/*
 * Receives callbacks from the Getui push SDK as a GTIntentService. For transparent messages only
 * the message id and task id are copied into the ReportParamsManager singleton. Client id, online
 * state and service pid are only logged. Command results are routed by action code to helpers that
 * log a tag-setting result or a third-party feedback receipt.
 */
package com.rallerel.imgo.service;

import android.content.Context;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GetuiIntentService extends GTIntentService {

	private static final String TAG = "GetuiSdk";

	private static int cnt;

	public GetuiIntentService() {

	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
		LogUtil.d(TAG, "onReceiveServicePid -> " + pid);
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		// The payload is not read here, and each new message overwrites the previously stored ids.
		ReportParamsManager.getInstance().mGetuiMessageid = msg.getMessageId();
		ReportParamsManager.getInstance().mGetuiTaskid = msg.getTaskId();
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		LogUtil.e(TAG, "onReceiveClientId -> clientid = " + clientid);
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
		LogUtil.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
		LogUtil.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

		int action = cmdMessage.getAction();

		// 10009: 设置标签回执, 10006: 第三方回执
		if (action == 10009) {
			// The casts depend on the SDK sending those subclasses for these action codes; every
			// other action is only logged.
			setTagResult((SetTagCmdMessage) cmdMessage);
		} else if ((action == 10006)) {
			feedbackResult((FeedbackCmdMessage) cmdMessage);
		}
	}

	/**
	 * Turns the result code into a message that is used only in the log. A value with no case
	 * keeps the default unknown-error text, which is the same text as for code 20005.
	 */
	private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
		String sn = setTagCmdMsg.getSn();
		String code = setTagCmdMsg.getCode();

		String text = "设置标签失败, 未知异常";
		switch (NumericUtil.parseInt(code)) {
		case 0:
			text = "设置标签成功";
			break;

		case 20001:
			text = "设置标签失败, tag数量过大, 最大不能超过200个";
			break;

		case 20002:
			text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
			break;

		case 20003:
			text = "设置标签失败, 标签重复";
			break;

		case 20004:
			text = "设置标签失败, 服务未初始化成功";
			break;

		case 20005:
			text = "设置标签失败, 未知异常";
			break;

		case 20006:
			text = "设置标签失败, tag 为空";
			break;

		case 20008:
			text = "还未登陆成功";
			break;

		case 20009:
			text = "该应用已经在黑名单中,请联系售后支持!";
			break;

		case 20010:
			text = "已存 tag 超过限制";
			break;

		default:
			break;
		}

		LogUtil.d(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
	}

	/**
	 * Gathers the receipt's fields into one multi-line log entry; nothing is stored.
	 */
	private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
		String appid = feedbackCmdMsg.getAppid();
		String taskid = feedbackCmdMsg.getTaskId();
		String actionid = feedbackCmdMsg.getActionId();
		String result = feedbackCmdMsg.getResult();
		long timestamp = feedbackCmdMsg.getTimeStamp();
		String cid = feedbackCmdMsg.getClientId();

		LogUtil.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = "
				+ actionid + "\nresult = " + result + "\ncid = " + cid + "\ntimestamp = " + timestamp);
	}
}
