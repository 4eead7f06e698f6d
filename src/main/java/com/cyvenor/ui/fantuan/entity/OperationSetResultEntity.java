/*
 * Holds the result of applying an operation to feeds: the affected feed ids, a message text, and a
 * type that picks toast (0) or window (1) display.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class OperationSetResultEntity extends JsonEntity {
    private static final long serialVersionUID = 4391908369845632875L;

    public static class DataBean implements JsonInterface {
        private static final long serialVersionUID = -6211975391255178184L;
        public List<String> feedIds;
        /**
         * toast holds the text shown in either display type.
         */
        public String toast;
        public int type;

    }


    public static final int PRESET_RESULT_TYPE_TOAST = 0;
    public static final int PRESET_RESULT_TYPE_WINDOWS = 1;
    public DataBean data;
}
