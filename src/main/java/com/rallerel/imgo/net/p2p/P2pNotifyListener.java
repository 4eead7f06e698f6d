/*
 * Routes P2P notify messages to P2pTaskHolder. Code 0 runs the next ad task with the message, and
 * code 2 has the handler send message 273. Every code is ignored while adTasks is null or empty.
 */
package com.rallerel.imgo.net.p2p;

import com.rallerel.imgo.p2p.YFP2pMgr.OnNotifyMsgListener;

class P2pNotifyListener implements OnNotifyMsgListener {
	
	final P2pTaskHolder controller;
	
	P2pNotifyListener(P2pTaskHolder controller) {
		this.controller = controller;
	}
	
	@Override
	public void onNotify(int what, int extra, String message) {
		if (controller.adTasks == null || controller.adTasks.size() < 1) {
			return;
		}
		switch (what) {
			case 0:
				controller.runNextAdTask(message);
				break;
			case 2:
				if (controller.handler != null) {
					controller.handler.sendEmptyMessage(273);
				}
				
				break;
			default:
				break;
		}
	}
	
}
