/*
 * JSON-mapped response holding a top-level toast string and a nested ToastBean with its own
 * integer and toast text; each toString renders its fields as text.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanToastEntity extends JsonEntity {
    private static final long serialVersionUID = 839830418350674316L;

    public ToastBean data;
    public String toast;

    @Override
    public String toString() {
        // The top-level toast is labelled "t=", and data is rendered through ToastBean.toString,
        // or "null" when absent.
        return "FantuanToastEntity{" +
                "data=" + data +
                " t=" + toast +
                 '}';
    }

    /**
     * The nested payload under data, holding an integer value and a second toast text.
     */
    public static class ToastBean implements JsonInterface {
        private static final long serialVersionUID = 3282525233817908537L;
        public int intval;
        public String toast;

        @Override
        public String toString() {
            return "ToastBean{" +
                    "intval=" + intval +
                    ", toast='" + toast + '\'' +
                    '}';
        }
    }
}
