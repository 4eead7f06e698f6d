/*
 * Runs onExecute on an AsyncTask worker thread through doInBackground and runInBackground;
 * subclasses override onExecute, and start() launches the task with no arguments.
 */
package com.rallerel.downloadsolibrary;

import android.os.AsyncTask;

public class BackgroundTask extends AsyncTask<Void, String, Void> {
	protected Void runInBackground(Void... params) {
		onExecute();
		return null;
	}

	public void onExecute() {

	}

	public void start() {
		execute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

}
