package com.cyvenor.ui.other;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.rallerel.imgo.util.AppBaseInfoUtil;

/**
 * The page that a web page opens through the JS bridge's backDoor: the build and device facts
 * that support asks for.
 */
public class BackDoorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView info = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        info.setPadding(padding, padding, padding, padding);
        info.setTextIsSelectable(true);
        info.setText("version: " + AppBaseInfoUtil.getVersionName()
                + "\nchannel: " + AppBaseInfoUtil.getChannel()
                + "\ndevice: " + AppBaseInfoUtil.getDeviceId()
                + "\nmodel: " + AppBaseInfoUtil.getModel()
                + "\nos: " + AppBaseInfoUtil.getOsVersion());
        setContentView(info);
    }
}
