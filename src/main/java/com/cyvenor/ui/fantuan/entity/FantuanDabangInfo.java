/*
 * Response model whose data holds one ranking summary: display, name, rank with its text form, a
 * score string, an integer scoreBalance and a signState that takes the two values declared as
 * constants here. Both toString methods only build text from the fields and change no state.
 */
package com.cyvenor.ui.fantuan.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

public class FantuanDabangInfo extends JsonEntity {

    private static final long serialVersionUID = 5878663768191120216L;
    public static final int SIGNSTATE_UNSIGNED = 0;//未签到
    public static final int SIGNSTATE_SIGNED = 1;//已签到
    public DataBean data;

    @Override
    public String toString() {
        // String concatenation calls DataBean.toString, and prints null when data is absent.
        return "FantuanDabangInfo{" +
                "data=" + data +
                '}';
    }

    public static class DataBean implements JsonInterface {

        private static final long serialVersionUID = -7552319489539505143L;

        public int display;
        public String curScoreStr;
        public String name;
        public int rank;
        public String rankStr;
        public int scoreBalance;
        /**
         * Takes the values of SIGNSTATE_UNSIGNED and SIGNSTATE_SIGNED declared above.
         */
        public int signState;

        @Override
        public String toString() {
            return "DataBean{" +
                    "display=" + display +
                    ", curScoreStr='" + curScoreStr + '\'' +
                    ", name='" + name + '\'' +
                    ", rank=" + rank +
                    ", rankStr='" + rankStr + '\'' +
                    ", scoreBalance='" + scoreBalance + '\'' +
                    ", tips='" + signState + '\'' +
                    '}';
        }
    }
}
