package com.cyvenor.ui.channel.list.model;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.mpdt.statistics.playrecord.HPPlayRecordEvent;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

/** The home page's reports: the play record bar's events and the layer's tracking urls. */
public class ReportModel {
    private final TaskStarter taskStarter;
    private final HPPlayRecordEvent playRecordEvent;

    public ReportModel(@NonNull Context context) {
        taskStarter = new TaskStarter(context);
        playRecordEvent = HPPlayRecordEvent.createEvent(context);
    }

    /** playStatus: 0 shown, 1 clicked, 2 closed; playType: the record's video type. */
    public void reportPlayEvent(int playStatus, int playType) {
        playRecordEvent.report(playStatus, playType, 0);
    }

    /** Sends a tracking url, with the cache off: each call reaches the server. */
    public void sendReport(@NonNull String url, @NonNull HttpParams params, boolean ignoreResult) {
        taskStarter.setCacheEnabled(false).startTask(url, params, null);
    }

    public HPPlayRecordEvent getPlayRecordEvent() {
        return playRecordEvent;
    }
}
