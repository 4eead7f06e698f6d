/*
 * Holds a coin and life-card snapshot in data: GoldEntity keeps five int counters, each 0 until
 * set. toString prints all five in field order, or the JsonEntity text when data is null.
 */
package com.cyvenor.ui.answer.entity;

import com.rallerel.imgo.entity.JsonEntity;
import com.cyvenor.json.JsonInterface;

import java.io.Serializable;

public class AnswerGlodEntity extends JsonEntity implements JsonInterface,Serializable {

    private static final long serialVersionUID = 3895476989750884419L;

    public static class GoldEntity implements JsonInterface,Serializable {

        private static final long serialVersionUID = 709902819948483008L;

        public int free_coin;
        public int cost_coin;
        public int life_card_num;
        public int add_free_coin;
        public int add_life_card_num;

        @Override
        public String toString() {
            // Each piece starts with a space so the parts join as key:value pairs, e.g. free_coin
            // 5 and cost_coin 2 give " free_coin:5 cost_coin:2".
            String t_fc = " free_coin:"+free_coin;
            String t_cc = " cost_coin:"+cost_coin;
            String t_ln = " life_card_num:"+life_card_num;
            String t_afn = " add_free_coin:"+add_free_coin;
            String t_aln = " add_life_card_num:"+add_life_card_num;
            return t_fc+t_cc+t_ln+t_afn+t_aln;
        }
    }

    public GoldEntity data;

    @Override
    public String toString() {
        if (data != null){
            return data.toString();
        }
        return super.toString();
    }
}
