package com.rallerel.imgo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import report.ReportDispatcher;

import com.rallerel.imgo.log.entity.PacketHeader;
import com.rallerel.imgo.log.entity.ReportPacket;
import com.rallerel.imgo.log.entity.ReportParamsData;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Unlike the LogApplication copy, this never sets source, so the serialised packet may differ
     * in content and length.
     */
    private void reportLogData(){
        ReportParamsData rpd = new ReportParamsData();
        rpd.setVersion("aaa");
        rpd.setAppId("aaa");
        rpd.setChannel("aaa");
        rpd.setUserId("aaa");
        rpd.setDeviceModel("aaa");
        rpd.setOsVersion("aaa");
        rpd.setNetwork("aaa");
        rpd.setScreen("aaa");
        rpd.setLanguage("aaa");
        rpd.setTimestamp("aaa");
        rpd.setSessionId("aaa");
        rpd.setType("1");
        rpd.setCountry("aaa");

        // Header length is taken from one toBytes call while the payload comes from another; they
        // must match for the packet to be consistent.
        ReportDispatcher.INSTANCE.send(new ReportPacket(new PacketHeader((byte)21,rpd.toBytes().length),rpd.toBytes()));
    }
}
