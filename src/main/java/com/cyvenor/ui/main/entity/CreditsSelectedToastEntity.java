/*
 * Plain data holder for a credits toast reply: the entity wraps one nested DataBean, whose public
 * fields carry a show flag, the toast text or a list of texts, a jump link, two report URLs and a
 * display duration.
 */
package com.cyvenor.ui.main.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.util.List;

public class CreditsSelectedToastEntity extends JsonEntity {

    private static final long serialVersionUID = -8708103405636672801L;
    public DataBean data;

    public static class DataBean implements JsonInterface {

        /**
         * show : 1
         * toast : 分享动态成功+[$score$]积分
         * toastList :
         * duration : 10000
         */

        private static final long serialVersionUID = 5534753197590596112L;
        /**
         * Kept as an int flag (the sample gives 1), and nothing in this class reads or checks it.
         */
        public int show;
        public String toast;
        public List<String> toastList;
        public String jumpUrl;
        public String reportPvUrl;
        public String reportCloseUrl;
        public int duration;

    }
}
