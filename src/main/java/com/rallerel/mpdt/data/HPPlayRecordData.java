package com.rallerel.mpdt.data;

import com.cyvenor.json.JsonUtil;

/**
 * Home page play-record report; value is the JSON of an HPValue.
 */
public class HPPlayRecordData extends NewCommonData {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return JsonUtil.toJson(this, HPPlayRecordData.class);
    }

    /** The play record's at, vt and cs values. */
    public static class HPValue {
        public int at;
        public int vt;
        public int cs;

        public HPValue(int at, int vt, int cs) {
            this.at = at;
            this.vt = vt;
            this.cs = cs;
        }
    }
}
