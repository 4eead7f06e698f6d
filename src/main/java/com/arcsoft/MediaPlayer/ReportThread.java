/*
 * Runs on its own thread: refills the collector's shared info list with app then device items,
 * passes each item's type and value to a JsonReporter, then calls report(). A JSONException is
 * printed and ends the run.
 */
package com.arcsoft.MediaPlayer;

import java.util.Iterator;

import org.json.JSONException;

class ReportThread extends Thread {
	final DeviceInfoCollector collector;

	ReportThread(DeviceInfoCollector collector) {
		this.collector = collector;
	}

	@Override
	public void run() {
		collector.info.clear();

		collector.info.addAll(collector.getAppInfo());
		collector.info.addAll(collector.getDeviceInfo());
		try {
			JsonReporter reporter = new JsonReporter();
			Iterator it = collector.info.iterator();
			while (it.hasNext()) {
				InfoItem item = (InfoItem)it.next();
				reporter.put(item.type, item.value);
			}
			reporter.report();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
