/*
 * Models a JSON response whose data payload carries toast text, a status, a task URL, a duration
 * and a toast type, and reports whether a toast should be shown.
 */
package com.rallerel.imgo.vod;

import android.text.TextUtils;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class CreditsToastEntity extends JsonEntity {
    private static final long serialVersionUID = -2150206918032080005L;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = 2147390614569276036L;
        public String toast;
        public int status;
        public String task_url;
        public int duration;
        public int toast_type;
    }

    public DataBean data;

    /**
     * True only when the payload exists, its status is exactly 1 and the toast text is non-empty;
     * a status of 0 or 2, or a null or empty toast, gives false.
     */
    public boolean hasToast() {
        return data != null && data.status == 1 && !TextUtils.isEmpty(data.toast);
    }
}
