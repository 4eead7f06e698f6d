/*
 * Handler for uncaught exceptions on threads sending simple reports; it hands the exception
 * message to SDKErrorReporter.
 */
package com.alnonia.videotracker.playback;

import com.alnonia.videotracker.net.SDKErrorReporter;

class SimpleReportErrorHandler implements Thread.UncaughtExceptionHandler {
	
	final Reporter report;
	
	SimpleReportErrorHandler(Reporter report){
		this.report = report;
	}


	@Override
	public void uncaughtException(Thread th, Throwable ex) {
		SDKErrorReporter.getInstance().report(ex.getMessage());
		
	}
	

}
