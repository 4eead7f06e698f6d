/*
 * Runnable that posts one prepared report string through the shared HttpSender, so sending runs on
 * its own thread.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.net.HttpSender;

class ReportSendTask implements Runnable {
	final Reporter report ;
	private final String postData ;

	ReportSendTask(Reporter report, String postData){
		this.report = report;
		this.postData = postData;
	}

	@Override
	public void run() {
		HttpSender.getInstance().send(postData);
	}
}
