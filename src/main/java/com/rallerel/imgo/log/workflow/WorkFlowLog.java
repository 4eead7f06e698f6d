/*
 * Builds one structured workflow log line and can hold it until its content is known. Builder
 * collects header fields and key/value pairs, and create() formats them once into a tag, a
 * bracketed head and a "key=value|" content string; later builder changes do not alter that log.
 * saveLog hands the result to WorkFlowBase.log. saveLogForHead and makeWholeLog share the static
 * cacheLog, so a head can be parked first and then have its content filled in and sent later, one
 * log per park.
 */
package com.rallerel.imgo.log.workflow;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WorkFlowLog {

//    [<type|time|level|packagename.class|method|bid|step|sid|c=code>] key=value|...

    public String tag;
    private String head;
    private String content;
    public byte level;
    public String time;
    private static final String HEAD_LEFT_BORDER = "[<";
    private static final String HEAD_RIGHT_BORDER = ">]";
    private static final String CONTENT_DIVIDER = "|";
    private static final String CONTENT_CONNECT = "=";
    private static final String TAG_WORKFLOWLOG = "WorkFlowLog";
    /**
     * A single shared slot. Calling saveLogForHead again before makeWholeLog replaces the parked
     * log, and the earlier one is then never sent.
     */
    public static WorkFlowLog cacheLog;

    private WorkFlowLog(Builder builder) {
        // String concatenation turns a null bid into "null", so an unset bid gives the tag
        // "WorkFlowLog:null".
        tag = TAG_WORKFLOWLOG + ":" + builder.bid;
        level = builder.level;
        // Example: public, level 2, class "A", method "m", bid "b1", step "s", with the default
        // sid and code, gives "[<p|<time>|I|A|m|b1|s||c=200>]". The empty sid leaves two dividers
        // side by side.
        StringBuilder builder1 = new StringBuilder(HEAD_LEFT_BORDER);
        builder1.append(builder.getTypeString()).append(CONTENT_DIVIDER)
                .append(builder.getTime()).append(CONTENT_DIVIDER)
                .append(builder.getLevelString()).append(CONTENT_DIVIDER)
                .append(builder.getClassName()).append(CONTENT_DIVIDER)
                .append(builder.getMethod()).append(CONTENT_DIVIDER)
                .append(builder.getBid()).append(CONTENT_DIVIDER)
                .append(builder.getStep()).append(CONTENT_DIVIDER)
                .append(builder.getSid()).append(CONTENT_DIVIDER)
                .append(builder.getCodeString()).append(HEAD_RIGHT_BORDER);
        head = builder1.toString();
        builder1.setLength(0);
        // HashMap iteration order is unspecified, so pairs may appear in any order. Every pair
        // ends with the divider: {k=v, x=null} gives "k=v|x=|" in some order, and an empty map
        // gives an empty string.
        Iterator<Map.Entry<String, String>> iterator = builder.getContentMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder1.append(entry.getKey()).append(CONTENT_CONNECT);
            if (entry.getValue() != null) {
                builder1.append(entry.getValue());
            }
            builder1.append(CONTENT_DIVIDER);
        }
        content = builder1.toString();
    }

    /**
     * Replaces the content using the constructor's "key=value|" format. A null map leaves the
     * existing content unchanged.
     */
    public void setContent(HashMap<String, String> map) {
        if (map != null) {
            StringBuilder builder1 = new StringBuilder();
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            Map.Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                builder1.append(entry.getKey()).append(CONTENT_CONNECT);
                if (entry.getValue() != null) {
                    builder1.append(entry.getValue());
                }
                builder1.append(CONTENT_DIVIDER);
            }
            content = builder1.toString();
        }
    }

    public void setContent(String key, String value) {
        // Joins with the divider rather than "=" and adds no trailing divider, so ("k", "v") gives
        // "k|v"; null arguments become "null".
        content = key + CONTENT_DIVIDER + value;
    }

    public String getTag() {
        return tag;
    }

    public String getHead() {
        return head;
    }

    public String getContent() {
        return content;
    }

    /**
     * @return 对象转String
     */
    @Override
    public String toString() {
        // Head and content are separated by one space; the tag is not included.
        return head + " " + content;
    }

    public void saveLog() {
        // WorkFlowBase.log forwards the log only while its switch is on.
        WorkFlowBase.log(this);
    }

    public static void saveLogForHead(WorkFlowLog workFlowLog) {
        cacheLog = workFlowLog;
    }

    /**
     * Does nothing when no log is parked. Otherwise it replaces that log's content, sends it and
     * clears the slot, so a second call without another saveLogForHead does nothing.
     */
    public static void makeWholeLog(HashMap<String, String> map) {
        if (cacheLog != null) {
            cacheLog.setContent(map);
            cacheLog.saveLog();
            cacheLog = null;
        }

    }

    public static void makeWholeLog(String key, String value) {
        if (cacheLog != null) {
            cacheLog.setContent(key, value);
            cacheLog.saveLog();
            cacheLog = null;
        }
    }

    /**
     * Mutable and reusable. sid defaults to empty and code to 200; the other string fields stay
     * null and print as "null" in the head.
     */
    public static class Builder {
        private String className;
        private boolean isPublic;
        private byte level;
        private String method;
        private String bid;
        private String step;
        private String sid = "";
        private int code = 200;
        private HashMap<String, String> contentMap = new HashMap<>();

        public Builder() {
        }

        /**
         * 设置是否是需要对外开放的日志
         */
        public Builder setPublic(boolean isPublic) {
            this.isPublic = isPublic;
            return this;
        }

        public String getTypeString() {
            return isPublic ? "p" : "n";
        }

        /**
         * Formats the current time with a fresh formatter on each call. The constructor calls it
         * once, so the head records when create() ran, not when the builder was made.
         */
        public String getTime() {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
            return dateFormat.format(new Date(System.currentTimeMillis()));
        }

        public byte getLevel() {
            return this.level;
        }

        public Builder setLevel(byte level) {
            this.level = level;
            return this;
        }

        /**
         * Maps 2, 3 and 4 to I, E and W. Any other value, including the default 0, prints as D.
         */
        private String getLevelString() {
            String logLevel = "D";
            switch (level) {
                case 2:
                    logLevel = "I";
                    break;
                case 3:
                    logLevel = "E";
                    break;
                case 4:
                    logLevel = "W";
                    break;
            }
            return logLevel;
        }

        public String getClassName() {
            return className;
        }

        public Builder setClassName(String s) {
            className = s;
            return this;
        }

        public String getMethod() {
            return method;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public String getBid() {
            return bid;
        }

        public Builder setBid(String bid) {
            this.bid = bid;
            return this;
        }

        public String getStep() {
            return step;
        }

        public Builder setStep(String step) {
            this.step = step;
            return this;
        }

        public String getSid() {
            return sid;
        }

        public Builder setSid(String sid) {
            this.sid = sid;
            return this;
        }

        //http状态码
        public String getCodeString() {
            // With the default code this yields "c=200", the last field of the head.
            StringBuilder builder = new StringBuilder();
            builder.append("c=").append(code);
            return builder.toString();
        }

        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public WorkFlowLog create() {
            return new WorkFlowLog(this);
        }

        /**
         * 增加日志内容，可多次调用追加多对键值对
         *
         * @param key   log_key
         * @param value log_value
         */
        public Builder addLogContent(String key, String value) {
            // A repeated key overwrites its earlier value, so the last value added wins.
            contentMap.put(key, value);
            return this;
        }

        public Builder addLogContentMap(HashMap<String, String> paramsMap) {
            // Follows the same overwrite rule. HashMap.putAll throws NullPointerException when
            // given a null map.
            contentMap.putAll(paramsMap);
            return this;
        }

        /**
         * Returns the live map, not a copy, so callers can change what a later create() prints.
         */
        public HashMap<String, String> getContentMap() {
            return contentMap;
        }

    }


}
