/*
 * Uncaught-exception handler for a report-sending thread; it passes the exception's message to
 * SDKErrorReporter.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.net.SDKErrorReporter;

class ReportErrorHandler implements Thread.UncaughtExceptionHandler {
	
	final Reporter report;
	
	ReportErrorHandler(Reporter report){
		this.report = report;
	}


	@Override
	public void uncaughtException(Thread th, Throwable ex) {
		
		SDKErrorReporter.getInstance().report(ex.getMessage());
		
	}
	

}
