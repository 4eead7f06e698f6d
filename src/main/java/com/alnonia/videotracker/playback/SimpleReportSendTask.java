/*
 * Runnable that sends one prebuilt simple-report string through the shared HttpSender on a
 * separate thread.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.net.HttpSender;

class SimpleReportSendTask implements Runnable {
	
	final Reporter report;
	private final String postData ;
	
	SimpleReportSendTask(Reporter report, String postData){
		this.report = report;
		this.postData = postData;
		
	}

	@Override
	public void run() {
		HttpSender.getInstance().send(postData);
	}
}
