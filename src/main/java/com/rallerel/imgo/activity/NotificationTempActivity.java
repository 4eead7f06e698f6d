/*
 * Entry point for a notification tap. It sets the "is_notification" flag, which
 * NotificationActivity reads and clears. It copies the payload extras for types 1 and 3 onto a new
 * intent and starts NotificationActivity, then finishes. The flag has to be written before that
 * start, because NotificationActivity's onResume checks it.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallerel.imgo.util.SharedPreferenceHelper;

public class NotificationTempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_notification);
        SharedPreferenceHelper.putBoolean(
                "is_notification", true);
        int notificationType = getIntent().getIntExtra(
                "notification_type", 0);
        System.out.println("notiType" + notificationType);
        Intent intent = new Intent(this, NotificationActivity.class);
        // Types other than 1 and 3 carry only the notification type.
        if (notificationType == 1) {
            intent.putExtra("id",
                    getIntent().getIntExtra("id", 0));
            intent.putExtra("type",
                    getIntent().getIntExtra("type", 0));
            intent.putExtra("content",
                    getIntent().getStringExtra("content"));
        } else if (notificationType == 3) {
            intent.putExtra("video_name",
                    getIntent().getStringExtra("video_name"));
            intent.putExtra("video_path",
                    getIntent().getStringExtra("video_path"));
            intent.putExtra("video_id",
                    getIntent().getIntExtra("video_id", 0));
        }
        intent.putExtra("notification_type",
                notificationType);
        // NEW_TASK lets this start even from a context outside an existing task, and CLEAR_TOP
        // removes activities above an existing NotificationActivity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
