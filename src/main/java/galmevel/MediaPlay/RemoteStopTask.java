/*
 * Releases the audio engine of the activity behind a retry dialog over its binder on a background
 * thread, printing the stack trace if the remote call fails.
 */
package galmevel.MediaPlay;

import android.os.AsyncTask;
import android.os.RemoteException;

final class RemoteStopTask extends AsyncTask<Void, Void, Void>
{
	final RetryDialogListener listener;
	
	RemoteStopTask(RetryDialogListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		return stopEngine();
	}
	
	private Void stopEngine()
	{
		try
		{
			listener.task.activity.engine.release();
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
