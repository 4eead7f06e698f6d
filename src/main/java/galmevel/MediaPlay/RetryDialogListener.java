/*
 * Handles the retry dialog's button: it dismisses the dialog, releases a bound engine in the
 * background, then finishes the activity without waiting for that release.
 */
package galmevel.MediaPlay;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener
{
	final AudioActivity.ChannelUrlTask task;
	
	RetryDialogListener(AudioActivity.ChannelUrlTask task)
	{
		this.task = task;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		
		if (task.activity.engine != null)
		{
			new RemoteStopTask(this).execute();
		}
		
		task.activity.onFinished();
	}	
}
