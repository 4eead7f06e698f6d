/*
 * Response model whose data carries only a numeric type and a toast string, with no logic or
 * validation of either field.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class EmptyEntity extends JsonEntity {

    private static final long serialVersionUID = -1745283710011464073L;

    public DataBean data;

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -364732279652333757L;

        public int type;
        public String toast;

    }
}
