/*
 * Activity that inflates log_activity_main on creation and returns true from its options-menu
 * callback without adding items. Its private reportLogData builds the same kind of packet as
 * LogApplication, but leaves src unset, and sends it through LogClient's shared instance.
 */
package com.rallerel.imgo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.rallerel.imgo.log.client.LogClient;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.log.entity.RequestEntity;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_activity_main);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true asks the framework to display the menu, but no items are added here.
        return true;
    }

    private void reportLogData(){
        ReportParamsData rpd = new ReportParamsData();
        rpd.setAppVersion("aaa");
        rpd.setAppId("aaa");
        rpd.setChannel("aaa");
        rpd.setUid("aaa");
        rpd.setModel("aaa");
        rpd.setPlatformVersion("aaa");
        rpd.setNetworkType("aaa");
        rpd.setScreen("aaa");
        rpd.setLanguage("aaa");
        rpd.setTimestamp("aaa");
        rpd.setSessionId("aaa");
        // Only type is set to "1" here; src, which LogApplication also sets, keeps
        // ReportParamsData's default.
        rpd.setType("1");
        rpd.setCountry("aaa");

        // Header length is taken from one toByteArray call while the payload comes from another; they
        // must match for the packet to be consistent.
        LogClient.getInstance().send(new RequestEntity(new ProtocolStruct((byte)21,rpd.toByteArray().length),rpd.toByteArray()));
    }
}
