/*
 * Response model for a task toast. hasToast lets callers decide from the status field whether to
 * show the toast text, its list and the task link.
 */
package com.rallerel.imgo.vod;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * 功能描述：签到实体
 */

public class CreditsTaskToastEntity extends JsonEntity {
    private static final long serialVersionUID = -2150206918032080005L;
    public DataBean data;

    public boolean hasToast() {
        // True only when data was parsed and status is exactly 1; a missing data block or any
        // other status means no toast.
        return data != null && data.status == 1;
    }

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -1365832966324181893L;
        public int toast_type;
        public int status;
        public int duration;
        public String toast;
        public String task_url;
        public ToastObjBean toastObj;

        public static class ToastObjBean implements JsonInterface {
            private static final long serialVersionUID = -6696122986273362508L;
            public List<String> list;
            public String toast;
        }
    }
}
