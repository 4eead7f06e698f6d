/*
 * Turns download broadcasts into notifications by action. UPDATE passes the video name and sizes
 * to the shared notification helper. COMPLETE cancels notification 100 and posts a new
 * notification that opens NotificationTempActivity with the video's name, path and id. PAUSE
 * cancels the helper's notification; other actions do nothing.
 */
package com.rallerel.imgo.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rallerel.imgo.activity.NotificationTempActivity;
import com.rallerel.imgo.notification.ProgressNotification;
import com.rallerel.imgo.global.ImgoApplication;

public class ImgoDownloadReceiver extends BroadcastReceiver {

	public static final String TAG = ImgoDownloadReceiver.class.getSimpleName(); 
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals( 
				"com.rallerel.imgo.download.action.UPDATE")) {  
			String videoName = intent.getStringExtra("video_name");
			// Missing size extras read as 0.
			int totalSize  = intent.getIntExtra("total_size", 0);
			int completeSize = intent.getIntExtra("complete_size", 0);
			ImgoApplication.notificationHelper.updateProgress(videoName, totalSize, completeSize, 2130903176);
		}else if(intent.getAction().equals("com.rallerel.imgo.download.action.COMPLETE")){
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(100);
			String videoName = intent.getStringExtra("video_name");
			Intent intent1 = new Intent(context, NotificationTempActivity.class);
			intent1.putExtra("notification_type", 3);
			intent1.putExtra("video_name",intent.getStringExtra("video_name"));
			intent1.putExtra("video_path",intent.getStringExtra("video_path"));
			intent1.putExtra("video_id",intent.getIntExtra("video_id", 0));
			
            // PendingIntents differ only by request code here, so random codes below 10000 keep
            // each completion's extras from being overwritten by FLAG_UPDATE_CURRENT, unless two
            // draws collide.
            PendingIntent contenIntent = PendingIntent.getActivity(context,
                    (int) (Math.random() * 10000), intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            ProgressNotification progressNotification = new ProgressNotification(
                    context, contenIntent, (int) (Math.random() * 10000));
            progressNotification.showMessage(videoName, context.getResources().getString(2131034350));
            progressNotification.show();	    
            
		} else if(intent.getAction().equals("com.rallerel.imgo.download.action.PAUSE")){
			ImgoApplication.notificationHelper.cancel();
		}
	}

}
