/*
 * Single-method callback that hands a MsgEntity response to its receiver.
 */
package com.rallerel.player.center;

import com.rallerel.player.msg.MsgEntity;

public interface MsgResponseCallback {

	void onResponse(MsgEntity msg);

}
