/*
 * Holds one answer result in data with right_answer, add_score, sum_score and comb. toString joins
 * the four as key:value pairs, e.g. add_score 10 and sum_score 30 appear as " add_score:10
 * sum_score:30" in the middle of the line, or it gives the JsonEntity text when data is null.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerQuestionEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = -7930304427333034422L;

    public static class QuestionEntity implements JsonInterface,Serializable {

        private static final long serialVersionUID = -430707026859521121L;

        public String right_answer;
        public int add_score;
        public int sum_score;
        public int comb;

        @Override
        public String toString() {
            String r_a = " right_answer:"+right_answer;
            String d_s = " add_score:"+add_score;
            String s_s = " sum_score:"+sum_score;
            String s_s_n = " comb:"+comb;
            return r_a+d_s+s_s+s_s_n;
        }
    }

    public QuestionEntity data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
