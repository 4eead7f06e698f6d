/*
 * Maps a JSON reply whose data object holds a list of report reasons. Each reason has an integer
 * id and a display name, and VideoReportDialog shows one row per reason with a non-empty name.
 */
package com.cyvenor.share.report;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class VideoReportReasonEntity extends JsonEntity {

    public DataBean data;

    public static class DataBean implements JsonInterface {
        public List<ReportReason> list;

        public static class ReportReason implements JsonInterface {
            public int id;
            public String name;
        }
    }
}
