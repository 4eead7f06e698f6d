package com.cyvenor.notification.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.net.entity.PushOpenEntity;
import com.cyvenor.notification.PushDispatcher;
import com.cyvenor.push.domain.entity.PushMes;

/**
 * Opened by a tapped notification: hands the notification's extras ("notification_type",
 * "push_id", "msg_id", "push_json", "rom_type" and the download extras) to {@link PushDispatcher},
 * which opens the target page, then closes.
 */
public class NotificationTempActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("notification_type", 0);
        PushOpenEntity entity = null;
        String pushJson = intent.getStringExtra("push_json");
        if (!TextUtils.isEmpty(pushJson)) {
            entity = new PushOpenEntity();
            entity.msg_id = intent.getStringExtra("msg_id");
            entity.rom_type = intent.getIntExtra("rom_type", 0);
            try {
                entity.payload = JSON.parseObject(pushJson, PushMes.class);
            } catch (RuntimeException e) {
                // a payload that is not JSON opens the app
            }
        }
        PushDispatcher dispatcher = new PushDispatcher(this);
        dispatcher.setJumpListener(this::finish);
        try {
            dispatcher.dispatch(intent, type, entity);
        } catch (Throwable throwable) {
            CrashReporter.report("1", throwable, getClass().getName());
            finish();
        }
    }
}
