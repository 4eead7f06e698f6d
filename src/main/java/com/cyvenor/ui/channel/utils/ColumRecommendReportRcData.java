/*
 * Plain data holder, marked for JSON mapping and Java serialization, with a list of Data entries.
 * Each entry holds three strings and a nested Value of two more strings, all in public fields with
 * no logic of their own.
 */
package com.cyvenor.ui.channel.utils;

import com.cyvenor.json.JsonInterface;

import java.io.Serializable;
import java.util.List;

public class ColumRecommendReportRcData implements JsonInterface, Serializable {
    private static final long serialVersionUID = -9195483644570205965L;

    public List<Data> rcdata;

    public static class Data implements JsonInterface, Serializable {
        private static final long serialVersionUID = -3877117196024876936L;
        public String zlmoduletype;
        public String fdparam;
        public String accountid;
        public Value zlvalue;

        public static class Value implements JsonInterface, Serializable{
            private static final long serialVersionUID = -3805433282302222312L;

            public String vid;
            public String zlid;
            
        }

    }

}
