/*
 * Opens the right screen after a notification tap. NotificationTempActivity sets the
 * "is_notification" flag and starts this activity with the payload. In onResume, a set flag makes
 * handleNotification clear it and route by notification type; otherwise a main tab is opened.
 * onNewIntent replaces the stored intent and type, so a reused instance acts on the newest
 * notification at its next resume.
 */
package com.rallerel.imgo.activity;

import com.cyvenor.ui.browser.WebActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.SharedPreferenceHelper;
import com.rallerel.imgo.util.StatsEvents;

public class NotificationActivity extends Activity {
    private int notificationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am_notification);
        notificationType = getIntent().getIntExtra(
                "notification_type", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("onresume");
        // Because handleNotification clears the flag, a later resume with no fresh notification
        // only opens a tab: tab 0 for type 1, and tab 3 for any other type.
        if (SharedPreferenceHelper
                .getBoolean3("is_notification",
                        false)) {
            handleNotification();
        } else {
            if (notificationType == 1) {
                openMainTab(0);
            } else {
                openMainTab(3);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("onStart");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent in handleNotification must see the new extras, not the ones the activity was
        // created with.
        setIntent(intent);
        notificationType = intent.getIntExtra(
                "notification_type", 0);
    }

    private void handleNotification() {
        SharedPreferenceHelper.putBoolean(
                "is_notification", false);
        // For type 1, "type" picks the target and "id" the item. Each target that needs an id
        // falls back to tab 0 when the id is 0 or less; for example, type 1 with id 0 opens tab 0
        // instead of the player.
        if (notificationType == 1) {
            int id = getIntent().getIntExtra("id", 0);
            int type = getIntent().getIntExtra("type", 0);
            String content = getIntent().getStringExtra(
                    "content");
            switch (type) {
            case 0:
                StatsEvents.trackPush(NotificationActivity.this, "home", ""
                        + type);
                openMainTab(0);
                break;
            case 1:
                if (id > 0) {
                    StatsEvents.trackPush(NotificationActivity.this, "play", ""
                            + id);
                    VideoPlayerActivity.launch(NotificationActivity.this,id);
                } else {
                    openMainTab(0);
                }
                break;
            case 2:
                if (content.trim().startsWith("http://")) {
                    StatsEvents.trackPush(NotificationActivity.this, "webview",
                            content);
                    WebActivity.startWebActivity(NotificationActivity.this,content);
                } else {
                    openMainTab(0);
                }
                break;
            case 3:
                if (id > 0) {
                    StatsEvents.trackPush(NotificationActivity.this, "play", ""
                            + id);
                    // Push types 3 and 4 open the same screen and differ only in the last
                    // argument, false here and true below.
                    LiveConcertActivity.launch(NotificationActivity.this, id, false);
                } else {
                    openMainTab(0);
                }
                break;
            case 4:
                if (id > 0) {
                    StatsEvents.trackPush(NotificationActivity.this, "play", ""
                            + id);
                    LiveConcertActivity.launch(NotificationActivity.this, id, true);
                } else {
                    openMainTab(0);
                }
                break;
            default:
                openMainTab(0);
                break;
            }
        } else if (notificationType == 3) {
            String videoName = getIntent().getStringExtra("video_name");
            String videoPath = getIntent().getStringExtra("video_path");
            int videoId = getIntent().getIntExtra("video_id", 0);
            // Plays the video only if DownloadManager reports the id; otherwise it opens tab 3.
            if(DownloadManager.exist(videoId)){
            	StatsEvents.trackOfflinePlay(this);
                LocalPlayerActivity.start(this,videoId,videoName,videoPath);
            } else {
                openMainTab(3);
            }
        } else if (notificationType == 2) {
            // This branch does not call finish, unlike openMainTab.
            startActivity(new Intent(this, DownloadCachingActivity.class));
        } else {
            openMainTab(0);
        }
    }

    /**
     * 打开新tab页
     */
    private void openMainTab(int tabIndex) {
        Logger.logDebug(NotificationActivity.class, "tabID===" + tabIndex);
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("main_tab_id", tabIndex);
        intent.putExtra("show_main_ad", false);
        startActivity(intent);
        finish();
    }
}
