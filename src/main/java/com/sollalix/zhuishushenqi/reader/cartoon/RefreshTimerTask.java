package com.sollalix.zhuishushenqi.reader.cartoon;

import com.common.lib.util.AppUtil;
import com.sollalix.zhuishushenqi.util.AccountUtil;
import com.sollalix.zhuishushenqi.util.DateUtil;
import com.sollalix.zhuishushenqi.util.ReadTimeUtil;

import java.util.Date;
import java.util.TimerTask;

/**
 * The reading time timer: each run counts refreshInterval of reading for today. Each time today's
 * reading passes another cacheTimeBase (half an hour), a logged-in user's red packet is asked for,
 * with the number of half hours to show.
 */
class RefreshTimerTask extends TimerTask {
	private final CartoonReaderActivity activity;

	RefreshTimerTask(CartoonReaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.isRefreshing = true;
		final long total = ReadTimeUtil.addReadTime(activity, activity.refreshInterval);
		final long count = total / activity.cacheTimeBase;
		final String token = AccountUtil.getToken();
		if (token == null || count == (total - activity.refreshInterval) / activity.cacheTimeBase) {
			return;
		}
		AppUtil.put(activity, "read_packet_need_show_count", (int) count);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.new ReadingPacketTask().start(new String[] { token, activity.bookId, "" + total, "" + count,
						DateUtil.formatDate(new Date()) });
			}
		});
	}
}